/*
 * Queued by GameView on a touch-down so it runs on the GL thread, where it passes the touch point
 * to the shared Pointer's press.
 */
package com.prilavo.clusterfive;

import com.prilavo.clusterfive.util.CellMark;
import com.prilavo.clusterfive.engine.Pointer;

class TouchDownTask implements Runnable {
    final GameView view;
    private final CellMark point;

    TouchDownTask(GameView view, CellMark point) {
        this.view = view;
        this.point = point;
    }

    @Override
    public void run() {
        Pointer.getInstance().press(point);
    }
}
