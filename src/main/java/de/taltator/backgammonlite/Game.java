/*
 * Application listener that owns the current screen and routes each frame, pause and resume to it.
 * A switch requested with changeScreen waits until render sees the scene's actions finished;
 * setScreen then pauses and disposes the old screen before building the new one. A static Engine,
 * created in startUp1, has its settings, position and statistics saved on pause and reloaded on
 * resume.
 */
package de.taltator.backgammonlite;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class Game implements ApplicationListener {

	/**
	 * Volatile so that waitForAnswer's polling loop sees a change made by another thread.
	 */
	public static volatile boolean alertOpen = false;
	public static int alertResult = 0;
	public static boolean soundEnabled = true;
	public static int gamesPlayed = 0;
	public static boolean showRateAlert = false;
	public static boolean ratingShown = false;
	public static boolean moreGamesShown = false;

	public static Screen screen = null;
	public static Engine Engine;
	
	public IActivityRequestHandler requestHandler;

	public static class DefaultOnscreenKeyboard implements TextField.OnscreenKeyboard {
		@Override
		public void show(boolean visible) {
			Gdx.input.setOnscreenKeyboardVisible(visible);
		}
	}

	public enum SCREEN {
		MainMenu, Backgammon, Instructions, Options, Scoring, SplashScreen, Statistics
	};

	SCREEN nextScreen;
	boolean changeScreen = false;

	/**
	 * Only records the request; render performs it once no scene action is running, so fade-outs
	 * complete first.
	 */
	public void changeScreen(SCREEN next) { 
		nextScreen = next;
		changeScreen = true;
	}

	public void setScreen(SCREEN next) {
		// The flag is cleared first so render does not switch again on the next frame.
		changeScreen = false;
		if (screen != null) {
			screen.pause();
			screen.dispose();
		}
		switch (next) {
		case MainMenu:
			screen = new MainMenuScreen(this);
			break;
		case SplashScreen:
			screen = new SplashScreen(this);
			break;
		case Backgammon:
			screen = new BackgammonScreen(this);
			break;
		case Instructions:
			screen = new InstructionsScreen(this);
			break;
		case Options:
			screen = new OptionsScreen(this);
			break;
		case Scoring:
			screen = new ScoringScreen(this);
			break;
		case Statistics:
			screen = new StatisticsScreen(this);
			break;
		}
	}

	@Override
	public void create() {
		setScreen(SCREEN.SplashScreen);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
		screen.update(Gdx.graphics.getDeltaTime());
		screen.present(Gdx.graphics.getDeltaTime());

		// For example, BackToMain starts a 0.5 s fade and then calls changeScreen; this check
		// keeps the old screen until that fade ends.
		if (changeScreen && !screen.scene.actionRunning())
			setScreen(nextScreen);
	}

	@Override
	public void pause() {
		requestHandler.Pause();
		screen.pause();
		
		if (Engine!=null){
			Engine.saveSettings();
			Engine.savePosition();
			Engine.saveStatistics();
		}
	}

	@Override
	public void resume() {
		requestHandler.Resume();
		screen.resume();
		if (Engine!=null){
			Engine.loadSettings();
			Engine.loadPosition();
			Engine.loadStatistics();			
		}
	}

	@Override
	public void dispose() {
		
		screen.dispose();
	}
	
	public Game(IActivityRequestHandler controller) {
		requestHandler = controller;
	}
	
	public static void startUp1(){
		Engine = new Engine();
		Engine.setGameMode(Engine.newGame);		
		// Loaded at once, since pause saves them as soon as Engine exists.
		Engine.loadSettings();
		Engine.loadPosition();
		Engine.loadStatistics();
		Assets.load();
	}
	/**
	 * Needs startUp1 to have run first, since it dereferences Engine.
	 */
	public static void startUp2(){
		Engine.setNewGameSettings(false);
		
		Gdx.input.setCatchBackKey(true);
	}

	/**
	 * Blocks the calling thread, sleeping in short steps, until alertOpen becomes false.
	 */
	public void waitForAnswer() {
		while (alertOpen)
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait at once, even if the alert is still open.
				return;
			}
	}
	
}
