package com.prilavo.clusterfive.util;

/**
 * Immutable RGBA tint, each channel from 0 to 1.
 */
public class Color {
	public final float red, green, blue, alpha;

	/**
	 * The same value in red, green and blue.
	 */
	public Color( float value, float alpha ) {
		this(value, value, value, alpha);
	}

	public Color( float red, float green, float blue, float alpha ) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
}
