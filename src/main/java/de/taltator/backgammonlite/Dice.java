/*
 * A die shown as an animation whose displayed frame doubles as its rolled value: Render copies
 * currentFrame + 1 into value until the die is marked used, while forceValue and setValue pin a
 * face. Used dice fade to half alpha, and blinking pulses the scale.
 */
package de.taltator.backgammonlite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import de.prirafen.gdx.P;
import de.prirafen.gdx.PAnimation;
import de.prirafen.gdx.PSprite;

public class Dice extends PAnimation {
	protected int value = 0;
	boolean used = false;
	boolean debug;
	float blinkTime;
	boolean blink;
	boolean blinkHidden;
	public Dice(float frameTime, PSprite[] sprites, boolean bDefaultStopped) {
		super(frameTime, sprites, bDefaultStopped);
		
		setZ(100);
		debug = false;
		blink=false;
		blinkHidden = false;
	}
	
	@Override
	public void Render(SpriteBatch spriteBatch) {		
		super.Render(spriteBatch);
		// Frame 0 reads as 1 and frame 5 as 6; once the die is used, the value stays frozen.
		if (!used) value = currentFrame + 1;
	}
	
	public void forceValue(int val) {
		forcedFrame = val - 1;
		value = val;
	}
	
	public int getValue() {
		return value;
	}
	public void setBlink(boolean yes){		
		blink=yes;
		blinkTime=0;
		blinkHidden=false;
		setScale(1);
	}
	
	@Override
	public void Update(float fDT) {
		super.Update(fDT);
		if (blink){
			blinkTime+=fDT;
			// The pulse flips every 0.3 seconds, so one full grow-and-shrink cycle lasts 0.6
			// seconds.
			if (blinkTime>0.3f){
				blinkHidden=!blinkHidden;
				blinkTime=0;
			}
			if (blinkHidden)setScale(1.05f);
			else {
				hidden=false;
				setScale(1);
			}
		}
		
	}
	
	public void setValue(int x) {
		value = x;
		currentFrame = x - 1;
		if (currentFrame < 0)
			currentFrame = 0; 
		lastFrame = currentAnim.frames[currentFrame];
	}
	
	boolean getUsed() {
		// A die with value 0 has no face yet and counts as used.
		if (value == 0) return true;
		else return used; 		
	}
	
	@Override
	public Boolean onTouchUp(float x, float y) {
		Rectangle r = new Rectangle();
		r.x = this.x;
		r.y = this.y;
		r.width = width;
		r.height = height;
		
		if (P.tools.pointInRect(x, y, r)) {

			return true;
		}
		return false;
	}

	void setUsed(boolean yes) {
		used = yes;
		if (used) {
			setAlpha(0.5f);
		} else {
			setAlpha(1.0f);
		}
		
		
	}
	void Reset() {
		setUsed(false);
		forcedFrame = -1;		
		setBlink(false);
	}
	
}
