package com.prilavo.clusterfive.util;

/**
 * A test on one item; apply returns a Boolean, true for an accepted item.
 */
public interface Filter {
	Object apply( Object item );
}
