/*
 * Builds and runs the main menu: a scene holding a background, six buttons in a vertical column
 * and a sound toggle, all shared nodes from Assets. The constructor places every button at
 * menuOuterRightX. onShowScreen then slides and fades the buttons in, and update moves status from
 * StartAnimation to PlayerSelect once the scene reports no running action. onButtonUp acts only
 * while no scene action runs: most buttons play the leave effect and ask the game for another
 * screen, while the toggle flips Game.soundEnabled. All positions come from per-screen-set arrays
 * indexed by screenSetIndex.
 */
package de.taltator.backgammonlite;

import de.prirafen.gdx.P;
import de.prirafen.gdx.PAction;
import de.prirafen.gdx.PActionFade;
import de.prirafen.gdx.PActionMove;
import de.prirafen.gdx.PNode;
import de.prirafen.gdx.PScene;

public class MainMenuScreen extends Screen {

	/**
	 * Centre of the sound toggle for each screen set, indexed by screenSetIndex. Both arrays have
	 * four entries, so the index must be 0 to 3; for index 2 the toggle is centred at (60, 540).
	 */
	public static float[] soundButtonX = {30f, 50f, 60f, 60f};
	public static float[] soundButtonY = {290f, 430f, 540f, 580f};
	
	/**
	 * Init lasts until onShowScreen, StartAnimation until every scene action has ended, then
	 * PlayerSelect.
	 */
	public enum MainMenuStatus
	{
		Init,
		StartAnimation,
		PlayerSelect
	}
	
	public MainMenuScreen(Game game)
	{
		// Instance field initializers run after super returns and before the lines below, so
		// screenSetIndex, buttonStart and buttonDistance are already set here.
		super(game);
		
		scene = new PScene(this);
		Assets.menubackground.setPosition(Assets.menuBackgroundX[screenSetIndex], Assets.menuBackgroundY[screenSetIndex], PNode.PositionType.PositionTypeCenter);
		// The background is a static shared node whose state carries over between screens, so its
		// alpha is set explicitly.
		Assets.menubackground.setAlpha(1.0f);
		scene.AddChild(Assets.menubackground);
		
		Assets.soundOnOffButton.setPosition(soundButtonX[screenSetIndex], soundButtonY[screenSetIndex],PNode.PositionType.PositionTypeCenter);
		Assets.soundOnOffButton.setOnOffButton(true);
		Assets.soundOnOffButton.setOn(Game.soundEnabled);
		
		
		// Button i is centred at y = buttonStart + i*buttonDistance, so button 3 sits three
		// spacings from buttonStart. Its x is menuOuterRightX, the x where the enter move begins,
		// so the button does not jump when the move starts.
		Assets.button[0].SetTextOffset(Assets.textOffsetX[screenSetIndex], Assets.textOffsetY[screenSetIndex]);
		Assets.button[0].setPosition(Assets.menuOuterRightX[screenSetIndex], buttonStart + 0*buttonDistance,PNode.PositionType.PositionTypeCenter);
		Assets.button[0].setTextColor(0, 0, 0, 1);
		
		Assets.button[1].SetTextOffset(Assets.textOffsetX[screenSetIndex], Assets.textOffsetY[screenSetIndex]);
		Assets.button[1].setPosition(Assets.menuOuterRightX[screenSetIndex], buttonStart + 1*buttonDistance,PNode.PositionType.PositionTypeCenter);
		Assets.button[1].setTextColor(0, 0, 0, 1);
		
		Assets.button[2].SetTextOffset(Assets.textOffsetX[screenSetIndex], Assets.textOffsetY[screenSetIndex]);
		Assets.button[2].setPosition(Assets.menuOuterRightX[screenSetIndex], buttonStart + 2*buttonDistance,PNode.PositionType.PositionTypeCenter);
		Assets.button[2].setTextColor(0, 0, 0, 1);
		
		Assets.button[3].SetTextOffset(Assets.textOffsetX[screenSetIndex], Assets.textOffsetY[screenSetIndex]);
		Assets.button[3].setPosition(Assets.menuOuterRightX[screenSetIndex], buttonStart + 3*buttonDistance,PNode.PositionType.PositionTypeCenter);
		Assets.button[3].setTextColor(0, 0, 0, 1);
		
		Assets.button[4].SetTextOffset(Assets.textOffsetX[screenSetIndex], Assets.textOffsetY[screenSetIndex]);
		Assets.button[4].setPosition(Assets.menuOuterRightX[screenSetIndex], buttonStart + 4*buttonDistance,PNode.PositionType.PositionTypeCenter);
		Assets.button[4].setTextColor(0, 0, 0, 1);
		
		Assets.button[5].SetTextOffset(Assets.textOffsetX[screenSetIndex], Assets.textOffsetY[screenSetIndex]);
		Assets.button[5].setPosition(Assets.menuOuterRightX[screenSetIndex], buttonStart + 5*buttonDistance,PNode.PositionType.PositionTypeCenter);
		Assets.button[5].setTextColor(0, 0, 0, 1);
		
		// Button 0 is added to the scene even when it is then hidden.
		scene.AddChild(Assets.button[0]);
		scene.AddChild(Assets.button[1]);
		
		// The visibility of button 0 is set only here, so it follows continueAvailable as it was
		// at construction. The new-game branch of onButtonUp sets the flag but does not repeat
		// this check.
		if(Game.Engine.continueAvailable == false)
		{
			Assets.button[0].Hide();
		}
		else
		{
			Assets.button[0].Show();
		}
		
		
		scene.AddChild(Assets.button[2]);
		scene.AddChild(Assets.button[3]);
		scene.AddChild(Assets.button[4]);
		scene.AddChild(Assets.button[5]);
		
		// The toggle is added last and is not moved by either screen effect.
		scene.AddChild(Assets.soundOnOffButton);
	}
	
	@Override
	public void update(float deltaTime) {
		// The scene is advanced before the status check, so actionRunning already reflects actions
		// that finished this frame.
		scene.Update(deltaTime);
		
		switch(status)
		{
		case Init:
			break;
		case StartAnimation:
			// Every enter action must have finished before input selection begins.
			if(!scene.actionRunning())
			{
				status = MainMenuStatus.PlayerSelect;
			}
			break;
		case PlayerSelect:
			if(Game.showRateAlert)
			{
				// The flag is cleared before the request, so each setting of showRateAlert
				// produces one alert request.
				Game.showRateAlert = false;
				game.requestHandler.showAlert(Assets.tAlert2);
			}
			break;
		}
	}



	@Override
	public void present(float deltaTime) {
		scene.Render();
	}



	@Override
	public void pause() {

	}

	@Override
	public void onShowScreen(){
		// The effect is started before status becomes StartAnimation, so the first update already
		// sees its actions running. initAds is requested each time the screen is shown.
		startEnterScreenEffect();
		status = MainMenuStatus.StartAnimation;
		game.requestHandler.initAds();
		
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		scene.dispose();

	}


	/**
	 * Gives each of the six buttons a move and a fade, then starts them. Each move keeps the row's
	 * y and goes from menuOuterRightX to menuButtonX, and each fade goes from 0 to 1. The last
	 * argument of both actions rises by 0.1 per row, from 1f for button 0 to 1.5f for button 5.
	 */
	public void startEnterScreenEffect()
	{
		PActionMove amove;
		PActionFade afade;

		amove = new PActionMove(Assets.menuOuterRightX[screenSetIndex], buttonStart + 0*buttonDistance, Assets.menuButtonX[screenSetIndex], buttonStart + 0*buttonDistance, PNode.PositionType.PositionTypeCenter, PAction.EaseType.EaseInOut, 3, 1f);
		afade = new PActionFade(0, 1.0f, PAction.EaseType.EaseLinear, 1, 1f);
		Assets.button[0].addAction(amove);
		Assets.button[0].addAction(afade);

		amove = new PActionMove(Assets.menuOuterRightX[screenSetIndex], buttonStart + 1*buttonDistance, Assets.menuButtonX[screenSetIndex], buttonStart + 1*buttonDistance, PNode.PositionType.PositionTypeCenter, PAction.EaseType.EaseInOut, 3, 1.1f);
		afade = new PActionFade(0, 1.0f, PAction.EaseType.EaseLinear, 1, 1.1f);
		Assets.button[1].addAction(amove);
		Assets.button[1].addAction(afade);

		amove = new PActionMove(Assets.menuOuterRightX[screenSetIndex], buttonStart + 2*buttonDistance, Assets.menuButtonX[screenSetIndex], buttonStart + 2*buttonDistance, PNode.PositionType.PositionTypeCenter, PAction.EaseType.EaseInOut, 3, 1.2f);
		afade = new PActionFade(0, 1.0f, PAction.EaseType.EaseLinear, 1, 1.2f);
		Assets.button[2].addAction(amove);
		Assets.button[2].addAction(afade);

		amove = new PActionMove(Assets.menuOuterRightX[screenSetIndex], buttonStart + 3*buttonDistance, Assets.menuButtonX[screenSetIndex], buttonStart + 3*buttonDistance, PNode.PositionType.PositionTypeCenter, PAction.EaseType.EaseInOut, 3, 1.3f);
		afade = new PActionFade(0, 1.0f, PAction.EaseType.EaseLinear, 1, 1.3f);
		Assets.button[3].addAction(amove);
		Assets.button[3].addAction(afade);

		amove = new PActionMove(Assets.menuOuterRightX[screenSetIndex], buttonStart + 4*buttonDistance, Assets.menuButtonX[screenSetIndex], buttonStart + 4*buttonDistance, PNode.PositionType.PositionTypeCenter, PAction.EaseType.EaseInOut, 3, 1.4f);
		afade = new PActionFade(0, 1.0f, PAction.EaseType.EaseLinear, 1, 1.4f);
		Assets.button[4].addAction(amove);
		Assets.button[4].addAction(afade);
		
		amove = new PActionMove(Assets.menuOuterRightX[screenSetIndex], buttonStart + 5*buttonDistance, Assets.menuButtonX[screenSetIndex], buttonStart + 5*buttonDistance, PNode.PositionType.PositionTypeCenter, PAction.EaseType.EaseInOut, 3, 1.5f);
		afade = new PActionFade(0, 1.0f, PAction.EaseType.EaseLinear, 1, 1.5f);
		Assets.button[5].addAction(amove);
		Assets.button[5].addAction(afade);


		Assets.button[0].startAction();
		Assets.button[1].startAction();
		Assets.button[2].startAction();
		Assets.button[3].startAction();
		Assets.button[4].startAction();
		Assets.button[5].startAction();
	}

	/**
	 * Mirror of the enter effect: x goes from menuButtonX back to menuOuterRightX and alpha from 1
	 * to 0. The move's seventh argument is 3, 5, 7, 9, 9 and 9 across the rows, and its last
	 * argument rises from 1f to 1.5f. The fade's last argument rises from 0.4f to 1.4f in steps of
	 * 0.2.
	 */
	public void startLeaveScreenEffect()
	{
		PActionMove amove;
		PActionFade afade;

		amove = new PActionMove(Assets.menuButtonX[screenSetIndex], buttonStart + 0*buttonDistance, Assets.menuOuterRightX[screenSetIndex], buttonStart + 0*buttonDistance, PNode.PositionType.PositionTypeCenter, PAction.EaseType.EaseInOut, 3, 1f);
		afade = new PActionFade(1, 0.0f, PAction.EaseType.EaseLinear, 1, 0.4f);
		Assets.button[0].addAction(amove);
		Assets.button[0].addAction(afade);

		amove = new PActionMove(Assets.menuButtonX[screenSetIndex], buttonStart + 1*buttonDistance, Assets.menuOuterRightX[screenSetIndex], buttonStart + 1*buttonDistance, PNode.PositionType.PositionTypeCenter, PAction.EaseType.EaseInOut, 5, 1.1f);
		afade = new PActionFade(1, 0.0f, PAction.EaseType.EaseLinear, 1, 0.6f);
		Assets.button[1].addAction(amove);
		Assets.button[1].addAction(afade);

		amove = new PActionMove(Assets.menuButtonX[screenSetIndex], buttonStart + 2*buttonDistance, Assets.menuOuterRightX[screenSetIndex], buttonStart + 2*buttonDistance, PNode.PositionType.PositionTypeCenter, PAction.EaseType.EaseInOut, 7, 1.2f);
		afade = new PActionFade(1, 0.0f, PAction.EaseType.EaseLinear, 1, 0.8f);
		Assets.button[2].addAction(amove);
		Assets.button[2].addAction(afade);

		amove = new PActionMove(Assets.menuButtonX[screenSetIndex], buttonStart + 3*buttonDistance, Assets.menuOuterRightX[screenSetIndex], buttonStart + 3*buttonDistance, PNode.PositionType.PositionTypeCenter, PAction.EaseType.EaseInOut, 9, 1.3f);
		afade = new PActionFade(1, 0.0f, PAction.EaseType.EaseLinear, 1, 1f);
		Assets.button[3].addAction(amove);
		Assets.button[3].addAction(afade);

		amove = new PActionMove(Assets.menuButtonX[screenSetIndex], buttonStart + 4*buttonDistance, Assets.menuOuterRightX[screenSetIndex], buttonStart + 4*buttonDistance, PNode.PositionType.PositionTypeCenter, PAction.EaseType.EaseInOut, 9, 1.4f);
		afade = new PActionFade(1, 0.0f, PAction.EaseType.EaseLinear, 1, 1.2f);
		Assets.button[4].addAction(amove);
		Assets.button[4].addAction(afade);

		amove = new PActionMove(Assets.menuButtonX[screenSetIndex], buttonStart + 5*buttonDistance, Assets.menuOuterRightX[screenSetIndex], buttonStart + 5*buttonDistance, PNode.PositionType.PositionTypeCenter, PAction.EaseType.EaseInOut, 9, 1.5f);
		afade = new PActionFade(1, 0.0f, PAction.EaseType.EaseLinear, 1, 1.4f);
		Assets.button[5].addAction(amove);
		Assets.button[5].addAction(afade);

		Assets.button[0].startAction();
		Assets.button[1].startAction();
		Assets.button[2].startAction();
		Assets.button[3].startAction();
		Assets.button[4].startAction();
		Assets.button[5].startAction();
	
	}

	@Override
	public void onButtonDown(PNode button) {
	}

	@Override
	public void onButtonUp(PNode button) {
		// Taps are ignored while any scene action runs, which covers both screen effects, so a tap
		// during an animation has no effect.
		if(scene.actionRunning())
		{
			return;
		}
		
		if(button == Assets.soundOnOffButton)
		{
			// The toggle's on state is set again from the flag so that the node and the global
			// setting stay equal.
			Game.soundEnabled = !Game.soundEnabled;
			Assets.soundOnOffButton.setOn(Game.soundEnabled);
		}
		
		if(button == Assets.button[0])
		{
			// The engine is switched to the continue settings before the leave effect and the
			// screen change.
			Game.Engine.setContinueGameSettings();
			
			startLeaveScreenEffect();
			game.changeScreen(Game.SCREEN.Backgammon);
		}
		
		if(button == Assets.button[1])
		{
			// A new game is set up, saved as the continue state and marked available, in that
			// order, so the saved state matches the game that starts.
			Game.Engine.setNewGameSettings(true);
			Game.Engine.saveContinueGameSettings();
			Game.Engine.continueAvailable = true;
			
			startLeaveScreenEffect();
			game.changeScreen(Game.SCREEN.Backgammon);
		}
		
		if(button == Assets.button[2])
		{		
			startLeaveScreenEffect();
			game.changeScreen(Game.SCREEN.Options);
		}
		
		if(button == Assets.button[3])
		{		
			startLeaveScreenEffect();
			game.changeScreen(Game.SCREEN.Instructions);
		}
		
		if(button == Assets.button[4])
		{	
			startLeaveScreenEffect();
			game.changeScreen(Game.SCREEN.Statistics);
		}
		
		// Unlike the other buttons, this one plays no leave effect and keeps this screen active.
		if(button == Assets.button[5])
		{	
			game.requestHandler.showMoreGames(true);
		}
		
	}

	@Override
	public void onBackButton() {
		// Back closes the rating view first, then the more-games view, and quits only when neither
		// is shown.
		if(Game.ratingShown)
		{
			game.requestHandler.showRating(false);
		}
		else if(Game.moreGamesShown)
		{
			game.requestHandler.showMoreGames(false);
		}
		else
		{
			game.requestHandler.quitApplication();
		}
		
		
	}

	@Override
	public void onRequesterClose(int requesterTag, boolean yesButtonUp) {
		
		
	}
	
	/**
	 * Read by update. Reset to StartAnimation by each onShowScreen.
	 */
	public MainMenuStatus status = MainMenuStatus.Init;

	/**
	 * Index into every per-screen-set array used here. It comes from the ordinal of P.tools.set,
	 * so it must stay within the length of those arrays.
	 */
	int screenSetIndex = P.tools.set.ordinal();
	/**
	 * Y of button 0, and the spacing added per row, for the current screen set. Both are read
	 * once, when the instance is created.
	 */
	float buttonStart = Assets.menuButtonStartY[screenSetIndex];
	float buttonDistance = Assets.menuButtonDistance[screenSetIndex];
	
}
