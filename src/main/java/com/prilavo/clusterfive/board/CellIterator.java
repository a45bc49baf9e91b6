/*
 * Walks every cell of the board held by a BoardCellIterable row by row, returning each as a new
 * Point with x changing fastest.
 */
package com.prilavo.clusterfive.board;

import java.util.Iterator;
import java.util.NoSuchElementException;

class CellIterator implements Iterator {

	private int x, y;
	private int width, height;
	final BoardCellIterable grid;

	CellIterator(BoardCellIterable grid) {
		this.grid = grid;

		this.x = 0;
		this.y = 0;

		this.width = grid.board.getRows();
		this.height = grid.board.getColumns();
	}

	public Point nextCell() {
		if (!hasNext())
			throw new NoSuchElementException();

		Point toReturn = new Point(x, y);

		x++;
		// With width 3 the order is (0,0), (1,0), (2,0), (0,1) and so on; hasNext turns false once
		// y reaches height.
		if (x >= width) {
			x = 0;
			y++;
		}

		return toReturn;
	}

	@Override
	public boolean hasNext() {
		return x < width && y < height;
	}

	@Override
	public Object next() {
		return nextCell();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
