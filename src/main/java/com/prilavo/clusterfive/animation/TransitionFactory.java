/*
 * Makes a Transition starting at a time, from an optional initial value.
 */
package com.prilavo.clusterfive.animation;

public interface TransitionFactory {
    Transition create(float time, Object initial);
}
