/*
 * enter resets the highlighter, path follower, cursor, spawn queue, score and cell effects for a
 * fresh game; the first tick starts the overlay pulse and moves to Spawning.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.engine.State;

class NewGameState extends State {
	final GameController controller;

	NewGameState(GameController controller) {
		this.controller = controller;
	}

	@Override
	public void enter() {
		controller.highlighter.resetState();
		controller.pathFollower.setup();
		controller.cursor.reset();
		controller.spawnQueue.reset();
		controller.scoreKeeper.resetScore();
		controller.cellEffects.createGroup();
	}

	@Override
	public void tick() {
		controller.overlay.startPulse();
		controller.stateMachine.setState(GameState.Spawning);
	}
}
