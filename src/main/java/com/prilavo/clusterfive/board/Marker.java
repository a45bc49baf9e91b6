/*
 * Glows a single board cell in a colour chosen by mode until it is cleared; with no cell set it
 * draws nothing.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.engine.Actor;
import com.prilavo.clusterfive.engine.Renderer;
import com.prilavo.clusterfive.engine.Sprite;
import com.prilavo.clusterfive.engine.Sprites;
import com.prilavo.clusterfive.util.Color;

public class Marker extends Actor {
	
	private HighlightMode mode;
	private Point cell;
	private Renderer batch;
	private Sprite sprite;
	private Color normalColor =
		new Color(0.5f, 0.6f, 0.8f, 0.f);
	private Color forbiddenColor =
		new Color(1.f, 0.f, 0.f, 0.f);

	@Override
	public void onAdd() {
		batch = Renderer.getInstance();
		sprite = Sprites.getInstance().cellGlow;
		reset();
	}

	public void highlight(Point cell, HighlightMode mode) {
		this.cell = cell;
		this.mode = mode;
	}

	@Override
	public void update() {
	}

	@Override
	public void draw() {
		if (cell != null) {
			// Same cell transform as Board: 78 units per cell, shifted so that cell (4,4) sits on
			// the origin.
			batch.scale(78.f);
			batch.translate(-4.f, -4.f);
			batch.translate(cell.x, cell.y);
			sprite.drawFrame(0, mode == HighlightMode.Normal ? normalColor : forbiddenColor);
		}
	}

	public void clear() {
		cell = null;
		// Clearing also resets the mode; a later highlight with a null mode draws in the forbidden
		// colour.
		mode = HighlightMode.Normal;
	}

	public void reset() {
		clear();
	}
}
