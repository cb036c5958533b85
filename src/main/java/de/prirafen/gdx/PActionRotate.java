/*
 * Eases a node's rotation from 'from' to 'to' over duration. The only constructor sets
 * currentNodeValues false, so Init always pushes 'from' onto the node first.
 */
package de.prirafen.gdx;

public class PActionRotate extends PAction {

	EaseType easeType;
	float from;
	float to;
	float rate;
	
	public PActionRotate(float from, float to, EaseType easeType, float rate, float duration) {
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
			node.setRotate(from);
		} else {
			from = node.rotate;
		}
	}
	
	@Override
	public void Update(float deltaTime) {
		super.Update(deltaTime);

		float t = calcEase(easeType, time / duration, rate);

		// Example: from 0 to 90 at progress 0.5 sets 45.
		node.setRotate(from + (to - from) * t);
	}
}
