/*
 * Picks which colour Marker uses to glow its cell.
 */
package com.prilavo.clusterfive.board;

public enum HighlightMode {
	Normal,
	Forbidden
}
