/*
 * Rectangular grid of tiles addressed by point, with x as row and y as column. It offers lookups,
 * placement and a shortest-path search used for both movement and match finding. setCell keeps a
 * placed tile in one cell by emptying its previous position first. findPath runs a unit-weight
 * Dijkstra over the cells a filter accepts.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.util.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TileGrid {
	private Tile[][] cells;

	public TileGrid(int rows, int columns) {
		cells = new Tile[rows][columns];
	}

	public int getRows() {
		return cells.length;
	}

	public int getColumns() {
		// Reads the first row, so the grid needs at least one row.
		return cells[0].length;
	}

	public Point findPosition(Tile t) {

		for (Iterator i = this.iterateCells().iterator(); i.hasNext();) {
			Point p = (Point) i.next();
			// Compares by identity, not equals.
			if (this.getCellAt(p) == t) {
				return p;
			}
		}
		return null;
	}

	public Tile getCell(int row, int column) {
		// Out-of-range indices throw IndexOutOfBoundsException here, but IllegalArgumentException
		// in setCell.
		if ((row < 0) || (column < 0) || (row >= getRows())
				|| (column >= getColumns())) {
			throw new IndexOutOfBoundsException();
		}
		return cells[row][column];
	}

	public Tile getCellAt(Point location) {
		if (location == null) {
			throw new IllegalArgumentException();
		}
		return getCell(location.x, location.y);
	}

	// shortest paths from end over the cells the filter accepts; maps each
	// reachable cell to its predecessor towards end
	public Map findPath(Point end, Filter filter) {
		HashSet positions = new HashSet();
		for (Iterator it = this.iterateCells().iterator(); it.hasNext();) {
			Point loc = (Point) it.next();
			if ((Boolean) filter.apply(loc)) {
				positions.add(loc);
			}
		}
		// end is added even when the filter rejects it, so the search always has its start cell.
		positions.add(end);
		HashMap parentMap = new HashMap();
		HashMap distanceMap = new HashMap();

		ArrayList neighbours = new ArrayList();

		// rows times columns (81 on a 9 by 9 board) acts as infinity, since no path inside the
		// grid is that long.
		int maxDistance = getRows() * getColumns();
		for (Iterator i = positions.iterator(); i.hasNext();) {
			Point p = (Point) i.next();
			parentMap.put(p, null);
			distanceMap.put(p, maxDistance);
		}

		distanceMap.put(end, 0);

		while (positions.size() > 0) {
			int minDistance = maxDistance;
			Point u = null;
			for (Iterator i = positions.iterator(); i.hasNext();) {
				Point p = (Point) i.next();
				int distance = (Integer) distanceMap.get(p);
				// With <=, ties go to the last cell iterated, and cells still at 81 are picked
				// too; their neighbours are offered 82, which never beats 81, so unreachable cells
				// keep a null parent and are dropped.
				if (distance <= minDistance) {
					u = p;
					minDistance = distance;
				}
			}
			positions.remove(u);
			neighbours.clear();

			// Neighbours off the grid or rejected by the filter are not in positions, so no bounds
			// check is needed; contains relies on Point's equals and hashCode.
			Point p = u.offset(-1, 0);
			if (positions.contains(p)) {
				neighbours.add(p);
			}
			p = u.offset(1, 0);
			if (positions.contains(p)) {
				neighbours.add(p);
			}
			p = u.offset(0, -1);
			if (positions.contains(p)) {
				neighbours.add(p);
			}
			p = u.offset(0, 1);
			if (positions.contains(p)) {
				neighbours.add(p);
			}
			for (Iterator i = neighbours.iterator(); i.hasNext();) {
				p = (Point) i.next();
				int alt = (Integer) distanceMap.get(u) + 1;
				if (alt < (Integer) distanceMap.get(p)) {
					distanceMap.put(p, alt);
					parentMap.put(p, u);
				}
			}
		}
		// keep only the cells that got a predecessor, plus end itself
		HashMap returnMap = new HashMap();
		Set parents = parentMap.entrySet();
		for (Iterator it = parents.iterator(); it.hasNext();) {
			Map.Entry p = (Map.Entry) it.next();
			if (p.getValue() != null) {
				returnMap.put(p.getKey(), p.getValue());
			}
		}
		// For example, end (4,4) with one accepted neighbour (4,5) returns (4,5) mapped to (4,4),
		// and (4,4) mapped to null.
		returnMap.put(end, null);

		return returnMap;
	}

	public void setCell(int row, int column, Tile tile) {
		if ((row < 0) || (column < 0) || (row >= getRows())
				|| (column >= getColumns())) {
			throw new IllegalArgumentException();
		}

		// Placing a tile already on the grid empties its old cell first; placing it on its own
		// cell clears that cell, then sets it again.
		if (tile != null) {
			Point oldCell = findPosition(tile);
			if (oldCell != null) {
				placePiece(oldCell, null);
			}
		}

		cells[row][column] = tile;
	}

	public void placePiece(Point index, Tile tile) {
		if (index == null) {
			throw new IllegalArgumentException();
		}
		this.setCell(index.x, index.y, tile);
	}

	public boolean isInside(Point p) {
		return ((p.x >= 0) && (p.y >= 0) && (p.x < this.getRows()) && (p.y < this
				.getColumns()));
	}

	public void clear() {
		for (int r = 0; r < getRows(); r++) {
			for (int s = 0; s < getColumns(); s++) {
				cells[r][s] = null;
			}
		}
	}

	public boolean isBlocked(Point location) {
		Tile t = getCellAt(location);
		if (t != null) {
			// Only a tile whose isReady() is true blocks; empty cells and tiles that are not ready
			// are passable.
			return t.isReady();
		}
		return false;
	}

	public Iterable iterateCells() {
		return new BoardCellIterable(this);
	}

	public Point[] getEmptyCells() {
		ArrayList cells = new ArrayList();
		for (Iterator it = this.iterateCells().iterator(); it.hasNext();) {
			Point p = (Point) it.next();
			if (this.getCellAt(p) == null) {
				cells.add(p);
			}
		}
		return (Point[]) cells.toArray(new Point[0]);
	}

}
