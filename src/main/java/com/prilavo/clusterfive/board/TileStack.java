/*
 * Holds the five upcoming tiles and shows them in a panel. reset fills the stack without
 * animation. takeTile pops from the end and, when the stack runs empty, refills it with
 * FallingTile actors that fade in slot by slot. tiles and tileEffects stay parallel: after an
 * animated refill both hold five entries, so the same index removes a tile and its effect.
 */
package com.prilavo.clusterfive.board;

import java.util.ArrayList;

import junit.framework.Assert;

import com.prilavo.clusterfive.engine.Actor;
import com.prilavo.clusterfive.engine.Renderer;
import com.prilavo.clusterfive.engine.Sprite;
import com.prilavo.clusterfive.engine.Sprites;
import com.prilavo.clusterfive.engine.Stage;

public class TileStack extends Actor {

	private Renderer batch;
	private Sprite sprite;
	private ArrayList tiles;
	private ArrayList tileEffects;
	private Stage group;
	private int colorCount = 1;

	// When not immediate, each new tile also gets a falling animation.
	private void refill(boolean immediate) {
		Assert.assertTrue(tiles.size() == 0);
		Assert.assertTrue(tileEffects.size() == 0);

		for (int i = 0; i < 5; ++i) {
			Tile newTile = new Tile(
				GameController.randomInt(colorCount));

			tiles.add(newTile);
			if (!immediate) {
				FallingTile newEffect = new FallingTile(newTile, i);
				tileEffects.add(newEffect);
				group.add(i, newEffect);
			}
		}
	}

	@Override
	public void onAdd() {
		batch = Renderer.getInstance();
		sprite = Sprites.getInstance().panels;
		reset();
	}

	public void setColorCount(int colorCount) {
		this.colorCount = colorCount;
	}

	@Override
	public void update() {
		group.update();
	}

	@Override
	public void draw() {
		batch.pushMatrix();
		batch.translate(0.f, 569.f);
		sprite.drawFrame(0, 1.f);
		group.draw();
		batch.popMatrix();
	}

	public void reset() {
		group = new Stage();
		tiles = new ArrayList();
		tileEffects = new ArrayList();
		refill(true);
	}

	public Tile takeTile() {
		// Tiles are taken from the end.
		int last = tiles.size() - 1;

		Tile result = (Tile) tiles.get(last);
		tiles.remove(last);

		// After reset's immediate fill there are no effects, so the first five takes drop nothing.
		if (!tileEffects.isEmpty()) {
			FallingTile effect =
				(FallingTile) tileEffects.remove(last);
			effect.startDrop();
		}

		// Refilling here keeps the stack from staying empty, so the next takeTile can read its
		// last entry.
		if (tiles.size() == 0)
			refill(false);
		
		return result;
	}

	public boolean isReady() {
		return true;
	}
}
