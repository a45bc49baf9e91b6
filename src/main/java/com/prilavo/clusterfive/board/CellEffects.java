/*
 * Spawns short-lived bubble and spark actors on a board cell and runs them in their own Stage,
 * drawn in the board's cell coordinates (78 units per cell, shifted by four cells).
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.engine.Actor;
import com.prilavo.clusterfive.engine.Renderer;
import com.prilavo.clusterfive.engine.Stage;

public class CellEffects extends Actor {

	private Renderer batch;
	private Stage group;

	@Override
	public void onAdd() {
		batch = Renderer.getInstance();
		createGroup();
	}

	public void addEffects(Point cell) {
		group.add(0, new BubbleEffect(cell));
		group.add(0, new BubbleEffect(cell));
		group.add(1, new SparkEffect(cell));
		group.add(1, new SparkEffect(cell));
	}

	@Override
	public void update() {
		group.update();
	}

	@Override
	public void draw() {
		batch.scale(78.f);
		batch.translate(-4.f, -4.f);
		group.draw();
	}

	public void createGroup() {
		// Replacing the Stage drops any effects still running.
		group = new Stage();
	}
}
