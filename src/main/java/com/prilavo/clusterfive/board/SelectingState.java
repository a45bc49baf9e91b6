/*
 * Turns pointer input into a selection and a move. With nothing selected, a press or release on an
 * occupied cell selects it, and a hold only moves the cursor. With a cell selected, a press on
 * another occupied cell reselects, a hold previews the path to a reachable cell, and a release on
 * a reachable cell other than the selection starts the move through setMoveTarget. Off-board or
 * disallowed cells get the Forbidden highlight.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.engine.State;
import com.prilavo.clusterfive.util.CellMark;

class SelectingState extends State {
	final GameController controller;

	SelectingState(GameController controller) {
		this.controller = controller;
	}

	@Override
	public void reset() {
		controller.selectCell(null);
	}

	@Override
	public void enter() {
		controller.selectCell(null);
	}

	@Override
	public void exit() {
		controller.cursor.clear();
	}

	@Override
	public void tick() {
		Point cellLoc = null;
		CellMark pt = null;
		if (controller.selectedCell == null) {

			if (controller.input.isPressed() || (controller.input.isReleased())) {
				pt = controller.projector.toLocal(controller.input
						.getPosition());
				cellLoc = controller.pickCell(pt);
				if ((cellLoc != null) && (controller.board.getCellAt(cellLoc) != null)) {
					controller.cursor.highlight(cellLoc, HighlightMode.Normal);
					controller.selectCell(cellLoc);
				} else {
					controller.cursor.highlight(cellLoc,
							HighlightMode.Forbidden);
				}
			} else {
				if (controller.input.isDown()) {
					pt = controller.projector.toLocal(controller.input
							.getPosition());
					cellLoc = controller.pickCell(pt);
					if ((cellLoc != null)
							&& (controller.board.getCellAt(cellLoc) != null)) {
						controller.cursor.highlight(cellLoc,
								HighlightMode.Normal);
					} else {
						controller.cursor.highlight(cellLoc,
								HighlightMode.Forbidden);
					}
				} else {
					controller.cursor.clear();
					controller.highlighter.clearPath();
				}
			}
		} else {
			if (controller.input.isPressed()) {
				pt = controller.projector.toLocal(controller.input
						.getPosition());
				cellLoc = controller.pickCell(pt);
				if ((cellLoc != null) && (controller.board.getCellAt(cellLoc) != null)) {
					controller.cursor.highlight(cellLoc, HighlightMode.Normal);
					controller.selectCell(cellLoc);
				} else {
					controller.cursor.highlight(cellLoc,
							HighlightMode.Forbidden);
				}
			} else {
				if (controller.input.isReleased()) {
					pt = controller.projector.toLocal(controller.input
							.getPosition());
					cellLoc = controller.pickCell(pt);
					// reachableCells includes the selected cell itself, so this check stops a
					// release on it from starting an empty move; the selection stays.
					if ((cellLoc != null) && !cellLoc.equals(controller.selectedCell)) {
						if (controller.reachableCells.contains(cellLoc)) {
							
							controller.highlighter.showPath(
									controller.parentMap, cellLoc);
							controller.setMoveTarget(cellLoc);
						}
					}
				}
			}
			// This runs after the press and release handling on every tick with a selection: a
			// hold over a reachable cell rebuilds the preview path, and any other hold, or none,
			// clears or marks the cursor.
			if (controller.input.isDown()) {
				pt = controller.projector.toLocal(controller.input
						.getPosition());
				cellLoc = controller.pickCell(pt);
				if ((cellLoc != null)
						&& controller.reachableCells.contains(cellLoc)) {
					controller.cursor.highlight(cellLoc, HighlightMode.Normal);
					controller.highlighter.buildPath(controller.parentMap,
							cellLoc);
				} else {
					controller.cursor.highlight(cellLoc,
							HighlightMode.Forbidden);
					controller.highlighter.clearPath();
				}
			} else {
				controller.cursor.clear();
				controller.highlighter.clearPath();
			}
		}
	}
}
