/*
 * Eases a node's scale from 'from' to 'to' over duration. The only constructor sets
 * currentNodeValues false, so Init always applies 'from' to the node first.
 */
package de.prirafen.gdx;

public class PActionScale extends PAction {

	EaseType easeType;
	float from;
	float to;
	float rate;
	
	public PActionScale(float from, float to, EaseType easeType, float rate, float duration) {
		this.easeType = easeType;
		this.from = from;
		this.to = to;
		this.rate = rate;
		this.duration = duration;
		this.currentNodeValues = false;
	}

	@Override
	public void Init() {
		super.Init();
		if (!currentNodeValues) {
			node.setScale(from);
		} else {
			from = node.scale;
		}
	}
	
	@Override
	public void Update(float deltaTime) {
		super.Update(deltaTime);

		float t = calcEase(easeType, time / duration, rate);

		// Example: from 1 to 2 at progress 0.5 sets scale 1.5.
		node.setScale(from + (to - from) * t);
	}
}
