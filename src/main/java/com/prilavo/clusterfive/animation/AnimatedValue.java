/*
 * Holds one Transition and reads it at the timer's current elapsed time.
 */
package com.prilavo.clusterfive.animation;

import com.prilavo.clusterfive.engine.Timer;

public class AnimatedValue {
    protected Transition current;
    protected Timer timer;

    public AnimatedValue(Timer timer) {
        this.timer = timer;
    }

    /**
     * Needs transitionTo to have run at least once, since current starts null.
     */
    public Object getValue() {
        return current.evaluate(this.timer.getElapsed());
    }

    /**
     * A new transition starts from the value shown right now, so switching mid-animation continues
     * without a jump.
     */
    public void transitionTo(TransitionFactory factory) {
        if (current == null) {
            current = factory.create(timer.getElapsed(), null);
        } else {
            current = factory.create(timer.getElapsed(), getValue());
        }
    }
}
