package com.prilavo.clusterfive.animation;

/**
 * Builds transitions that hold one fixed value, whatever the start time or initial value.
 */
public class ConstantFactory implements TransitionFactory {
    Object value;

    public ConstantFactory(Object value) {
        this.value = value;
    }

    @Override
    public Transition create(float time, Object initial) {
        return new ConstantTransition(this);
    }
}
