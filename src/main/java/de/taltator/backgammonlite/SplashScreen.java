/*
 * Shows the splash image while startup runs in two phases, then opens the main menu. startUp1 runs
 * in the constructor and startUp2 after the first render. update then moves counter from 1 through
 * 2 to 3 and, once the accumulated time passes 5 seconds, switches screens.
 */
package de.taltator.backgammonlite;

import de.prirafen.gdx.P;
import de.prirafen.gdx.PNode;
import de.prirafen.gdx.PScene;

public class SplashScreen extends Screen {
	
	//Splash Scene
	
	int counter=0;
	float time = 0;
	int setIndex;
	
	public SplashScreen(Game game) {
		super(game);

		counter=0;
		Game.startUp1();
		setIndex=P.tools.set.ordinal();


		scene=new PScene(this);

		Assets.splashscreen.setPosition(Assets.menuBackgroundX[setIndex], Assets.menuBackgroundY[setIndex], PNode.PositionType.PositionTypeCenter);
	    scene.AddChild(Assets.splashscreen);
	}

	@Override
	public void update(float deltaTime) {
		
		//must display at least 5 Seconds
		scene.Update(deltaTime);
		// counter stays 0 until present has run startUp2, so timing cannot start before that; at
		// 60 frames per second the wait is about 300 updates.
		switch(counter)	{
		case 1:
			time=0;
			counter=2;
			break;
		case 2:
			time=0;
			counter=3;
			break;
		case 3:
			time+=deltaTime;
			if (time > 5) {
				game.setScreen(Game.SCREEN.MainMenu);
				counter=2;
			}
			break;
		}
	}

	@Override
	public void present(float deltaTime) {
		
		scene.Render();
		// The second startup phase runs only after the splash has been rendered once.
		if (counter==0) {
			Game.startUp2();
			counter=1;
		}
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
	public void onButtonDown(PNode node) {
		
	}

	@Override
	public void onButtonUp(PNode node) {
		if (scene.actionRunning()) return;
		
	}

	@Override
	public void onBackButton() {
		
	}

	@Override
	public void onRequesterClose(int requesterTag, boolean requesterYes) {
		
	}

	@Override
	public void onShowScreen() {
		
	}
}
