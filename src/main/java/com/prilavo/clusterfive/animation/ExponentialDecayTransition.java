package com.prilavo.clusterfive.animation;

/**
 * Eases from the factory's fixed startValue toward its target, ignoring whatever value was shown
 * before.
 */
class ExponentialDecayTransition implements Transition {
    final ExponentialFactory factory;
    private final float start;

    ExponentialDecayTransition(ExponentialFactory factory, float start) {
        this.factory = factory;
        this.start = start;
    }

    @Override
    public Object evaluate(float time) {
        return decayFrom(time);
    }

    public Float decayFrom(float time) {
        // At start t is 0, giving startValue; after two halfLives t is 0.75, a quarter of the way
        // from target back to startValue.
        float t = 1 - (float) Math.pow(0.5, (time - start) / factory.halfLife);
        return (t * factory.target) + factory.startValue * (1 - t);
    }
}
