/*
 * Singleton holding the touch state: input callbacks call press, release and moveTo, and endFrame
 * runs once per frame. Pending flags catch events between frames; endFrame turns them into pressed
 * and released, which then stay true for exactly one frame.
 */
package com.prilavo.clusterfive.engine;

import com.prilavo.clusterfive.util.CellMark;

public class Pointer {
	private static final Pointer instance = new Pointer();
	public static Pointer getInstance() { return instance; }

	private boolean down = false;
	private boolean releasePending = false; // these three are
	private boolean released = false; // for one-frame-perfect
	private boolean pressPending = false; // event timing
	private boolean pressed = false;
	
	private CellMark position = new CellMark(-1000.0f, -1000.0f);
	
	private Pointer() {		
	}
	
	public boolean isDown() {
		return down;
	}
	
	public boolean isPressed() {
		return pressed;
	}
	
	public boolean isReleased() {
		return released;
	}
	public void moveTo( CellMark position ) {
		this.position = position;
	}

	public void press( CellMark position ) {
		this.position = position;
		pressPending = true;
		down = true;
	}

	public void release( CellMark position ) {
		this.position = position;
		releasePending = true;
		down = false;
	}
	
	/**
	 * Example: press arrives mid-frame, the next endFrame makes isPressed true, and the endFrame
	 * after that clears it unless another press came in.
	 */
	public void endFrame() {
		this.released = releasePending;
		this.pressed = pressPending;
		
		releasePending = false;
		pressPending = false;
	}
	
	public CellMark getPosition() {
		return position;
	}
}
