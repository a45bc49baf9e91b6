/*
 * Queued by GameView on a touch-up so it runs on the GL thread, where it passes the release point
 * to the shared Pointer's release.
 */
package com.prilavo.clusterfive;

import com.prilavo.clusterfive.util.CellMark;
import com.prilavo.clusterfive.engine.Pointer;

class TouchUpTask implements Runnable {
    final GameView view;
    private final CellMark point;

    TouchUpTask(GameView view, CellMark point) {
        this.view = view;
        this.point = point;
    }

    @Override
    public void run() {
        Pointer.getInstance().release(point);
    }
}
