/*
 * Tests board and engine pieces directly, without the game fixture: findPath and cell order on
 * TileGrid, transition factories and keyframes, Stage layering and removal, StateMachine changes,
 * sprite frame cutting, the renderer's screen mapping, Pointer's per-frame flags and Timer over a
 * large clock. Named actors and Logged states write their callbacks into the shared log, so tests
 * compare call order as a list of strings.
 */
package com.prilavo.clusterfive.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilavo.clusterfive.animation.ConstantFactory;
import com.prilavo.clusterfive.animation.ExponentialFactory;
import com.prilavo.clusterfive.animation.Keyframes;
import com.prilavo.clusterfive.animation.QuantizedFactory;
import com.prilavo.clusterfive.animation.SequenceFactory;
import com.prilavo.clusterfive.animation.Transition;
import com.prilavo.clusterfive.engine.Actor;
import com.prilavo.clusterfive.engine.Pointer;
import com.prilavo.clusterfive.engine.Renderer;
import com.prilavo.clusterfive.engine.Sprite;
import com.prilavo.clusterfive.engine.Sprites;
import com.prilavo.clusterfive.engine.Stage;
import com.prilavo.clusterfive.engine.State;
import com.prilavo.clusterfive.engine.StateMachine;
import com.prilavo.clusterfive.engine.Timer;
import com.prilavo.clusterfive.util.CellMark;

import java.nio.FloatBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * JUnit makes a new instance for each test method, so each test starts with an empty log.
	 */
	final List<String> log = new ArrayList<>();

	@Test
	public void findPathMapsEachReachableCellToItsNextStepOnAShortestPath() {
		// Tiles sit at end (0,0), along x = 1 for y 0 to 3, and at (3,4) and (4,3); the filter
		// accepts only empty cells.
		TileGrid board = new TileGrid(5, 5);
		Point end = new Point(0, 0);
		board.placePiece(end, new Tile(0));
		for (int y = 0; y < 4; y++)
			board.setCell(1, y, new Tile(1));
		board.setCell(3, 4, new Tile(1));
		board.setCell(4, 3, new Tile(1));

		Map path = board.findPath(end, cell -> board.getCellAt((Point) cell) == null);
		assertTrue(path.containsKey(end));
		assertNull(path.get(end));
		assertFalse(path.containsKey(new Point(1, 0)));
		assertFalse(path.containsKey(new Point(4, 4)));
		// 18 is 17 reachable empty cells plus end: the 25 cells lose 4 wall tiles, 2 corner tiles,
		// end's own tile and the boxed-in (4,4), then end is added back.
		assertEquals(25 - 4 - 2 - 1, path.size());

		int steps = 0;
		for (Point at = new Point(2, 0), next; (next = (Point) path.get(at)) != null; at = next, steps++)
			assertEquals(1, Math.abs(at.x - next.x) + Math.abs(at.y - next.y));
		// From (2,0) the walk goes 4 steps to (2,4), 2 round the wall's end through (1,4) to
		// (0,4), and 4 back up to (0,0).
		assertEquals(4 + 2 + 4, steps);
	}

	@Test
	public void transitionsFollowTheirCurves() {
		assertEquals(5f, (Float) new ExponentialFactory(10, 2).create(1, null).evaluate(3), 1e-5);
		assertEquals(7f, (Float) new ExponentialFactory(10, 2).create(1, (Object) 4f).evaluate(3), 1e-5);
		// The explicit first argument wins over the 99 passed as start, so the curve reads 4 at
		// its start time.
		Transition decay = new ExponentialFactory(4, 10, 2).create(1, (Object) 99f);
		assertEquals(4f, (Float) decay.evaluate(1), 1e-5);
		assertEquals(7f, (Float) decay.evaluate(3), 1e-5);

		Transition steps = new QuantizedFactory(4, 10).create(1, null);
		assertEquals(3, steps.evaluate(1.25f));
		assertEquals(0, steps.evaluate(1.4f));

		Transition sequence = new SequenceFactory(new ConstantFactory(0.7f), new ExponentialFactory(0, 0.1f), 0.5f).create(1, null);
		assertEquals(0.7f, (Float) sequence.evaluate(1.4f), 1e-5);
		assertEquals(0.7f, (Float) sequence.evaluate(1.5f), 1e-5);
		assertEquals(0.35f, (Float) sequence.evaluate(1.6f), 1e-5);
	}

	@Test
	public void keyframesInterpolateAndClampToTheEnds() {
		Keyframes keys = new Keyframes();
		keys.put(1f, new CellMark(0, 0));
		keys.put(2f, new CellMark(2, 0));
		keys.put(4f, new CellMark(2, 4));
		assertEquals(4f, keys.lastTime(), 0);
		// Key times count from the start at 10: at 11.5 x is halfway from key 1 to key 2, so 1; at
		// 13 y is halfway from key 2 to key 4, so 2; earlier and later times clamp to the end
		// keys.
		Transition move = keys.create(10, null);
		assertEquals(0f, ((CellMark) move.evaluate(5)).x, 1e-5);
		assertEquals(1f, ((CellMark) move.evaluate(11.5f)).x, 1e-5);
		assertEquals(2f, ((CellMark) move.evaluate(13)).y, 1e-5);
		assertEquals(4f, ((CellMark) move.evaluate(99)).y, 1e-5);
		try {
			new Keyframes().create(0, null);
			fail();
		} catch (IllegalStateException expected) {
		}
	}

	class Named extends Actor {
		final String name;

		Named(String name) {
			this.name = name;
		}

		@Override
		public void update() {
			log.add("update " + name);
		}

		@Override
		public void draw() {
			log.add("draw " + name);
		}

		@Override
		public void onRemove() {
			log.add("removed " + name);
		}
	}

	@Test
	public void stageDrawsLayersInOrderAndRemovesQueuedActorsAfterUpdate() {
		Stage stage = new Stage();
		Named top = new Named("top"), bottom = new Named("bottom");
		stage.add(2, top);
		stage.add(0, bottom);
		stage.draw();
		assertEquals(List.of("draw bottom", "draw top"), log);
		try {
			// Stage rejects an actor that is already on it by throwing JUnit's
			// AssertionFailedError.
			stage.add(1, top);
			fail();
		} catch (junit.framework.AssertionFailedError expected) {
		}

		log.clear();
		top.remove();
		// remove only queues the actor; update runs the removal before the remaining actors
		// update, so top is not drawn afterwards.
		stage.update();
		stage.draw();
		assertEquals(List.of("removed top", "removed top", "update bottom", "draw bottom"), log);
	}

	class Logged extends State {
		final String name;

		Logged(String name) {
			this.name = name;
		}

		public void tick() { log.add("tick " + name); }
		public void enter() { log.add("enter " + name); }
		public void exit() { log.add("exit " + name); }
		public void reset() { log.add("reset " + name); }
	}

	@Test
	public void stateMachineExitsAndEntersOnlyOnAChange() {
		StateMachine machine = new StateMachine();
		machine.addState("a", new Logged("a"));
		machine.addState("b", new Logged("b"));
		machine.resetTo("a");
		// resetTo resets every state, in no fixed order hence containsAll, and then enters a,
		// which is the third log entry.
		assertTrue(log.containsAll(List.of("reset a", "reset b")));
		assertEquals("enter a", log.get(2));
		log.clear();
		machine.setState("b");
		machine.setState("b");
		machine.tick();
		assertEquals(List.of("exit a", "enter b", "tick b"), log);
	}

	static FloatBuffer[] frames(Sprite sprite) throws Exception {
		return (FloatBuffer[]) GameFixture.field(sprite, "frames");
	}

	@Test
	public void spritesCutTheirAtlasIntoFramesRowByRow() throws Exception {
		Sprites sprites = Sprites.getInstance();
		assertEquals(9, frames(sprites.balls).length);
		assertEquals(12, frames(sprites.digits).length);
		assertEquals(30, frames(sprites.selector).length);
		// Nine ball frames cut row by row put frame 5 third in the second row, so its asserted
		// texture fractions fall on thirds: 2/3 to 1 across, 1/3 to 2/3 down.
		FloatBuffer five = frames(sprites.balls)[5];
		assertEquals(-0.5f, five.get(0), 1e-6);
		assertEquals(2 / 3f, five.get(2), 1e-6);
		assertEquals(1 / 3f, five.get(3), 1e-6);
		assertEquals(0.5f, five.get(13), 1e-6);
		assertEquals(1f, five.get(14), 1e-6);
		assertEquals(2 / 3f, five.get(15), 1e-6);
		assertEquals(1f, frames(sprites.grid)[0].get(15), 1e-6);
	}

	@Test
	public void rendererFitsTheVirtualScreenAndFloorsTheTextureSize() {
		assertEquals(128, Renderer.getMaxTextureSize());
		Renderer.getInstance().setScreenSize(360, 600);
		// The point is written as the screen centre plus (50, -25); it maps to (100, -50), twice
		// that offset, on this 360 by 600 screen.
		CellMark local = Renderer.getInstance().toLocal(new CellMark(180 + 50, 300 - 25));
		assertEquals(100f, local.x, 1e-4);
		assertEquals(-50f, local.y, 1e-4);
	}

	@Test
	public void cellsAreVisitedWithXFastest() {
		List<Point> order = new ArrayList<>();
		for (Iterator i = new TileGrid(2, 3).iterateCells().iterator(); i.hasNext();)
			order.add((Point) i.next());
		assertEquals(List.of(new Point(0, 0), new Point(1, 0), new Point(0, 1), new Point(1, 1), new Point(0, 2), new Point(1, 2)), order);
	}

	@Test
	public void pointerPressAndReleaseLastOneFrame() {
		Pointer pointer = Pointer.getInstance();
		pointer.press(new CellMark(1, 2));
		// Flags take effect at endFrame; pressed lasts one frame while down stays until a release.
		pointer.endFrame();
		assertTrue(pointer.isPressed() && pointer.isDown());
		pointer.endFrame();
		assertFalse(pointer.isPressed());
		assertTrue(pointer.isDown());

		pointer.press(new CellMark(3, 4));
		// A press and a release in one frame both show after endFrame, down is already false, and
		// the position is the release point.
		pointer.release(new CellMark(5, 6));
		pointer.endFrame();
		assertTrue(pointer.isPressed() && pointer.isReleased());
		assertFalse(pointer.isDown());
		assertEquals(5f, pointer.getPosition().x, 0);
		pointer.endFrame();
		assertFalse(pointer.isReleased());
	}

	@Test
	@Config(instrumentedPackages = "com.prilavo.clusterfive.engine")
	public void timerKeepsCountingWhenTheMonotonicClockReadsDays() {
		// The clock already reads 30 days when the timer starts; 30 updates 33 ms apart should add
		// up to 0.99 s within 0.01, and instrumentedPackages lets the shadow clock reach the
		// engine classes.
		ShadowSystemClock.advanceBy(Duration.ofDays(30));
		Timer timer = new Timer();
		for (int i = 0; i < 30; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(33));
			timer.update();
		}
		assertEquals(0.99f, timer.getElapsed(), 0.01f);
	}
}
