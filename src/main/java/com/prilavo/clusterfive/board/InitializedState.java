/*
 * Waiting state with no behaviour of its own; startGame leaves it by resetting the machine to
 * NewGame.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.engine.State;

class InitializedState extends State {
	final GameController controller;

	InitializedState(GameController controller) {
		this.controller = controller;
	}
}
