/*
 * Interpolates a node's alpha from a start to a target over duration. One constructor takes the
 * start value; the other reads it from the node in Init.
 */
package de.prirafen.gdx;

public class PActionFade extends PAction {

	PNode.PositionType positionType;
	EaseType easeType;
	float from;
	float to;
	float rate;
	
	public PActionFade(float from, float to, EaseType easeType, float rate, float duration) {
		this.easeType = easeType;
		this.from = from;
		this.to = to;
		this.rate = rate;
		this.duration = duration;
		this.currentNodeValues = false;
	}

	public PActionFade(float to, EaseType easeType, float rate, float duration) {
		this.easeType = easeType;
		this.to = to;
		this.rate = rate;
		this.duration = duration;
		this.currentNodeValues = true;
	}

	@Override
	public void Init() {
		super.Init();
		if (!currentNodeValues) {
			node.setAlpha(from);
		} else {
			from = node.getAlpha();
		}
	}
	
	@Override
	public void Update(float deltaTime) {
		super.Update(deltaTime);

		// Update has already clamped time, so time/duration stays between 0 and 1.
		float t = calcEase(easeType, time / duration, rate);

		// Example: from 0 to 1 with linear progress 0.25 sets alpha to 0.25.
		node.setAlpha(from + (to - from) * t);
	}
}
