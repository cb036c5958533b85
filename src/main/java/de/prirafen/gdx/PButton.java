/*
 * A touchable button node that draws one of two sprites and an optional text label centred over
 * them. A touch-down that normalSprite accepts sets pressed. A touch-up it accepts then reports a
 * click (returns true) and plays the button sound if sound is on; a touch-up outside clears
 * pressed. Position, scale and rotation changes are pushed to both sprites, and Update re-syncs
 * sprite bounds and label placement every frame, so moves made by actions on x and y show up.
 */
package de.prirafen.gdx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.taltator.backgammonlite.Assets;
import de.taltator.backgammonlite.Game;

public class PButton extends PNode {
	public PSprite normalSprite;
	public PSprite pressedSprite;
	/**
	 * Toggle state: while true, Render shows the pressed sprite even when not touched.
	 */
	public boolean down;

	public PText text = null;
	public float textOffsetX = 0, textOffsetY = 0;
	
	boolean onoffButton = false;
	boolean on = false;
	public boolean pressed = false;
	
	public PButton(PSprite buttonNormalSprite, PSprite buttonPressedSprite) {
		normalSprite = buttonNormalSprite;
		pressedSprite = buttonPressedSprite;
		height = normalSprite.height;
		width = normalSprite.width;
	}
	
	/**
	 * Builds new PSprite objects from the given ones, whereas the two-argument constructor keeps
	 * the passed objects; this one also creates the label and raises z to 100.
	 */
	public PButton(PSprite buttonNormalSprite, PSprite buttonPressedSprite, PFont pfont, String buttonText) {
		normalSprite = new PSprite(buttonNormalSprite);
		pressedSprite = new PSprite(buttonPressedSprite);
		text = new PText(buttonText, pfont);
		height = normalSprite.height;
		width = normalSprite.width;
		setZ(100);
	}
	
	public void setText(String buttonText) {
		text.setText(buttonText);
	}
	
	/**
	 * Offsets go through P.tools.size before they are stored, so callers pass values in the same
	 * units as other sizes.
	 */
	public void SetTextOffset(int x, int y) {
		textOffsetX = P.tools.size(x);
		textOffsetY = P.tools.size(y);
	}

	public void setTextColor(float r, float g, float b, float a) {
		text.setColor(r, g, b, a);
	}
	
	@Override
	public Boolean onTouchDown(float x, float y) {
		if (!hidden) {
			if (normalSprite.onTouchDown(x, y)) {
				pressed = true;
			}
		}
		return false;
	}
	
	@Override
	public Boolean onTouchUp(float x, float y) {
		Boolean ret = false;
		if (!hidden) {
			// A click needs both the down and the up on the button; sliding off and releasing
			// clears pressed without a click.
			if (normalSprite.onTouchUp(x, y)) {
				if (pressed) {
					pressed = false;
					ret = true;
					if (Game.soundEnabled)
						Assets.soundButton.play(); 
				}
			}
			else {
				pressed = false;
			}
			
		}
		return ret;
	}
	
	@Override
	public void setPosition(float x, float y, PNode.PositionType type) {
		super.setPosition(x, y, type);
		normalSprite.sprite.setBounds(this.x, this.y, width, height);
		pressedSprite.sprite.setBounds(this.x, this.y, width, height);
		
		if (text != null) {
			// Centres the label: half the text width is subtracted from the button centre x, and
			// half the text height is added to y, because libGDX draws text downward from its y.
			text.x = (int)(this.x + width / 2 - text.width / 2 + textOffsetX);
			text.y = (int)(this.y + height / 2 + text.height / 2 + textOffsetY);
		}
	}

	@Override 
	public void Render(SpriteBatch batch) {
		// The toggle state shows the pressed image too.
		if (pressed || on) {
			pressedSprite.setAlpha(alpha);
			pressedSprite.Render(batch);
		}
		else {
			normalSprite.setAlpha(alpha);
			normalSprite.Render(batch);
		}
		
		if (text != null) {
			text.setAlpha(alpha);
			text.Render(batch);
		}
	}
	
	@Override
	public void setScale(float scale) {
		super.setScale(scale);
		normalSprite.setScale(this.scale);
		pressedSprite.setScale(this.scale);
		if (text != null)
			text.setScale(this.scale);
	}
	
	@Override 
	public void setRotate(float rotate) {
		super.setRotate(rotate);
		normalSprite.setRotate(this.rotate);
		pressedSprite.setRotate(this.rotate);
	}
	
	public void setOnOffButton(boolean value) {
		onoffButton  = value;
	}
	
	public void setOn(boolean value) {
		on = value;
	}

	@Override
	public void Update(float deltaTime) {
		super.Update(deltaTime);
				
		normalSprite.sprite.setBounds(x, y, width, height);
		pressedSprite.sprite.setBounds(x, y, width, height);

		if (text != null) {
			// Unlike setPosition, the stored offsets are multiplied by scale here.
			text.x = (int)(x + width/2 - text.width/2 + textOffsetX*scale);
			text.y = (int)(y + height/2 + text.height/2 + textOffsetY*scale);
		}
	}
	
	
}
