/*
 * Adds up a score and draws it as twelve digit sprites beside a panel frame, in screen units
 * rather than board cells.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.engine.Actor;
import com.prilavo.clusterfive.engine.Renderer;
import com.prilavo.clusterfive.engine.Sprite;
import com.prilavo.clusterfive.engine.Sprites;
import com.prilavo.clusterfive.util.Color;

public class ScoreDisplay extends Actor {

	private Renderer batch;
	private Sprite labelSprite;
	private Sprite digitSprite;
	private int score;

	@Override
	public void onAdd() {
		batch = Renderer.getInstance();
		labelSprite = Sprites.getInstance().panels;
		digitSprite = Sprites.getInstance().digits;
		resetScore();
	}

	public void addScore(int score) {
		this.score += score;
	}

	@Override
	public void update() {
	}

	@Override
	public void draw() {
		batch.pushMatrix();
		batch.translate(0, -571.5f);
		labelSprite.drawFrame(1, 1.f);
		batch.translate(314.f, 103.5f);

		// Digits are drawn right to left; frame 10 is zero, frame 0 is a
		// blank for leading positions.
		int curScore = score;
		// Example, score 205: frames 5, 10 and 2, then blanks for the nine remaining positions,
		// each 45 units left of the last; a score of 0 draws frame 10 once, then blanks.
		for (int i = 0; i < 12; ++i) {
			int digit = curScore % 10;
			if (digit == 0)
				digit = 10;
			digitSprite.drawFrame(curScore == 0 && i != 0 ? 0 : digit, new Color(
				1.f, 0.f));
			curScore /= 10;
			batch.translate(-45.f, 0);
		}
		batch.popMatrix();
	}

	public void resetScore() {
		score = 0;
	}
}
