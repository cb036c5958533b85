/*
 * Holds shared constants: a 960 by 640 size pair and three boolean switches named for debug, lite
 * and self-play modes.
 */
package de.prirafen.gdx;

public interface PGlobals {
	public static final float testWidth = 960;
	public static final float testHeight = 640;
	
	public static final boolean DEBUG = false;
	public static final boolean LITE = true;
	public static final boolean SELFPLAY = false;
}
