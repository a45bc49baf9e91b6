/*
 * Draws a string resource as centered white text into a bitmap of the given size. It then scales
 * the bitmap to a square and uploads it as a single texture level.
 */
package com.prilavo.clusterfive.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES10;
import android.opengl.GLUtils;

import com.prilavo.clusterfive.GameApplication;
import com.prilavo.clusterfive.util.Rect;

public class TextTexture implements Texture {
	private Rect size;
	private int messageId;
	private float textSize;

	public TextTexture( Rect size, int messageId, float textSize ) {
		this.size = new Rect(size.width, size.height);
		this.messageId = messageId;
		this.textSize = textSize;
	}

	@Override
	public Rect getSize() {
		return size;
	}

	@Override
	public void upload() {
		// Only level 0 is uploaded, so the minification filter must not use mipmaps.
		GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
		GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
		GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_REPEAT);
		GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_REPEAT);
		
		// The logical size becomes pixel dimensions, truncated to int, e.g. 720 x 200.
		Bitmap bitmap = Bitmap.createBitmap((int) size.width, (int) size.height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		
		// center the lines vertically around the middle of the bitmap
		String[] lines = GameApplication.getInstance().getResources().getString(messageId).split("\\r?\\n");
		// Example: for one line in a 200-high bitmap, yStart = 100 - ascent/3. Ascent is negative,
		// so the baseline sits a little below the middle. Three lines start one font spacing
		// higher.
		float yStart = bitmap.getHeight()/2f - paint.ascent()/3f - (lines.length - 1) * paint.getFontSpacing()/2f;
		for( String line : lines ) {
			canvas.drawText(line.trim(), bitmap.getWidth()/2, yStart, paint);
			yStart += paint.getFontSpacing();
		}
		bitmap.prepareToDraw();
		
		// Example: 720 x 200 text is squeezed into 512 x 512 at most. Sprite draws it back at 720
		// x 200 from getSize, which restores the aspect.
		int w = Math.min(512, Renderer.getMaxTextureSize());
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, w, true);
		if( scaled != bitmap )
			bitmap.recycle();
			
		GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, scaled, 0);
		scaled.recycle();
	}
}
