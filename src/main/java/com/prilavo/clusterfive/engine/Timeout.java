/*
 * Deadline measured on a Timer's elapsed time; it starts at Float.MAX_VALUE, so it does not expire
 * before setDelay.
 */
package com.prilavo.clusterfive.engine;

public class Timeout {
	private Timer timer;
	private float deadline;
	
	public Timeout( Timer timer ) {
		this.timer = timer;
		deadline = Float.MAX_VALUE;
	}
	
	public void setDelay( float delay ) {
		deadline = timer.getElapsed() + delay;
	}
	
	public boolean isExpired() {
		return timer.getElapsed() >= deadline;
	}
}
