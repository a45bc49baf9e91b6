/*
 * Tests the dialogs the game opens and the view's lifecycle: a tap before a game, or on the menu
 * corner during one, opens the main menu; the options menu opens new game, help and about;
 * new-game rows start games with five to eight colours; pause and resume reach the GL view through
 * a recording shadow. Touches go through the real view followed by a frame, and dialog() idles the
 * main looper before reading the latest AlertDialog.
 */
package com.prilavo.clusterfive.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.prilavo.clusterfive.R;
import com.prilavo.clusterfive.util.CellMark;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGLSurfaceView;

public class MenuTest extends GameFixture {
	/**
	 * A finger on the game view: the event goes through GameView.onTouchEvent and its task lands
	 * on the GL thread before the next frame.
	 */
	void touch(int action, CellMark at) throws Exception {
		touch(view, action, at.x, at.y);
		frame();
	}

	void tapView(CellMark at) throws Exception {
		touch(MotionEvent.ACTION_DOWN, at);
		touch(MotionEvent.ACTION_UP, at);
	}

	/**
	 * Idling first runs work posted to the main looper, so a dialog opened by the last touch or
	 * click is already the latest one when it is read.
	 */
	static AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title() {
		return shadowOf(dialog()).getTitle().toString();
	}

	String string(int id) {
		return activity.getString(id);
	}

	String option(int id) {
		shadowOf(activity).clickMenuItem(id);
		return title();
	}

	@Test
	public void tapBeforeAGameOpensTheMainMenu() throws Exception {
		// No game is running yet, so a tap at this screen point opens the main menu.
		tapView(new CellMark(10, 10));
		AlertDialog menu = dialog();
		assertTrue(menu.isShowing());
		assertEquals(string(R.string.caption_main), title());
		assertArrayEquals(new CharSequence[] { "New game", "Help", "About" }, shadowOf(menu).getItems());
		int[] opens = { R.string.caption_newgame, R.string.caption_help, R.string.caption_about };
		for (int row = 0; row < 3; row++) {
			shadowOf(menu).clickOnItem(row);
			assertEquals(string(opens[row]), title());
		}
	}

	@Test
	public void duringAGameOnlyTheMenuCornerOpensTheMenu() throws Exception {
		newGame(5);
		AlertDialog before = dialog();
		// Starting at the first cell keeps ball non-null; the loop leaves it on the last occupied
		// cell in visiting order, and newGame has spawned balls, so one exists.
		Point ball = (Point) game.board.iterateCells().iterator().next();
		for (Object cell : game.board.iterateCells())
			if (game.board.getCellAt((Point) cell) != null)
				ball = (Point) cell;
		tapView(screenAt(ball));
		// Tapping a ball selects it and opens no dialog, so the latest dialog is still the one
		// from before.
		assertSame(before, dialog());
		assertEquals(ball, game.selectedCell);

		// screenOf turns the virtual point (300, 445) into screen pixels; the test expects that
		// point to lie in the menu corner.
		tapView(screenOf(300, 445));
		assertNotSame(before, dialog());
		assertEquals(string(R.string.caption_main), title());
	}

	@Test
	public void optionsMenuOpensNewGameHelpAndAbout() throws Exception {
		assertEquals(string(R.string.caption_newgame), option(0));
		assertEquals(4, shadowOf(dialog()).getItems().length);
		assertEquals(string(R.string.caption_help), option(1));
		assertEquals(string(R.string.caption_about), option(2));
	}

	@Test
	public void newGameRowsStartGamesWithFiveToEightColours() throws Exception {
		newGame(5);
		assertTrue(tiles() > 0 && score() > 0);
		for (int row = 0; row < 4; row++) {
			List before = new ArrayList((List) field(game.spawnQueue, "tiles"));
			option(0);
			shadowOf(dialog()).clickOnItem(row);
			assertEquals(0, tiles());
			assertEquals(0, score());
			List stack = (List) field(game.spawnQueue, "tiles");
			assertEquals(5, stack.size());
			// removeAll returns false when the new stack holds none of the old tiles by equals, so
			// each new game draws a fresh stack.
			assertFalse(stack.removeAll(before));
			int highest = 0;
			// Two hundred draws from the seeded random are expected to reach the top colour, row +
			// 4: row 0 tops out at index 4 for five colours, row 3 at 7 for eight.
			for (int i = 0; i < 200; i++)
				highest = Math.max(highest, game.spawnQueue.takeTile().getIndex());
			assertEquals(row + 4, highest);
		}
	}

	TextView textOf(AlertDialog dialog) {
		return (TextView) dialog.findViewById(R.id.text);
	}

	@Test
	public void helpShowsHtmlInAScrollingViewAndOkOnlyClosesIt() throws Exception {
		option(1);
		AlertDialog help = dialog();
		TextView text = textOf(help);
		assertTrue(text.getText() instanceof Spanned);
		assertTrue(text.getText().toString().contains("How to play"));
		// No literal <b> tag in the text shows that the HTML was parsed into spans rather than
		// shown raw.
		assertFalse(text.getText().toString().contains("<b>"));
		assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
		Object state = state();

		help.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The same dialog stays the latest after closing, so nothing else opened, and the game
		// state is unchanged.
		assertSame(help, dialog());
		assertFalse(help.isShowing());
		assertSame(state, state());
	}

	@Test
	public void aboutShowsTheVersionName() throws Exception {
		option(2);
		String text = textOf(dialog()).getText().toString();
		String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		assertTrue(text, text.contains("Version " + version));
		assertFalse(text.contains("%%"));
	}

	/**
	 * Records what reaches the game view's pause and resume.
	 */
	@Implements(GLSurfaceView.class)
	public static class RecordingGLSurfaceView extends ShadowGLSurfaceView {
		/**
		 * Static so the test can read what the shadow recorded; the test clears it first, since a
		 * static list keeps entries between runs.
		 */
		static List<String> calls = new ArrayList<>();

		@Override
		@Implementation
		protected void onPause() {
			calls.add("pause");
		}

		@Override
		@Implementation
		protected void onResume() {
			calls.add("resume");
		}
	}

	@Test
	@Config(shadows = RecordingGLSurfaceView.class)
	public void pauseAndResumeReachTheGameView() throws Exception {
		RecordingGLSurfaceView.calls.clear();
		launched.pause().resume();
		assertEquals(List.of("pause", "resume"), RecordingGLSurfaceView.calls);
	}
}
