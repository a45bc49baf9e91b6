/*
 * Gives an animated value at a given absolute time.
 */
package com.prilavo.clusterfive.animation;

public interface Transition {
    Object evaluate(float time);
}
