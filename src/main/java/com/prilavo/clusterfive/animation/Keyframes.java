/*
 * Maps Float times to CellMark points, kept sorted by time by the TreeMap, and builds transitions
 * that move through them in order.
 */
package com.prilavo.clusterfive.animation;

import java.util.TreeMap;

import com.prilavo.clusterfive.util.CellMark;

public class Keyframes extends TreeMap implements TransitionFactory {
    public float lastTime() {
        // Throws NoSuchElementException when no keyframes are held.
        return (Float) lastKey();
    }

    public Transition create(float time, CellMark initial) {
        if (size() < 1) {
            throw new IllegalStateException();
        }

        // Copies keys and values into arrays, so later edits to this map leave transitions already
        // made unchanged; the initial value is ignored.
        final Float[] times = (Float[]) this.keySet().toArray(new Float[0]);
        final CellMark[] values = (CellMark[]) this.values().toArray(new CellMark[0]);
        final int size = this.size();

        return new KeyframesTransition(this, time, times, values, size);
    }

    @Override
    public Transition create(float time, Object initial) {
        return create(time, (CellMark) initial);
    }
}
