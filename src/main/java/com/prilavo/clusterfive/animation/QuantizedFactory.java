package com.prilavo.clusterfive.animation;

/**
 * Builds stepping counters that cycle through steps values at scale steps per time unit; the
 * initial value is ignored.
 */
public class QuantizedFactory implements TransitionFactory {
    int steps;
    float scale;

    public QuantizedFactory(int steps, float scale) {
        this.steps = steps;
        this.scale = scale;
    }

    public Transition create(float time, Integer initial) {
        return new QuantizedTransition(this, time);
    }

    @Override
    public Transition create(float time, Object initial) {
        // A non-null initial value that is not an Integer throws ClassCastException.
        return create(time, ((Integer) initial));
    }
}
