/*
 * Full-screen overlay of a gradient and a hint sprite, drawn only while its timer is set. onAdd
 * fades the gradient toward half strength and the hint in. startPulse fades both out and stops
 * drawing them after 1.2 s. reset swaps the hint to the game-over sprite and fades it back in.
 * active is true only between startPulse and the next reset.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.animation.AnimatedValue;
import com.prilavo.clusterfive.animation.ExponentialFactory;
import com.prilavo.clusterfive.engine.Actor;
import com.prilavo.clusterfive.engine.Sprite;
import com.prilavo.clusterfive.engine.Sprites;
import com.prilavo.clusterfive.engine.Timeout;

public class PulseEffect extends Actor {

	private Timeout timer;

	private AnimatedValue gradientAlpha;
	private AnimatedValue hintAlpha;

	private Sprite gradientSprite;
	private Sprite hintSprite;
	private boolean active;

	@Override
	public void onAdd() {
		gradientSprite = Sprites.getInstance().gradient;
		hintSprite = Sprites.getInstance().touchHint;

		gradientAlpha = new AnimatedValue(GameController.getInstance().clock);
		hintAlpha = new AnimatedValue(GameController.getInstance().clock);
		timer = new Timeout(GameController.getInstance().clock);

		gradientAlpha.transitionTo(new ExponentialFactory(1, 0.5f, 0.2f));
		hintAlpha.transitionTo(new ExponentialFactory(0, 1, 0.2f));
		active = false;
	}

	@Override
	public void update() {
		if (timer != null) {
			// Dropping an expired timer is what hides the overlay in draw.
			if (timer.isExpired()) {
				timer = null;
			}
		}
	}

	@Override
	public void draw() {
		if (timer != null) {
			gradientSprite.drawFrame(0,
				((Float) gradientAlpha.getValue()).floatValue());
			hintSprite.drawFrame(0,
				((Float) hintAlpha.getValue()).floatValue());
		}
	}

	public boolean isActive() {
		return active;
	}

	public void startPulse() {
		active = true;
		
		timer = new Timeout(GameController.getInstance().clock);
		gradientAlpha.transitionTo(new ExponentialFactory(0, 0.2f));
		hintAlpha.transitionTo(new ExponentialFactory(0, 0.2f));

		// 0.40 × 3 = 1.2 s of fade-out before the overlay stops drawing.
		timer.setDelay(0.40f * 3);
	}

	public void reset() {
		gradientSprite = Sprites.getInstance().gradient;
		hintSprite = Sprites.getInstance().gameOverHint;

		// A fresh timer makes draw show the overlay again, now with the game-over hint.
		timer = new Timeout(GameController.getInstance().clock);
		gradientAlpha.transitionTo(new ExponentialFactory(0.8f, 0.2f));
		hintAlpha.transitionTo(new ExponentialFactory(1, 0.2f));

		active = false;
	}
}
