/*
 * Filter for findPath that accepts a cell unless TileGrid.isBlocked reports it, so it decides
 * where a selected tile may travel.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.util.Filter;

class OpenCellFilter implements Filter {
	final GameController controller;

	OpenCellFilter(GameController controller) {
		this.controller = controller;
	}

	public Boolean isOpen(Point location) {
		return !(controller.board.isBlocked(location));
	}

	@Override
	public Object apply(Object o) {
		return isOpen((Point) o);
	}
}
