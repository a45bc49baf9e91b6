/*
 * Uploadable image; Renderer binds a GL name before calling upload.
 */
package com.prilavo.clusterfive.engine;

import com.prilavo.clusterfive.util.Rect;

public interface Texture {
	void upload();
	Rect getSize();
}
