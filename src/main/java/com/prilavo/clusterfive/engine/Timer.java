/*
 * Game clock that advances by a smoothed, clamped frame time; elapsed counts from the last reset.
 */
package com.prilavo.clusterfive.engine;

public class Timer {
	private double time;
	private double startTime;
	private double lastFrame;
	private float delta;
	
	public float getElapsed() {
		return (float) (time - startTime);
	}
	
	public void update() {
		final float kMaxFrameTime = 1f / 5;
		final float kSmoothingFactor = 0.19999999f;
		
		// clamped frame time, smoothed into delta
		double now = System.nanoTime() / 1e9;
		float frameTime = (float) (now - lastFrame);
		if( frameTime > kMaxFrameTime )
			frameTime = kMaxFrameTime;
		// Example: a one-second stall clamps to 0.2, taking delta from 1/30 to 0.8 * 0.0333 + 0.2
		// * 0.2 = 0.0667.
		delta = delta * 0.8f + frameTime * kSmoothingFactor;
		lastFrame = now;
		time += delta;
	}
	
	public void reset() {
		startTime = time = lastFrame;
		delta = 1f / 30f;
	}

	public Timer() {
		// update sets lastFrame first, so reset starts the clock from now.
		update();
		reset();
	}
}
