/*
 * Counts how many items of an Iterable a Filter accepts, unboxing each Boolean result; the private
 * constructor keeps the class static-only.
 */
package com.prilavo.clusterfive.util;

import java.util.Iterator;

public class Filters {
	/**
	 * How many items the filter accepts.
	 */
	public static int count( Iterable items, Filter filter ) {
		int count = 0;
		for( Iterator i = items.iterator(); i.hasNext(); ) {
			if( (Boolean) filter.apply(i.next()) )
				count++;
		}
		return count;
	}

	private Filters() {
	}
}
