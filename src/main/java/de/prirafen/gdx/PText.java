/*
 * A node that draws a string with a PFont in one of two modes. With wrapWidth 0 the text is a
 * single line drawn directly, and its size comes from the font bounds. Otherwise the text is
 * wrapped into a BitmapFontCache that is laid out on setPosition. Color, alpha and scale are
 * written onto the PFont's font, so they affect every PText that uses the same PFont.
 */
package de.prirafen.gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PText extends PNode {
	PFont font;
	BitmapFont.HAlignment alignment;
	String text;
	float wrapWidth;
	float wrapHeight;
	boolean scaling = false;
	Color textColor;
	
	BitmapFontCache cache = null;
	float cacheX;
	float cacheY;

	public PText(String text, PFont pFont, float wrapWidth, float wrapHeight,
			BitmapFont.HAlignment alignment) {
		this.scaling = false;
		font = pFont;
		
		if (this.scaling)
			pFont.font.setScale(P.tools.size(pFont.textScale) *P.tools.getResScale());
	
		this.wrapWidth = wrapWidth;
		this.wrapHeight = wrapHeight;
		this.alignment = alignment;
		// The cache exists only in this wrapped mode; setPosition and Render use cache != null and
		// wrapWidth to tell the modes apart.
		cache = new BitmapFontCache(font.font);
		this.keepOnScreen = true;
		this.width = wrapWidth;
		this.height = wrapHeight;
		this.text = text;

		this.setAlpha(1.0f);
	}

	public PText(String text, PFont pFont, Boolean... params) {
		assert (params.length <= 1);
		// An optional single Boolean turns on font scaling; with no argument it is off.
		this.scaling = params.length > 0 ? params[0] : false;
		font = pFont;
		
		if (this.scaling)
			pFont.font.setScale(P.tools.size(pFont.textScale) *P.tools.getResScale());
	
		this.wrapWidth = 0;
		this.alignment = BitmapFont.HAlignment.LEFT;
		this.keepOnScreen = false;
		this.setAlpha(1.0f);
		// No cache here, so width and height come from the font bounds of the text.
		this.CalculateTextSize(text);
	}

	public void setText(String text) {
		this.CalculateTextSize(text);
		// initX stays at -1 until setPosition is called; after that, the last position is applied
		// again so alignment uses the new size.
		if (initX != -1.0f)
			setPosition(initX, initY, initPositionType);
	}
	
	public void CalculateTextSize(String text) {
		this.text = text;
		this.width = font.font.getBounds(text).width;
		this.height = font.font.getBounds(text).height;
	}

	public void setColor(float r, float g, float b, float a) {
		font.setColor(r, g, b, a);
		this.color.set(r, g, b, a);
	}

	public void setAlpha(float a) {
		font.setColor(this.color.r, this.color.g, this.color.b, a);
		this.color.set(this.color.r, this.color.g, this.color.b, a);
	}

	public void setScale(float scale) {
		super.setScale(scale);
		if (this.scaling) {
			// The font scale is the node scale times the base text scale, e.g. a base of 2 and a
			// node scale of 1.5 give 3.
			float sc = P.tools.size(font.textScale) * P.tools.getResScale();
			font.font.setScale(this.scale * sc);
		}
		// Size is measured again after the font scale changes.
		CalculateTextSize(text);
	}

	public void setRotate(float dRotate) {
		super.setRotate(dRotate);
	}

	public void Render(SpriteBatch batch) {
		if (wrapWidth == 0)
			font.font.draw(batch, text, x, y);
		else {
			// The cache was laid out at (cacheX, cacheY), so it is shifted by how far the node has
			// moved since, e.g. layout y 300 and node y 340 give 40; negative shifts are clamped
			// to 0.
			float newy = y - cacheY;
			float newx = x - cacheX;
			if (newy < 0)
				newy = 0;
			if (newx < 0)
				newx = 0;
			cache.setPosition(newx , newy);
			cache.draw(batch);
		}
		super.Render(batch);
	}

	/**
	 * -1 marks a text that has never been positioned.
	 */
	float initX = -1.0f;
	float initY = -1.0f;
	PositionType initPositionType;
	
	@Override
	public void setPosition(float x, float y, PositionType positionType) {
		this.initX = x;
		this.initY = y;
		this.initPositionType = positionType;
		if (cache != null) {
			// In wrapped mode the base class positions the node with a zero height.
			this.height = 0;
			super.setPosition(x, y,  positionType);
		}
		else
			super.setPosition(x, y,  positionType);
	
		if (cache != null) {
			// The wrapped text is laid out again at the position the base class resolved.
			cache.setWrappedText(text, this.x, this.y, wrapWidth, alignment);
			cacheX = this.x;
			cacheY = this.y;
			setMinMaxY(this.y, this.y + this.height - this.wrapHeight);
		}
	}
	
	/**
	 * Takes effect only on later setScale calls.
	 */
	public void setScalingOn(boolean b){
		scaling = b;
	}
}
