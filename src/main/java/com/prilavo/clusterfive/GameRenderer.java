package com.prilavo.clusterfive;

import android.opengl.GLES10;
import android.opengl.GLSurfaceView;

import com.prilavo.clusterfive.engine.Renderer;
import com.prilavo.clusterfive.board.GameController;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * All callbacks run on the GL thread, so the controller tick and the renderer setup happen there.
 */
class GameRenderer implements GLSurfaceView.Renderer {
    private GameController controller;
    private Renderer renderer;

    public GameRenderer(GameActivity activity) {
        controller = GameController.getInstance();
        renderer = Renderer.getInstance();
        controller.setActivity(activity);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The whole buffer is cleared every frame before the controller ticks.
        GLES10.glClearColor(0f, 0f, 0f, 0f);
        GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT | GLES10.GL_DEPTH_BUFFER_BIT);

        controller.tick();
        controller.draw();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        renderer.setScreenSize(width, height);
    }

    /**
     * Can run again when the EGL context is recreated, so renderer.enable reruns.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderer.enable();
    }
}
