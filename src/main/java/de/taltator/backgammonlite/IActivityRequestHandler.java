/*
 * Platform requests the game can make of its host: ads, alerts, a two-button requester, rating and
 * more-games views, pause and resume hooks, and quitting.
 */
package de.taltator.backgammonlite;

public interface IActivityRequestHandler {	

	public void initAds();
	public void startAds();
	public void showAds(boolean show);
	public void showInstructions(boolean show);
	public void showAlert(String text);
	public void showRequester(String text, String button1Caption, String button2Caption);
	public void showRating(boolean show);
	public void showMoreGames(boolean show);
	public void Pause();
	public void Resume();
	public void quitApplication();
}
