/*
 * On its tick, creates the 9 by 9 board, adds every actor to the scene in numbered layers and
 * moves to Initialized. The spawn queue and score display share layer 4.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.engine.State;

class InitializingState extends State {

	final GameController controller;

	InitializingState(GameController controller) {
		this.controller = controller;
	}

	@Override
	public void tick() {
		controller.board = new TileGrid(9, 9);
		controller.scene.add(0, controller.background);
		controller.scene.add(1, controller.highlighter);
		controller.scene.add(2, controller.pathFollower);
		controller.scene.add(3, controller.cursor);
		controller.scene.add(4, controller.spawnQueue);
		controller.scene.add(4, controller.scoreKeeper);
		controller.scene.add(5, controller.cellEffects);
		controller.scene.add(6, controller.overlay);
		controller.stateMachine.setState(GameState.Initialized);
	}
}
