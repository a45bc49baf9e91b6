package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.engine.Actor;
import com.prilavo.clusterfive.engine.Sprites;

public class Background extends Actor {

	private Sprites sprites;

	@Override
	public void onAdd() {
		// sprites stays null until onAdd runs, so draw relies on this having happened.
		sprites = Sprites.getInstance();
	}

	@Override
	public void update() {
	}

	@Override
	public void draw() {
		sprites.background.drawFrame(0, 1.f);
	}
}
