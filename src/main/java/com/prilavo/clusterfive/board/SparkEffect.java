/*
 * Short-lived smoke puff at a point. The constructor sets random scale, rotation and fade tweens
 * on the controller's clock and a lifetime timer. update removes the actor once the timer expires,
 * and draw renders one smoke frame from the current values.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.animation.AnimatedValue;
import com.prilavo.clusterfive.animation.ExponentialFactory;
import com.prilavo.clusterfive.engine.Actor;
import com.prilavo.clusterfive.engine.Renderer;
import com.prilavo.clusterfive.engine.Sprites;
import com.prilavo.clusterfive.engine.Timeout;
import com.prilavo.clusterfive.util.Color;

class SparkEffect extends Actor {
	private AnimatedValue scaleTween = new AnimatedValue(GameController.getInstance().clock);
	private AnimatedValue opacityTween = new AnimatedValue(GameController.getInstance().clock);
	private AnimatedValue rotationTween = new AnimatedValue(GameController.getInstance().clock);
	private Point anchor;
	private int direction;
	private Timeout timer = new Timeout(GameController.getInstance().clock);
	private Renderer renderer = Renderer.getInstance();

	public SparkEffect(Point loc) {
		// decay falls between 0.25 and 1.0. It drives the opacity fade, and six times decay gives
		// the lifetime (1.5 to 6).
		float decay = (GameController.random(0.05f, 0.2f) * 5.0f);
		anchor = loc;
		direction = 2 * GameController.randomInt(2) - 1;
		
		// Scale grows from 0.5 to between 3 and 6; the third argument is 2.5 times 0.05 to 0.2,
		// that is 0.125 to 0.5.
		scaleTween.transitionTo(new ExponentialFactory(0.5f,
				GameController.random(3.0f, 6.0f), 2.5f * GameController.random(0.05f, 0.2f)));
	
		opacityTween.transitionTo(new ExponentialFactory(1.0f, 0.0f,
				decay));
		timer.setDelay(decay * 6.0f);
	
		float drift = GameController.random(1.0f, 2.0f);
		// drift is 1 to 2 with a random sign, and the rotation runs from 10 to 10.5 times it; for
		// example, drift -1.5 runs from -15 to -15.75.
		drift *= 2 * GameController.randomInt(2) - 1;
		rotationTween.transitionTo(new ExponentialFactory(10.0f * drift,
				drift * 10.5f, 0.25f * GameController.random(0.2f, 0.3f)));	}
	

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
		// The first colour component is opacity squared down to 0.1, and 0.1 times opacity below
		// that; for example, 0.5 gives 0.25 and 0.05 gives 0.005.
		Sprites.getInstance().smoke.drawFrame(0, new Color(Math.max(opacity, 0.1f) * opacity, opacity));
	}
}
