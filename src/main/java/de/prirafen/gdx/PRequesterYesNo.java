/*
 * A yes/no dialog: a centred background, two buttons side by side near its bottom edge and
 * optional wrapped text. Alpha is passed to every part on setAlpha and on each Update. onTouchUp
 * returns true when either button completes a click and records which one in yesPressed.
 */
package de.prirafen.gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PRequesterYesNo extends PNode {
	PSprite bg;
	PText t;
	PButton yes;
	PButton no;
	/**
	 * The last answer; only meaningful after onTouchUp has returned true.
	 */
	boolean yesPressed = false;
	
	public PRequesterYesNo(PSprite bgSprite, PButton yesButton, PButton noButton, int textOffsetX, int textOffsetY, Color textColor) {
		bg = bgSprite;
		yes = yesButton;
		no = noButton;
		t = null;
		
		width = P.tools.size(bg.sprite.getWidth());
		height = P.tools.size(bg.sprite.getHeight());
		
		yes.SetTextOffset(textOffsetX, textOffsetY);
		yes.setTextColor(textColor.r, textColor.g, textColor.b, textColor.a);
		no.SetTextOffset(textOffsetX, textOffsetY);
		no.setTextColor(textColor.r, textColor.g, textColor.b, textColor.a);
		
		bgSprite.setPosition(P.refWidth / 2.0f, P.refHeight / 2.0f, PositionType.PositionTypeCenter);
		// Yes sits a quarter of the background width left of centre and No a quarter right. Both
		// use yesButton.height for the vertical offset, so the buttons are expected to share a
		// height.
		yes.setPosition(P.refWidth / 2.0f - P.tools.orgsize(bgSprite.width / 4), P.refHeight / 2.0f + P.tools.orgsize(bgSprite.height / 2) - P.tools.orgsize(yesButton.height), PositionType.PositionTypeCenter);
		no.setPosition(P.refWidth / 2.0f + P.tools.orgsize(bgSprite.width / 4), P.refHeight / 2.0f + P.tools.orgsize(bgSprite.height / 2) - P.tools.orgsize(yesButton.height), PositionType.PositionTypeCenter);
	}

	@Override
	public void Render(SpriteBatch batch) {
		bg.Render(batch);
		if (t != null)
			t.Render(batch);
		yes.Render(batch);
		no.Render(batch);
	}
	
	@Override
	public void setAlpha(float alpha)
	{
		super.setAlpha(alpha);
		bg.setAlpha(this.alpha);
		yes.setAlpha(this.alpha);
		no.setAlpha(this.alpha);
		if (t != null)
			t.setAlpha(this.alpha);
	}	

	@Override
	public void Update(float deltaTime)
	{
		super.Update(deltaTime);
		yes.Update(deltaTime);
		no.Update(deltaTime);
		bg.Update(deltaTime);
		if (t != null)
			t.Update(deltaTime);
		
		bg.setAlpha(this.alpha);
		yes.setAlpha(this.alpha);
		no.setAlpha(this.alpha);
		if (t != null)
			t.setAlpha(this.alpha);
	}
	
	@Override
	public Boolean onTouchDown(float x, float y) {
		// Since PButton.onTouchDown returns false, both buttons are always offered the touch and
		// this returns false.
		if (yes.onTouchDown(x, y))
			return true;
		else if (no.onTouchDown(x, y))
			return true;
		
		return false;
	}
	
	@Override
	public Boolean onTouchUp(float x, float y) {
		// Yes is checked first, so a release that completes a Yes click skips No's handler.
		if (yes.onTouchUp(x, y)) {
			yesPressed = true;
			return true;
		} else if (no.onTouchUp(x, y)) {
			yesPressed = false;
			return true;
		}
		
		return false;
	}

	public void setText(String text, PFont font) {
		t = new PText(text, font, width*.9f, height*0.9f, BitmapFont.HAlignment.CENTER);
		// Same layout as the OK dialog: 90% of the dialog size, centred a quarter of the
		// background height above the middle.
		t.setPosition(P.refWidth / 2.0f, P.refHeight / 2.0f - P.tools.orgsize(bg.height)/2.0f*0.5f, PositionType.PositionTypeCenter);
		t.setAlpha(alpha);
	} 
}
