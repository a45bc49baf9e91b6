package com.prilavo.clusterfive.animation;

/**
 * Runs the first transition until switchAt, then the second one, which begins from the first's
 * value at that moment so the handover is continuous.
 */
class SequenceTransition implements Transition {
    final SequenceFactory factory;
    private Transition firstTransition;
    private float switchAt;
    private Transition secondTransition;

    SequenceTransition(SequenceFactory factory, float startTime, Object initial) {
        this.factory = factory;
        firstTransition = factory.first.create(startTime, initial);
        // Example: a start of 1 with switchTime 2 switches at 3.
        switchAt = factory.switchTime + startTime;
        secondTransition = factory.second.create(switchAt, firstTransition.evaluate(switchAt));
    }

    @Override
    public Object evaluate(float time) {
        return time < switchAt ? firstTransition.evaluate(time) : secondTransition.evaluate(time);
    }
}
