/*
 * Loads an image from the application's assets and uploads it into whichever GL texture Renderer
 * has bound, as a full chain of square mipmap levels. The size given to the constructor is a
 * logical size that Sprite uses for texture coordinates. It is not the bitmap's pixel size.
 */
package com.prilavo.clusterfive.engine;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.opengl.GLUtils;

import com.prilavo.clusterfive.GameApplication;
import com.prilavo.clusterfive.util.Rect;

import java.io.IOException;
import java.io.InputStream;

public class AssetTexture implements Texture {
	private String path;
	private Rect size;

	public AssetTexture( String path, Rect size ) {
		this.path = path;
		this.size = new Rect(size.width, size.height);
	}
	
	@Override
	public Rect getSize() {
		return size;
	}

	private Bitmap loadBitmap() {
		InputStream is = null;
		try {
			AssetManager assets = GameApplication.getInstance().getAssets();
			is = assets.open(path);
			return BitmapFactory.decodeStream(is);
		} catch( IOException e ) {
			throw new RuntimeException("Cannot load " + path, e);
		} finally {
			try {
				if( is != null )
					is.close();
			} catch( IOException e ) {
			}				
		}
	}
	
	@Override
	public void upload() {
		GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR_MIPMAP_LINEAR);
		GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
		GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE);
		GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE);
		
		// upload every mipmap level, halving the square size down to 1
		Bitmap bitmap = loadBitmap();
		// The minification filter samples mipmaps, so every level down to 1x1 is uploaded. For
		// example, a 1024-wide image with a 1024 limit gives 11 levels: 1024, 512, and so on down
		// to 1. Non-square sources are stretched to squares.
		for( int i = 0, w = Math.min(bitmap.getWidth(), Renderer.getMaxTextureSize()); w >= 1; w /= 2, i++ ) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, w, true);
			// When the size already matches, createScaledBitmap can return the source itself, so
			// that bitmap is only recycled when a new copy was made.
			if( scaled != bitmap )
				bitmap.recycle();
				
			if( i >= 0 )
				GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, i, scaled, 0);
			bitmap = scaled;
		}
		
		// Frees the last 1x1 level, which the loop kept as the current bitmap.
		bitmap.recycle();
	}
}
