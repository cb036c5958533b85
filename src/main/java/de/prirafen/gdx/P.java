/*
 * Works out, once at construction, how a fixed reference resolution maps onto the real screen, and
 * stores the results in static fields that other classes read through the single static instance.
 * The constructor records screen size, density and locale. It then picks the reference size whose
 * letterboxed fit leaves the smallest border, and derives one uniform scale factor plus the
 * borders that centre the picture. posx/posy, size and the mouse helpers convert between reference
 * coordinates and screen pixels. Every field is static, so creating a second instance overwrites
 * the first one's values.
 */
package de.prirafen.gdx;

import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class P {

	/**
	 * Set by the constructor. PAnimation reads sizes through it, so a P must exist before any
	 * PAnimation is created.
	 */
	public static P tools = null;
	public static float screenWidth;
	public static float screenHeight;
	public static float resWidth;
	public static float resHeight;
	public static float xScale;
	public static float yScale;
	public static float scaleFactor;
	public static float borderX;
	public static float borderY;
	public static float bannerWidth;
	public static float bannerHeight;
	public static float density;
	
	public static float resScale = 1f;		// Resolution Scale 1 = 100% , 0.5 = 50% , 0.25 = 25%
	
	public static float refWidth;
	public static float refHeight;
	static public String language;
	static public boolean setSmallerFont = false;
	public static boolean nativeSet = false;
	static public enum gfxSet {pixel480x320, pixel800x480, pixel1024x600, pixel960x640};
	public gfxSet set;


	float[] gfxWidth = new float[] {480, 800, 1024, 960};			// Supported Widths
	float[] gfxHeight = new float[] {320, 480, 600, 640};			// Supported Heights
	
	Random randomGenerator = new Random();

	public P(float width, float height, float den, String locale) {
		tools = this;
		screenWidth = width;
		screenHeight = height;
		density = den;
		language = locale;

		// setBestGfxSet uses resWidth, xScale, borders and the rest as scratch values. The lines
		// below recompute them for the chosen set, so refWidth/refHeight must be set before this
		// point.
		setBestGfxSet(screenWidth, screenHeight);
		
		// Determine Screen Rectangle considering the screens aspect ratio
		resWidth = refWidth * resScale;
		resHeight = refHeight * resScale;
		xScale = screenWidth / resWidth;
		yScale = screenHeight / resHeight;

		// Taking the smaller scale makes the whole reference rectangle fit on screen; the leftover
		// space on the other axis becomes the border.
		if (yScale <= xScale) {
			scaleFactor = yScale;
		} else {
			scaleFactor = xScale;
		}

		// Calculate the Rectangle border
		borderX = (screenWidth - resWidth * scaleFactor) / 2;
		borderY = (screenHeight - resHeight * scaleFactor) / 2;
		
		// A smaller font is chosen only when the reference picture is shrunk (scale below 1) and
		// there are side bars.
		if ((borderX > 0) && (scaleFactor < 1)) {
			setSmallerFont = true;
		} else {
			setSmallerFont = false;
		}
	}
	
	/**
	 * Fits each reference size in turn and keeps the one whose borders sum smallest. The 1024x600
	 * set is skipped below width 1000, and 480x320 is skipped above width 640. Example, 1280x720:
	 * 800x480 gives scale 1.5 and border 40; 1024x600 gives scale 1.2 and border 25.6; 960x640
	 * gives scale 1.125 and border 100. So 1024x600 wins.
	 */
	public void setBestGfxSet(float width, float height) {
		int best = -1;
		float smallestBorder = 1000;
		for (int i = 0; i < 4; i++) {
			if (i == 2 && width < 1000) continue;
			if (i == 0 && width > 640) continue;
			
			// Determine Screen Rectangle considering the screens aspect ratio
			resWidth = gfxWidth[i] * resScale;
			resHeight = gfxHeight[i] * resScale;
			xScale = width / resWidth;
			yScale = height / resHeight;

			if (yScale <= xScale) {
				scaleFactor = yScale;
			} else {
				scaleFactor = xScale;
			}
			
			// Calculate the Rectangle border
			borderX = (screenWidth - resWidth * scaleFactor) / 2;
			borderY = (screenHeight - resHeight * scaleFactor) / 2;
			
			// The comparison is strict, so on a tie the lower index is kept.
			if (borderX + borderY < smallestBorder) {
				smallestBorder = borderX + borderY;
				best = i;
			}
		}
		
		// Banner size is a fixed unit size times density; only the 1024x600 set gets the larger
		// 468x60 banner.
		switch (best) {
		case 0:
			set = gfxSet.pixel480x320;
			bannerWidth = 320 * density;
			bannerHeight = 50 * density;
			break;
		case 1:
			set = gfxSet.pixel800x480;
			bannerWidth = 320 * density;
			bannerHeight = 50 * density;
			break;
		case 2:
			set = gfxSet.pixel1024x600;
			bannerWidth = 468 * density;
			bannerHeight = 60 * density;
			break;
		case 3:
			set = gfxSet.pixel960x640;
			bannerWidth = 320 * density;
			bannerHeight = 50 * density;
			break;
		}
		
		// Indexing by ordinal works only while the enum order matches the gfxWidth/gfxHeight array
		// order.
		refWidth = gfxWidth[set.ordinal()];
		refHeight = gfxHeight[set.ordinal()];
		
		// True only when the screen exactly equals the chosen reference size, i.e. no scaling is
		// needed.
		if (refWidth == width && refHeight == height) {
			nativeSet = true;
			
		} else {
			nativeSet = false;
		}
	}
	
	/**
	 * Divides pixel sizes by density, the reverse of the multiplication in setBestGfxSet.
	 */
	void setBannerSize(int width, int height) {
		bannerWidth = width / density;
		bannerHeight = height / density;		
	}

	/**
	 * Reference x to screen pixel: border + resScale * x * scaleFactor, truncated. With scale 1.2,
	 * border 25.6 and x = 100, this gives 145.6, truncated to 145.
	 */
	public float posx(float xpos) {
		return (int) (borderX + resScale * xpos * scaleFactor);
	}
	
	public float posy(float ypos) {
		return (int) (borderY + resScale * ypos * scaleFactor);
	}

	public float size(float size) {
		return scaleFactor * size;
	}

	/**
	 * Inverse of size: turns a screen length back into reference units.
	 */
	public float orgsize(float size) {
		return size / scaleFactor;
	}

	public float resSize(float size) {
		return scaleFactor * size * resScale;
	}
	
	/**
	 * Both ends are inclusive: (0, 3) calls nextInt(4) and returns 0..3. max below min makes
	 * nextInt throw.
	 */
	public int random2(int min, int max) {
		return randomGenerator.nextInt(max - min + 1) + min;
	}


	public float getScreenHeight() {
		return screenHeight;
	}

	public float getScreenWidth() {
		return screenWidth;
	}

	public float getScaleFactor() {
		return scaleFactor;
	}

	public float getBorderY() {
		return borderY;
	}

	public float getBorderX() {
		return borderX;
	}
	
	/**
	 * Turns a screen x into an x inside the content area, clamped to [0, width - 2*border - 1].
	 * With borderX 25.6 on a 1280 screen: screenX 10 gives 0, and screenX 1300 gives 1275, which
	 * is clamped to 1229. The first test compares against the float border, but the subtraction
	 * uses the truncated one.
	 */
	public int getMouseX(int screenX) {
		int mouseX = 0;
		
		if (screenX <= borderX) {
			mouseX = 0;
		} else {
			mouseX = screenX - (int) borderX;
			if (mouseX >= screenWidth - (int) borderX * 2) mouseX = (int) screenWidth - (int) borderX * 2 - 1;
		}
		return mouseX;
	}

	public int getMouseY(int screenY) {
		int mouseY = 0;
		
		if (screenY <= borderY) {
			mouseY = 0;
		} else {
			mouseY = screenY - (int) borderY;
			if (mouseY >= screenHeight - (int) borderY * 2) mouseY = (int) screenHeight - (int) borderY * 2 - 1;			
		}
		return mouseY;
	}

	public float getResScale() {
		return resScale;
	}
	
	/**
	 * All four edges count as inside.
	 */
	public boolean pointInRect(float x, float y, Rectangle r) {
		if ((x >= r.x) && (x <= r.x + r.width) &&
			(y >= r.y) && (y <= r.y + r.height)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Shrinks the passed rectangle in place and returns that same object. The cuts are in
	 * reference units, scaled through size and taken from both sides.
	 */
	public Rectangle cutRectangle(Rectangle boundingRectangle, int cutX, int cutY) {
		Rectangle r = boundingRectangle;
		r.x += size(cutX);
		r.width -= size(cutX * 2);
		r.y += size(cutY);
		r.height -= size(cutY * 2);

		return r;
	}
}
