/*
 * A node drawn as a libGDX Sprite that is cut from a texture rectangle or taken from an atlas
 * region. Node width and height are passed through P.tools.size. The node's position and size are
 * copied to the sprite on Update and setPosition, and its color, scale and rotation on each
 * Render. Touch hit tests use the sprite's bounding rectangle.
 */
package de.prirafen.gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class PSprite extends PNode {
	
	public Sprite sprite;
	PTexture refTexture;
		
	public PSprite(PTexture texture, int x, int y, int width, int height) {
		refTexture = texture;
		// The source rectangle is multiplied by the resolution scale so the same numbers pick the
		// matching area in an HD texture, e.g. x 10 at scale 2 becomes 20.
		x = (int)(x * P.tools.getResScale());
		y = (int)(y * P.tools.getResScale());
		width = (int)(width * P.tools.getResScale());
		height = (int)(height * P.tools.getResScale());
		
		sprite = new Sprite(texture.texture, x, y, width, height);
		this.width = P.tools.size(width);
		this.height = P.tools.size(height);
	}

	public PSprite(TextureAtlas atlas, String name) {
		sprite = atlas.createSprite(name);
		this.width = P.tools.size(sprite.getWidth());
		this.height = P.tools.size(sprite.getHeight());
	}	
	
	public PSprite(TextureAtlas atlas, String name, int index) {
		// The region name is the base name with the index appended, e.g. "die" and 3 give "die3".
		sprite = atlas.createSprite(name + String.valueOf(index));
		this.width = P.tools.size(sprite.getWidth());
		this.height = P.tools.size(sprite.getHeight());
	}
	
	public PSprite(TextureAtlas atlas, String name, int width, int height) {
		sprite = atlas.createSprite(name);
		this.width = P.tools.size(width);
		this.height = P.tools.size(height);
	}

	/**
	 * The new Sprite copies the other sprite's region and state, while refTexture is shared.
	 */
	public PSprite(PSprite spr) {
		this.refTexture = spr.refTexture;
		this.width = spr.width;
		this.height = spr.height;
		sprite = new Sprite(spr.sprite);
	}

	public void Update(float deltaTime) {
		super.Update(deltaTime);
		// Bounds are refreshed every frame so moves made by actions show up.
		sprite.setBounds(x, y, width, height);
	}

	public void Render(SpriteBatch batch) {
		// The tint is set only for this draw and reset to white afterwards.
		sprite.setColor(color.r, color.g, color.b, color.a);
		sprite.setScale(scale);
		sprite.setRotation(rotate);
		sprite.draw(batch);
		sprite.setColor(Color.WHITE);
	}

	public void setPosition(float x, float y, PositionType positionType){
		super.setPosition(x, y, positionType);
		sprite.setBounds(this.x, this.y, width, height);
	}
	
	public void setScale(float scale) {
		super.setScale(scale);
		sprite.scale(this.scale);
	}
	
	public void setRotate(float rotate) {
		super.setRotate(rotate);
		sprite.rotate(this.rotate);
	}
	
	public Boolean onTouchDown(float x, float y) {
		
		if (hidden)
			return false;
		
		// Hidden sprites never report a hit.
		if (P.tools.pointInRect(x, y, sprite.getBoundingRectangle())) {
			return true;
		}
		return false;
	}
	
	public Boolean onTouchUp(float x, float y) {
		
		if (hidden)
			return false;		
		
		if (P.tools.pointInRect(x, y, sprite.getBoundingRectangle())) {
			return true;
		}
		return false;
	}
}
