package com.prilavo.clusterfive.util;

/**
 * Immutable point in float units: screen pixels, virtual units or cells, whichever the caller
 * uses.
 */
public class CellMark {
	public final float x, y;

	public CellMark( float x, float y ) {
		this.x = x;
		this.y = y;
	}

	public CellMark scale( float factor ) {
		return new CellMark(x * factor, y * factor);
	}

	public CellMark add( CellMark other ) {
		return new CellMark(x + other.x, y + other.y);
	}
}
