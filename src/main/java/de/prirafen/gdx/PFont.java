/*
 * Wraps a BitmapFont with a textScale factor. The two-argument constructor loads name.fnt and
 * name.png from internal files and stores the scale; the other uses libGDX's default font and
 * leaves textScale at 1, whatever its argument.
 */
package de.prirafen.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class PFont {
	public float textScale = 1;
	public BitmapFont font;

	public PFont(float scale) {
		font = new BitmapFont();
	}
	
	public PFont(String localFile, float scale)
	{
		font = new BitmapFont(Gdx.files.internal(localFile + ".fnt"), Gdx.files.internal(localFile + ".png"), false);
		textScale = scale;
	}
	
	public void setColor(float r, float g, float b, float alpha) {
		font.setColor(r, g, b, alpha);
	}
}
