/*
 * One cell of a path preview: the constructor picks a sprite frame, rotation and mirror from the
 * cell's neighbours, and the tween drives its alpha. It fades in on onAdd. Then start (path shown:
 * hold, then fade after a delay) or fadeOut (path discarded) arms a timer, and once it runs out
 * update removes the segment. Without either call the segment stays on the board.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.animation.AnimatedValue;
import com.prilavo.clusterfive.animation.ConstantFactory;
import com.prilavo.clusterfive.animation.ExponentialFactory;
import com.prilavo.clusterfive.animation.SequenceFactory;
import com.prilavo.clusterfive.engine.Actor;
import com.prilavo.clusterfive.engine.Renderer;
import com.prilavo.clusterfive.engine.Sprite;
import com.prilavo.clusterfive.engine.Sprites;
import com.prilavo.clusterfive.engine.Timeout;
import com.prilavo.clusterfive.util.CellMark;

class PathSegment extends Actor {

	private Point cell;
	private Renderer batch;
	private Sprite sprite;
	private CellMark mirror;
	private Timeout timer;
	private AnimatedValue tween;

	private int frameIndex;
	private float angle;

	// Frame 0 is an end piece, 1 a straight piece and 3 a corner; the
	// corner is mirrored through the scale in mirror.
	public PathSegment(Point prev, Point item, Point next) {
		cell = item;
		batch = Renderer.getInstance();
		sprite = Sprites.getInstance().path;
		mirror = new CellMark(1.f, 1.f);
		timer = null;
		tween = new AnimatedValue(GameController.getInstance().clock);

		// Needs at least one neighbour; Board never builds a segment for a lone point. An end
		// piece turns toward its one neighbour: right gives 0°, left 180°, larger y 90°, smaller y
		// 270°.
		if (prev == null) {
			frameIndex = 0;
			if (next.x > item.x)
				angle = 0;
			else if (next.x < item.x)
				angle = 180;
			else if (next.y > item.y)
				angle = 90;
			else if (next.y < item.y)
				angle = 270;
		} else if (next == null) {
			frameIndex = 0;
			if (prev.x > item.x)
				angle = 0;
			else if (prev.x < item.x)
				angle = 180;
			else if (prev.y > item.y)
				angle = 90;
			else if (prev.y < item.y)
				angle = 270;
		} else if (prev.x == next.x) {
			// Equal x on both sides means a vertical run, drawn at 90°.
			frameIndex = 1;
			angle = 90;
		} else if (prev.y == next.y) {
			frameIndex = 1;
			angle = 0;
		} else {
			// For a corner, the scale in mirror flips the frame in x or y to match the turn
			// direction.
			frameIndex = 3;
			angle = 0;

			// Example: prev (2,3), item (3,3), next (3,2) shares y with prev and turns toward
			// smaller y, so only y is flipped, giving mirror (1,-1).
			if (prev.y == item.y) {
				if (next.y < item.y) {
					mirror = new CellMark(mirror.x,
						-mirror.y);
				}
				if (item.x < prev.x) {
					mirror = new CellMark(-mirror.x,
						mirror.y);
				}
			} else {
				if (next.x > item.x) {
					mirror = new CellMark(-mirror.x, mirror.y);
				}
				if (item.y > prev.y) {
					mirror = new CellMark(mirror.x,
						-mirror.y);
				}
			}
		}
	}

	@Override
	public void onAdd() {
		tween.transitionTo(new ExponentialFactory(0.f, 0.7f, 1 / 20.f));
	}

	public void start(float delay) {
		// The segment holds at 0.7 for delay seconds and then fades; it is removed 0.6 s after the
		// delay ends.
		tween.transitionTo(new SequenceFactory(
			new ConstantFactory(0.7f),
			new ExponentialFactory(0, 0.1f), delay));

		timer = new Timeout(GameController.getInstance().clock);
		timer.setDelay(0.6f + delay);
	}

	@Override
	public void update() {
		if (timer != null) {
			if (timer.isExpired())
				remove();
		}
	}

	@Override
	public void draw() {
		batch.translate(cell.x, cell.y);
		batch.rotate(angle);
		batch.scale(mirror.x, mirror.y);
		sprite.drawFrame(frameIndex, ((Float) tween.getValue())
			.floatValue());
	}

	public void fadeOut() {
		tween.transitionTo(new ExponentialFactory(0, 0.1f));

		timer = new Timeout(GameController.getInstance().clock);
		// Removal comes 0.6 s after the fade begins, through update.
		timer.setDelay(0.6f);
	}
}
