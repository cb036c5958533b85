/*
 * A board location drawn as a sprite, holding the chips stacked on it and handling touches on it.
 * addChip records the point's number and home flag on each chip and gives it a z so newer chips
 * sit above older ones. calculateChipPositions turns the sprite position, the screen set's offsets
 * and a spacing capped at five chip heights into a destination for every chip. On touch down, the
 * sprite is shown when the touch falls inside its trimmed bounds and hidden otherwise.
 */
package de.taltator.backgammonlite;

import com.badlogic.gdx.math.Rectangle;

import de.prirafen.gdx.P;
import de.prirafen.gdx.PSprite;

import java.util.ArrayList;

public class Point extends PSprite {

	/**
	 * Selects which offsets and which stacking direction calculateChipPositions uses.
	 */
	public enum BoardPos {top, bottom, home};
	BoardPos boardPos;
	public int nr; 
	public boolean home=false;
	/**
	 * List order is stacking order: index 0 is placed at firstY and each later chip one spacing
	 * further along.
	 */
	ArrayList<Chip>chips=new ArrayList<Chip>();
	public float firstX, firstY;
	boolean clickable;
	boolean validStart, validEnd, selected;
	int normalMoveCount;

	public Point(PSprite sprite, int nr, BoardPos bp) {
		super(sprite);
		// Points start hidden and are only shown by onTouchDown.
		Hide();
		this.nr=nr;
		z=500;
		clickable=false;
		validStart=false;
		validEnd=false;
		selected=false;
		boardPos=bp;
	}

	public void clear() {
		chips.clear();
	}

	public void addChip(Chip chip) {
		chips.add(chip);
		chip.point=nr;
		chip.home=this.home;		
		// z is the new list size plus one, so the first chip gets 2 and each later chip is drawn
		// above the previous one.
		chip.setZ(chips.size()+1);
	}

	public void calculateChipPositions() {
		float spacing, maxHeight;
		float height;
		spacing = 0;
		int setIndex = P.tools.set.ordinal();
		// The cap is five normal chip heights even for home points, whose spacing comes from a
		// different table.
		maxHeight = P.tools.size(5 * Assets.gameChipSizeY[setIndex]);

		if (chips.size() != 0) {
			if (boardPos == BoardPos.home) {
				spacing = P.tools.size(Assets.gameChipSizeYHome[setIndex]);
			}
			else {
				spacing = P.tools.size(Assets.gameChipSizeY[setIndex]);
			}

			// auf maxHoehe begrenzen
			height = chips.size() * spacing;
			// The stack is squeezed by spreading the excess over the gaps between chips. For
			// example, with spacing 20, 7 chips and a cap of 100: height 140, diff 40 / 6 ≈ 6.67,
			// new spacing ≈ 13.33, and the last chip sits 80 from the first.
			if (height > maxHeight) {
				float diff = height - maxHeight;
				diff = diff / (chips.size() - 1);
				spacing -= diff;
			}

			// Bottom Top Home Position bestimmen
			if (boardPos == BoardPos.home) {
				// A home point whose nr is neither home constant keeps its previous firstX and
				// firstY and a positive spacing.
				if (nr == Engine.whiteHome) {
					firstX = x + P.tools.resSize(Assets.gameTopWhiteHomeDiffX[setIndex]);
					firstY = y + P.tools.resSize(Assets.gameTopWhiteHomeDiffY[setIndex]);
					// A negative spacing makes the chips stack toward smaller y.
					spacing = -spacing;
				}
				else if (nr == Engine.blackHome) {
					firstX = x + P.tools.resSize(Assets.gameBottomBlackHomeDiffX[setIndex]);
					firstY = y + P.tools.resSize(Assets.gameBottomBlackHomeDiffY[setIndex]);
					spacing = -spacing;
				}
			}
			else if (boardPos == BoardPos.top) {
				if (nr == Engine.blackBar) {
					// The bar offset is added on top of the normal top-point offset before
					// scaling.
					firstX = x + P.tools.resSize(Assets.gameTopPointDiffX[setIndex] + Assets.gameTopBlackBarDiffX[setIndex]);
					firstY = y + P.tools.resSize(Assets.gameTopPointDiffY[setIndex] + Assets.gameTopBlackBarDiffY[setIndex]);
					spacing = -spacing;
				}
				else {
					firstX = x + P.tools.resSize(Assets.gameTopPointDiffX[setIndex]);
					firstY = y + P.tools.resSize(Assets.gameTopPointDiffY[setIndex]);
					spacing = -spacing;
				}
			}
			else {
				if (nr == Engine.whiteBar) {
					firstX = x + P.tools.resSize(Assets.gameBottomPointDiffX[setIndex] + Assets.gameBottomWhiteBarDiffX[setIndex]);
					firstY = y + P.tools.resSize(Assets.gameBottomPointDiffY[setIndex] + Assets.gameBottomWhiteBarDiffY[setIndex]);
				}
				else {
					firstX = x + P.tools.resSize(Assets.gameBottomPointDiffX[setIndex]);
					firstY = y + P.tools.resSize(Assets.gameBottomPointDiffY[setIndex]);
				}
			}

			for (int i=0; i<chips.size(); i++) {
				Chip chip = chips.get(i);
				// Only target coordinates are set; the chips themselves are moved elsewhere.
				chip.destX = firstX;
				chip.destY = firstY + i * spacing;
			}
		}
	}

	@Override
	public Boolean onTouchDown(float x, float y) {

		boolean bDown = false;
		// Returns early only when the point is both hidden and not clickable; a visible or
		// clickable point is still hit-tested.
		if (hidden && !clickable) {
			return false;
		}
		Rectangle r = sprite.getBoundingRectangle();
        // The hit test uses the trimmed copy of the bounds returned by P.tools.cutRectangle, not
        // the full sprite rectangle.
        r = P.tools.cutRectangle(r, 2, 0);
		if (P.tools.pointInRect(x,y,r)) {
			bDown=true;
		}
		if (bDown) {
			Show();
		}
		else {
			Hide();
		}

		return bDown;
	}

	@Override
	public Boolean onTouchUp(float x, float y) {
		// Touch up is never consumed by a point.
		return false;
	}

	void setClickable(boolean b) {
		clickable=b;
	}

	void setValidStart(boolean b) {
		validStart=b;
	}

	void setValidEnd(boolean b) {
		validEnd=b;
	}

	void setSelected(boolean b) {
		selected=b;
	}
	
	@Override
	public void Hide() { 
		super.Hide();
	}




}
