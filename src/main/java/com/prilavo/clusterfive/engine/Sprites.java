/*
 * Singleton that builds every game sprite on first use and registers each texture with Renderer
 * via loadTexture. If Renderer is not yet enabled, the GL upload waits until enable. The Rect
 * values are logical sizes. Some match the 720-wide virtual screen; others are small units such as
 * 1 or 3. A Sprite's quad takes its size from them, not from the image's pixels.
 */
package com.prilavo.clusterfive.engine;

import com.prilavo.clusterfive.R;
import com.prilavo.clusterfive.util.Rect;

public class Sprites {
	private static final Sprites instance = new Sprites();
	public static Sprites getInstance() { return instance; }
	
	/**
	 * Fields initialize in textual order, so this must stay above the sprite fields that use it,
	 * or they would see null.
	 */
	private Renderer renderer = Renderer.getInstance();

	public Sprite background = new Sprite(renderer.loadTexture(new AssetTexture("graphics/background.png", new Rect(1024, 1024))));
	public Sprite gradient = new Sprite(renderer.loadTexture(new AssetTexture("graphics/gradient.png", new Rect(720, 1000))));
	public Sprite touchHint = new Sprite(renderer.loadTexture(new TextTexture(new Rect(720, 200), R.string.msg_touch, 40)));
	public Sprite gameOverHint = new Sprite(renderer.loadTexture(new TextTexture(new Rect(720, 400), R.string.msg_gameover, 40)));
	/**
	 * A 3x3 atlas cut into 1x1 frames gives 9 frames.
	 */
	public Sprite balls = new Sprite(renderer.loadTexture(new AssetTexture("graphics/balls.png", new Rect(3, 3))), new Rect(1, 1));
	public Sprite blocked = new Sprite(renderer.loadTexture(new AssetTexture("graphics/blocked.png", new Rect(2.5f, 2.5f))));
	public Sprite cellGlow = new Sprite(renderer.loadTexture(new AssetTexture("graphics/cursor.png", new Rect(5.7f, 5.7f))));
	/**
	 * 180/45 gives 4 columns and 225/75 gives 3 rows, so 12 frames.
	 */
	public Sprite digits = new Sprite(renderer.loadTexture(new AssetTexture("graphics/digits.png", new Rect(180, 225))), new Rect(45, 75));
	public Sprite flame = new Sprite(renderer.loadTexture(new AssetTexture("graphics/flame.png", new Rect(3.3f, 3.3f))));
	public Sprite grid = new Sprite(renderer.loadTexture(new AssetTexture("graphics/grid.png", new Rect(9, 9))));
	/**
	 * Two 720x360 frames stacked vertically.
	 */
	public Sprite panels = new Sprite(renderer.loadTexture(new AssetTexture("graphics/panels.png", new Rect(720, 720))), new Rect(720,360));
	public Sprite spawning = new Sprite(renderer.loadTexture(new AssetTexture("graphics/spawning.png", new Rect(1f, 1f))));
	public Sprite path = new Sprite(renderer.loadTexture(new AssetTexture("graphics/path.png", new Rect(2, 2))), new Rect(1, 1));
	/**
	 * 5 columns x 6 rows = 30 frames; see the epsilon in Sprite.
	 */
	public Sprite selector = new Sprite(renderer.loadTexture(new AssetTexture("graphics/selector.png", new Rect(8.5f, 10.200001f))), new Rect(1.7f, 1.7f));
	public Sprite shadow = new Sprite(renderer.loadTexture(new AssetTexture("graphics/shadow.png", new Rect(120, 120))));
	public Sprite smoke = new Sprite(renderer.loadTexture(new AssetTexture("graphics/smoke.png", new Rect(3.3f, 3.3f))));

	private Sprites() {		
	}
}
