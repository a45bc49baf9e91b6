package com.prilavo.clusterfive.animation;

/**
 * Rises from 0 toward the factory's target with no regard to any earlier value.
 */
class ExponentialTransition implements Transition {
    final ExponentialFactory factory;
    private final float start;

    ExponentialTransition(ExponentialFactory factory, float start) {
        this.factory = factory;
        this.start = start;
    }

    @Override
    public Object evaluate(float time) {
        return decay(time);
    }

    public Float decay(float time) {
        // Example: target 10 and halfLife 2 give 5 two time units after start and 7.5 after four.
        return factory.target * (1 - (float) Math.pow(0.5, (time - start) / factory.halfLife));
    }
}
