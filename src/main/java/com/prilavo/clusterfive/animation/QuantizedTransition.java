package com.prilavo.clusterfive.animation;

/**
 * Counts whole steps since start and wraps them to the range of the factory's steps.
 */
class QuantizedTransition implements Transition {
    final QuantizedFactory factory;
    private final float start;

    QuantizedTransition(QuantizedFactory factory, float start) {
        this.factory = factory;
        this.start = start;
    }

    @Override
    public Object evaluate(float time) {
        return quantize(time);
    }

    public Integer quantize(float time) {
        // Example: scale 10, steps 4, 0.25 after start gives round(2.5) = 3; before start the
        // remainder can be negative, and steps of 0 throws ArithmeticException.
        return Math.round((time - this.start) * factory.scale) % factory.steps;
    }
}
