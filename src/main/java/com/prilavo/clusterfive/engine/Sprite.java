/*
 * Holds one or more quad vertex buffers over one texture and draws a chosen frame through
 * Renderer. The one-argument constructor covers the whole texture; the atlas constructor cuts the
 * texture's logical size into a grid of equal frames, numbered row by row.
 */
package com.prilavo.clusterfive.engine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import com.prilavo.clusterfive.util.Color;
import com.prilavo.clusterfive.util.Rect;

public class Sprite {
	private Texture texture;
	private FloatBuffer[] frames;
	
	public Sprite( Texture texture ) {
		this.texture = texture;
		frames = new FloatBuffer[] { buildVertices(texture.getSize()) };
	}
	public Sprite( Texture texture, Rect size ) {
		final Rect atlas = texture.getSize();
		this.texture = texture;

		// split the atlas into frames of the given size, row by row
		int cols = (int) Math.floor((atlas.width + 1e-6f) / size.width);
		int frameCount = (int) Math.floor((atlas.height + 1e-6f) / size.height) * cols;
		// A frame larger than the atlas would give zero frames, so it falls back to a single frame
		// at the origin.
		if( frameCount < 1 ) {
			frameCount = 1;
			cols = 1;
		}
		float w = size.width;
		float h = size.height;
		
		frames = new FloatBuffer[frameCount];
		// Frame f is offset by ((f % cols) * w, (f / cols) * h); with 3 columns, frame 4 sits at
		// (w, h).
		for( int f = 0; f < frames.length; f++ )
			frames[f] = buildVertices(size.at((f % cols) * w, (f / cols) * h));
	}
	
	/**
	 * Builds a quad centered on the origin with the frame's size, as a triangle strip in the order
	 * top-left, bottom-left, top-right, bottom-right. Texture coordinates are the frame's edges
	 * divided by the atlas size. GL pointers need a direct buffer in native byte order: 4 vertices
	 * x 4 floats x 4 bytes. Absolute puts leave the position at 0.
	 */
	private FloatBuffer buildVertices( Rect draw ) {
        ByteBuffer temp = ByteBuffer.allocateDirect(4*4*4);
        temp.order(ByteOrder.nativeOrder());
        FloatBuffer result = temp.asFloatBuffer();
		final Rect atlas = texture.getSize();
        
		final float ax = draw.width * -0.5f;
		final float ay = draw.height * -0.5f;
		final float bx = draw.width * 0.5f;
		final float by = draw.height * 0.5f;
		final float au = draw.getLeft() / atlas.width;
		final float av = draw.getTop() / atlas.height;
		final float bu = draw.getRight() / atlas.width;
		final float bv = draw.getBottom() / atlas.height;
		
		result.put(0,  ax);
		result.put(1,  ay);
		result.put(2,  au);
		result.put(3,  av);
		
		result.put(4,  ax);
		result.put(5,  by);
		result.put(6,  au);
		result.put(7,  bv);
		
		result.put(8,  bx);
		result.put(9,  ay);
		result.put(10, bu);
		result.put(11, av);
		
		result.put(12, bx);
		result.put(13, by);
		result.put(14, bu);
		result.put(15, bv);
		
        return result;
	}
	
	/**
	 * which must be below the frame count, or the array access throws.
	 */
	public void drawFrame( int which, float alpha ) {
		Renderer.getInstance().drawWithAlpha(texture, frames[which], alpha);
	}
	
	public void drawFrame( int which, Color tint ) {
		Renderer.getInstance().drawTinted(texture, frames[which], tint);
	}
}
