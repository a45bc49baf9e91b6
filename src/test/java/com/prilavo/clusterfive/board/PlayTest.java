/*
 * Plays whole turns through the fixture's touch helpers and frames, then checks the board, score,
 * spawn queue and effects. Most tests start a seeded game, clear the board, place tiles by hand
 * and tap, press, drag or release at cell centres; waits go through untilState or frames, and
 * timings are read from game.clock.
 */
package com.prilavo.clusterfive.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.prilavo.clusterfive.R;
import com.prilavo.clusterfive.engine.Sprites;
import com.prilavo.clusterfive.util.CellMark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PlayTest extends GameFixture {
	Set<Object> boardTiles() {
		// An identity set holds each tile object once and lets containsAll below check that the
		// exact stacked tiles, not merely equal ones, reached the board.
		Set<Object> found = Collections.newSetFromMap(new IdentityHashMap<>());
		for (Object p : game.board.iterateCells())
			if (game.board.getCellAt((Point) p) != null)
				found.add(game.board.getCellAt((Point) p));
		return found;
	}

	@Test
	public void newGameSpawnsFiveBallsFromTheStack() throws Exception {
		game.startGame(5);
		List stack = new ArrayList((List) field(game.spawnQueue, "tiles"));
		List<Float> spawnTimes = new ArrayList<>();
		while (state() != GameState.Selecting) {
			frame();
			// A rise in the tile count marks a spawn; its clock time is kept so the gaps can be
			// checked as at least 0.1 s, less a little for float rounding.
			if (tiles() > spawnTimes.size())
				spawnTimes.add(game.clock.getElapsed());
		}
		assertEquals(5, spawnTimes.size());
		for (int i = 1; i < 5; i++)
			assertTrue(spawnTimes.get(i) - spawnTimes.get(i - 1) >= 0.0999f);
		assertTrue(boardTiles().containsAll(stack));

		List refilled = (List) field(game.spawnQueue, "tiles");
		assertEquals(5, refilled.size());
		assertFalse(refilled.removeAll(stack));
		assertEquals(5, ((List) field(game.spawnQueue, "tileEffects")).size());
		assertEquals(1, score());

		assertTrue(game.overlay.isActive());
		frames(1.2f);
		assertNull(field(game.overlay, "timer"));
	}

	@Test
	public void touchingABallSelectsItAndLightsWhatItCanReach() throws Exception {
		newGame(5);
		game.board.clear();
		// walled at (8,8) is empty but boxed in by the tiles placed at (7,8) and (8,7).
		Point a = new Point(4, 4), b = new Point(0, 0), walled = new Point(8, 8);
		place(4, 4, 0);
		place(0, 0, 1);
		place(7, 8, 2);
		place(8, 7, 3);

		Point empty = new Point(2, 2);
		tap(empty);
		assertNull(game.selectedCell);
		assertEquals(HighlightMode.Forbidden, field(game.cursor, "mode"));
		assertEquals(empty, field(game.cursor, "cell"));

		tap(a);
		assertEquals(a, game.selectedCell);
		// 81 cells less the 4 tiles and the walled cell leaves 76 reachable empty cells, plus the
		// selected cell itself, which findPath always keeps as its end: 77.
		assertEquals(81 - 4 - 1 + 1, game.reachableCells.size());
		assertFalse(game.reachableCells.contains(walled));
		assertFalse(game.reachableCells.contains(b));
		assertEquals(game.reachableCells.size(), ((Point[]) field(field(game.highlighter, "selection"), "cells")).length);

		tap(b);
		assertEquals(b, game.selectedCell);
	}

	@Test
	public void aBallRunsAlongAShortestPathToAReachableCell() throws Exception {
		newGame(5);
		game.board.clear();
		// A wall down x = 2 from y = 0 to 7, in alternating colours 1 and 2, leaves only (2,8)
		// open.
		for (int y = 0; y < 8; y++)
			place(2, y, 1 + y % 2);
		Point from = new Point(0, 0), to = new Point(4, 0);
		Tile ball = place(0, 0, 0);

		tap(from);
		press(from);
		drag(to);
		assertNotNull(field(game.highlighter, "pathSegments"));
		assertEquals(to, field(game.highlighter, "pathTarget"));
		release(to);
		assertEquals(GameState.Moving, state());

		CellMark[] path = (CellMark[]) field(field(field(game.pathFollower, "motion"), "current"), "values");
		// Going round the wall takes 10 steps from (0,0) to (2,8) and 10 more to (4,0): 20 steps,
		// so 21 points.
		assertEquals(21, path.length);
		for (int i = 1; i < path.length; i++) {
			assertEquals(1, Math.abs(path[i].x - path[i - 1].x) + Math.abs(path[i].y - path[i - 1].y), 0);
			assertFalse(path[i].x == 2 && path[i].y < 8);
		}
		untilState(GameState.Selecting);
		assertSame(ball, game.board.getCellAt(to));
		assertNull(game.board.getCellAt(from));
		assertEquals(9 + 5, tiles());
		assertEquals(2, score());

		// (8,8) is emptied and boxed in again, so a drag there has no path; a drag back onto the
		// ball's own cell is expected to leave it in place too.
		place(7, 8, 3);
		place(8, 7, 4);
		game.board.placePiece(new Point(8, 8), null);
		tap(to);
		for (Point target : new Point[] { new Point(8, 8), to }) {
			press(to);
			drag(target);
			release(target);
			frames(0.1f);
			assertEquals(GameState.Selecting, state());
			assertSame(ball, game.board.getCellAt(to));
		}
	}

	@Test
	public void aClusterOfSixIsRemovedAndScores61WithoutNewBalls() throws Exception {
		newGame(5);
		game.board.clear();
		// Moving the ball from (8,8) to (4,0) then joins six colour-0 tiles: x 0 to 4 on y = 0,
		// and (4,1).
		for (int x = 0; x < 4; x++)
			place(x, 0, 0);
		place(4, 1, 0);
		for (int x = 0; x < 5; x++)
			place(x, 5, 1);
		place(6, 6, 2);
		place(8, 8, 0);
		int before = score();

		tap(new Point(8, 8));
		tap(new Point(4, 0));
		untilState(GameState.Checking);
		float landed = game.clock.getElapsed();
		until("removal", () -> game.board.getCellAt(new Point(4, 0)) == null);
		assertTrue(game.clock.getElapsed() - landed >= 0.5999f);
		untilState(GameState.Selecting);

		assertEquals(5 + 1, tiles());
		assertNull(game.board.getCellAt(new Point(4, 1)));
		assertNotNull(game.board.getCellAt(new Point(0, 5)));
		// 61 for the cluster, as the test name says, plus 1 for the turn, as the score rose by one
		// a turn in the other tests.
		assertEquals(before + 36 + 25 + 1, score());
		assertEquals(6 * 4, ((Map) field(field(game.cellEffects, "group"), "layerOf")).size());
	}

	@Test
	public void aFullBoardEndsTheGameAndTheNextTapOpensTheMenu() throws Exception {
		newGame(5);
		for (int x = 0; x < 9; x++)
			for (int y = 0; y < 9; y++)
				place(x, y, (x + 2 * y) % 5);
		game.board.placePiece(new Point(8, 8), null);

		tap(new Point(7, 8));
		tap(new Point(8, 8));
		untilState(GameState.GameOver);
		assertEquals(81, tiles());
		assertFalse(game.overlay.isActive());
		assertSame(Sprites.getInstance().gameOverHint, field(game.overlay, "hintSprite"));

		tap(new Point(4, 4));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(menu.isShowing());
		assertEquals(activity.getString(R.string.caption_main), org.robolectric.Shadows.shadowOf(menu).getTitle());

		List stack = new ArrayList((List) field(game.spawnQueue, "tiles"));
		game.startGame(6);
		assertEquals(0, tiles());
		assertEquals(0, score());
		assertFalse(((List) field(game.spawnQueue, "tiles")).removeAll(stack));
	}
}
