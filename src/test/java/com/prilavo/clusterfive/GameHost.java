/*
 * Runs the game under Robolectric from a text script: main runs the single JUnit test play through
 * JUnitCore, and play wires up the renderer by hand, then reads standard input line by line and
 * hands each step to a touch, dialog, menu, lifecycle, print or seed action. After every line,
 * even one that failed, the main looper is idled and a newly shown dialog is printed once. Game
 * time moves only when a step calls frame, which first sleeps about 33 ms of wall time.
 */
package com.prilavo.clusterfive;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilavo.clusterfive.board.GameController;
import com.prilavo.clusterfive.board.GameFixture;
import com.prilavo.clusterfive.board.Point;
import com.prilavo.clusterfive.board.Tile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Stands in for the game's host, Android: Robolectric launches GameActivity, and this class does
 * the rest of the host's part, reading one step a line from standard input. It calls GameRenderer
 * as the GL thread would, sends MotionEvents to the GameView as a finger would, acts for the user
 * at dialogs and the options menu, and prints what the screen would show: each dialog as it opens,
 * and the board as text. Run it with mvn -q test-compile exec:java (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1060dp-mdpi")
public class GameHost {
	/**
	 * printBoard picks the character at a tile's getIndex position; an index past the end throws
	 * StringIndexOutOfBoundsException, which the step loop catches as an
	 * IndexOutOfBoundsException.
	 */
	private static final String COLORS = "RGBYMCOWN";

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(GameHost.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private GameActivity activity;
	private GLSurfaceView view;
	private GLSurfaceView.Renderer renderer;
	private AlertDialog shown;

	@Test
	public void play() throws Exception {
		ActivityController<GameActivity> launched = Robolectric.buildActivity(GameActivity.class).setup();
		activity = launched.get();
		view = (GLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// GameFixture.field searches superclasses, so GLSurfaceView's private renderer field is
		// found on the view's subclass; from here on this thread calls the renderer directly with
		// null GL, in place of the GL thread.
		renderer = (GLSurfaceView.Renderer) GameFixture.field(view, "mRenderer");
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
		System.out.println("screen " + view.getWidth() + "x" + view.getHeight());
		frame();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			// Splitting the trimmed line on runs of whitespace turns "tap 120 340" into tap, 120
			// and 340; an empty line gives one empty string and hits the first case.
			String[] step = line.trim().split("\\s+");
			System.out.println("> " + line.trim());
			try {
				switch (step[0]) {
				case "":
					break;
				case "wait":
					// The argument is seconds as a float: "wait 0.5" draws frames until 0.5 s of
					// System.nanoTime have passed, at most about 15 frames since each one sleeps
					// 33 ms.
					for (long end = System.nanoTime() + (long) (Float.parseFloat(step[1]) * 1e9); System.nanoTime() < end;)
						frame();
					break;
				case "down":
					touch(MotionEvent.ACTION_DOWN, step);
					break;
				case "move":
					touch(MotionEvent.ACTION_MOVE, step);
					break;
				case "up":
					touch(MotionEvent.ACTION_UP, step);
					break;
				case "tap":
					touch(MotionEvent.ACTION_DOWN, step);
					touch(MotionEvent.ACTION_UP, step);
					break;
				case "item":
					shadowOf(openDialog()).clickOnItem(Integer.parseInt(step[1]));
					break;
				case "ok":
					openDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
					break;
				case "option":
					shadowOf(activity).clickMenuItem(Integer.parseInt(step[1]));
					break;
				case "pause":
					launched.pause();
					break;
				case "resume":
					launched.resume();
					break;
				case "board":
					printBoard();
					break;
				case "seed":
					// makes the game's chance repeat from here on
					GameFixture.setStatic(GameController.class, "random", new Random(Long.parseLong(step[1])));
					break;
				default:
					System.out.println("unknown step: " + line.trim());
				}
			} catch (IllegalStateException | IndexOutOfBoundsException | NumberFormatException e) {
				System.out.println("cannot do that: " + e);
			}
			// Runs the tasks posted to the main looper, so a dialog the step caused is already
			// showing when printNewDialog looks for it.
			shadowOf(Looper.getMainLooper()).idle();
			printNewDialog();
		}
	}

	private void frame() throws InterruptedException {
		Thread.sleep(33);
		renderer.onDrawFrame(null);
	}

	/**
	 * A finger event through GameView.onTouchEvent; its task lands on the GL thread before the
	 * next frame.
	 */
	private void touch(int action, String[] step) throws InterruptedException {
		GameFixture.touch(view, action, Float.parseFloat(step[1]), Float.parseFloat(step[2]));
		frame();
	}

	private AlertDialog openDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing())
			throw new IllegalStateException("no dialog is open");
		return dialog;
	}

	private void printNewDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Prints nothing when there is no dialog, when the latest one was printed before, or when
		// it has been closed.
		if (dialog == null || dialog == shown || !dialog.isShowing())
			return;
		shown = dialog;
		System.out.println("[dialog] " + shadowOf(dialog).getTitle());
		CharSequence[] items = dialog.getListView() == null ? null : shadowOf(dialog).getItems();
		for (int i = 0; items != null && i < items.length; i++)
			System.out.println("  " + i + ": " + items[i]);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		if (text != null)
			System.out.println(text.getText().toString().trim());
	}

	private void printBoard() throws Exception {
		GameController game = GameController.getInstance();
		StringBuilder out = new StringBuilder();
		// Each printed line holds one y value with x running left to right, the same x-fastest
		// order iterateCells uses; with Point.x as the row, a printed line is one grid column.
		for (int y = 0; y < game.board.getColumns(); y++) {
			for (int x = 0; x < game.board.getRows(); x++) {
				Tile tile = game.board.getCellAt(new Point(x, y));
				out.append(tile == null ? '.' : COLORS.charAt(tile.getIndex())).append(' ');
			}
			out.append('\n');
		}
		System.out.print(out);
		System.out.println("score " + GameFixture.field(GameFixture.field(game, "scoreKeeper"), "score"));
	}
}
