/*
 * Base node of the scene: integer screen position, size, colour and alpha, scale, rotation, a
 * hidden flag and a list of actions. Subclasses override Render and the touch handlers, whose base
 * versions do nothing and return false. addAction binds an action to the node and initialises it,
 * startAction and stopAction apply to all actions, and Update advances each one and drops those
 * that report ended. setPosition converts reference coordinates to screen pixels through P.tools,
 * according to the PositionType.
 */
package de.prirafen.gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class PNode {
	public static enum PositionType {
		PositionTypeDefault,
		PositionTypeDefaultCenter,
		PositionTypeTopLeft,
		PositionTypeCenter,
		PositionTypeNoChange
	}

	/**
	 * Screen pixels, truncated from float by setPosition.
	 */
	public int x, y;
	ArrayList<PAction> actions = new ArrayList<PAction>();
	public int z = 0;
	public float width = 0;
	public float height = 0;
	public float alpha = 1.0f;
	public float scale = 1.0f;
	public float rotate = 0;
	public boolean hidden = false;
	public float miny = 0;
	public float maxy = 0;
	boolean keepOnScreen = false;
	public Color color = new Color(Color.WHITE); 
	
	public void Render(SpriteBatch batch) {	
	}
	
	public Boolean onTouchDown(float x, float y) {
		return false;
	}
	
	public Boolean onTouchUp(float x, float y) {
		return false;
	}
	
	public Boolean onTouchDragged(float x, float y, int pointers) {
		return false;
	}	
	
	public void Update(float deltaTime) {
		// Walks backwards so that removing an ended action does not skip the next one.
		for (int i = actions.size() - 1; i >= 0; i--) {
			PAction a = actions.get(i);
			a.Update(deltaTime);
			if (a.ended) {
				actions.remove(a);
			}
		}
	}
	
	public boolean actionActive() {
		return actions.size() > 0;
	}
	
	public void startAction() {
		for (PAction a : actions) {
			a.Start();
		}
	}
	
	public void stopAction() {
		for (PAction a : actions) {
			a.Stop();
		}
	}
	
	public void removeAction() {
		stopAction();
		actions.clear();
	}

	public void addAction(PAction a) {
		a.node = this;
		actions.add(a);
		a.Init();
	}

	public float calcPositionX(float x, PNode.PositionType type) {
		float ret = 0;
		
		switch (type)
		{
		case PositionTypeDefault:
			ret = P.tools.posx(x);
			break;
		case PositionTypeDefaultCenter:
			ret = P.tools.posx(x) - width / 2;
			break;
		case PositionTypeTopLeft:
			ret = P.tools.posx(x);
			break;
		case PositionTypeCenter:
			ret = P.tools.posx(x);
			ret -= width / 2;
			break;
		// Returns the value unchanged, as screen pixels.
		case PositionTypeNoChange:
			ret = x;
		default:
			break;
		}
	
		return ret;
	}
	
	public float calcPositionY(float y, PNode.PositionType type) {
		float ret = 0;
		
		switch (type)
		{
		case PositionTypeDefault:
			ret = P.tools.posy(y);
			break;
		case PositionTypeDefaultCenter:
			ret = P.tools.posy(y) - height / 2;
			break;
		case PositionTypeTopLeft:
			// flip from top-left reference coordinates to screen coordinates
			ret = P.tools.posy(y);
			ret = P.tools.getScreenHeight() - ret - height;
			break;
		// Example: if posy maps 320 to 320, on a 640 screen a node of height 100 gets 640 - 320 -
		// 100 = 220, then +50 = 270, so its centre sits at the given point.
		case PositionTypeCenter:
			ret = P.tools.posy(y);
			ret = P.tools.getScreenHeight() - ret - height;
			ret += height / 2;
			break;
		case PositionTypeNoChange:
			ret = y;
			break;
		default:
			break;
		}
	
		return ret;
	}
	
	public void setPosition(float x, float y, PNode.PositionType type)
	{
		this.x = (int)calcPositionX(x, type);
		this.y = (int)calcPositionY(y, type);
	}

	public void setPosition(float x, float y)
	{
		this.x = (int)x;
		this.y = (int)y;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}
	
	public void setRotate(float rotate) {
		this.rotate = rotate;
	}
	
	public float getAlpha() {
		return this.alpha;
	}
	
	public void setColor(float r, float g, float b, float a) {
		color.set(r,  g, b, a);
	}
	
	/**
	 * Alpha is kept both in color and in the alpha field that Render methods read.
	 */
	public void setAlpha(float alpha) {
		color.set(color.r, color.g, color.b, alpha);
		this.alpha = alpha;
	}
	
 	public void Hide() {
		hidden = true;
	}
	
	public void Show() {
		hidden = false;
	}

	public void setZ(int value) {
		z = value;
		
	}

	/**
	 * Clamps only y, into miny..maxy; if min exceeds max, max wins because it is checked last.
	 */
	public void checkKeepOnScreen() {
		if (keepOnScreen) {
			if (y < miny) {
				y = (int)miny;
			}
			if (y > maxy) {
				y = (int)maxy;
			}
		}
	}
	
	/**
	 * Turns clamping on; until this is called, checkKeepOnScreen does nothing.
	 */
	void setMinMaxY(float min, float max) {
		miny = min;
		maxy = max;
		keepOnScreen = true;
	}
}
