package com.prilavo.clusterfive.animation;

/**
 * Reads the factory's value at each call and ignores time entirely.
 */
class ConstantTransition implements Transition {
    final ConstantFactory factory;

    ConstantTransition(ConstantFactory factory) {
        this.factory = factory;
    }

    @Override
    public Object evaluate(float time) {
        return factory.value;
    }
}
