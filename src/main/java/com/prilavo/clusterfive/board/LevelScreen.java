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
	private AnimatedValue particles;
	private Timeout timer;
	private GameController context;
	private Tile level = null;

	@Override
	public void onAdd() {
		batch = Renderer.getInstance();
		context = GameController.getInstance();
		setup();
	}

	/**
	 * Only one level may run at a time, so clearLevel must be called before the next start.
	 */
	public void startLevel(Tile level, LinkedList points) {
		Assert.assertTrue(this.level == null);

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

		particles.transitionTo(trajectory);
		// The level counts as finished once the last keyframe time has passed.
		timer.setDelay(trajectory.lastTime());

		this.level = level;
	}

	@Override
	public void update() {
		if (level != null)
			level.finishEffect();
	}

	@Override
	public void draw() {
		batch.scale(78.f);
		batch.translate(-4.f, -4.f);

		if (level != null) {
			batch.pushMatrix();

			// Every keyframe put in startLevel is a CellMark, so the cast holds.
			CellMark position = (CellMark) particles.getValue();
			batch.translate(position);
			level.render();

			batch.popMatrix();
		}
	}

	public void setup() {
		timer = new Timeout(context.clock);
		particles = new AnimatedValue(context.clock);
		clearLevel();
	}

	public boolean isFinished() {
		// Calling this without a running level fails the assertion.
		Assert.assertTrue(level != null);
		return timer.isExpired();
	}

	public Tile getLevel() {
		return level;
	}

	public void clearLevel() {
		level = null;
	}
}
