/*
 * Base for stage members that update and draw each frame and queue their own removal.
 */
package com.prilavo.clusterfive.engine;

public abstract class Actor {
	Stage stage;
	
	public abstract void update();
	public abstract void draw();
	public void onAdd() { }
	public void onRemove() { }

	public void remove() {
		onRemove();
		stage.queueRemoval(this);
	}
}
