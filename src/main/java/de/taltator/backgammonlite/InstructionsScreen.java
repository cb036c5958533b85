/*
 * Instructions screen: it places the shared menu background and back button at positions chosen by
 * P.tools.set, asks the host to show the instructions view, and fades in. Leaving, by the button
 * or the back key, fades out, hides that view and queues a switch to the main menu.
 */
package de.taltator.backgammonlite;

import de.prirafen.gdx.P;
import de.prirafen.gdx.PContainer;
import de.prirafen.gdx.PNode;
import de.prirafen.gdx.PScene;
import de.prirafen.gdx.PText;

public class InstructionsScreen extends Screen{

	PText textSpr;
	/**
	 * Indexed by the ordinal of P.tools.set, so the arrays must hold an entry for every ordinal it
	 * can take.
	 */
	public static float backButtonX[] = { 452, 745, 965, 904 };
	public static float backButtonY[] = { 25, 40, 40, 40 };	
	int setIndex;
	
	
	PContainer view;
	public InstructionsScreen(Game game) {
		super(game);
		setIndex = P.tools.set.ordinal();
		
		scene = new PScene(this);

		Assets.menubackground.setPosition(Assets.menuBackgroundX[setIndex],
				Assets.menuBackgroundY[setIndex], PNode.PositionType.PositionTypeCenter);
		scene.AddChild(Assets.menubackground);
				
		float x = backButtonX[setIndex];
		float y = backButtonY[setIndex];		
		Assets.button[8].SetTextOffset(0, Assets.textOffsetY[setIndex]);
		Assets.button[8].setPosition(x, y, PNode.PositionType.PositionTypeCenter);
		Assets.button[8].setTextColor(0, 0, 0, 1);
		scene.AddChild(Assets.button[8]);

		game.requestHandler.showInstructions(true);

		scene.SetFadeIn(0.5f);
		// Clears the background node's current action before a new fade is attached to it.
		Assets.menubackground.removeAction();
		scene.Fade(Assets.menubackground, 1, 0.5f, 0.5f);			
		scene.StartFade() ;
		
		
		
	}
	
	@Override
	public void update(float fDT) {
		scene.Update(fDT);		
	}

	@Override
	public void present(float fDT) {

		scene.Render();
	}

	@Override
	public void onShowScreen() {
		
		
	}


	@Override
	public void pause() {
		
		
	}
	
	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
		scene.dispose();		
	}

	@Override
	public void onButtonDown(PNode button) {
		
		
	}

	@Override
	public void onButtonUp(PNode button) {
		// Ignores taps while a fade runs, so BackToMain cannot queue a second exit.
		if (scene.actionRunning())
			return;
		
		if (button == Assets.button[8]) {			
			BackToMain();			
		}
		
		
	}

	@Override
	public void onBackButton() {
		BackToMain();
	}
	
	public void BackToMain(){
		
		scene.SetFadeOut(0.5f);

		Assets.menubackground.removeAction();
		scene.Fade(Assets.menubackground, 0.5f, 1, 0.5f);	
		scene.StartFade() ;
		
		game.requestHandler.showInstructions(false);
		game.changeScreen(Game.SCREEN.MainMenu);		
	}

	@Override
	public void onRequesterClose(int requesterTag, boolean requesterYes) {
		
		
	}


}
