package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.engine.Actor;
import com.prilavo.clusterfive.engine.Sprites;

public class Background extends Actor {

	private Sprites game;

	@Override
	public void onAdd() {
		// game stays null until onAdd runs, so draw relies on this having happened.
		game = Sprites.getInstance();
	}

	@Override
	public void update() {
	}

	@Override
	public void draw() {
		game.background.drawFrame(0, 1.f);
	}
}
