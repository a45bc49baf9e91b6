/*
 * On entering game over, resets the overlay and overrides nothing else.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.engine.State;

class GameOverState extends State {
	final GameController controller;

	GameOverState(GameController controller) {
		this.controller = controller;
	}

	@Override
	public void enter() {
		controller.overlay.reset();
	}
}
