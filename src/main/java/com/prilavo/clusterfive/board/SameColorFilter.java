/*
 * Filter accepting cells whose tile has the target tile's index, so findPath from a changed cell
 * collects its connected group of matching tiles; empty cells are rejected.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.util.Filter;

class SameColorFilter implements Filter {

	final CheckingState owner;
	private final Tile target;

	SameColorFilter(CheckingState owner, Tile target) {
		this.owner = owner;
		this.target = target;
	}

	public Boolean isSameColor(Point location) {
		Tile t = owner.controller.board.getCellAt(location);
		return (t != null) && (t.getIndex() == target.getIndex());
	}

	@Override
	public Object apply(Object o) {
		return isSameColor((Point) o);
	}
}
