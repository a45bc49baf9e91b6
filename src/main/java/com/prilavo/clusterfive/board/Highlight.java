/*
 * Tints a fixed set of board cells with the blocked sprite, fading in from zero once added. The
 * cells are copied into an array at construction, so later changes to the passed collection do not
 * show. Board adds it to its Stage and calls release to take it away.
 */
package com.prilavo.clusterfive.board;

import java.util.Collection;

import com.prilavo.clusterfive.animation.AnimatedValue;
import com.prilavo.clusterfive.animation.ExponentialFactory;
import com.prilavo.clusterfive.engine.Actor;
import com.prilavo.clusterfive.engine.Renderer;
import com.prilavo.clusterfive.engine.Sprite;
import com.prilavo.clusterfive.engine.Sprites;
import com.prilavo.clusterfive.engine.Timeout;
import com.prilavo.clusterfive.util.Color;

public class Highlight extends Actor {

	private Renderer batch;
	private AnimatedValue tint;
	private Timeout timer;

	private Sprite sprite;
	private Point cells[];

	public Highlight(Collection cells) {
		this.cells = (Point[]) cells.toArray(new Point[0]);
	}

	@Override
	public void onAdd() {
		batch = Renderer.getInstance();
		sprite = Sprites.getInstance().blocked;

		timer = null;
		tint = new AnimatedValue(GameController.getInstance().clock);
		tint.transitionTo(new ExponentialFactory(0.f, 0.3f, 0.2f));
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
		float alphaValue = ((Float) tint.getValue()).floatValue();
		// The colour channels are multiplied by the animated alpha, so at 0.5 the tint is (0.25,
		// 0.35, 0.5, 0.5).
		Color color = new Color(0.5f * alphaValue, 0.7f * alphaValue,
			alphaValue, alphaValue);

		int cellsCount = cells.length;
		for (int i = 0; i < cellsCount; ++i) {
			batch.pushMatrix();
			// Positions are in cells; the caller's transform supplies the 78-unit scale and the
			// four-cell shift.
			batch.translate(cells[i].x, cells[i].y);
			sprite.drawFrame(0, color);
			batch.popMatrix();
		}
	}

	public void release() {
		remove();
	}
}
