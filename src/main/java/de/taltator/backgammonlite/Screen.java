/*
 * Base for each screen: it keeps the owning Game and a PScene that each subclass assigns, and
 * declares the frame, lifecycle and input callbacks a screen answers.
 */
package de.taltator.backgammonlite;

import de.prirafen.gdx.PNode;
import de.prirafen.gdx.PScene;

public abstract class Screen {
	Game game; 
	public PScene scene;
	
	public Screen(Game game) {
		this.game = game;
	}
	
	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();

	public abstract void onButtonDown(PNode node);
	
	public abstract void onButtonUp(PNode node);

	public abstract void onBackButton();

	public abstract void onRequesterClose(int requesterTag, boolean requesterYes);

	public abstract void onShowScreen();
}
