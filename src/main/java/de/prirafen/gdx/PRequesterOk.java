/*
 * A modal dialog: a background sprite centred on the reference screen, an OK button near its
 * bottom edge and optional wrapped text. Alpha is passed to every part on setAlpha and again on
 * each Update, so fade actions on the dialog reach its children. onTouchUp returns true only when
 * OK completes a click.
 */
package de.prirafen.gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PRequesterOk extends PNode {
	PSprite bg;
	PButton ok;
	PText t;
	
	public PRequesterOk(PSprite bgSprite, PButton okButton, int textOffsetX, int textOffsetY, Color textColor) {
		bg = bgSprite;
		ok = okButton;
		t = null;
		
		// Dialog size is the background sprite size converted through P.tools.size.
		width = P.tools.size(bg.sprite.getWidth());
		height = P.tools.size(bg.sprite.getHeight());
		
		ok.SetTextOffset(textOffsetX, textOffsetY);
		ok.setTextColor(textColor.r, textColor.g, textColor.b, textColor.a);
		
		bgSprite.setPosition(P.refWidth / 2.0f, P.refHeight / 2.0f, PositionType.PositionTypeCenter);
		// In top-left reference units, centre plus half the background height is the bottom edge;
		// minus the button height puts the button's centre one button height above it.
		ok.setPosition(P.refWidth / 2.0f, P.refHeight / 2.0f + P.tools.orgsize(bgSprite.height / 2) - P.tools.orgsize(okButton.height), PositionType.PositionTypeCenter);
	}

	@Override
	public void Render(SpriteBatch batch) {
		bg.Render(batch);
		if (t != null)
			t.Render(batch);
		ok.Render(batch);
	}
	
	@Override
	public void setAlpha(float alpha)
	{
		super.setAlpha(alpha);
		bg.setAlpha(this.alpha);
		ok.setAlpha(this.alpha);
		if (t != null)
			t.setAlpha(this.alpha);
	}
	
	@Override
	public void Update(float deltaTime)
	{
		super.Update(deltaTime);
		ok.Update(deltaTime);
		bg.Update(deltaTime);
		if (t != null)
			t.Update(deltaTime);
		
		bg.setAlpha(this.alpha);
		ok.setAlpha(this.alpha);
		if (t != null)
			t.setAlpha(this.alpha);
	}
	
	@Override
	public Boolean onTouchDown(float x, float y) {
		// PButton.onTouchDown always returns false, so this returns false too, even when OK is
		// armed.
		if (ok.onTouchDown(x, y))
			return true;
		
		return false;
	}
	
	@Override
	public Boolean onTouchUp(float x, float y) {
		if (ok.onTouchUp(x, y))
			return true;
		
		return false;
	}

	public void setText(String text, PFont font) {
		// Text wraps in a box 90% of the dialog size and is centred a quarter of the background
		// height above the dialog centre.
		t = new PText(text, font, width*.9f, height*0.9f, BitmapFont.HAlignment.CENTER);
		t.setPosition(P.refWidth / 2.0f, P.refHeight / 2.0f - P.tools.orgsize(bg.height)/2.0f*0.5f, PositionType.PositionTypeCenter);
		t.setAlpha(alpha);
	}
}
