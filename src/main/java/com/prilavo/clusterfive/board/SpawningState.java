/*
 * Drops tiles from the spawn queue onto random empty cells 0.1 seconds apart, then hands over to
 * Checking. With no spawns due, it ends the game on a full board, or awards 1 point and returns to
 * Selecting. spawnReset decides whether enter starts a round of 5. CheckingState clears that flag
 * when a match leaves tiles, so no new tiles arrive then.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.engine.State;
import com.prilavo.clusterfive.engine.Timeout;

class SpawningState extends State {
	final GameController controller;
	private final float delay = 0.1f;
	private int spawnsLeft;
	private Timeout timer;

	SpawningState(GameController controller) {
		this.controller = controller;
	}

	@Override
	public void reset() {
		timer = new Timeout(controller.clock);
		controller.spawnReset = true;
	}

	@Override
	public void enter() {
		if (controller.spawnReset) {
			spawnsLeft = 5;
			controller.spawnReset = false;
		}
		timer.setDelay(0.0f);
	}

	@Override
	public void tick() {
		if (spawnsLeft > 0) {
			if (timer.isExpired()) {
				// While the queue is not ready, the state simply waits and the timer keeps
				// running.
				if (controller.spawnQueue.isReady()) {
					Point[] cells = controller.board.getEmptyCells();
					if (cells.length == 0) {
						controller.stateMachine.setState(GameState.GameOver);
					} else {
						Point loc = cells[controller.randomInt(cells.length)];
						Tile t = controller.spawnQueue.takeTile();
						t.startEffect();
						controller.board.placePiece(loc, t);
						controller.changedCells.add(loc);

						spawnsLeft -= 1;
						timer.setDelay(delay);
						if (spawnsLeft == 0) {
							controller.stateMachine.setState(GameState.Checking);
						}
					}
				}
			}
		} else {
			if (controller.board.getEmptyCells().length == 0) {
				controller.stateMachine.setState(GameState.GameOver);
			} else {
				controller.spawnReset = true;
				controller.scoreKeeper.addScore(1);
				controller.stateMachine.setState(GameState.Selecting);
			}
		}
	}
}
