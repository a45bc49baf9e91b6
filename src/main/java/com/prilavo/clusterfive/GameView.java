package com.prilavo.clusterfive;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.prilavo.clusterfive.util.CellMark;

class GameView extends GLSurfaceView {

    public GameView(GameActivity activity) {
        super(activity);
        // The context version and the config chooser must both be set before setRenderer.
        this.setEGLContextClientVersion(1); // Pick an OpenGL ES 1 context
        this.setEGLConfigChooser(8, 8, 8, 8, 0, 0); // No depth or stencil buffer

        this.setRenderer(new GameRenderer(activity)); // Set the renderer, which handles all the drawing and update actions
    }

    /**
     * Runs on the UI thread. Each point is queued to the render thread so Pointer is updated
     * alongside drawing. Returns true to consume every event, and actions other than down, up and
     * move are dropped.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        final CellMark at = new CellMark(event.getX(), event.getY());

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            queueEvent(new TouchDownTask(this, at));
            break;
        case MotionEvent.ACTION_UP:
            queueEvent(new TouchUpTask(this, at));
            break;
        case MotionEvent.ACTION_MOVE:
            queueEvent(new TouchMoveTask(this, at));
            break;
        }
        return true;
    }
}
