/*
 * Short-lived animated actor drawn at a point. Three tweens on the controller's clock drive its
 * scale, rotation and opacity, and a timeout removes it once its lifetime ends. The constructor
 * draws every random parameter up front, update only checks the timer, and draw layers a flame
 * frame and a smoke frame using the current tween values.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.animation.AnimatedValue;
import com.prilavo.clusterfive.animation.ExponentialFactory;
import com.prilavo.clusterfive.engine.Actor;
import com.prilavo.clusterfive.engine.Renderer;
import com.prilavo.clusterfive.engine.Sprites;
import com.prilavo.clusterfive.engine.Timeout;
import com.prilavo.clusterfive.util.Color;

class BubbleEffect extends Actor {
	private AnimatedValue scaleTween = new AnimatedValue(GameController.getInstance().clock);
	private AnimatedValue opacityTween = new AnimatedValue(GameController.getInstance().clock);
	private AnimatedValue rotationTween = new AnimatedValue(GameController.getInstance().clock);
	private Point anchor;
	private int direction;
	private Timeout timer = new Timeout(GameController.getInstance().clock);
	private Renderer renderer = Renderer.getInstance();

	public BubbleEffect(Point loc) {
		// decay falls between 0.1 and 0.15. The same value sets both the opacity fade time and the
		// lifetime, so the two stay in step.
		float decay = (GameController.random(0.2f, 0.3f) * 0.5f);
		anchor = loc;
		// direction is -1 or 1, since randomInt(2) gives 0 or 1; draw multiplies the vertical
		// scale by it to mirror the sprite at random.
		direction = 2 * GameController.randomInt(2) - 1;

		scaleTween.transitionTo(new ExponentialFactory(GameController.random(0.3f, 0.5f),
				GameController.random(0.9f, 1.2f), GameController.random(0.2f, 0.3f) * 0.5f));
		// random(3.0f, 2.0f) has low above high, so it computes 3 minus a value in [0, 1) and the
		// start opacity falls in (2, 3].
		opacityTween.transitionTo(new ExponentialFactory(GameController.random(3.0f, 2.0f), 0.0f,
				decay));
		float drift = GameController.random(60.0f, 120.0f);
		// drift is 60 to 120 with a random sign, and the rotation tween runs from 10 to 11 times
		// it; for example, drift -80 runs from -800 to -880.
		drift *= 2 * GameController.randomInt(2) - 1;
		rotationTween.transitionTo(new ExponentialFactory(10.0f * drift,
				drift * 11.0f, GameController.random(0.2f, 0.3f) * 0.5f));

		// Lifetime is six times decay, so 0.6 to 0.9.
		timer.setDelay(decay * 6.0f);
	}

	@Override
	public void onAdd() {

	}
	
	@Override
	public void update() {
		if(timer.isExpired()) {
			remove();
		}
	}
	
	@Override
	public void draw() {
		float scale = (Float) scaleTween.getValue();
		float rotation = (Float) rotationTween.getValue();
		float opacity = (Float) opacityTween.getValue();
		renderer.translate(anchor.x, anchor.y);
		renderer.scale(scale, direction * scale);
		renderer.rotate(rotation);
		Sprites.getInstance().flame.drawFrame(0, new Color(opacity, 0.0f));
		// The second transform stacks on the first: it shrinks, flips vertically and applies the
		// rotation again, so the smoke frame is offset and turned once more relative to the flame.
		// It uses opacity squared, so values below 1 drop faster, for example 0.5 gives 0.25.
		renderer.scale(0.9f, -0.8f);
		renderer.rotate(rotation);
		renderer.translate(0.2f, 0.2f);
		Sprites.getInstance().smoke.drawFrame(0, new Color(opacity * opacity, 0.0f));
	}
}
