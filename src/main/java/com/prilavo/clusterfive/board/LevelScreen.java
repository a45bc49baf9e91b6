package com.prilavo.clusterfive.board;

import java.util.Iterator;
import java.util.LinkedList;

import junit.framework.Assert;

import com.prilavo.clusterfive.animation.AnimatedValue;
import com.prilavo.clusterfive.animation.Keyframes;
import com.prilavo.clusterfive.engine.Actor;
import com.prilavo.clusterfive.engine.Renderer;
import com.prilavo.clusterfive.engine.Timeout;
import com.prilavo.clusterfive.util.CellMark;

public class LevelScreen extends Actor {

	private Renderer batch;
	private AnimatedValue motion;
	private Timeout timer;
	private GameController context;
	private Tile tile = null;

	@Override
	public void onAdd() {
		batch = Renderer.getInstance();
		context = GameController.getInstance();
		setup();
	}

	/**
	 * Only one move may run at a time, so clearTile must be called before the next start.
	 */
	public void startMove(Tile tile, LinkedList points) {
		Assert.assertTrue(this.tile == null);

		Keyframes trajectory = new Keyframes();

		float time = 0;
		for (Iterator it = points.iterator(); it.hasNext();) {
			Point point = (Point) it.next();
			// The first key is at 0.2 and each later one is 0.2 / 3 after it: 0.2, 0.267, 0.333
			// for three points.
			trajectory.put(time + 0.2f,
					new CellMark(point.x, point.y));
			time += 0.2f / 3;
		}

		motion.transitionTo(trajectory);
		// The move counts as finished once the last keyframe time has passed.
		timer.setDelay(trajectory.lastTime());

		this.tile = tile;
	}

	@Override
	public void update() {
		if (tile != null)
			tile.finishEffect();
	}

	@Override
	public void draw() {
		batch.scale(78.f);
		batch.translate(-4.f, -4.f);

		if (tile != null) {
			batch.pushMatrix();

			// Every keyframe put in startMove is a CellMark, so the cast holds.
			CellMark position = (CellMark) motion.getValue();
			batch.translate(position);
			tile.render();

			batch.popMatrix();
		}
	}

	public void setup() {
		timer = new Timeout(context.clock);
		motion = new AnimatedValue(context.clock);
		clearTile();
	}

	public boolean isFinished() {
		// Calling this without a running move fails the assertion.
		Assert.assertTrue(tile != null);
		return timer.isExpired();
	}

	public Tile getTile() {
		return tile;
	}

	public void clearTile() {
		tile = null;
	}
}
