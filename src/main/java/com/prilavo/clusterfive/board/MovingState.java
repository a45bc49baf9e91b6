/*
 * Carries out a move chosen in SelectingState. enter turns parentMap into a path to moveTarget,
 * hands the tile to the path follower and empties its cell. tick places the tile at the target
 * when the follower finishes, marks that cell changed, then moves to Checking once the zero-length
 * delay expires.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.engine.State;
import com.prilavo.clusterfive.engine.Timeout;

import java.util.LinkedList;

class MovingState extends State {

	final GameController controller;
	private final float delay = 0.0f;

	MovingState(GameController controller) {
		this.controller = controller;
	}

	private Timeout timer;

	@Override
	public void reset() {
		timer = new Timeout(controller.clock);
		controller.moveTarget = null;
	}

	@Override
	public void enter() {
		LinkedList path = new LinkedList();
		Point at = controller.moveTarget;
		// Following predecessors from the target ends at the selected cell, whose parent is null;
		// addFirst leaves the list ordered from the selected cell to the target.
		while (at != null) {
			path.addFirst(at);
			at = (Point) controller.parentMap.get(at);
		}
		controller.pathFollower.startMove(controller.board
				.getCellAt(controller.selectedCell), path);
		controller.board.placePiece(controller.selectedCell, null);
		controller.selectCell(null);
	}

	@Override
	public void exit() {
		controller.selectCell(null);
		controller.moveTarget = null;
	}

	@Override
	public void tick() {
		if (controller.pathFollower.getTile() != null) {
			if (controller.pathFollower.isFinished()) {
				controller.board.placePiece(controller.moveTarget,
						controller.pathFollower.getTile());
				controller.pathFollower.clearTile();
				controller.changedCells.add(controller.moveTarget);
				timer.setDelay(delay);
			}
		} else {
			if (timer.isExpired()) {
				controller.stateMachine.setState(GameState.Checking);
			}
		}
	}
}
