/*
 * Maps keys to States and runs the current one. setState exits the old state and enters the new
 * one; resetTo resets every state and enters one without calling exit. resetTo must run before
 * tick or setState, since the current key starts as null.
 */
package com.prilavo.clusterfive.engine;

import java.util.HashMap;
import java.util.Iterator;

public class StateMachine {
	private HashMap states = new HashMap();
	private Object current;
	
	public void tick() {
		((State) states.get(current)).tick();
	}

	public void setState( Object key ) {
		// Keys are compared by identity, so setting the current key again is a no-op.
		if( current == key )
			return;
		((State) states.get(current)).exit();
		current = key;
		((State) states.get(current)).enter();
	}
	
	public void addState( Object key, State state ) {
		states.put(key, state);
	}
	
	public void resetTo( Object key ) {
		for( Iterator i = states.values().iterator(); i.hasNext(); )
			((State) i.next()).reset();
		current = key;
		((State) states.get(current)).enter();
	}
}
