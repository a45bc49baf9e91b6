/*
 * Filter accepting cells that hold a tile; CheckingState counts these with Filters.count to see
 * whether tiles remain after a clear.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.util.Filter;

class OccupiedFilter implements Filter {

	final CheckingState owner;

	OccupiedFilter(CheckingState owner) {
		this.owner = owner;
	}

	public Boolean hasCell(Point location) {
		return owner.controller.board.getCellAt(location) != null;
	}

	@Override
	public Object apply(Object o) {
		return hasCell((Point) o);
	}
}
