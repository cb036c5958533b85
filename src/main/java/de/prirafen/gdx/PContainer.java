/*
 * A scrollable group of child nodes, each placed relative to the container's top-left corner. A
 * touch-down starts a drag and stops every child's actions. Each drag event shifts all children by
 * the pointer delta on the enabled axes (vertical only by default) and clamps them with
 * checkKeepOnScreen. Touch-up turns the last drag step into an eased move action.
 */
package de.prirafen.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class PContainer extends PNode {
	ArrayList<PNode> nodes = new ArrayList<PNode>();
	boolean pressed;
	float px, py;
	float topLeftX, topLeftY;
	float lastdiffX, lastdiffY;
	boolean scrollX = false;
	boolean scrollY = true;
	
	public PContainer(float screenWidth, float screenHeight) {
		this.width = screenWidth;
		this.height = screenHeight;
	}
	
	@Override
	public void Render(SpriteBatch batch) {
		for (PNode n : nodes) {
			n.Render(batch);
		}
	}
	
	@Override
	public void setPosition(float x, float y, PNode.PositionType type) {
		// Other types are logged but still handled as top-left.
		if (type != PNode.PositionType.PositionTypeTopLeft) {
			Gdx.app.log("proline", "Error: setPosition Container: only PositionTypeTopLeft allowed");
		}
		topLeftX = x;
		topLeftY = y;
		super.setPosition(x, y, PNode.PositionType.PositionTypeTopLeft);
	}
	
	public void Add(PNode node, float diffx, float diffy) {
		nodes.add(node);
		// Offsets are added to the stored top-left, so setPosition must run before Add, or
		// children are placed from 0,0.
		node.setPosition(topLeftX + diffx, topLeftY + diffy, PNode.PositionType.PositionTypeTopLeft);
	}

	@Override
	public void Update(float deltaTime) {
		for (PNode n : nodes) {
			n.Update(deltaTime);
			n.checkKeepOnScreen();
		}
		super.Update(deltaTime);
	}
	
	@Override
	public Boolean onTouchDown(float x, float y) {
		// Only the first touch-down starts a drag; more return false until touch-up.
		if (!pressed) {
			pressed =  true;
			px = x;
			py = y;
			lastdiffX = 0;
			lastdiffY = 0;
			for (PNode n : nodes) {
				n.stopAction();
			}
			return true;
		}
		return false;
	}
	
	@Override
	public Boolean onTouchUp(float x, float y) {
		if (pressed) {
			pressed = false;
			// amplify the last drag step into a fling
			if (lastdiffX != 0) {
				// Example: a final drag step of 3 pixels becomes a 60 pixel fling target.
				lastdiffX = lastdiffX * 20;
			}
			if (lastdiffY != 0) {
				lastdiffY = lastdiffY * 20;
			}
			for (PNode n : nodes) {
				// NoChange keeps the target as screen pixels, since n.x and n.y already are.
				PActionMove m = new PActionMove(n.x + lastdiffX, n.y + lastdiffY, PositionType.PositionTypeNoChange, PAction.EaseType.EaseOut, 5, 1);
				n.addAction(m);
				n.startAction();
			}
			return true;
		}
		return false;	
	}
	
	@Override 
	public Boolean onTouchDragged(float x, float y, int pointer) {
		float diffx = 0, diffy = 0;

		if (pressed) {
			if (scrollX) {
				diffx = x - px;
				lastdiffX = diffx;
			}
			if (scrollY) {
			diffy = y - py;
			lastdiffY = diffy;
			}
			px = x;
			py = y;
		} else return false;
		for (PNode n : nodes) {
			n.x += diffx;
			n.y += diffy;
			n.checkKeepOnScreen();
		}
		return true;
	}
}
