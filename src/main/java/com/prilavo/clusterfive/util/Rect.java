package com.prilavo.clusterfive.util;

/**
 * Immutable axis-aligned rectangle; y grows downward, so top is the smaller y.
 */
public class Rect {
	public final float width, height;
	private final float left, top;

	public Rect( float width, float height ) {
		this(0, 0, width, height);
	}

	public Rect( float left, float top, float width, float height ) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	/**
	 * The same size with its top left corner moved to the given point.
	 */
	public Rect at( float left, float top ) {
		return new Rect(left, top, width, height);
	}

	public float getLeft() {
		return left;
	}

	public float getTop() {
		return top;
	}

	public float getRight() {
		return left + width;
	}

	public float getBottom() {
		return top + height;
	}

	/**
	 * The left and top edges are inside, the right and bottom edges are not.
	 */
	public boolean contains( CellMark point ) {
		return point.x >= left && point.x < getRight() && point.y >= top && point.y < getBottom();
	}
}
