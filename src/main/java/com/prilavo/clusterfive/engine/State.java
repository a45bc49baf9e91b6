/*
 * Base state whose hooks do nothing; StateMachine calls them.
 */
package com.prilavo.clusterfive.engine;

public class State {
	public void tick() { }
	public void enter() { }
	public void exit() { }
	public void reset() { }
}
