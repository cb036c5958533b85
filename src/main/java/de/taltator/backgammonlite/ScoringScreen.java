/*
 * Shows the score summary after a round and routes the player onward. The constructor updates the
 * rate-prompt counter, saves continue settings and records statistics. It then decides whether the
 * match is over, which happens when either total has reached Engine.wonAt, and builds a PScene
 * whose layout depends on that decision. Every position comes from the four-entry tables below,
 * each read at setIndex. Button releases later start a new game, continue with the next round or
 * return to the main menu, depending on the same gameOver flag.
 */
package de.taltator.backgammonlite;

import de.prirafen.gdx.P;
import de.prirafen.gdx.PButton;
import de.prirafen.gdx.PNode;
import de.prirafen.gdx.PScene;
import de.prirafen.gdx.PSprite;
import de.prirafen.gdx.PText;

public class ScoringScreen extends Screen {
	
	//Menu Scene
	public static PButton scoreNewGame, scoreOk;
	public static PText tScoreHeadline, tScoreW, tScoreB, tScoreRound, tScoreOverall, 
	tScoreRoundW, tScoreRoundB, tScoreOverallW, tScoreOverallB, tWonAtWins;
	/**
	 * Static and shared, so each new ScoringScreen replaces all three sprites with fresh ones.
	 */
	public static PSprite [] frame=new PSprite[3];
	/**
	 * Each layout table has four entries, one per ordinal of P.tools.set, and setIndex picks the
	 * column for every position on this screen.
	 */
	public static float [] mitteX={240,400,512,480};
	public static float [] scoreOkX={220,360,470,440};
	public static float [] scoreNewGameX={275,460,580,550};
	public static float [] scoreLeftX={175,280,350,350};
	public static float [] scoreHeadlineY={60,90,110,120};
	public static float [] scoreButtonY={285,427,550,570};
	public static float [] scoreWX={317,507,650,634};
	public static float [] scoreBX={385,616,800,770};
	public static float [] scoreY={100,150,192,200};
	public static float [] scoreRoundY={129,193,251,258};
	public static float [] scoreOverallY={158,237,310,316};
	public static float [] scoreRoundXW={317,507,650,634};
	public static float [] scoreRoundXB={385,616,800,770};
	public static float [] scoreOverallXW={317,507,650,634};
	public static float [] scoreOverallXB={385,616,800,770};
	public static float [] wonAtWinsX={240,400,512,480};
	public static float [] wonAtWinsY={210,315,400,420};
	public static float [] frameX={70,112,140,140};
	public static float [] frameY={100,145,180,190};
	public static float [] frameab={29,46,59,57};
	
	//Menu Variables
	boolean gameOver=false;
	/**
	 * Read once at construction; an ordinal of 4 or more would throw
	 * ArrayIndexOutOfBoundsException on the first table lookup.
	 */
	int setIndex=P.tools.set.ordinal();

	public ScoringScreen(Game game) {
		super(game);
		
		//determine if we need to show that dialog
		if (Game.showRateAlert==false) {
    		// The counter stops at 21 because it only increments while it is at most 20. The
    		// prompt flag is raised when the counter lands on 5, 10 or 20: for example, 4 becomes
    		// 5 and showRateAlert turns true, after which this whole block is skipped while the
    		// flag stays true.
    		if (Game.gamesPlayed<=20)
    			Game.gamesPlayed=Game.gamesPlayed+1;
        	if (Game.gamesPlayed==5 ||
        		Game.gamesPlayed==10 || 
        		Game.gamesPlayed==20) {
        		Game.showRateAlert=true;
        	}
		}
		
		scene=new PScene(this);
		// Runs before the match-over check below, which may then clear the position and turn off
		// continueAvailable.
		Engine.setContinueAction(1);
		Game.Engine.saveContinueGameSettings();
		UpdateStatistics(); //Statistik updaten

		// Either total reaching the target ends the match: with wonAt 5, totals of 5 and 3 give
		// gameOver true, while 4 and 3 give false.
		if (Engine.whiteScore>=Engine.wonAt || Engine.blackScore>=Engine.wonAt) {
			gameOver=true;
			Game.Engine.clearPosition();
			Game.Engine.continueAvailable=false;
		}
		else gameOver=false;
		
		// The shared board asset is reused as a half-transparent background at the set's centre
		// point.
		Assets.board.setPosition(Assets.menuBackgroundX[setIndex], Assets.menuBackgroundY[setIndex], PNode.PositionType.PositionTypeCenter);
		Assets.board.setAlpha(0.5f);
		scene.AddChild(Assets.board);
		
		scoreOk=new PButton(new PSprite(Assets.textureAtlas, "buttonMnotpressed"), new PSprite(Assets.textureAtlas, "buttonMpressed"), Assets.shadowFont, Assets.weiter);
		scoreOk.SetTextOffset(0, Assets.textOffsetY[setIndex]);
		// When the match is over, scoreOk moves to scoreOkX so it shares the button row with
		// scoreNewGame; otherwise it sits alone at mitteX.
		if (gameOver) {
			scoreOk.setPosition(scoreOkX[setIndex], scoreButtonY[setIndex], PNode.PositionType.PositionTypeCenter);
		} else {
			scoreOk.setPosition(mitteX[setIndex], scoreButtonY[setIndex], PNode.PositionType.PositionTypeCenter);
		}
		scene.AddChild(scoreOk);
		if (gameOver) scoreOk.setText(Assets.beenden);
		else scoreOk.setText(Assets.weiter);
		
		scoreNewGame=new PButton(new PSprite(Assets.textureAtlas, "buttonplaynotpressed"), new PSprite(Assets.textureAtlas, "buttonplaypressed"), Assets.shadowFont, "");
		// The new-game button is always added at the same spot but stays hidden until the match is
		// over, so between rounds only scoreOk is visible.
		if (gameOver == false) {
			scoreNewGame.setPosition(scoreNewGameX[setIndex], scoreButtonY[setIndex], PNode.PositionType.PositionTypeCenter);
			// Neustart nicht anzeigen ...
			scoreNewGame.Hide();
		} else {
			scoreNewGame.setPosition(scoreNewGameX[setIndex], scoreButtonY[setIndex], PNode.PositionType.PositionTypeCenter);
		}
		scene.AddChild(scoreNewGame);
		
		tScoreHeadline=new PText(Assets.spielstand, Assets.headlineWhite);
		tScoreHeadline.setPosition(mitteX[setIndex], scoreHeadlineY[setIndex], PNode.PositionType.PositionTypeCenter);
		scene.AddChild(tScoreHeadline);
		
		if (gameOver) tScoreHeadline.setText(Assets.spielende);
		else tScoreHeadline.setText(Assets.spielstand);
		
		String scoreLine1="";
		int whoWon;
		// The match winner is taken from the last round's scores, and a tie goes to black: 2
		// against 2 names black.
		if (gameOver) {
			if (Engine.lastWhiteScore>Engine.lastBlackScore)
				whoWon=Engine.white;
			else whoWon=Engine.black;
			scoreLine1=String.format(Assets.tWhoWins + Game.Engine.getPlayerText(whoWon, true));
			tWonAtWins = new PText(scoreLine1, Assets.normalWhite);
			tWonAtWins.setPosition(wonAtWinsX[setIndex], wonAtWinsY[setIndex], PNode.PositionType.PositionTypeCenter);
			scene.AddChild(tWonAtWins);
		} else if (Engine.wonAt>1) {
			scoreLine1=String.format(Assets.wonat, Engine.wonAt);
			tWonAtWins=new PText(scoreLine1, Assets.normalWhite);
			tWonAtWins.setPosition(wonAtWinsX[setIndex], wonAtWinsY[setIndex], PNode.PositionType.PositionTypeCenter);
			scene.AddChild(tWonAtWins);
		}
		
		// The three frames stack downward by frameab from frameY. At setIndex 0 their tops are
		// 100, 129 and 158, the same values as scoreY, scoreRoundY and scoreOverallY, so each
		// frame starts at the height of a text row.
		float uebersicht_ab=frameab[setIndex];
		float frameXX=frameX[setIndex];
		float frameYY=frameY[setIndex];
		
		frame[0]=new PSprite(Assets.textureAtlas, "frame");
		frame[0].setPosition(frameXX, frameYY+uebersicht_ab*(0.0f), PNode.PositionType.PositionTypeTopLeft);
		scene.AddChild(frame[0]);
		frame[1]=new PSprite(Assets.textureAtlas, "frame");
		frame[1].setPosition(frameXX, frameYY+uebersicht_ab*(1.0f), PNode.PositionType.PositionTypeTopLeft);
		scene.AddChild(frame[1]);
		frame[2]=new PSprite(Assets.textureAtlas, "frame");
		frame[2].setPosition(frameXX, frameYY+uebersicht_ab*(2.0f), PNode.PositionType.PositionTypeTopLeft);
		scene.AddChild(frame[2]);

		// A header row holds each player's text, followed by a row for last-round points and a row
		// for running totals, with white in the left column and black in the right.
		tScoreW=new PText(Game.Engine.getPlayerText(Engine.white, false), Assets.normalWhite);
		tScoreW.setPosition(scoreWX[setIndex], scoreY[setIndex], PNode.PositionType.PositionTypeCenter);
		tScoreB=new PText(Game.Engine.getPlayerText(Engine.black, false), Assets.normalWhite);
		tScoreB.setPosition(scoreBX[setIndex], scoreY[setIndex], PNode.PositionType.PositionTypeCenter);
		scene.AddChild(tScoreW);
		scene.AddChild(tScoreB);
		
		tScoreRound=new PText(Assets.punkterunde, Assets.normalWhite);
		tScoreRound.setPosition(scoreLeftX[setIndex], scoreRoundY[setIndex], PNode.PositionType.PositionTypeCenter);
		scene.AddChild(tScoreRound);
		tScoreRoundW=new PText(String.valueOf(Engine.lastWhiteScore), Assets.normalWhite);
		tScoreRoundW.setPosition(scoreRoundXW[setIndex], scoreRoundY[setIndex], PNode.PositionType.PositionTypeCenter);
		tScoreRoundB=new PText(String.valueOf(Engine.lastBlackScore), Assets.normalWhite);
		tScoreRoundB.setPosition(scoreRoundXB[setIndex], scoreRoundY[setIndex], PNode.PositionType.PositionTypeCenter);
		scene.AddChild(tScoreRoundW);
		scene.AddChild(tScoreRoundB);
		
		tScoreOverall=new PText(Assets.punktegesamt, Assets.normalWhite);
		tScoreOverall.setPosition(scoreLeftX[setIndex], scoreOverallY[setIndex], PNode.PositionType.PositionTypeCenter);
		scene.AddChild(tScoreOverall);
		tScoreOverallW=new PText(String.valueOf(Engine.whiteScore), Assets.normalWhite);
		tScoreOverallW.setPosition(scoreOverallXW[setIndex], scoreOverallY[setIndex], PNode.PositionType.PositionTypeCenter);
		tScoreOverallB=new PText(String.valueOf(Engine.blackScore), Assets.normalWhite);
		tScoreOverallB.setPosition(scoreOverallXB[setIndex], scoreOverallY[setIndex], PNode.PositionType.PositionTypeCenter);
		scene.AddChild(tScoreOverallW);
		scene.AddChild(tScoreOverallB);
		
	}
	
	/**
	 * Adds the finished round to the saved statistics, but only when numberOfPlayers is not 2. Row
	 * 0 of each table collects human results and row 1 computer results, and the column is the
	 * level index.
	 */
	void UpdateStatistics() {
		int level=Engine.level-1;
		
		// Engine.level is shifted to a 0-based column: level 1 becomes 0 and level 4 becomes 3,
		// while 0 or 5 fall outside the range and land in column 0.
		if (level<0 || level>3) level=0;

		//wenn kein 2er Spiel Statistik aktualisieren
		if (Engine.numberOfPlayers!=2) {
			int whoWon, whoreallyWon;
			if (Engine.lastWhiteScore>Engine.lastBlackScore)
				whoWon=Engine.white;
			else whoWon=Engine.black;
			
			// whoWon is the round winner by last scores, with a tie going to black. whoreallyWon
			// stays -1 unless a total reached wonAt, and white is checked first.
			whoreallyWon=-1;
			if (Engine.whiteScore>=Engine.wonAt)
				whoreallyWon=Engine.white;
			else if (Engine.blackScore>=Engine.wonAt)
				whoreallyWon=Engine.black;
			
			if (Game.Engine.isComputerPlayer(whoWon)) Engine.spieleGewonnenSaved[1][level]++;
			if (Game.Engine.isHumanPlayer(whoWon)) Engine.spieleGewonnenSaved[0][level]++;
			
			if (whoreallyWon!=-1) {
				if (Game.Engine.isComputerPlayer(whoreallyWon)) Engine.rundenGewonnenSaved[1][level]++;
				if (Game.Engine.isHumanPlayer(whoreallyWon)) Engine.rundenGewonnenSaved[0][level]++;
			}
				
			// Each side's round points go to the row of its player type, so two computer sides
			// would both add to row 1.
			if (Game.Engine.isComputerPlayer(Engine.white)) {
				Engine.pointsScoredSaved[1][level]+=Engine.lastWhiteScore;
			}
			if (Game.Engine.isComputerPlayer(Engine.black))
				Engine.pointsScoredSaved[1][level]+=Engine.lastBlackScore;
			if (Game.Engine.isHumanPlayer(Engine.white))
				Engine.pointsScoredSaved[0][level]+=Engine.lastWhiteScore;
			if (Game.Engine.isHumanPlayer(Engine.black))
				Engine.pointsScoredSaved[0][level]+=Engine.lastBlackScore;
			
			//Kicked und Doubles mitloggen
			Engine.kickedSaved[0][level]+=Engine.countKicked[0];
			Engine.kickedSaved[1][level]+=Engine.countKicked[1];
			Engine.doublesSaved[0][level]+=Engine.countDoubles[0];
			Engine.doublesSaved[1][level]+=Engine.countDoubles[1];
			// The per-round kick and double counters are zeroed only after being added, and only
			// inside this branch.
			Engine.countKicked[0]=0;
			Engine.countKicked[1]=0;
			Engine.countDoubles[0]=0;
			Engine.countDoubles[1]=0;
			// Persists the tables after all counters have changed.
			Game.Engine.saveStatistics();

		}
	}
	
	@Override
	public void onBackButton() {
		
	}

	@Override
	public void onButtonDown(PNode node) {
		
	}

	@Override
	public void onButtonUp(PNode node) {
		
		// Releases are ignored while a scene action is running.
		if (scene.actionRunning()) return;
		
		if (node==scoreNewGame) {
			
			// The position is cleared and fresh settings saved before switching, so the Backgammon
			// screen starts from a new setup with continue enabled.
			Game.Engine.setGameMode(Engine.newGame);
			Game.Engine.clearPosition();
			Game.Engine.setNewGameSettings(true);
			Game.Engine.saveContinueGameSettings();
			Game.Engine.continueAvailable=true;
			game.setScreen(Game.SCREEN.Backgammon);
		}
		if (node==scoreOk) {
			// After a finished match, the position is cleared and continuing is turned off before
			// the main menu opens. Between rounds, the position is kept and the Backgammon screen
			// opens for the next round.
			if (gameOver){
		        //always clear position
		        Game.Engine.clearPosition();
		        Game.Engine.continueAvailable=false;

				game.setScreen(Game.SCREEN.MainMenu);
			} else {
				Game.Engine.setGameMode(Engine.newGame);
				Game.Engine.continueAvailable=true;
				game.setScreen(Game.SCREEN.Backgammon);
			}
		}
	}

	/**
	 * Both per-frame callbacks just forward to the scene.
	 */
	@Override
	public void update(float deltaTime) {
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

	/**
	 * Frees the scene built in the constructor.
	 */
	@Override
	public void dispose() {
		scene.dispose();
	}

	@Override
	public void onRequesterClose(int requesterTag, boolean requesterYes) {
		
	}

	@Override
	public void onShowScreen() {
		
	}
}
