/*
 * A ball on the board with a fixed colour frame and an optional spawn pulse overlay that fades
 * out. Owners call finishEffect each frame to drop the pulse once its 0.75 s timer has expired.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.animation.AnimatedValue;
import com.prilavo.clusterfive.animation.ExponentialFactory;
import com.prilavo.clusterfive.engine.Renderer;
import com.prilavo.clusterfive.engine.Sprite;
import com.prilavo.clusterfive.engine.Sprites;
import com.prilavo.clusterfive.engine.Timeout;

public class Tile {

	/**
	 * These are loaded when the class is first used, so Sprites must be ready before any Tile is
	 * touched.
	 */
	private static Sprite sprite = Sprites.getInstance().balls;
	private static Sprite spawningSprite = Sprites.getInstance().spawning;

	private int index;
	private AnimatedValue pulse;
	private Timeout timer;

	public Tile(int colorIndex) {
		index = colorIndex;
	}

	public boolean isReady() {
		return true;
	}

	public int getIndex() {
		return index;
	}

	public void finishEffect() {
		if (timer != null) {
			if (timer.isExpired()) {
				pulse = null;
				timer = null;
			}
		}
	}

	public void render() {
		sprite.drawFrame(index, 1.f);

		if (pulse != null) {
			// The overlay starts at 1.5 times the tile size at pulse 1 and shrinks to 1 at 0; the
			// scale stays on the caller's transform.
			Renderer.getInstance().scale(
				((Float) pulse.getValue()).floatValue() * 0.5f + 1.f);
			spawningSprite
				.drawFrame(0, ((Float) pulse.getValue()).floatValue());
		}
	}

	public void startEffect() {
		pulse = new AnimatedValue(GameController.getInstance().clock);
		pulse.transitionTo(new ExponentialFactory(1.f, 0.f, 0.15f));

		timer = new Timeout(GameController.getInstance().clock);
		timer.setDelay(0.75f);
	}
}
