package com.prilavo.clusterfive.animation;

/**
 * Builds exponential easing transitions; which kind depends on the constructor used and on whether
 * a previous value exists.
 */
public class ExponentialFactory implements TransitionFactory {
    float target;
    float halfLife;

    private boolean instant;

    float startValue;

    /**
     * instant is set here: transitions rise from 0 or blend from the previous value.
     */
    public ExponentialFactory(float target, float halfLife) {
        this.target = target;
        this.halfLife = halfLife;
        instant = true;
    }

    public ExponentialFactory(float startValue, float target, float halfLife) {
        this.startValue = startValue;
        this.target = target;
        this.halfLife = halfLife;
        instant = false;
    }

    public Transition create(float time, Float previous) {
        // With instant set, a null previous gives a rise from 0 and a non-null one gives a blend
        // from it; otherwise the decay from startValue is used and previous is ignored.
        return instant ?

        previous == null ?
                new ExponentialTransition(this, time) :
                new ExponentialBlendTransition(this, time, previous) :
                new ExponentialDecayTransition(this, time);
    }

    @Override
    public Transition create(float time, Object initial) {
        // The initial value must be a Float or null, or the cast throws ClassCastException.
        return create(time, ((Float) initial));
    }
}
