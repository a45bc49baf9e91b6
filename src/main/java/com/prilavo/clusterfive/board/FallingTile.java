/*
 * Shows one tile of the upcoming set in the stack panel: it fades and grows in after a delay set
 * by its slot, then on startDrop fades out, grows and removes itself. The colour frame and slot
 * are fixed at construction. The clock-driven tweens are made in onAdd, so startDrop only works
 * after the actor has been added.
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

class FallingTile extends Actor {

	private Renderer batch;
	private AnimatedValue alphaTween;
	private AnimatedValue scaleTween;
	private Timeout timer;

	private int value;
	/**
	 * Slot 0 to 4 in the stack; it sets both the entry delay, (index + 1) × 0.1 s, and the
	 * horizontal position.
	 */
	private int index;
	private Sprite tileSprite;
	private Sprite shadowSprite;

	public FallingTile(Tile model, int index) {
		this.value = model.getIndex();
		this.index = index;
		tileSprite = Sprites.getInstance().balls;
		shadowSprite = Sprites.getInstance().shadow;
	}

	@Override
	public void onAdd() {
		batch = Renderer.getInstance();
		alphaTween = new AnimatedValue(GameController.getInstance().clock);
		scaleTween = new AnimatedValue(GameController.getInstance().clock);
		timer = null;

		// Each tile starts a little later than the one before it.
		alphaTween
			.transitionTo(new SequenceFactory(
				new ConstantFactory(0f),
				new ExponentialFactory(0.8f, 0.1f),
				(index + 1) * 0.1f));
		scaleTween
			.transitionTo(new SequenceFactory(
				new ConstantFactory(0f),
				new ExponentialFactory(2.f, 1.f, 0.1f),
				(index + 1) * 0.1f));
	}

	@Override
	public void update() {
		// Before startDrop the timer is null and the tile stays.
		if (timer != null) {
			if (timer.isExpired())
				remove();
		}
	}

	@Override
	public void draw() {
		float scale = ((Float) scaleTween.getValue()).floatValue();
		float alpha = ((Float) alphaTween.getValue()).floatValue();

		// Slots are 90 units apart: slot 0 sits at -180.6 and slot 4 at 179.4.
		batch.translate(-180.6f + index * 90, -107.899994f);
		batch.scale(0.9f);
		// The shadow is drawn offset by 7,7 and 1.3 times larger inside its own push, so the
		// tile's 78-unit scale applies only after it.
		batch.pushMatrix();
		batch.translate(7f, 7f);
		batch.scale(1.3f * scale);
		shadowSprite.drawFrame(0, alpha);
		batch.popMatrix();
		batch.scale(scale * 78.f);
		tileSprite.drawFrame(value, alpha);
	}

	public void startDrop() {
		alphaTween.transitionTo(new ExponentialFactory(0, 0.05f));
		scaleTween.transitionTo(new ExponentialFactory(3.f, 0.05f));
		timer = new Timeout(GameController.getInstance().clock);
		// 0.05 × 6 = 0.3 s after the drop starts, update removes the actor.
		timer.setDelay(0.05f * 6.f);
	}
}
