/*
 * Draws a window cut from the centre of a texture, stretched to the node's width and height at the
 * origin, and then calls the base Render.
 */
package de.prirafen.gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PBackground extends PNode {

	PTexture refTexture;
	Sprite sprite;
	
	public PBackground(PTexture texture, float width, float height) {
		this.refTexture = texture;
		float textureWidth = refTexture.texture.getWidth();
		float textureHeight = refTexture.texture.getHeight();
		
		// Centres the source window. A 1024x1024 texture with width 800 and height 480 gives x =
		// 112 and y = 272.
		float mx = textureWidth / 2;
		float my = textureHeight / 2;
		int x = (int)(mx - width / 2);
		int y = (int)(my - height / 2);
		int w = (int)width;
		int h = (int)height;
		
		// The source region is in texture pixels, clamped to start at 0 and capped at 1024. The
		// node's width and height below set the drawn size.
		if (x < 0) x = 0;
		if (y < 0) y = 0;
		if (w > 1024) w = 1024;
		if (h > 1024) h = 1024;
		sprite = new Sprite( refTexture.texture, x, y, w, h);
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void Render (SpriteBatch batch) {
		sprite.setColor(color.r, color.g, color.b, color.a);
		sprite.setScale(scale);
		sprite.setRotation(rotate);
		// Always drawn at 0,0 regardless of the node's x and y.
		sprite.setBounds(0, 0, width, height);
		sprite.draw(batch);
		sprite.setColor(Color.WHITE);	// Necessary for other Sprite Objects
		super.Render(batch);
	}
}
