/*
 * Moves a CellMark through a snapshot of keyframes, with keyframe times measured from the
 * transition's start.
 */
package com.prilavo.clusterfive.animation;

import com.prilavo.clusterfive.util.CellMark;

class KeyframesTransition implements Transition {
    final Keyframes keyframes;
    private final float startTime;
    private final Float[] times;
    private final CellMark[] values;
    private final int size;

    KeyframesTransition(Keyframes keyframes, float startTime, Float[] times, CellMark[] values, int size) {
        this.keyframes = keyframes;
        this.startTime = startTime;
        this.times = times;
        this.values = values;
        this.size = size;
    }

    @Override
    public Object evaluate(float time) {
        return interpolate(time);
    }

    public CellMark interpolate(float time) {
        CellMark p0, p1;
        int i0;
        final float at = time - startTime;
        // Before the first keyframe it holds the first point, and past the last it holds the last
        // one; with one keyframe both cases return it.
        if (at <= times[0]) {
            return values[0];
        }

        if (at > times[size - 1]) {
            return values[size - 1];
        }

        // The scan stops once at is no later than times[i0 + 1], which the clamp above guarantees
        // will happen within the array.
        for (i0 = 0; at > times[i0 + 1]; i0++) {
            ;
        }
        p0 = values[i0];
        p1 = values[i0 + 1];

        float t = times[i0 + 1] - times[i0];

        // Avoids dividing by a zero-length segment.
        if (t == 0.f) {
            return p0;
        }

        // Example: times 0 and 2 with at 0.5 give t 0.25, so the result is three quarters of p0
        // plus a quarter of p1.
        t = (at - times[i0]) / t;
        return p0.scale(1 - t).add(p1.scale(t));
    }
}
