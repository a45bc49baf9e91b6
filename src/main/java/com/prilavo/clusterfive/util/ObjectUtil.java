package com.prilavo.clusterfive.util;

public class ObjectUtil {
	/**
	 * equals that allows null: two nulls are equal, null and an object are not.
	 */
	public static boolean areEqual( Object a, Object b ) {
		return a == null ? b == null : a.equals(b);
	}

	private ObjectUtil() {
	}
}
