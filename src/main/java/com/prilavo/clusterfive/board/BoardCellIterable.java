/*
 * Iterable over a TileGrid's cell positions; each iterator() call returns a new CellIterator, so a
 * scan can be restarted.
 */
package com.prilavo.clusterfive.board;

import java.util.Iterator;

class BoardCellIterable implements Iterable {
	final TileGrid board;

	BoardCellIterable(TileGrid b) {
		board = b;
	}

	@Override
	public Iterator iterator() {
		return new CellIterator(this);
	}
}
