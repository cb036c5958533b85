/*
 * Builds a statistics screen that shows saved counts for the player and the CPU in a five-row
 * table, with four toggle buttons that choose which level's values are shown. The constructor lays
 * out every node from layout tables indexed by the ordinal of P.tools.set, fills the value texts
 * from Engine's saved arrays, and fades the scene in. Button releases are ignored while a scene
 * action runs. Level buttons change currentlevel and refresh the texts through updateStats, and
 * the clear button opens a yes/no requester whose answer comes back through onRequesterClose.
 */
package de.taltator.backgammonlite;

import de.prirafen.gdx.P;
import de.prirafen.gdx.PButton;
import de.prirafen.gdx.PNode;
import de.prirafen.gdx.PScene;
import de.prirafen.gdx.PSprite;
import de.prirafen.gdx.PText;

public class StatisticsScreen extends Screen {

	/**
	 * Tag passed to the yes/no requester so that onRequesterClose can tell this answer apart from
	 * any other requester's answer.
	 */
	final static int REQ_CLEAR_STATISTICS = 12;
	
	/**
	 * These node fields are static and each constructor call reassigns them, so a new
	 * StatisticsScreen replaces the nodes the previous one stored here.
	 */
	public static PButton statOK, statClear, level1, level2, level3, level4;
	public static PText tStatHeadline, tLevelHeadline; 
	public static PText tPlayer, tCpu, tSpieleWon, tSpieleWonV1, tSpieleWonV2, tRundenWon,
	tRundenWonV1, tRundenWonV2, tPoints, tPointsV1, tPointsV2, tKicked, tKickedV1,
	tKickedV2, tDoubles, tDoublesV1, tDoublesV2;
	/**
	 * Six frame sprites: one behind the header row and one behind each of the five statistic rows.
	 */
	public static PSprite[] frame = new PSprite[6];
	/**
	 * Each layout array has four entries indexed by setIndex. All of them must keep that length,
	 * because the ordinal is used directly as an index and any ordinal above 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static float[] okButtonX = { 416, 675, 880, 832 };
	public static float[] okButtonY = { 295, 442, 550, 590 };
	public static float[] clearButtonX = { 452, 745, 965, 904 };
	public static float[] clearButtonY = { 295, 442, 550, 590 };
	public static float[] textHeadlineX = { 280, 465, 590, 560 };
	public static float[] textHeadlineY = { 50, 75, 75, 115 };
	/**
	 * textLeftX is the left edge of the frames, while textX0, textX1 and textX2 are the centres of
	 * the label column, the player column and the CPU column.
	 */
	public static float[] textLeftX = { 105, 188, 220, 210 };
	public static float[] textX0 = { 205, 355, 435, 415 };
	public static float[] textX1 = { 345, 580, 735, 695 };
	public static float[] textX2 = { 417, 700, 879, 845 };
	public static float[] textStartY = { 120, 170, 200, 240 };	
	/**
	 * Row spacing: row r sits at textStartY + r*textAb, with the header at r = -1. For set 0, row
	 * 2 is at 120 + 2*29 = 178.
	 */
	public static float[] textAb = { 29, 46, 59, 57 };
	/**
	 * These offsets apply only to the top-left-anchored frames, so that they line up with the
	 * centred texts of the same row.
	 */
	public static float[] frameYDiff = { 0, -5, -10, -10 };	
	public static float[] frameXDiff = { -5, 0, 0, 0 };
	public static float[] textLevelHeadlineX = { 50, 80, 110, 100 };
	public static float[] textLevelHeadlineY = { 50, 80, 80, 115 };
	public static float[] levelX = { 50, 80, 110, 100 };
	public static float[] levelYStart = { 130, 180, 210, 240 };
	/**
	 * Gap between level buttons: button n sits at levelYStart + (n-1)*levelAb. For set 1, level 3
	 * is at 180 + 2*60 = 300.
	 */
	public static float[] levelAb = { 40, 60, 80, 80 };	
	
	/**
	 * The level shown is 1-based in the range 1..4, and subtracting 1 gives the column index into
	 * each saved array.
	 */
	int currentlevel = 1;
	/**
	 * A field initializer runs before the constructor body, so every layout lookup in the
	 * constructor uses this single value.
	 */
	int setIndex = P.tools.set.ordinal();

	public StatisticsScreen(Game game) {
		super(game);
		scene = new PScene(this);

		// Opens on the level saved for Engine.newGame. The value must lie in 1..4: the level
		// buttons compare against 1..4 and the statistic arrays are indexed with currentlevel-1.
		currentlevel = Engine.levelSaved[Engine.newGame];
        Game.Engine.saveContinueGameSettings();

		// Position menu background
		Assets.menubackground.setPosition(
				Assets.menuBackgroundX[setIndex],
				Assets.menuBackgroundY[setIndex],
				PNode.PositionType.PositionTypeCenter);
		scene.AddChild(Assets.menubackground);

		// The home button returns to the main menu in onButtonUp. Its label is empty because the
		// sprites carry the image.
		statOK = new PButton(new PSprite(Assets.textureAtlas,
				"buttonhomenotpressed"), new PSprite(Assets.textureAtlas,
				"buttonhomepressed"), Assets.shadowFont, "");
		statOK.setPosition(okButtonX[setIndex], okButtonY[setIndex],
				PNode.PositionType.PositionTypeCenter);
		scene.AddChild(statOK);

		statClear = new PButton(new PSprite(Assets.textureAtlas,
				"buttonclearnotpressed"), new PSprite(Assets.textureAtlas,
				"buttonclearpressed"), Assets.shadowFont, "");
		statClear.setPosition(clearButtonX[setIndex], clearButtonY[setIndex],
				PNode.PositionType.PositionTypeCenter);
		scene.AddChild(statClear);
		
		float x = textHeadlineX[setIndex], y = textHeadlineY[setIndex];
		tStatHeadline = new PText(Assets.tStatistiken, Assets.headlineWhite);
		tStatHeadline.setPosition(x, y, PNode.PositionType.PositionTypeCenter);
		scene.AddChild(tStatHeadline);

		x = textLevelHeadlineX[setIndex]; y = textLevelHeadlineY[setIndex];
		tLevelHeadline = new PText(Assets.tLevel, Assets.headlineWhite);
		tLevelHeadline.setPosition(x, y, PNode.PositionType.PositionTypeCenter);
		scene.AddChild(tLevelHeadline);

		x = levelX[setIndex]; y = levelYStart[setIndex]; float ab = levelAb[setIndex];		
		// The level buttons are on/off buttons, and only the one matching currentlevel starts on.
		// onButtonUp keeps them exclusive by setting all four on every press.
		level1 = new PButton(new PSprite(Assets.textureAtlas, "buttonSnotpressed"), new PSprite(Assets.textureAtlas, "buttonSpressed"), Assets.shadowFont, "1");
		level1.SetTextOffset(0, Assets.textOffsetY[setIndex]);
		level1.setPosition(x, y+0*ab, PNode.PositionType.PositionTypeCenter);
		level1.setOnOffButton(true);
		level1.setOn(currentlevel==1);
		
		level2 = new PButton(new PSprite(Assets.textureAtlas, "buttonSnotpressed"), new PSprite(Assets.textureAtlas, "buttonSpressed"), Assets.shadowFont, "2");
		level2.SetTextOffset(0, Assets.textOffsetY[setIndex]);
		level2.setPosition(x, y+1*ab, PNode.PositionType.PositionTypeCenter);
		level2.setOnOffButton(true);
		level2.setOn(currentlevel==2);
		
		level3 = new PButton(new PSprite(Assets.textureAtlas, "buttonSnotpressed"), new PSprite(Assets.textureAtlas, "buttonSpressed"), Assets.shadowFont, "3");
		level3.SetTextOffset(0, Assets.textOffsetY[setIndex]);
		level3.setPosition(x, y+2*ab, PNode.PositionType.PositionTypeCenter);
		level3.setOnOffButton(true);
		level3.setOn(currentlevel==3);
		
		level4 = new PButton(new PSprite(Assets.textureAtlas, "buttonSnotpressed"), new PSprite(Assets.textureAtlas, "buttonSpressed"), Assets.shadowFont, "4");
		level4.SetTextOffset(0, Assets.textOffsetY[setIndex]);
		level4.setPosition(x, y+3*ab, PNode.PositionType.PositionTypeCenter);
		level4.setOnOffButton(true);
		level4.setOn(currentlevel==4);
		
		scene.AddChild(level1);
		scene.AddChild(level2);
		scene.AddChild(level3);
		scene.AddChild(level4);

		// Reuses x, y and ab for the table. For example, with currentlevel 1, level is 0, so every
		// value text reads column 0.
		x = textLeftX[setIndex]; y = textStartY[setIndex]; ab = textAb[setIndex]; int level = currentlevel-1;

		frame[0] = new PSprite(Assets.textureAtlas, "frame");
		// frame[0] sits one row above textStartY, behind the header row that holds the player and
		// CPU titles.
		frame[0].setPosition(x+frameXDiff[setIndex], y-1*ab+frameYDiff[setIndex], PNode.PositionType.PositionTypeTopLeft);
		scene.AddChild(frame[0]);
		
		frame[1] = new PSprite(Assets.textureAtlas, "frame");
		frame[1].setPosition(x+frameXDiff[setIndex], y+0*ab+frameYDiff[setIndex], PNode.PositionType.PositionTypeTopLeft);
		scene.AddChild(frame[1]);

		frame[2] = new PSprite(Assets.textureAtlas, "frame");
		frame[2].setPosition(x+frameXDiff[setIndex], y+1*ab+frameYDiff[setIndex], PNode.PositionType.PositionTypeTopLeft);
		scene.AddChild(frame[2]);

		frame[3] = new PSprite(Assets.textureAtlas, "frame");
		frame[3].setPosition(x+frameXDiff[setIndex], y+2*ab+frameYDiff[setIndex], PNode.PositionType.PositionTypeTopLeft);
		scene.AddChild(frame[3]);

		frame[4] = new PSprite(Assets.textureAtlas, "frame");
		frame[4].setPosition(x+frameXDiff[setIndex], y+3*ab+frameYDiff[setIndex], PNode.PositionType.PositionTypeTopLeft);
		scene.AddChild(frame[4]);

		frame[5] = new PSprite(Assets.textureAtlas, "frame");
		frame[5].setPosition(x+frameXDiff[setIndex], y+4*ab+frameYDiff[setIndex], PNode.PositionType.PositionTypeTopLeft);
		scene.AddChild(frame[5]);
		
		tPlayer = new PText(Assets.player2, Assets.normalWhite);
		// The header titles are centred over the same x positions as the value columns below them.
		tPlayer.setPosition(textX1[setIndex], y-1*ab, PNode.PositionType.PositionTypeCenter);
		tCpu = new PText(Assets.cpu, Assets.normalWhite);
		tCpu.setPosition(textX2[setIndex], y-1*ab, PNode.PositionType.PositionTypeCenter);
		scene.AddChild(tPlayer);
		scene.AddChild(tCpu);

		tSpieleWon = new PText(Assets.tStat1, Assets.normalWhite);
		tSpieleWon.setPosition(textX0[setIndex], y+0*ab, PNode.PositionType.PositionTypeCenter);
		// The first index picks the column: index 0 values sit under tPlayer at textX1 and index 1
		// values under tCpu at textX2.
		tSpieleWonV1 = new PText(String.valueOf(Engine.spieleGewonnenSaved[0][level]), Assets.normalWhite); 
		tSpieleWonV1.setPosition(textX1[setIndex], y+0*ab, PNode.PositionType.PositionTypeCenter);
		tSpieleWonV2 = new PText(String.valueOf(Engine.spieleGewonnenSaved[1][level]), Assets.normalWhite);
		tSpieleWonV2.setPosition(textX2[setIndex], y+0*ab, PNode.PositionType.PositionTypeCenter);
		scene.AddChild(tSpieleWon);
		scene.AddChild(tSpieleWonV1);
		scene.AddChild(tSpieleWonV2);
		
		tRundenWon = new PText(Assets.tStat2, Assets.normalWhite);
		tRundenWon.setPosition(textX0[setIndex], y+1*ab, PNode.PositionType.PositionTypeCenter);
		tRundenWonV1 = new PText(String.valueOf(Engine.rundenGewonnenSaved[0][level]), Assets.normalWhite); 
		tRundenWonV1.setPosition(textX1[setIndex], y+1*ab, PNode.PositionType.PositionTypeCenter);
		tRundenWonV2 = new PText(String.valueOf(Engine.rundenGewonnenSaved[1][level]), Assets.normalWhite);
		tRundenWonV2.setPosition(textX2[setIndex], y+1*ab, PNode.PositionType.PositionTypeCenter);
		scene.AddChild(tRundenWon);
		scene.AddChild(tRundenWonV1);
		scene.AddChild(tRundenWonV2);
		
		tPoints = new PText(Assets.tStat3, Assets.normalWhite);
		tPoints.setPosition(textX0[setIndex], y+2*ab, PNode.PositionType.PositionTypeCenter);
		tPointsV1 = new PText(String.valueOf(Engine.pointsScoredSaved[0][level]), Assets.normalWhite); 
		tPointsV1.setPosition(textX1[setIndex], y+2*ab, PNode.PositionType.PositionTypeCenter);
		tPointsV2 = new PText(String.valueOf(Engine.pointsScoredSaved[1][level]), Assets.normalWhite);
		tPointsV2.setPosition(textX2[setIndex], y+2*ab, PNode.PositionType.PositionTypeCenter);
		scene.AddChild(tPoints);
		scene.AddChild(tPointsV1);
		scene.AddChild(tPointsV2);
		
		tKicked = new PText(Assets.tStat4, Assets.normalWhite);
		tKicked.setPosition(textX0[setIndex], y+3*ab, PNode.PositionType.PositionTypeCenter);
		tKickedV1 = new PText(String.valueOf(Engine.kickedSaved[0][level]), Assets.normalWhite); 
		tKickedV1.setPosition(textX1[setIndex], y+3*ab, PNode.PositionType.PositionTypeCenter);
		tKickedV2 = new PText(String.valueOf(Engine.kickedSaved[1][level]), Assets.normalWhite);
		tKickedV2.setPosition(textX2[setIndex], y+3*ab, PNode.PositionType.PositionTypeCenter);
		scene.AddChild(tKicked);
		scene.AddChild(tKickedV1);
		scene.AddChild(tKickedV2);
		
		tDoubles = new PText(Assets.tStat5, Assets.normalWhite);
		tDoubles.setPosition(textX0[setIndex], y+4*ab, PNode.PositionType.PositionTypeCenter);
		tDoublesV1 = new PText(String.valueOf(Engine.doublesSaved[0][level]), Assets.normalWhite); 
		tDoublesV1.setPosition(textX1[setIndex], y+4*ab, PNode.PositionType.PositionTypeCenter);
		tDoublesV2 = new PText(String.valueOf(Engine.doublesSaved[1][level]), Assets.normalWhite);
		tDoublesV2.setPosition(textX2[setIndex], y+4*ab, PNode.PositionType.PositionTypeCenter);
		scene.AddChild(tDoubles);
		scene.AddChild(tDoublesV1);
		scene.AddChild(tDoublesV2);

		scene.SetFadeIn(0.5f);
		// Removes any action still on the shared background node before its fade is set up.
		Assets.menubackground.removeAction();
		scene.Fade(Assets.menubackground, 1, 0.5f, 0.5f);
		scene.StartFade();
	}

	/**
	 * Rewrites only the ten value texts for currentlevel, leaving labels and layout untouched. It
	 * must run whenever currentlevel or the saved arrays change, which is why both the level
	 * buttons and the clear confirmation call it.
	 */
	void updateStats() {
		int level = currentlevel-1;
		
		tSpieleWonV1.setText(String.valueOf(Engine.spieleGewonnenSaved[0][level]));
		tSpieleWonV2.setText(String.valueOf(Engine.spieleGewonnenSaved[1][level]));
		tRundenWonV1.setText(String.valueOf(Engine.rundenGewonnenSaved[0][level]));
		tRundenWonV2.setText(String.valueOf(Engine.rundenGewonnenSaved[1][level]));
		tPointsV1.setText(String.valueOf(Engine.pointsScoredSaved[0][level]));
		tPointsV2.setText(String.valueOf(Engine.pointsScoredSaved[1][level]));
		tKickedV1.setText(String.valueOf(Engine.kickedSaved[0][level]));
		tKickedV2.setText(String.valueOf(Engine.kickedSaved[1][level]));
		tDoublesV1.setText(String.valueOf(Engine.doublesSaved[0][level]));
		tDoublesV2.setText(String.valueOf(Engine.doublesSaved[1][level]));	
	}
	
	@Override
	public void onButtonDown(PNode button) {

	}

	@Override
	public void onButtonUp(PNode button) {

		// Presses are dropped while any scene action, such as the constructor's fade-in, is
		// running.
		if (!scene.actionRunning()) {
	
			if (button == statOK) {
				scene.SetFadeOut(0.5f);
				Assets.menubackground.removeAction();
				// Fades the background with the constructor's first two fade values swapped, then
				// asks the game for the main menu screen.
				scene.Fade(Assets.menubackground, 0.5f, 1.0f, 0.5f);
				scene.StartFade();
				game.setScreen(Game.SCREEN.MainMenu);
			}

			if (button == statClear){
				// The answer arrives asynchronously in onRequesterClose, tagged with
				// REQ_CLEAR_STATISTICS.
				scene.openRequesterYesNo(Assets.questionRequester, Assets.tClearStatistics, REQ_CLEAR_STATISTICS);
				game.waitForAnswer();
			}
			
			// Each level branch sets currentlevel, turns its own button on and the other three
			// off, then refreshes the values. For example, pressing level3 makes updateStats read
			// column 2.
			if(button == level1) {
				currentlevel = 1;
				level1.setOn(true);
				level2.setOn(false);
				level3.setOn(false);
				level4.setOn(false);
				updateStats();
			}
			
			if(button == level2) {
				currentlevel = 2;
				level1.setOn(false);
				level2.setOn(true);
				level3.setOn(false);
				level4.setOn(false);
				updateStats();
			}
			
			if(button == level3) {
				currentlevel = 3;
				level1.setOn(false);
				level2.setOn(false);
				level3.setOn(true);
				level4.setOn(false);
				updateStats();
			}
			
			if(button == level4) {
				currentlevel = 4;
				level1.setOn(false);
				level2.setOn(false);
				level3.setOn(false);
				level4.setOn(true);
				updateStats();
			}
			
		}
		
	}

	@Override
	public void onShowScreen() {
		
	}

	@Override
	public void onRequesterClose(int requesterTag, boolean requesterYes) {
		// Clears only on a yes answer carrying this screen's tag. A no answer, or any other tag,
		// leaves the saved statistics as they are.
		if (requesterTag == REQ_CLEAR_STATISTICS && requesterYes) {
			Game.Engine.ClearStatistics();
			// Refreshes the currently shown level so the cleared values appear at once, whatever
			// values ClearStatistics leaves behind.
			updateStats();
		}
			
	}

	@Override
	public void onBackButton() {
		
	}

	@Override
	public void update(float deltaTime) {
		// Frame time goes only to the scene; this screen keeps no timing state of its own.
		scene.Update(deltaTime);
	}

	@Override
	public void present(float deltaTime) {
		scene.Render();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Disposes the scene built in the constructor. The static node fields still refer to its
		// nodes afterwards, until the next constructor call replaces them.
		scene.dispose();
	}


}
