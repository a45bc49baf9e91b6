package com.prilavo.clusterfive.animation;

/**
 * Chains two factories: first runs from the start, and second takes over switchTime later.
 */
public class SequenceFactory implements TransitionFactory {
    final TransitionFactory first;
    final TransitionFactory second;
    final float switchTime;

    public SequenceFactory(TransitionFactory first, TransitionFactory second, float switchTime) {
        this.first = first;
        this.second = second;
        this.switchTime = switchTime;
    }

    @Override
    public Transition create(float time, Object initial) {
        return new SequenceTransition(this, time, initial);
    }
}
