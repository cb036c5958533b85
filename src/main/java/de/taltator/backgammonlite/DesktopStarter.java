/*
 * Desktop entry point: main builds one handler instance, hands it to a new Game, sets up P for a
 * 960 by 640 layout with language code deu and opens a JOGL window of the same size. The handler
 * answers every platform request by doing nothing, except quitApplication, which closes that
 * window.
 */
package de.taltator.backgammonlite;

import com.badlogic.gdx.backends.jogl.JoglApplication;

import de.prirafen.gdx.P;

public class DesktopStarter implements IActivityRequestHandler {
	private static DesktopStarter application;
	public static Game game;

	static JoglApplication jogl;

	public static void main(String[] argv) {
	
		if (application == null) {
			application = new DesktopStarter();		
		}

		game = new Game(application);

		new P(960, 640, 1f, "deu");

		jogl = new JoglApplication(game,"Backgammon", 960, 640, true);

	}


	@Override
	public void showAds(boolean show) {
	}

	@Override
	public void initAds() {

	}

	@Override
	public void showInstructions(boolean show) {

	}
	
	@Override
	public void showAlert(String text) {

	}

	@Override
	public void showRequester(String text, String button1Caption, String button2Caption) {

	}
	
	@Override
	public void quitApplication() {
		// Relies on main having created jogl first.
		jogl.exit();		
	}

	@Override
	public void showMoreGames(boolean show) {

	}

	@Override
	public void startAds() {

	}

	@Override
	public void showRating(boolean show) {


	}

	@Override
	public void Pause() {

	}
	
	@Override
	public void Resume() {

	}	
}
