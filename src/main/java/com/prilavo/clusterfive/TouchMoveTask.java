/*
 * Queued by GameView for each move event so it runs on the GL thread, where it passes the new
 * point to the shared Pointer's moveTo.
 */
package com.prilavo.clusterfive;

import com.prilavo.clusterfive.util.CellMark;
import com.prilavo.clusterfive.engine.Pointer;

class TouchMoveTask implements Runnable {
    final GameView view;
    private final CellMark point;

    TouchMoveTask(GameView view, CellMark point) {
        this.view = view;
        this.point = point;
    }

    @Override
    public void run() {
        Pointer.getInstance().moveTo(point);
    }
}
