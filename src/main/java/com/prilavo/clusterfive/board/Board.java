/*
 * Draws the 9×9 playfield and owns its passing decorations: the selection highlight, the path
 * preview and the animated cursor. Decorations live in a private Stage that update and draw pass
 * on to, while tiles are read each frame from the shared GameController board. setSelection and
 * buildPath compare against the last cell they were given, so repeating the same arguments does
 * nothing. showPath builds a path and leaves its segments to finish on their own timers.
 */
package com.prilavo.clusterfive.board;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import com.prilavo.clusterfive.animation.AnimatedValue;
import com.prilavo.clusterfive.animation.QuantizedFactory;
import com.prilavo.clusterfive.engine.Actor;
import com.prilavo.clusterfive.engine.Renderer;
import com.prilavo.clusterfive.engine.Sprite;
import com.prilavo.clusterfive.engine.Sprites;
import com.prilavo.clusterfive.engine.Stage;
import com.prilavo.clusterfive.util.Color;
import com.prilavo.clusterfive.util.ObjectUtil;

public class Board extends Actor {

	private static final Color UNIT_SCALE = new Color(1.f, 1.f);

	private Renderer batch;
	private GameController context;
	private Sprite gridSprite;
	private Sprite cursorSprite;
	private Stage group;
	private AnimatedValue cursorIndex;
	private LinkedList pathSegments;

	private Point cursor;
	private Point pathTarget;
	private Highlight selection;

	@Override
	public void onAdd() {
		// context must be set before resetState runs, because resetState reads context.clock.
		batch = Renderer.getInstance();
		context = GameController.getInstance();

		gridSprite = Sprites.getInstance().grid;
		cursorSprite = Sprites.getInstance().selector;

		resetState();
	}

	public void setSelection(Collection cells, Point cursorCell) {
		// Nothing happens while the cursor cell is unchanged, so the old highlight is kept even if
		// a different cell set is passed.
		if (!ObjectUtil.areEqual(cursor, cursorCell)) {

			// The path preview belongs to the old cursor, so it is faded out before the cursor
			// moves.
			buildPath(null, null);

			cursor = cursorCell;

			if (selection != null) {
				selection.release();
				selection = null;
			}

			if (cells != null) {
				selection = new Highlight(cells);
				group.add(0, selection);
			}
		}
	}

	public void showPath(Map map, Point target) {
		buildPath(map, target);
		if (pathSegments == null)
			return;

		// Segments start 1/30 s apart in path order, so the third one waits 2/30 s.
		float offset = 0;
		for (Iterator it = pathSegments.iterator(); it.hasNext();) {
			PathSegment part = (PathSegment) it.next();
			part.start(offset);
			offset += 1 / 30.f;
		}
		// Dropping the list leaves the segments to their own timers, and a later buildPath then
		// has nothing left to fade.
		pathSegments = null;
	}

	public void buildPath(Map prevCell, Point target) {
		if (!ObjectUtil.areEqual(pathTarget, target)) {
			if (pathSegments != null) {
				for (Iterator it = pathSegments.iterator(); it
					.hasNext();) {
					((PathSegment) it.next()).fadeOut();
				}
				pathSegments = null;
			}

			// A target on the cursor cell yields no path, only the fade of the old one.
			if (target != null && !ObjectUtil.areEqual(target, cursor)) {

				pathSegments = new LinkedList();
				// Walk back from the target through the predecessor map.
				LinkedList revPath = new LinkedList();
				// prevCell must lead from each cell back toward the start and return null for the
				// start, which ends the walk.
				for (Point cur = target; cur != null; cur =
					(Point) prevCell.get(cur)) {
					revPath.addFirst(cur);
				}
				Iterator it = revPath.iterator();
				Point cur = (Point) it.next();
				Point prev = null;
				Point next = null;
				for (;;) {
					next = it.hasNext() ? (Point) it.next() : null;

					// Each point gets a segment with its neighbours, except a lone point; for
					// A,B,C that is (null,A,B), (A,B,C), (B,C,null).
					if (prev != null || next != null)
						pathSegments.add(new PathSegment(prev, cur, next));

					if (next == null)
						break;

					prev = cur;
					cur = next;
				}

				for (Iterator segmentsIt = pathSegments.iterator(); segmentsIt
					.hasNext();) {
					Actor segment = (Actor) segmentsIt.next();
					group.add(1, segment);
				}
			}
			// The target is recorded even when no segments were built, so asking for the same
			// target again is a no-op.
			pathTarget = target;
		}
	}

	@Override
	public void update() {
		group.update();

		for (int x = 0; x < 9; ++x) {
			for (int y = 0; y < 9; ++y) {
				// finishEffect lets each tile drop a spawn pulse whose timer has expired.
				Tile tile = context.board.getCell(x, y);
				if (tile != null)
					tile.finishEffect();
			}
		}
	}

	@Override
	public void draw() {
		batch.scale(78.f);
		gridSprite.drawFrame(0, 1.f);

		batch.pushMatrix();
		// Shifting by four cells puts cell (4,4) on the origin where the grid sprite was drawn.
		batch.translate(-4.f, -4.f);
		group.draw();
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 9; y++) {
				Tile tile = context.board.getCell(x, y);
				if (tile != null) {
					// Tile.render can change the scale for its overlay, so each tile gets its own
					// push and pop.
					batch.pushMatrix();
					batch.translate(x, y);
					tile.render();
					batch.popMatrix();
				}
			}
		}

		if (cursor != null) {
			batch.pushMatrix();
			batch.translate(cursor.x, cursor.y);
			cursorSprite.drawFrame(
				((Integer) cursorIndex.getValue()).intValue(),
				UNIT_SCALE);
			batch.popMatrix();
		}

		batch.popMatrix();
	}

	public void resetState() {
		group = new Stage();
		cursorIndex = new AnimatedValue(context.clock);
		cursorIndex.transitionTo(new QuantizedFactory(30, 70.f));
		cursor = null;
		pathTarget = null;
		pathSegments = null;
	}

	public void clearPath() {
		buildPath(null, null);
	}
}
