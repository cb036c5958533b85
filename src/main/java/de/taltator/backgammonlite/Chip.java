/*
 * A board piece drawn as a stopped animation that tracks its color, its point number and whether
 * it sits in a home tray; addToPoint and addToHome register it with the matching stack in Assets.
 */
package de.taltator.backgammonlite;

import de.prirafen.gdx.PAnimation;
import de.prirafen.gdx.PNode;
import de.prirafen.gdx.PSprite;

public class Chip extends PAnimation {

	boolean home = false;
	public float destX, destY;
	int color;
	int point;

	public Chip(float frameTime, PSprite[] sprites, int color) {
		super(frameTime, sprites, false);
		this.color = color;
		point = -1;
		stopped = true;
		setPosition(240, -50, PNode.PositionType.PositionTypeCenter);
	}

	public void addToPoint(int nr) {
		Assets.point[nr].addChip(this);
		point = nr;
		home = false;
	}
	public void addToHome(int color) {
		Assets.home[color].addChip(this);
		home = true;
	}
	
	
	/**
	 * False renumbers the chip's stack by list index, so lower chips draw first; a home chip's
	 * stack is found only when its stored point number equals Engine.whiteHome or
	 * Engine.blackHome.
	 */
	public void bringToFront(boolean yes){
		if (yes)
			setZ(50);
		else {
			Point point=null;
			if (home){
				int h=-1;
				if (this.point==Engine.whiteHome)h=Engine.white;
				else if (this.point==Engine.blackHome)h=Engine.black;
				if (h!=-1) point=Assets.home[h];				
			}
			else
				point = Assets.point[this.point];
				
			if (point!=null){
				for (int i=0;i<point.chips.size();i++){
					Chip chip = point.chips.get(i);
					chip.setZ(i);
				}						
			}
		}
	}
	
	
}
