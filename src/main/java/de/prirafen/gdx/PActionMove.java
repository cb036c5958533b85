/*
 * Moves a node's x and y from a start to a target with easing. In Init both ends are converted
 * with the node's calcPositionX/Y for the given positionType, so interpolation runs in the same
 * units as node.x and node.y. The first constructor supplies the start; the second takes it from
 * the node.
 */
package de.prirafen.gdx;

public class PActionMove extends PAction {

	PNode.PositionType positionType;
	EaseType easeType;
	float fromX;
	float fromY;
	float toX;
	float toY;
	float rate;
	
	public PActionMove(float fromx, float fromy, float tox, float toy, PNode.PositionType positionType, EaseType easeType, float rate, float duration) {
		this.positionType = positionType;
		this.easeType = easeType;
		fromX = fromx;
		fromY = fromy;
		toX = tox;
		toY = toy;
		this.rate = rate;
		this.duration = duration;
		this.currentNodeValues = false;
	}

	public PActionMove(float tox, float toy, PNode.PositionType positionType, EaseType easeType, float rate, float duration) {
		this.positionType = positionType;
		this.easeType = easeType;
		toX = tox;
		toY = toy;
		this.rate = rate;
		this.duration = duration;
		this.currentNodeValues = true;
	}

	@Override
	public void Init() {
		super.Init();
		
		if (!currentNodeValues) {
			node.setPosition(fromX, fromY, positionType);
			// The start is converted with the same calcPositionX/Y as the target below, so both
			// ends are in node units.
			fromX = node.calcPositionX(fromX, positionType);
			fromY = node.calcPositionY(fromY, positionType);
		} else {
			// node.x/node.y are already in node units, so they need no conversion.
			fromX = node.x;
			fromY = node.y;
		}
		toX = node.calcPositionX(toX, positionType);
		toY = node.calcPositionY(toY, positionType);
	}
	
	@Override
	public void Update(float deltaTime) {
		super.Update(deltaTime);

		float t = calcEase(easeType, time / duration, rate); 
		
		float x = fromX + (toX - fromX) * t;
		float y = fromY + (toY - fromY) * t;

		// Truncated to whole pixels on every update.
		node.x = (int)x;
		node.y = (int)y;
	}
}
