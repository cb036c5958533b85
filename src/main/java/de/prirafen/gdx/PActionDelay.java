/*
 * Does nothing but let its duration elapse, so in a sequence it only holds the next action back.
 */
package de.prirafen.gdx;

public class PActionDelay extends PAction {
	
	public PActionDelay (float duration) {
		this.duration = duration;
	}
	
	@Override
	public void Update(float deltaTime) {
		super.Update(deltaTime);
	}
}
