package com.prilavo.clusterfive.animation;

/**
 * Eases from the value shown when it was created toward the factory's target, halving the
 * remaining gap each halfLife.
 */
class ExponentialBlendTransition implements Transition {
    final ExponentialFactory factory;
    private final float start;
    private final Float previous;

    ExponentialBlendTransition(ExponentialFactory factory, float start, Float previous) {
        this.factory = factory;
        this.start = start;
        this.previous = previous;
    }

    @Override
    public Object evaluate(float time) {
        return blend(time);
    }

    public Float blend(float time) {
        // Example: one halfLife after start the exponent is 1, so t is 0.5 and the result sits
        // halfway between previous and target.
        float t = 1 - (float) Math.pow(0.5, (time - start) / factory.halfLife);
        return (t * factory.target) + previous * (1 - t);
    }
}
