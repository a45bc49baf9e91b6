/*
 * Scores and clears groups of five or more same-index tiles that touch the cells changed by the
 * last move or spawn. enter measures each changed cell's connected group with findPath and
 * SameColorFilter and totals the points. tick waits 0.6 seconds, then removes the matched tiles
 * with effects, adds the score and hands over to Spawning. reset must run before enter, because it
 * creates the timer.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.engine.State;
import com.prilavo.clusterfive.engine.Timeout;
import com.prilavo.clusterfive.util.Filters;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

class CheckingState extends State {

	final GameController controller;
	private int points;
	private HashSet matchedCells;
	private final float delay = 0.6f;
	private Timeout timer;

	CheckingState(GameController controller) {
		this.controller = controller;
		matchedCells = new HashSet();
	}

	@Override
	public void reset() {
		timer = new Timeout(controller.clock);
		controller.changedCells.clear();
		points = 0;
	}

	@Override
	public void enter() {
		points = 0;
		matchedCells.clear();
		for (Iterator it = controller.changedCells.iterator(); it.hasNext();) {
			Point p = (Point) it.next();
			Tile t = controller.board.getCellAt(p);
			Map pathMap = controller.board
					.findPath(p, new SameColorFilter(this, t));
			Collection path = pathMap.keySet();
			int matchLen = path.size();
			if (matchLen >= 5) {
				matchedCells.addAll(path);
				// Points are the sum of k squared for k from 5 up to the group size: 5 tiles give
				// 25, and 6 give 36 + 25 = 61. A group reached from two changed cells is scored
				// once per cell, while the set stores its cells only once.
				for (; matchLen >= 5; matchLen--) {
					points += matchLen * matchLen;
				}
			}
		}
		controller.changedCells.clear();
		timer.setDelay(delay);
	}

	@Override
	public void tick() {
		if (matchedCells.size() > 0) {
			if (timer.isExpired()) {
				for (Iterator i = matchedCells.iterator(); i.hasNext();) {
					Point p = (Point) i.next();
					controller.cellEffects.addEffects(p);
					controller.board.placePiece(p, null);
				}
				matchedCells.clear();
				controller.scoreKeeper.addScore(points);
				// tiles still left on the board clear the spawn flag
				if (Filters.count(controller.board.iterateCells(), new OccupiedFilter(
						this)) > 0) {
					controller.spawnReset = false;
				}
				controller.stateMachine.setState(GameState.Spawning);
			}
		} else {
			controller.stateMachine.setState(GameState.Spawning);
		}
	}
}
