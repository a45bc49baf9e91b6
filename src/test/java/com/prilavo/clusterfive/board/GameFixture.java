package com.prilavo.clusterfive.board;

import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.prilavo.clusterfive.GameActivity;
import com.prilavo.clusterfive.engine.Pointer;
import com.prilavo.clusterfive.util.CellMark;
import com.prilavo.clusterfive.util.Filters;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: launches GameActivity on a fresh GameController with a seeded random, so that no
 * test sees another's game, and does the GL thread's part with the view's own GameRenderer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameFixture {
	ActivityController<GameActivity> launched;
	GameActivity activity;
	GLSurfaceView view;
	GLSurfaceView.Renderer renderer;
	GameController game;

	@Before
	public void launch() throws Exception {
		Constructor<GameController> create = GameController.class.getDeclaredConstructor();
		create.setAccessible(true);
		game = create.newInstance();
		setStatic(GameController.class, "instance", game);
		setStatic(GameController.class, "random", new Random(1));

		launched = Robolectric.buildActivity(GameActivity.class).setup();
		activity = launched.get();
		view = (GLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		renderer = (GLSurfaceView.Renderer) field(view, "mRenderer");
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
		frame();
	}

	/**
	 * One frame, some wall time after the last, since the game clock is System.nanoTime.
	 */
	void frame() throws InterruptedException {
		Thread.sleep(15);
		renderer.onDrawFrame(null);
	}

	void frames(float seconds) throws InterruptedException {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end)
			frame();
	}

	void until(String what, Callable<Boolean> condition) throws Exception {
		long end = System.nanoTime() + 5000000000L;
		while (!condition.call()) {
			assertTrue("timed out: " + what, System.nanoTime() < end);
			frame();
		}
	}

	Object state() throws Exception {
		return field(game.stateMachine, "current");
	}

	void untilState(GameState state) throws Exception {
		until(state.name(), () -> state() == state);
	}

	/**
	 * Starts a game as the new-game menu does and waits for the first turn to end.
	 */
	void newGame(int colors) throws Exception {
		game.startGame(colors);
		untilState(GameState.Selecting);
	}

	/**
	 * The screen point at a cell's centre, as Renderer.toLocal and GameController.pickCell undo it.
	 */
	CellMark screenAt(Point cell) throws Exception {
		return screenOf((cell.x - 4) * 78, (cell.y - 4) * 78);
	}

	/**
	 * The screen point that Renderer.toLocal maps to the given virtual point.
	 */
	CellMark screenOf(float x, float y) throws Exception {
		float scale = (Float) field(game.projector, "scale");
		CellMark offset = (CellMark) field(game.projector, "offset");
		return new CellMark(x / scale + offset.x, y / scale + offset.y);
	}

	void press(Point cell) throws Exception {
		Pointer.getInstance().press(screenAt(cell));
		frame();
	}

	void drag(Point cell) throws Exception {
		Pointer.getInstance().moveTo(screenAt(cell));
		frame();
	}

	void release(Point cell) throws Exception {
		Pointer.getInstance().release(screenAt(cell));
		frame();
	}

	void tap(Point cell) throws Exception {
		press(cell);
		release(cell);
	}

	Tile place(int x, int y, int color) {
		Tile tile = new Tile(color);
		game.board.placePiece(new Point(x, y), tile);
		return tile;
	}

	int tiles() {
		return Filters.count(game.board.iterateCells(), p -> game.board.getCellAt((Point) p) != null);
	}

	int score() throws Exception {
		return (Integer) field(game.scoreKeeper, "score");
	}

	/**
	 * A finger event through GameView.onTouchEvent; returns once its task has landed on the GL
	 * thread.
	 */
	public static void touch(GLSurfaceView view, int action, float x, float y) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		CountDownLatch landed = new CountDownLatch(1);
		view.queueEvent(landed::countDown);
		landed.await();
	}

	public static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/**
	 * A private field, looked up through the class and its superclasses.
	 */
	public static Object field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass();; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
		}
	}
}
