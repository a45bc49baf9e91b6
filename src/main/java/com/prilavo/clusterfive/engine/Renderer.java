/*
 * Singleton wrapper over OpenGL ES 1.0 fixed-function drawing. Textures are registered through
 * loadTexture and keep a GL name of 0 until enable sets ready and uploads them all. Only then may
 * quads be drawn. setScreenSize sets a top-left pixel projection, then scales and centers a 720 x
 * 1060 virtual screen in the modelview matrix; toLocal maps touch points back into it.
 */
package com.prilavo.clusterfive.engine;

import android.opengl.GLES10;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.prilavo.clusterfive.util.Color;
import com.prilavo.clusterfive.util.CellMark;

import junit.framework.Assert;

public final class Renderer {
	public static int getMaxTextureSize() {
		int[] temp = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, temp, 0);
		
		// limit capped at 1024; result is the smallest power of two from 128 up above half of it
		int size = Math.min(1024, temp[0]) / 2;
		// Examples: a GL limit of 4096 gives size 512, and the loop runs 128, 256, 512, 1024 and
		// returns 1024. A limit of 512 returns 512. A limit of 128 returns 128 because the loop
		// never runs.
		for( temp[0] = 128; temp[0] <= size; temp[0] *= 2 )
			;
		return temp[0];
	}
	
	private static final Renderer instance = new Renderer();
	public static Renderer getInstance() { return instance; }

	/**
	 * Maps each Texture object, by identity since the shown textures don't override equals, to its
	 * GL name; the name is 0 until it is uploaded.
	 */
	private HashMap textures = new HashMap();
	private boolean ready = false;
	/**
	 * After setScreenSize this holds the reciprocal of the on-screen scale, converting screen
	 * pixels into virtual units for toLocal.
	 */
	private float scale = 1.0f;
	private CellMark offset = new CellMark(0, 0);
	
	private Renderer() {
	}
	
	private void drawQuad( Texture texture, FloatBuffer vertices ) {		
		Assert.assertTrue(ready);
		
		// The texture must have gone through loadTexture first; otherwise get returns null and
		// unboxing it throws NullPointerException.
		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, (Integer) textures.get(texture));
		// Each vertex is 4 floats (16 bytes): x, y, then u, v. Offset 2 starts the texture
		// coordinates, matching Sprite's buffer layout.
		GLES10.glVertexPointer(2, GLES10.GL_FLOAT, 4*4, vertices.position(0));
		GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 4*4, vertices.position(2));
		GLES10.glDrawArrays(GLES10.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	private int createTexture( Texture texture ) {
		Assert.assertTrue(ready);
		int[] names = new int[1];
		GLES10.glGenTextures(1, names, 0);

		int name = names[0];
		// Binding the new name first makes upload's glTexParameter and texImage2D calls apply to
		// it.
		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, name);
		texture.upload();
		
		return name;
	}
	
	private void uploadAll() {
		for( Iterator i = textures.entrySet().iterator(); i.hasNext(); ) {
			Map.Entry e = (Map.Entry) i.next();
			// Replacing values while iterating entries does not change the map's structure, so it
			// is allowed. This gives real names to textures registered before enable.
			e.setValue(createTexture((Texture) e.getKey()));
		}
	}
	
	/**
	 * Registering the same texture again does nothing. The argument is returned so calls can be
	 * chained, as in Sprites.
	 */
	public Texture loadTexture( Texture texture ) {
		if( !textures.containsKey(texture) ) {
			if( ready ) {
				textures.put(texture, createTexture(texture));
			} else {
				textures.put(texture, 0);
			}
		}
		
		return texture;
	}

	public void loadIdentity() {
		GLES10.glLoadIdentity();
	}
	public void scale( float xy ) {
		scale(xy, xy);
	}
	public void scale( float x, float y ) {
		GLES10.glScalef(x, y, 1.0f);
	}
	public void translate( CellMark mark ) {
		translate(mark.x, mark.y);
	}
	public void translate( float x, float y ) {
		GLES10.glTranslatef(x, y, 0.0f);
	}
	public void rotate( float degrees ) {
		GLES10.glRotatef(degrees, 0.0f, 0.0f, 1.0f);
	}
	public void pushMatrix() {
		GLES10.glPushMatrix();
	}
	public void popMatrix() {
		GLES10.glPopMatrix();
	}
	
	/**
	 * Example: on a 1080x1920 screen the scale is min(1920/1060, 1080/720) = 1.5 and the offset is
	 * (540, 960). A touch at (1080, 960) maps to (540 * 0.667, 0) = (360, 0), the right edge of
	 * the 720-wide area.
	 */
	public CellMark toLocal( CellMark screen ) {
		return new CellMark((screen.x - offset.x) * scale, (screen.y - offset.y) * scale);
	}
	
	public void setScreenSize( int width, int height ) {
		GLES10.glViewport(0, 0, width, height);

		GLES10.glMatrixMode(GLES10.GL_PROJECTION);
		GLES10.glLoadIdentity();
		// Bottom is height and top is 0, so y grows downward from the top-left pixel.
		GLES10.glOrthof(0.0f, width, height, 0.0f, 1.0f, -1.0f);
		GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
		GLES10.glLoadIdentity();

		GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		GLES10.glEnable(GLES10.GL_BLEND);
		// ONE / ONE_MINUS_SRC_ALPHA expects colours premultiplied by alpha; drawWithAlpha
		// therefore scales all four channels by the same alpha.
		GLES10.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);

		GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
		GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
		GLES10.glTexEnvx(GLES10.GL_TEXTURE_ENV, GLES10.GL_TEXTURE_ENV_MODE, GLES10.GL_MODULATE);

		// fit a 720 x 1060 virtual screen, centered
		scale = Math.min(height / 1060.0f, width / 720.0f);
		offset = new CellMark(width / 2.0f, height / 2.0f);
		// Actors draw in virtual units around the screen center; Stage pushes and pops this matrix
		// around each actor.
		loadIdentity();
		translate(offset);
		scale(scale);
		scale = 1.0f / scale;
	}
	
	public void drawWithAlpha( Texture texture, FloatBuffer vertices, float alpha ) {
		GLES10.glColor4f(alpha, alpha, alpha, alpha);
		drawQuad(texture, vertices);
	}
	
	public void drawTinted( Texture texture, FloatBuffer vertices, Color color ) {
		GLES10.glColor4f(color.red, color.green, color.blue, color.alpha);
		drawQuad(texture, vertices);
	}
	
	public void enable() {
		ready = true;
		uploadAll();
	}
}
