/*
 * Immutable cell coordinate whose equality and hash depend only on x and y, so separate instances
 * work as keys in the path predecessor map and in the cursor comparisons.
 */
package com.prilavo.clusterfive.board;

public class Point {

	public final int x, y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point offset(int ox, int oy) {
		return new Point(x + ox, y + oy);
	}

	@Override
	public boolean equals(Object obj) {
		boolean equal = true;
		if (this == obj)
			equal = true;
		else if (obj == null)
			equal = false;
		else if (getClass() != obj.getClass())
			equal = false;
		else {
			Point other = (Point) obj;
			if (x != other.x)
				equal = false;
			else if (y != other.y)
				equal = false;
		}

		return equal;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// For (2,3): 31 × (31 + 2) + 3 = 1026.
		result = prime * result + x;
		result = prime * result + y;
		return result;
	}
}
