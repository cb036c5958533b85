/*
 * Runs the backgammon game screen: it builds the scene from shared Assets nodes, drives a
 * per-frame state machine through the static status field, and turns touches into chip moves.
 * update() steps through the start animation, dice rolls, waiting for a human or computer move,
 * and the step-by-step animation of a move. onButtonDown and onButtonUp handle point selection,
 * dice taps, undo, menu and doubling. The points, homes and dice on screen hold the live position:
 * syncEngine copies them into Engine.board before the engine computes moves, undo data or pip
 * counts, and resyncEngine copies the engine position back after a continue or an undo. While a
 * requester is open, update() stops advancing, and onRequesterClose picks the next step by the
 * requester's tag.
 */
package de.taltator.backgammonlite;

import com.badlogic.gdx.Gdx;

import de.prirafen.gdx.P;
import de.prirafen.gdx.PAction.EaseType;
import de.prirafen.gdx.PActionDelay;
import de.prirafen.gdx.PActionMove;
import de.prirafen.gdx.PActionScale;
import de.prirafen.gdx.PActionSequence;
import de.prirafen.gdx.PActionSpawn;
import de.prirafen.gdx.PNode;
import de.prirafen.gdx.PNode.PositionType;
import de.prirafen.gdx.PScene;

import java.util.ArrayList;

public class BackgammonScreen extends Screen {
	/**
	 * Values of the static status field; update() switches on them every frame, while setStatus
	 * itself only adds side effects for WaitForStartRoll.
	 */
	public static final int StartAnimation=0;
	public static final int WaitForStartRoll=1;
	public static final int SomeoneRolls=2;
	public static final int SomeoneRolls2=3;
	public static final int DelayAfterRoll=4;
	public static final int CloneDices=5;
	public static final int WaitForPlayerMove=6;
	public static final int WaitForComputerMove=7;
	public static final int doMove=8;
	public static final int waitForScoringScreen=9;
	public static final int waitForGameOver=10;
	/**
	 * Tags handed to the requesters and returned to onRequesterClose, which chooses the follow-up
	 * step for each one.
	 */
	static final int REQ_DOUBLE_ACCEPTED=1;
	static final int REQ_DOUBLE_DECLINED=2;
	static final int REQ_REPEAT_ROLL=3;
	static final int REQ_WHITE_STARTS=4;
	static final int REQ_BLACK_STARTS=5;
	static final int REQ_WHITE_NO_MOVES=6;
	static final int REQ_BLACK_NO_MOVES=7;
	static final int REQ_COMPUTER_WHITE_NO_MOVES=8;
	static final int REQ_COMPUTER_BLACK_NO_MOVES=9;
	static final int REQ_DOUBLE_OFFER=10;
	static final int REQ_GAME_OVER=11;
	static final int REQ_COMPUTER_DOUBLES=12;
	/**
	 * Durations in seconds; STONE_MOVE_TIME is used for every chip move, and half of it for each
	 * leg of the scale pulses.
	 */
	public static float STONE_MOVE_TIME=0.8f;
	public static float DURATION_DICE_ANIMATION=0.65f;
	public static float DURATION_DELAY_SCORING=2.0f; 
	/**
	 * Holds Engine.white or Engine.black; it is set by the opening roll, by resyncEngine from the
	 * engine position and by switchPlayer.
	 */
	public int currentPlayer;
	/**
	 * Static, so the value is shared by every instance of this screen and survives a new instance
	 * being created.
	 */
	public static int status = StartAnimation;
	/**
	 * True during the opening roll, when the two dice are rolled one after the other, one per
	 * player, and die 1 uses animation 1 instead of 0; it is cleared once a player has won that
	 * roll.
	 */
	boolean showBlackDice = false;
	/**
	 * A move to currentEnd can take several dice; currentMove is the point where the chip lands
	 * after the current step, and doMove keeps stepping until currentMove equals currentEnd.
	 */
	Chip currentChip;
	Point currentStart;
	Point currentEnd;
	Point currentMove;
	/**
	 * Top chips of the points that have a legal move; an empty list makes WaitForPlayerMove ask
	 * the engine again on the next frame.
	 */
	ArrayList<Chip> validChips = new ArrayList<Chip>();
	ArrayList<Point> validPoints = new ArrayList<Point>();
	boolean endMovesAllowed = false;
	/**
	 * Chip sent to the bar during the current step, or null, kept so its draw order can be
	 * restored when the move ends.
	 */
	Chip kickedChip;
    /**
     * Index into the per-layout coordinate arrays in Assets, used for every setPosition call on
     * this screen.
     */
    int set;
    
	
	public BackgammonScreen(Game game) {
		super(game);
		set = P.tools.set.ordinal(); // Grafikfolder für das aktuelle Aspect Ratio, bzw. den Grafiksatz
		scene = new PScene(this);
		
		// Brett
		Assets.board.setPosition(Assets.gameBackgroundX[set],Assets.gameBackgroundY[set],PositionType.PositionTypeCenter);
		// The board may have been faded by an earlier screen, so its alpha is reset before it is
		// added.
		Assets.board.setAlpha(1.0f);
		scene.AddChild(Assets.board);
		
		// Würfel
		Assets.dice[0].setPosition(Assets.gameDice0X[set],Assets.gameDice0Y[set],PositionType.PositionTypeCenter);
		// The static dice are added before sorting; the rolling animation nodes below are placed
		// on the same spots as dice 0 and 1 and shown only while a roll runs.
		Assets.dice[0].setRandomFrame(true);
		scene.AddChild(Assets.dice[0]);
		Assets.dice[1].setPosition(Assets.gameDice1X[set],Assets.gameDice1Y[set],PositionType.PositionTypeCenter);
		Assets.dice[1].setRandomFrame(true);
		scene.AddChild(Assets.dice[1]);		
		
		scene.Sort();

		Assets.dice[0].Hide();
		Assets.dice[1].Hide();
		
		Assets.diceAnim[0].setPosition(Assets.gameDice0X[set],Assets.gameDice0Y[set],PositionType.PositionTypeCenter);
		Assets.diceAnim[0].setRandomFrame(false);
		Assets.diceAnim[1].setPosition(Assets.gameDice1X[set],Assets.gameDice1Y[set],PositionType.PositionTypeCenter);
		Assets.diceAnim[1].setRandomFrame(false);
		// Both animation nodes get z 500 before they join the scene.
		Assets.diceAnim[0].setZ(500);
		Assets.diceAnim[1].setZ(500);
		Assets.diceAnim[0].Hide();
		Assets.diceAnim[1].Hide();
		scene.AddChild(Assets.diceAnim[0]);
		scene.AddChild(Assets.diceAnim[1]);
		
		// Dice 2 and 3 are the extra pair shown for a double; they start hidden and are moved next
		// to dice 0 and 1 when needed.
		Assets.dice[2].setPosition(Assets.gameDice2X[set],Assets.gameDice2Y[set],PositionType.PositionTypeCenter);
		Assets.dice[2].setRandomFrame(true);
		scene.AddChild(Assets.dice[2]);		
		Assets.dice[3].setPosition(Assets.gameDice3X[set],Assets.gameDice3Y[set],PositionType.PositionTypeCenter);
		Assets.dice[3].setRandomFrame(true);
		scene.AddChild(Assets.dice[3]);
		Assets.dice[2].Hide();
		Assets.dice[3].Hide();
		
		Assets.undo.SetTextOffset(0, Assets.textOffsetY[set]);
		Assets.undo.setPosition(Assets.gameUndoX[set], Assets.gameUndoY[set], PositionType.PositionTypeTopLeft);
		Assets.menu.SetTextOffset(0, Assets.textOffsetY[set]);
		Assets.menu.setPosition(Assets.gameMenuX[set], Assets.gameMenuY[set], PositionType.PositionTypeTopLeft);
		Assets.stat.setPosition(Assets.gameStatX[set], Assets.gameStatY[set], PositionType.PositionTypeTopLeft);
		Assets.statwhite.setPosition(Assets.gameStatWhiteX[set], Assets.gameStatWhiteY[set], PositionType.PositionTypeTopLeft);
		Assets.statblack.setPosition(Assets.gameStatBlackX[set], Assets.gameStatBlackY[set], PositionType.PositionTypeTopLeft);
		
		Assets.tstatwhite1.setPosition(Assets.gameStatWhiteText1X[set],  Assets.gameStatWhiteText1Y[set], PositionType.PositionTypeTopLeft);
		Assets.tstatwhite2.setPosition(Assets.gameStatWhiteText2X[set],  Assets.gameStatWhiteText2Y[set], PositionType.PositionTypeTopLeft);
		Assets.tstatblack1.setPosition(Assets.gameStatBlackText1X[set],  Assets.gameStatBlackText1Y[set], PositionType.PositionTypeTopLeft);
		Assets.tstatblack2.setPosition(Assets.gameStatBlackText2X[set],  Assets.gameStatBlackText2Y[set], PositionType.PositionTypeTopLeft);
		
		Assets.tstatwhite2v.setPosition(Assets.gameStatWhiteText2VX[set],  Assets.gameStatWhiteText2VY[set], PositionType.PositionTypeTopLeft);
		Assets.tstatblack2v.setPosition(Assets.gameStatBlackText2VX[set],  Assets.gameStatBlackText2VY[set], PositionType.PositionTypeTopLeft);
		
		Assets.doubleButton.SetTextOffset(0, Assets.textOffsetY[set]);
		Assets.doubleButton.setPosition(Assets.doubleX[set], Assets.doubleY[set], PositionType.PositionTypeCenter);
		Assets.doubleButton.Hide();
		
		scene.AddChild(Assets.undo);
		scene.AddChild(Assets.menu);
		scene.AddChild(Assets.stat);
		scene.AddChild(Assets.statwhite);
		scene.AddChild(Assets.statblack);
		scene.AddChild(Assets.tstatwhite1);
		scene.AddChild(Assets.tstatwhite2);
		scene.AddChild(Assets.tstatwhite2v);
		scene.AddChild(Assets.tstatblack1);
		scene.AddChild(Assets.tstatblack2);
		scene.AddChild(Assets.tstatblack2v);
	
		

		scene.AddChild(Assets.doubleButton);
		Assets.undo.Hide();
		// This shows pips for whatever Engine.board holds now; NewOrContinueGame calls updateStats
		// again after the position is set.
		updateStats();
		NewOrContinueGame();
		// The player labels are set after NewOrContinueGame, so they reflect the colors set up by
		// initPlayerColors.
		Assets.tstatwhite1.setText(Game.Engine.getPlayerText(Engine.white, false));
		Assets.tstatblack1.setText(Game.Engine.getPlayerText(Engine.black, false));
		
		scene.SetFadeIn(0.5f);
		
		// Each die loses any leftover action and fades in: used dice only to half alpha and unused
		// ones to full, so a continued game shows which dice are already spent.
		for (int i=0;i<4;i++) {
			
				Assets.dice[i].removeAction();
			
			if (Assets.dice[i].used)
				scene.Fade(Assets.dice[i], 0.0f, 0.5f, 0.5f);
			else
				scene.Fade(Assets.dice[i], 0.0f, 1.0f, 0.5f);
		}
		scene.StartFade();
	}

	// Neues Spiel starten oder Spiel fortsetzen
	public void NewOrContinueGame() {
		// aktuellen Spielstatus laden oder neues Spiel erstellen		
		Game.Engine.gameIsRunning=true;
		// The random faces only matter until a real roll or resyncEngine sets the dice; they keep
		// the first two dice from showing the same face.
		initRandomDices();
		
		// A fresh game is built when the mode is not continueGame, or when it is but the saved
		// game had not rolled yet (continueAction 1); otherwise the position comes from the
		// engine.
		if (Engine.gameMode != Engine.continueGame || Engine.continueAction==1) {
			// Punkte clearen
			for (Point point : Assets.point)
				point.clear();
			Assets.home[Engine.white].clear();
			Assets.home[Engine.black].clear();
			// Neues Spiel beginnen
			
			currentPlayer=Engine.white;
			showBlackDice=true;
			Engine.setContinueAction(1);
			boolean endstellung=false;
		
			// Testendstellung
			if (!endstellung) {
				// Standard start: white 2 on 1, 5 on 12, 3 on 17, 5 on 19; black mirrors it with 5
				// on 6, 3 on 8, 5 on 13, 2 on 24, which is 15 chips each.
				Assets.white[0].addToPoint(1);
				Assets.white[1].addToPoint(1);
				Assets.white[2].addToPoint(12);
				Assets.white[3].addToPoint(12);
				Assets.white[4].addToPoint(12);
				Assets.white[5].addToPoint(12);
				Assets.white[6].addToPoint(12);
				Assets.white[7].addToPoint(17);
				Assets.white[8].addToPoint(17);
				Assets.white[9].addToPoint(17);
				Assets.white[10].addToPoint(19);
				Assets.white[11].addToPoint(19);
				Assets.white[12].addToPoint(19);
				Assets.white[13].addToPoint(19);
				Assets.white[14].addToPoint(19);
													
				Assets.black[0].addToPoint(6);
				Assets.black[1].addToPoint(6);
				Assets.black[2].addToPoint(6);
				Assets.black[3].addToPoint(6);
				Assets.black[4].addToPoint(6);
				Assets.black[5].addToPoint(8);
				Assets.black[6].addToPoint(8);
				Assets.black[7].addToPoint(8);
				Assets.black[8].addToPoint(13);
				Assets.black[9].addToPoint(13);
				Assets.black[10].addToPoint(13);
				Assets.black[11].addToPoint(13);
				Assets.black[12].addToPoint(13);
				Assets.black[13].addToPoint(24);
				Assets.black[14].addToPoint(24);	
			}
			else {
				// End position with one chip per side left on the board and 14 already borne off.
				Assets.white[0].addToPoint(24);
				Assets.white[1].addToHome(Engine.white);
				Assets.white[2].addToHome(Engine.white);
				Assets.white[3].addToHome(Engine.white);
				Assets.white[4].addToHome(Engine.white);
				Assets.white[5].addToHome(Engine.white);
				Assets.white[6].addToHome(Engine.white);
				Assets.white[7].addToHome(Engine.white);
				Assets.white[8].addToHome(Engine.white);
				Assets.white[9].addToHome(Engine.white);
				Assets.white[10].addToHome(Engine.white);
				Assets.white[11].addToHome(Engine.white);
				Assets.white[12].addToHome(Engine.white);
				Assets.white[13].addToHome(Engine.white);
				Assets.white[14].addToHome(Engine.white);
													
				Assets.black[0].addToPoint(1);
				Assets.black[1].addToHome(Engine.black);
				Assets.black[2].addToHome(Engine.black);
				Assets.black[3].addToHome(Engine.black);
				Assets.black[4].addToHome(Engine.black);
				Assets.black[5].addToHome(Engine.black);
				Assets.black[6].addToHome(Engine.black);
				Assets.black[7].addToHome(Engine.black);
				Assets.black[8].addToHome(Engine.black);
				Assets.black[9].addToHome(Engine.black);
				Assets.black[10].addToHome(Engine.black);
				Assets.black[11].addToHome(Engine.black);
				Assets.black[12].addToHome(Engine.black);
				Assets.black[13].addToHome(Engine.black);
				Assets.black[14].addToHome(Engine.black);	
			}
			// Animation 0 is the normal look of a chip; animation 1 is used for chips that have
			// reached home (see resyncEngine and the doMove case).
			for (int i=0;i<15;i++) {
				Assets.white[i].setAnim(0,true);
				Assets.black[i].setAnim(0,true);
			}
			
			// The engine is reset after the chips are placed and before the dice are reset, so
			// both start from the same new-game state.
			Game.Engine.resetGame(true);
			resetDices();
		}
		else {
			// Spiel von verbleibenden Zügen fortsetzen..	
			// Position aus der Engine übernehmen
			resyncEngine();
		}
		// Runs for new and continued games alike, before the chip animations and point nodes are
		// set up.
		Game.Engine.initPlayerColors();
		
		resetAllChipAnimations();
		
		// initPoints adds the points, homes and chips to the scene, and newGameAnimation snaps
		// every chip onto its computed spot, so the board appears without chips flying in.
		initPoints();
		newGameAnimation();
	setStatus(StartAnimation);
		updateStats();
	}

	/**
	 * Picks two different faces: if both random frames match, die 1 moves one frame on, wrapping
	 * from past 5 back to 0. Example: both frames 5, then die 1 becomes 6, wraps to 0, and the
	 * values become 6 and 1 (value = frame + 1).
	 */
	private void initRandomDices() {
		Assets.dice[0].currentFrame=P.tools.random2(0,5);
		Assets.dice[1].currentFrame=P.tools.random2(0,5);		
		if (Assets.dice[1].currentFrame==Assets.dice[0].currentFrame) {
			Assets.dice[1].currentFrame++;
			if (Assets.dice[1].currentFrame>5)
				Assets.dice[1].currentFrame=0;
		}
		Assets.dice[0].value=Assets.dice[0].currentFrame+1;
		Assets.dice[1].value=Assets.dice[1].currentFrame+1;		
	}

	/**
	 * Debug output of value, frame and used flag for all four dice.
	 */
	void logDices() {
		Gdx.app.log("proline", "Dice 0 : " + Assets.dice[0].value+" Frame: "+Assets.dice[0].currentFrame+" Used: "+Assets.dice[0].used);
		Gdx.app.log("proline", "Dice 1 : " + Assets.dice[1].value+" Frame: "+Assets.dice[1].currentFrame+" Used: "+Assets.dice[1].used);
		Gdx.app.log("proline", "Dice 2 : " + Assets.dice[2].value+" Frame: "+Assets.dice[2].currentFrame+" Used: "+Assets.dice[2].used);
		Gdx.app.log("proline", "Dice 3 : " + Assets.dice[3].value+" Frame: "+Assets.dice[3].currentFrame+" Used: "+Assets.dice[3].used);
	}
	
	@Override
	public void onShowScreen() {
		
	}
	
	/**
	 * Only WaitForStartRoll has side effects: the double button is offered if allowed, dice 0 and
	 * 1 are shown without the extra pair, and they blink as the tap target. waitForNextMove writes
	 * status directly and skips this method.
	 */
	void setStatus(int newStatus) {
		status=newStatus;
		
		switch (status) {
		case WaitForStartRoll:
			showDoubleButton(true);
			showDices(false,false);
			blinkDices(true);
			break;
		}
	}
		

	/**
	 * Besides blinking, this marks dice 0 and 1 as unused, so they are shown as available again.
	 */
	private void blinkDices(boolean yes) {
		Assets.dice[0].setUsed(false);
		Assets.dice[1].setUsed(false);
		Assets.dice[0].setBlink(yes);		
		Assets.dice[1].setBlink(yes);
	}

	// Würfel gedrückt?
	boolean dicePressed(PNode node) {
		// True when the node is any of the four dice, so tapping an extra double die also starts a
		// roll.
		boolean result=false;
		for (Dice dice:Assets.dice) {
			if (node==dice) {
				result=true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Pip counts come from the engine, so they are only current after syncEngine has copied the
	 * board.
	 */
	void updateStats() {
		int pipBlack=Game.Engine.getPip(Engine.black);
		int pipWhite=Game.Engine.getPip(Engine.white);
		
		Assets.tstatwhite2v.setText(String.valueOf(pipWhite));
		Assets.tstatblack2v.setText(String.valueOf(pipBlack));
	}
	
	/**
	 * Reacts on release. In WaitForStartRoll a die tap rolls, undo calls Undo(true) because the
	 * turn has already passed, and the double button offers a double; in every other status undo
	 * calls Undo(false).
	 */
	@Override
	public void onButtonUp(PNode node) {

		switch (status) {
		case WaitForStartRoll:
			
			if (dicePressed(node)) {
				showDoubleButton(false);				
				startDices(SomeoneRolls);				
				hideUndoButton();
				Assets.dice[0].setBlink(false);
				Assets.dice[1].setBlink(false);
			}
			
			if (node==Assets.undo)
				Undo(true);
			
			if (node==Assets.doubleButton) {
				// With two humans the offer goes to a Yes/No requester and is settled in
				// onRequesterClose (REQ_DOUBLE_OFFER); otherwise the computer answers at once,
				// asked with the color other than currentPlayer (0 maps to 1, anything else to 0).
				if (Engine.numberOfPlayers==2) {					
					scene.openRequesterYesNo(Assets.questionRequester,Assets.tDoubleRequest,REQ_DOUBLE_OFFER);
					game.waitForAnswer();
				}
				else {
					// Spielt der Computer? -> autodouble
					boolean kiWantsDouble=Game.Engine.requestDouble(currentPlayer == 0 ? 1 : 0);
					// KI fragen:
					if (kiWantsDouble) {
						// On acceptance the cube value and owner change right away and the
						// requester only informs; a refusal is handled when REQ_DOUBLE_DECLINED
						// closes, which ends the game.
						scene.openRequesterOk(Assets.okRequester,Assets.tRequestYes,REQ_DOUBLE_ACCEPTED);
						game.waitForAnswer();
						Engine.doubleValue=Game.Engine.GetNextDoubleValue();
						Game.Engine.changeDoubleWho(currentPlayer); 
					}
					else {
						scene.openRequesterOk(Assets.okRequester,Assets.tRequestNo,REQ_DOUBLE_DECLINED);
						game.waitForAnswer();	
					}
					showDoubleButton(false);
				}

			}
			

			break;
		default:
			if (node==Assets.undo)
				Undo(false);
			break; 
		}
		// The menu only works while waiting for a roll or a move; the board is synced first so the
		// engine holds the position for a later continue.
		if (status==WaitForPlayerMove || status==WaitForStartRoll) {
			
			if (node==Assets.menu) {
				syncEngine();
				game.changeScreen(Game.SCREEN.MainMenu);
			}
		}
	};
	
	
	
	/**
	 * Only WaitForPlayerMove reacts to presses. Touching anything that is not a point or home
	 * cancels a selection and brings back the chip hints; touching a point selects a start, picks
	 * a target, or deselects.
	 */
	@Override
	public void onButtonDown (PNode node) {		
		switch(status) {
		   	case WaitForPlayerMove:
		   	if (!pointClicked(node)) {
		   		// keinen Punkt ausgewählt aber vorher schon
		   		if (isAPointSelected()) {		
		   			hidePoints();
		   			showValidChips(true);
		   		}
		   	}
		   	else {
		   		Point point=(Point) node;
		   		// A valid start point: tapping it again deselects; if it is also a target of the
		   		// selected start, the move is made; if another start is selected, the selection is
		   		// dropped; otherwise it becomes the selected start.
		   		if (point.validStart) {
		   			if (point.selected) {
		   				hidePoints(); 
		   				point.setSelected(false);
		   				showValidChips(true);
		   				break;
		   			}
		   			// validEnd is checked before a new selection so that a point holding own chips
		   			// that is also reachable from the selected start ends the move instead of
		   			// becoming a new start.
		   			if (point.validEnd) {
		   				hidePoints();
		   				currentEnd=point;
						startMove();
		   			}
		   			else {
		   				if (isAPointSelected()) {
		   					hidePoints(); 
				   			showValidChips(true);	
				   			break;
		   				}
		   				else {
			   				// Der gewählte Punkt ist ein StartPunkt
			   				showValidChips(false);
			   							   				
			   				hidePoints();
			   				// Fills validPoints from the engine's move list for this start and
			   				// marks them validEnd, which the next tap checks.
			   				getValidPoints(Engine.board,point.nr,currentPlayer,true);
			   				showValidPoints(true);
			   				point.setSelected(true);
			   				showPickedChips(point);
			   				currentStart=point;
		   				}
		   			}
		   		}
				else
					if (point.validEnd) {
						hidePoints();						
						currentEnd=point;
						startMove();				
					}
					else {
						hidePoints();
						showValidChips(true);		   				
					}
		   		} // pointclicked
		   	break;
		}
	}

	/**
	 * True if any board point is marked selected; homes are not checked.
	 */
	boolean isAPointSelected() {
		boolean result=false;
		for (Point point: Assets.point) {
   			if (point.selected) {
   				result=true;
   				break;
   			}
		}
		return result;
	}
	
	/**
	 * Takes the last chip of the point's list, so the point must not be empty. The remaining chips
	 * are repositioned and animated to their new spots; the removed chip stays where it is until
	 * it is added to another point.
	 */
	Chip removeFromTop(Point point) {
		int count=point.chips.size();
		Chip chipOnTop=point.chips.get(count-1);
		point.chips.remove(count-1);
		// Sprites wieder neu verteilen
		point.calculateChipPositions();
		
			for (Chip chip:point.chips) {				
					// alle Chip auf dem Feld animieren (moven)				
					PActionMove move =new PActionMove(chip.destX,chip.destY,PositionType.PositionTypeNoChange,EaseType.EaseInOut,3.0f,STONE_MOVE_TIME);
					chip.addAction(move);				
					chip.startAction();				
			}
		return chipOnTop;
	}
	
	// Welches ist der nächste Punkt von start nach end?
	Point getNextPoint(Point start, Point end) {
		boolean pasch=false;
		int dir;
		if (currentPlayer==Engine.white)
			dir=+1;
		else
			dir=-1;
		
		if (Assets.dice[0].getValue()==Assets.dice[1].getValue())
			pasch=true;
				
		int to;
		if (pasch)
			to=4;
		else
			to=2;
		
		// zu allererst prüfen, ob das Ziel exakt der gezählten Augenzahl entspricht
		for (int i=0;i<to;i++) {
			// Dice 2 and 3 only count for a double, because the loop bound is 4 then and 2
			// otherwise.
			if (!Assets.dice[i].getUsed()) {
				int offset=dir*Assets.dice[i].getValue();				
				if (start.nr+offset==end.nr) {
					Assets.dice[i].setUsed(true);
					return end;
				}
			}
		}
			
		// Zug auf größte Augenzahl einsetzen.
		int best=-1,besti=-1;
		Point bestPoint=null;
		for (int i=0;i<to;i++) {
			if (!Assets.dice[i].getUsed()) {
				int offset=dir*Assets.dice[i].getValue();	
				// getDestinationPoint maps landings beyond 24 or below 1 onto a home, so bearing
				// off takes part in the search too.
				Point point=getDestinationPoint(start.nr+offset);				
				if (validPoint(point)) {
					if (Assets.dice[i].getValue()>best) {
						besti=i;
						best=Assets.dice[i].getValue();
						bestPoint=point;
					}
				}
			}
		}

		if (besti!=-1) {
			Assets.dice[besti].setUsed(true);			
			return bestPoint;
		}

		return null;
	}
	
	
	
	/**
	 * Animates every chip of currentMove to its computed destX/destY; the moving chip additionally
	 * swells to 1.2 and back over the move time and plays the slide sound.
	 */
	void doCurrentMove() {
		// Alle Prozesse für den aktuellen Zug starten
		for (Chip chip:currentMove.chips) {
			if (chip==currentChip) {					
				PActionMove move =new PActionMove(chip.destX,chip.destY,PositionType.PositionTypeNoChange,EaseType.EaseInOut,3.0f,STONE_MOVE_TIME);
				PActionSequence seq = new PActionSequence();
				
				PActionScale scale=new PActionScale(1.0f,1.2f,EaseType.EaseInOut,3.0f,STONE_MOVE_TIME/2.0f);
				PActionScale scale2=new PActionScale(1.2f,1.0f,EaseType.EaseInOut,3.0f,STONE_MOVE_TIME/2.0f);
				seq.addAction(scale);
				seq.addAction(scale2);
				
				chip.addAction(move);
				chip.addAction(seq);
				chip.startAction();
				if (Game.soundEnabled)
					Assets.soundSlide.play();
							
			}
			else {
				// alle Chip auf dem Feld animieren (moven)				
				PActionMove move =new PActionMove(chip.destX,chip.destY,PositionType.PositionTypeNoChange,EaseType.EaseInOut,3.0f,STONE_MOVE_TIME);					
				chip.addAction(move);
				chip.startAction();				
			}			
		}	
	}
	
	/**
	 * The order matters. The board is synced before createUndo, so the snapshot holds the position
	 * and dice before this move; the snapshot is only taken while no die is used, so undo restores
	 * the whole turn. getNextPoint marks a die used, and the kick check runs before the chip is
	 * added, so a single opposing chip is still alone on the point.
	 */
	void startMove() {
		// Chip entfernen
		showValidChips(false);
		syncEngine();
		// noDicesUsed is checked twice: both checks run before removeFromTop and getNextPoint, so
		// the second still sees no die used.
		if (noDicesUsed())
			createUndo();
		
		// Nur wenn noch kein Würfel benutzt wurde
		if (noDicesUsed() && Game.Engine.isHumanPlayer(currentPlayer))
			showUndoButton();
		// ersten Zug entfernen		
		currentChip=removeFromTop(currentStart);
		// zu bearbeitender Zug ermitteln
		currentMove=getNextPoint(currentStart,currentEnd);		
		// Prüfen, ob Stein geschlagen wird			
		checkChipKicked(currentMove);
		// Chip in Point einsortieren
		currentMove.addChip(currentChip);
		// Stein nach Vorne holen
		currentChip.bringToFront(true);
		// Chips animieren lassen
			currentMove.calculateChipPositions();
		// doMove makes update() wait for the animations and then continue with the next step or
		// end the turn.
		doCurrentMove();
		setStatus(doMove);
		scene.Sort();
	}

	/**
	 * A target holding exactly one opposing chip loses it to the opponent's bar: white sends to
	 * blackBar, black to whiteBar. The kicked chip waits 0.45 s, then moves while swelling to 1.5
	 * and back. kickedChip is reset to null first, so it only names a chip kicked in this step.
	 */
	private void checkChipKicked(Point point) {
		int opponentColor;
		if (currentPlayer==Engine.white)
			opponentColor=Engine.black;
		else
			opponentColor=Engine.white;
		
		kickedChip=null;
		
		if (point.chips.size()==1) {
			Chip chip=point.chips.get(0);
			if (chip.color==opponentColor) {
				// The kick counter is raised for the player who hits.
				Game.Engine.incKicked(currentPlayer);
				// Kicken!!
				// Aus dem Point entfernen				
				point.chips.remove(0);
				
				// in den Bar-Point einfügen
				int bar;
				if (currentPlayer==Engine.white)
					bar=Engine.blackBar;
				else
					bar=Engine.whiteBar;
				
				Assets.point[bar].addChip(chip);
				Assets.point[bar].calculateChipPositions();
				
				PActionMove move =new PActionMove(chip.destX,chip.destY,PositionType.PositionTypeNoChange,EaseType.EaseInOut,3.0f,STONE_MOVE_TIME);					
				PActionSequence seq = new PActionSequence(); 
				PActionDelay delay = new PActionDelay(0.45f);				
				PActionScale scale=new PActionScale(1.0f,1.5f,EaseType.EaseInOut,3.0f,STONE_MOVE_TIME/2.0f);
				PActionScale scale2=new PActionScale(1.5f,1.0f,EaseType.EaseInOut,3.0f,STONE_MOVE_TIME/2.0f);
				seq.addAction(scale);
				seq.addAction(scale2);
				PActionSpawn spawn=new PActionSpawn();
				spawn.addAction(seq);
				spawn.addAction(move);
				PActionSequence seqmain = new PActionSequence(); 
				seqmain.addAction(delay);
				seqmain.addAction(spawn);
				chip.addAction(seqmain);
				chip.startAction();
				
				kickedChip=chip;
				kickedChip.bringToFront(true);

			}
		}
	}
	
	/**
	 * Next step of a move that uses several dice; like startMove but without syncing or undo, and
	 * the chip from the previous step is first sent back in the draw order.
	 */
	void continueMove() {
		currentChip.bringToFront(false);
		currentChip=removeFromTop(currentMove);
		// zu bearbeitender Zug ermitteln
		currentMove=getNextPoint(currentMove,currentEnd);		
		// Prüfen, ob Stein geschlagen wird			
		checkChipKicked(currentMove);		
		// Chip in Point einsortieren
		currentMove.addChip(currentChip);
		// Stein nach Vorne holen
		currentChip.bringToFront(true);
		// Chips animieren lassen
		currentMove.calculateChipPositions();
		doCurrentMove();
	}
	
	/**
	 * True for any of the 26 board points and for either home node, false for everything else.
	 */
	boolean pointClicked(PNode node) {
		boolean result=true;
		for (Point point: Assets.point) {
			if (node==point)
				return result;
		}
		if (node!=Assets.home[Engine.white] && node!=Assets.home[Engine.black])
			result=false;
		return result;
	}
	
	
	/**
	 * Clears selection and validEnd on every point and hides every highlight, homes included;
	 * validStart flags stay set.
	 */
	void hidePoints() {
		for (Point point:Assets.point) {
			point.setSelected(false);
			point.validEnd=false;
			point.Hide();
		}
		Assets.home[Engine.white].Hide();
		Assets.home[Engine.black].Hide();
	}
	
	/**
	 * Marks every point and both homes as selected and valid target and shows them.
	 */
	void showAllPoints() {
		for (Point point:Assets.point) {
			point.setSelected(true);
			point.validEnd=true;
			point.Show();

		}
		Assets.home[Engine.white].Show();
		Assets.home[Engine.black].Show();
	}
	
	/**
	 * Only the nodes in validPoints are changed, so other highlights keep their state.
	 */
	void showValidPoints(boolean show) {
		for (Point point: validPoints) {
			if (show)
				point.Show();
			else
				point.Hide();
		}
	}
	
		
	/**
	 * A frame time between 40 and 70 ms in seconds, e.g. 55 gives 0.055f, so each roll spins at a
	 * slightly different speed.
	 */
	float randomFrameTime() {
		int frameMillis=P.tools.random2(40,70);	
		return frameMillis/1000.0f;
	}
	
	/**
	 * Hides the static dice and starts the roll animation, then sets nextStatus. In the opening
	 * roll only die 0 spins now; die 1 is prepared with animation 1 and started by SomeoneRolls
	 * when die 0 stops.
	 */
	void startDices(int nextStatus) {
		resetDices();
		Assets.dice[0].Hide();
		Assets.dice[1].Hide();
		Assets.dice[2].Hide();
		Assets.dice[3].Hide();
		
		Assets.diceAnim[0].setFrameTime(randomFrameTime());
		
		if (showBlackDice) {
			Assets.diceAnim[1].setFrameTime(1, randomFrameTime());
			Assets.diceAnim[1].setAnim(1, false);
		}
		else {			
			Assets.diceAnim[1].setFrameTime(randomFrameTime());
			Assets.diceAnim[1].setAnim(0, false);
		}
			
		
		Assets.diceAnim[0].StartAnimation(DURATION_DICE_ANIMATION);		
		if (!showBlackDice)
			Assets.diceAnim[1].StartAnimation(DURATION_DICE_ANIMATION);
		
		if (Game.soundEnabled)
			Assets.soundDice.play();
		
		Assets.diceAnim[0].Show();
		if (!showBlackDice)
			Assets.diceAnim[1].Show();
		setStatus(nextStatus);
	}

	void resetDices() {
		Assets.dice[0].Reset();
		Assets.dice[1].Reset();
		Assets.dice[2].Reset();
		Assets.dice[3].Reset();		
	}
	
	/**
	 * Shows dice 0 and 1 and, for a double, the extra pair only when showPossiblePasch is set.
	 * With continueAction 3 a double is not shown as four dice unless undoActive. The extra pair
	 * sits 1.05 die widths outside dice 0 and 1.
	 */
	void showDices(boolean showPossiblePasch,boolean undoActive) {
		boolean pasch;
		if (Assets.dice[0].getValue()==Assets.dice[1].getValue())
			pasch=true;
		else 
			pasch=false;
		
		switch (Engine.continueAction) {
		case 3:
			if (pasch && !undoActive)
				pasch=false;
			break;
		}
		
		// Die 1 uses animation 1 during the opening roll, which is the second player's die.
		if (showBlackDice)
			Assets.dice[1].setAnim(1, false);
		else
			Assets.dice[1].setAnim(0, false);
		
		Assets.dice[0].Show();
		Assets.dice[1].Show();	
		if (pasch && showPossiblePasch) {
			Assets.dice[2].Show();
			Assets.dice[3].Show();
			Assets.dice[2].setPosition(Assets.dice[0].x-Assets.dice[0].width*1.05f, Assets.dice[0].y, PositionType.PositionTypeNoChange);
			Assets.dice[3].setPosition(Assets.dice[1].x+Assets.dice[1].width*1.05f, Assets.dice[0].y, PositionType.PositionTypeNoChange);
		}
		else {
			Assets.dice[2].Hide();
			Assets.dice[3].Hide();
		}
	}
	
	/**
	 * Offered only when doubling is enabled, the opening roll is over and the cube is centred
	 * (doubleWho 2) or owned by the current player; at a cube value of 64 the button stays hidden.
	 * The label shows the value the cube would reach.
	 */
	void showDoubleButton(boolean show) {
		if (show) {
			if (Engine.includeDouble &&  (!Engine.firstRoll) && (Engine.doubleWho==2 || Engine.doubleWho==currentPlayer)) {
				if (Game.Engine.GetDoubleValue()==64)
					Assets.doubleButton.Hide();
				else {
					int val=Game.Engine.GetNextDoubleValue();
					Assets.doubleButton.setText("x"+String.valueOf(val));
					Assets.doubleButton.Show();
				}
			}
			else
				Assets.doubleButton.Hide();
		}
		else
			Assets.doubleButton.Hide();
	}
	
	void showUndoButton() {
		if (Game.Engine.undoAvailable())
			Assets.undo.Show();
		else
			Assets.undo.Hide();

	}
	
	void hideUndoButton() {
		Assets.undo.Hide();
	}
	
	/**
	 * For a double, dice 2 and 3 copy the values of dice 0 and 1, start on top of them and slide
	 * one die width outward in 0.5 s; the CloneDices state waits for this to finish.
	 */
	void startAnimation_CloneDices() {
		Assets.dice[2].setPosition(Assets.dice[0].x, Assets.dice[0].y);
		Assets.dice[3].setPosition(Assets.dice[1].x, Assets.dice[1].y);
		
		Assets.dice[2].forceValue(Assets.dice[0].value);
		Assets.dice[3].forceValue(Assets.dice[1].value);
		
		PActionMove move3 =new PActionMove(Assets.dice[0].x-Assets.gameDiceXSize[set],Assets.dice[0].y,PositionType.PositionTypeNoChange,EaseType.EaseInOut,3.0f,0.5f);
		PActionMove move4 =new PActionMove(Assets.dice[1].x+Assets.gameDiceXSize[set],Assets.dice[1].y,PositionType.PositionTypeNoChange,EaseType.EaseInOut,3.0f,0.5f);
		
		Assets.dice[2].Show();
		Assets.dice[3].Show();
		
		Assets.dice[2].addAction(move3);
		Assets.dice[3].addAction(move4);
		
		Assets.dice[2].startAction();
		Assets.dice[3].startAction();
	}
	
	
	/**
	 * scene.Update runs first so animations keep going while a requester is open; the state
	 * machine itself pauses until onRequesterClose decides what follows.
	 */
	@Override
	public void update(float deltaTime) {		
		scene.Update(deltaTime);
		
		if (scene.requesterOpen())
			return;
		
		switch (status) {
		
		// Waits for the fade-in. A continued game resumes by continueAction: 1 nobody has rolled,
		// 2 a human was mid-move, 3 a roll or a computer turn was pending.
		case StartAnimation:		
			if (!scene.actionRunning()) {
				if (Game.Engine.continueGame()) {	
					// Spiel wurde von einer Aktion angehalten
					switch (Engine.continueAction) {
					case 1:
						setStatus(WaitForStartRoll);
						break;
					case 2:
						waitForNextMove();
						break;
					case 3:
						// Ein Spieler hat noch nicht gewürfelt.
						rollOrWaitDices();
						break;
					}
				}
				else
					rollOrWaitDices(); // Standard STart..
			}
			break;

		case SomeoneRolls:
		
		// Both animation nodes must have stopped and no action may run; in the opening roll
		// diceAnim[1] has not been started yet at this point.
		if (Assets.diceAnim[0].stopped && Assets.diceAnim[1].stopped && !scene.actionRunning()) {
			
			if (!showBlackDice) {
				Assets.diceAnim[0].Hide();
				Assets.diceAnim[1].Hide();
				showDices(false,false);
				// The engine supplies the rolled values; the static dice only display them.
				Assets.dice[0].forceValue(Game.Engine.getDiceValue(0));
				Assets.dice[1].forceValue(Game.Engine.getDiceValue(1));
				
				// The 0.5 s delay on die 0 is only a timer, so DelayAfterRoll can wait on
				// scene.actionRunning().
				PActionDelay delay = new PActionDelay(0.5f);
				Assets.dice[0].addAction(delay);
				setStatus(DelayAfterRoll);
				Assets.dice[0].startAction();
				
			}
			else {
				Assets.diceAnim[0].Hide();
				Assets.dice[0].Show();				
				// The opening roll draws each die here, outside the engine.
				Assets.dice[0].forceValue(P.tools.random2(1,6));				
				Assets.diceAnim[1].StartAnimation(DURATION_DICE_ANIMATION);
				if (Game.soundEnabled)
					Assets.soundDice.play();
				Assets.diceAnim[1].Show();
				setStatus(SomeoneRolls2);
			}		
		}
		break;
		
		// erste Runde.. 2. Spieler
		case SomeoneRolls2:
			// Second die of the opening roll; the same 0.5 s delay on die 0 leads into
			// DelayAfterRoll.
			if (Assets.diceAnim[0].stopped && Assets.diceAnim[1].stopped && !scene.actionRunning())  {
				Assets.diceAnim[1].Hide();
				Assets.dice[1].Show();				
				Assets.dice[1].forceValue(P.tools.random2(1,6));
				PActionDelay delay = new PActionDelay(0.5f);
				Assets.dice[0].addAction(delay);
				setStatus(DelayAfterRoll);
				Assets.dice[0].startAction();
			}
			break;
		case DelayAfterRoll:
			if (!scene.actionRunning()) {
				// A tie in the opening roll is shown and rolled again. Otherwise die 0 is white's
				// and die 1 black's, and the higher one starts; the move itself starts when that
				// requester closes.
				if (Engine.firstRoll) {
					if (Assets.dice[0].getValue()==Assets.dice[1].getValue()) {
						scene.openRequesterOk(Assets.okRequester,Assets.repeatRoll, REQ_REPEAT_ROLL);
						rollOrWaitDices();
					}
					else {
						// Erster roll fertig, jemand hat angefangen
						showBlackDice=false;
						Engine.firstRoll=false;
						// jetzt Chips auswählen lassen..
						if (Assets.dice[0].getValue()>Assets.dice[1].getValue()) {
							scene.openRequesterOk(Assets.okRequester,Assets.tWhite+" "+Assets.tWinsRoll,REQ_WHITE_STARTS);
							currentPlayer=Engine.white;
						}
						else {
							scene.openRequesterOk(Assets.okRequester,Assets.tBlack+" "+Assets.tWinsRoll,REQ_BLACK_STARTS);
							currentPlayer=Engine.black;
						}
					}
				}
				else {
					// Weitere Runden
					if (Assets.dice[0].getValue()==Assets.dice[1].getValue()) {
						setStatus(CloneDices);
						startAnimation_CloneDices();
						Game.Engine.incDoubles(currentPlayer);
						if (Game.Engine.isComputerPlayer(currentPlayer)) {
							syncEngine();
							Game.Engine.ki.start(currentPlayer);
						}
					}
					else {
						if (Game.Engine.isComputerPlayer(currentPlayer)) {
							syncEngine();
							Game.Engine.ki.start(currentPlayer);
						}		

						waitForNextMove();
					}
		
				}
			}
			break;
		case CloneDices:
			if (!scene.actionRunning()) {
				waitForNextMove();
			}
			break;
		// Valid chips are only computed when the list is empty, so clearValidChips is what
		// triggers a fresh computation. If the engine finds none, a winner ends the game,
		// otherwise the no-moves requester passes the turn.
		case WaitForPlayerMove:				

			if (validChips.size()==0) {
				Gdx.app.log("proline", "getvalidChips...");
				syncEngine();
				getValidChips();
				
				if (validChips.size()==0) {
					// Keine Chips wählbar, gewinner ausrufen
					
					int winner=checkGameOver();
					if (winner!=-1) {	
						Game.Engine.saveContinueGameSettings();
						scene.openRequesterOk(Assets.okRequester,Assets.tWhoWins+Game.Engine.getPlayerText(winner, true),REQ_GAME_OVER);	
					}
					else {
						Gdx.app.log("proline", "Keine weiteren legalen Züge gefunden");
						if (currentPlayer==Engine.white)
							scene.openRequesterOk(Assets.okRequester,Assets.tNoMoves,REQ_WHITE_NO_MOVES);
						else
							scene.openRequesterOk(Assets.okRequester,Assets.tNoMoves,REQ_BLACK_NO_MOVES);
					}	
				}							
				showValidChips(true);
			}
			
			break;
		
		// The computer path never fills validChips, so getMove is asked each frame in this status;
		// startMove switches to doMove, so one move is started per call. A null move means game
		// over or no legal move.
		case WaitForComputerMove:		
			
			if (validChips.size()==0) {
				syncEngine();
				TurnClass turn=Game.Engine.ki.getMove();				
				if (turn!=null) {
					
					currentStart=Assets.point[turn.fromPin];
					// The KI gives target indices that can lie beyond the board;
					// getDestinationPointForKI maps them onto a home.
					currentEnd=getDestinationPointForKI(turn.destPin);
					startMove();
				}
				else {					
					int winner=checkGameOver();
					if (winner!=-1) {	
						scene.openRequesterOk(Assets.okRequester,Assets.tWhoWins+Game.Engine.getPlayerText(winner, true),REQ_GAME_OVER);	
					}
					else {
						Gdx.app.log("proline", "KI : Keine weiteren legalen Züge gefunden");
						if (currentPlayer==Engine.white)
							scene.openRequesterOk(Assets.okRequester,Assets.tNoMoves,REQ_COMPUTER_WHITE_NO_MOVES);
						else
							scene.openRequesterOk(Assets.okRequester,Assets.tNoMoves,REQ_COMPUTER_BLACK_NO_MOVES);
					}
				}			
			}
			break;
		
		// Once the animations stop, another step follows if the chip is not yet at currentEnd. At
		// the end a chip that reached home gets animation 1. With all dice used the turn ends:
		// draw order restored, board synced, win checked, then the player switches and the next
		// roll starts; otherwise the lists are cleared so the remaining dice can be played.
		case doMove:
		if (!scene.actionRunning()) {
			if (currentMove!=currentEnd)
				continueMove();
			else {
				if (isHome(currentChip.color,currentChip))
					currentChip.setAnim(1, false);
				if (allDicesUsed()) {
					// Zug fertig ...
					Gdx.app.log("proline", "Zug fertig");
					// Aktuelle Chips in der Renderreihenfolge nach hinten setzen
					currentChip.bringToFront(false);
					if (kickedChip!=null)
						kickedChip.bringToFront(false);
					// Spiel mit Engine synchronisieren
					syncEngine();
					scene.Sort();
					
					// Spielende Prüfen
					int winner=checkGameOver();
					if (winner!=-1) {
						scene.openRequesterOk(Assets.okRequester,Assets.tWhoWins+Game.Engine.getPlayerText(winner, true),REQ_GAME_OVER);					
					}
					else {						
							// Spiel weiterführen							
							// Spieler wechseln
							clearValidChips();
							clearValidPoints();
							switchPlayer();
							rollOrWaitDices();							
					}
				}
				else  {
					// noch nicht der fertige Zug
					currentChip.bringToFront(false);
					if (kickedChip!=null)
						kickedChip.bringToFront(false);
					clearValidChips();
					clearValidPoints();
					waitForNextMove();
				}
				
			}
		}
		break;
		default:
			break;
		}
		
	}
	

	/**
	 * Checks two dice, or four for a double. Example: dice 3 and 3 check indices 0 to 3, so the
	 * turn only ends after four steps.
	 */
	boolean allDicesUsed() {
		boolean pasch;
		if (Assets.dice[0].getValue()==Assets.dice[1].getValue())
			pasch=true;
		else 
			pasch=false;
		
		int to;
		if (pasch)
			to=4;
		else
			to=2;
		
		for (int i=0;i<to;i++) {
			if (!Assets.dice[i].getUsed())
				return false;
		}
		return true;
	}
	
	/**
	 * Same dice range as allDicesUsed; true only when none of them is used, which marks the start
	 * of a turn.
	 */
	boolean noDicesUsed() {
		boolean pasch;
		if (Assets.dice[0].getValue()==Assets.dice[1].getValue())
			pasch=true;
		else 
			pasch=false;
		
		int to;
		if (pasch)
			to=4;
		else
			to=2;
		
		for (int i=0;i<to;i++) {
			if (Assets.dice[i].getUsed())
				return false;
		}
		return true;
	}
	
	
	/**
	 * The engine fills board.moves[i] with target indices for points 0 to 25; each point with at
	 * least one target becomes a clickable start, and its top chip is added as a hint. Such a
	 * point must hold chips, since its last chip is read.
	 */
	void getValidChips() {
		Game.Engine.getValidMoves(Engine.board, currentPlayer);
		
		for (int i=0;i<=25;i++) {
			Point point=Assets.point[i];
			point.setClickable(false);
			point.setValidStart(false);
			point.setSelected(false);
			int count=Engine.board.moves[i].size();
			if (count>0) {
				point=Assets.point[i];
				point.setClickable(true);
				point.setValidStart(true);
				Chip chip=point.chips.get(point.chips.size()-1);
				validChips.add(chip);
			}
		}
	} 
	
	/**
	 * Compares the chip's point index with the home index of the given color.
	 */
	boolean isHome(int color, Chip chip) {
		return color==Engine.white ? chip.point==Engine.whiteHome: chip.point==Engine.blackHome;
	}
	
	
	
	/**
	 * True when every chip of the current player is home or in his home board: 19 to 24 for white,
	 * 1 to 6 for black.
	 */
	boolean allHomeField() {
		if (currentPlayer==Engine.white) {
			for (int i=0;i<15;i++) {
				Chip chip=Assets.white[i];
				if (chip.point==Engine.whiteHome) {
					continue;
				}
				else {
					if (chip.point>=19 && chip.point <=24) {
						continue;
					}
					else {
						return false;
					}
				}	
			}
			
			return true;
		}
		else {
			for (int i=0;i<15;i++) {
				Chip chip=Assets.black[i];
				if (chip.point==Engine.blackHome) {
					continue;
				}
				else {
					if (chip.point>=1 && chip.point <=6) {
						continue;
					}
					else {
						return false;
					}
				}	
			}
			return true;
		}
	}
	
	void resetAllChipAnimations() {
		Gdx.app.log("proline", "resetAllChipAnimations...");
		for (Chip current:Assets.black) {
			current.StopAnimation();
		}
		for(Chip current:Assets.white) {
			current.StopAnimation();
		}

		
	}
	/**
	 * Starting the animation makes the chips pulse as hints; stopping also resets them to frame 0
	 * so they show their normal look.
	 */
	void showValidChips(boolean show) {
		Gdx.app.log("proline", "showValidChips "+show);
		for (int i=0;i<validChips.size();i++) {
			Chip chip=validChips.get(i);
			if (show) {
				chip.StartAnimation();
			}
			else {
				// alle Chips stoppen
				chip.StopAnimation();
				chip.setCurrentFrame(0);
			}
		}
	}
	
	// alle Animationen stoppen bis auf pickedPoint
	void showPickedChips(Point pickedPoint) {
		// The picked point must not be empty. Stopped chips keep their current frame here, unlike
		// in showValidChips.
		Chip topChip=pickedPoint.chips.get(pickedPoint.chips.size()-1);
		for (int i=0;i<validChips.size();i++) {
			Chip chip=validChips.get(i);
			if (chip==topChip) {
				chip.StartAnimation();
			}
			else {
				// alle Chips stoppen
				chip.StopAnimation();
			}
		}
	}
	
	/**
	 * An empty point or a single chip of any color (a blot that can be hit) is open; two or more
	 * chips are open only when the bottom chip has the current player's color. Example: two black
	 * chips with white to move give false.
	 */
	boolean validPoint(Point point) {
		// Auswählbar, wenn
		int pointColor,count;
			
		count=point.chips.size();
		if (count==0)
			return true;
		else {
			// Nicht leer, oder gleiche Farbe?
			pointColor=point.chips.get(0).color;
		}		
		if (count<=1)
			return true;
		else {
			// gleiche Farbe?
			if (pointColor==currentPlayer)
				return true;
			else
				return false;			
		}
	}
	
	/**
	 * wurf is signed, so dest = fromPoint + wurf. With includeHomeMoves a dest at or past the
	 * player's home counts as valid before any other test; otherwise a zero roll or a dest outside
	 * 1 to 24 is invalid and the rest depends on validPoint.
	 */
	boolean validMove(int fromPoint, int wurf, int playerColor, boolean includeHomeMoves) {
		boolean result=true;
		int dest;
		// Home Moves beachten?
		dest=fromPoint+wurf;
		if (includeHomeMoves)
			if (playerColor==Engine.white) {
				if (dest>=Engine.whiteHome)
					return result;
			}
			else {
				if (dest<=Engine.blackHome)
					return result;
			}
			
		if (wurf==0)
			result=false;
		else {
			if (dest>24)
				result=false;
			else {
				if (dest<1)
					result=false;
				else {
					Point point=Assets.point[dest];
					result=validPoint(point);
				}
			}
		}				
		return result;
	}
	
	/**
	 * Besides emptying validPoints, this clears the start, clickable and end flags on every board
	 * point; the home nodes are not touched.
	 */
	void clearValidPoints() {
		validPoints.clear();
		for (Point point: Assets.point) {
			point.setValidStart(false);
			point.setClickable(false);
			point.setValidEnd(false);
		}		
	}
	
	void clearValidChips() {
		validChips.clear();
	}
	
	
	
	// Point for KI (Rausschmeissen)
	Point getDestinationPointForKI(int nr) {
		if (nr<=0) {
			return Assets.home[Engine.black];
		}
		if (nr>=25) {
			return Assets.home[Engine.white];
		}
		else
			return Assets.point[nr];
	}
	
	// Point für Userinput
	Point getDestinationPoint(int nr) {
		// Same mapping as for the KI, and the returned node's normalMoveCount is raised; for a
		// home only when nr is exactly 0 or 25, e.g. nr -2 returns black's home without counting.
		if (nr<=0) {
			Assets.home[Engine.black].normalMoveCount+=(nr>=0 ? 1 : 0);
			return Assets.home[Engine.black];
		}
		if (nr>=25) {
			Assets.home[Engine.white].normalMoveCount+=(nr<=25 ? 1 : 0);
			return Assets.home[Engine.white];
		}
		else {
			Assets.point[nr].normalMoveCount++;
			return Assets.point[nr];
		}
	}
	
	/**
	 * Reads the engine's target list for fromPoint; a target equal to the mover's home index
	 * becomes the home node, every other one Assets.point[nr]. setValidEnds first clears validEnd
	 * on all board points, then marks each target.
	 */
	void getValidPoints(Position board, int fromPoint, int currentColor, boolean setValidEnds) {
		// gültige Punkte, bei denen ein gültiger Zug von "Punkt" ausgeht 
		Point point;
		int nr;
		if (setValidEnds) {
			for (Point cpoint: Assets.point)
				cpoint.setValidEnd(false);
		}
		validPoints.clear();
		int count=board.moves[fromPoint].size();
	
		for (int i=0;i<count;i++) {
			nr=board.moves[fromPoint].get(i);
			if (currentColor==Engine.white && nr==Engine.whiteHome)
				point=Assets.home[Engine.white];
			else
				if (currentColor==Engine.black && nr==Engine.blackHome) 
					point=Assets.home[Engine.black];
				else
					point=Assets.point[nr];
			validPoints.add(point);
			if (setValidEnds)
				point.setValidEnd(true);
		}
	}
	
	
	
	/**
	 * status is written directly, so setStatus side effects are skipped. continueAction 2 records
	 * a human mid-turn, 3 a computer turn.
	 */
	void waitForNextMove() {
		// zum nächsten Zug
		if (Game.Engine.isHumanPlayer(currentPlayer)) {
			// der Mensch ist an der Reihe
			Engine.setContinueAction(2);
			status=WaitForPlayerMove;
		}
		else {
			status=WaitForComputerMove;
			Engine.setContinueAction(3);
			hideUndoButton();
		}
	}
	
	/**
	 * A human must tap the dice to roll, and the undo button may take back the previous turn. A
	 * computer may first offer a double; the roll then starts when REQ_COMPUTER_DOUBLES closes
	 * with yes.
	 */
	void rollOrWaitDices() {		
		if (Game.Engine.isHumanPlayer(currentPlayer)) {	 	
			Engine.setContinueAction(3);
			setStatus(WaitForStartRoll);
			showUndoButton();
		}
		else {		
			if (Game.Engine.checkKIDoppeln(currentPlayer)) {
				// Möchte die KI Doppeln?
				scene.openRequesterYesNo(Assets.questionRequester,Assets.tDoubleRequest, REQ_COMPUTER_DOUBLES);
				game.waitForAnswer();					
			}
			else {
				hideUndoButton();
				startDices(SomeoneRolls);
			}		
		}
	}
		
	@Override
	public void present(float deltaTime) {		
		scene.Render();
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() { 
		scene.dispose();
	}

	/**
	 * Points 1 to 24 and both bars are placed from the layout tables; then points 0 to 25, both
	 * homes and the 30 chips are added to the scene, chips last.
	 */
	public void initPoints() {
		
		Assets.point[1].setPosition(Assets.gamePoint1X[set], Assets.gamePoint1Y[set], PositionType.PositionTypeCenter);		
		Assets.point[2].setPosition(Assets.gamePoint2X[set], Assets.gamePoint2Y[set], PositionType.PositionTypeCenter);
		Assets.point[3].setPosition(Assets.gamePoint3X[set], Assets.gamePoint3Y[set], PositionType.PositionTypeCenter);		
		Assets.point[4].setPosition(Assets.gamePoint4X[set], Assets.gamePoint4Y[set], PositionType.PositionTypeCenter);		
		Assets.point[5].setPosition(Assets.gamePoint5X[set], Assets.gamePoint5Y[set], PositionType.PositionTypeCenter);		
		Assets.point[6].setPosition(Assets.gamePoint6X[set], Assets.gamePoint6Y[set], PositionType.PositionTypeCenter);		
		Assets.point[7].setPosition(Assets.gamePoint7X[set], Assets.gamePoint7Y[set], PositionType.PositionTypeCenter);		
		Assets.point[8].setPosition(Assets.gamePoint8X[set], Assets.gamePoint8Y[set], PositionType.PositionTypeCenter);		
		Assets.point[9].setPosition(Assets.gamePoint9X[set], Assets.gamePoint9Y[set], PositionType.PositionTypeCenter);		
		Assets.point[10].setPosition(Assets.gamePoint10X[set], Assets.gamePoint10Y[set], PositionType.PositionTypeCenter);		
		Assets.point[11].setPosition(Assets.gamePoint11X[set], Assets.gamePoint11Y[set], PositionType.PositionTypeCenter);		
		Assets.point[12].setPosition(Assets.gamePoint12X[set], Assets.gamePoint12Y[set], PositionType.PositionTypeCenter);		
		Assets.point[13].setPosition(Assets.gamePoint13X[set], Assets.gamePoint13Y[set], PositionType.PositionTypeCenter);		
		Assets.point[14].setPosition(Assets.gamePoint14X[set], Assets.gamePoint14Y[set], PositionType.PositionTypeCenter);		
		Assets.point[15].setPosition(Assets.gamePoint15X[set], Assets.gamePoint15Y[set], PositionType.PositionTypeCenter);		
		Assets.point[16].setPosition(Assets.gamePoint16X[set], Assets.gamePoint16Y[set], PositionType.PositionTypeCenter);		
		Assets.point[17].setPosition(Assets.gamePoint17X[set], Assets.gamePoint17Y[set], PositionType.PositionTypeCenter);		
		Assets.point[18].setPosition(Assets.gamePoint18X[set], Assets.gamePoint18Y[set], PositionType.PositionTypeCenter);		
		Assets.point[19].setPosition(Assets.gamePoint19X[set], Assets.gamePoint19Y[set], PositionType.PositionTypeCenter);		
		Assets.point[20].setPosition(Assets.gamePoint20X[set], Assets.gamePoint20Y[set], PositionType.PositionTypeCenter);		
		Assets.point[21].setPosition(Assets.gamePoint21X[set], Assets.gamePoint21Y[set], PositionType.PositionTypeCenter);		
		Assets.point[22].setPosition(Assets.gamePoint22X[set], Assets.gamePoint22Y[set], PositionType.PositionTypeCenter);		
		Assets.point[23].setPosition(Assets.gamePoint23X[set], Assets.gamePoint23Y[set], PositionType.PositionTypeCenter);		
		Assets.point[24].setPosition(Assets.gamePoint24X[set], Assets.gamePoint24Y[set], PositionType.PositionTypeCenter);		
		// bar
		Assets.point[Engine.whiteBar].setPosition(Assets.gameWhiteBarX[set], Assets.gameWhiteBarY[set], PositionType.PositionTypeCenter);
		Assets.point[Engine.blackBar].setPosition(Assets.gameBlackBarX[set], Assets.gameBlackBarY[set], PositionType.PositionTypeCenter);
		int i;
		for (i=0;i<=25;i++) {
			Point p=Assets.point[i];
			scene.AddChild(p);
		}
		
		Point p=Assets.home[Engine.white];
				
		p.setPosition(Assets.gameHomePoint0X[set], Assets.gameHomePoint0Y[set], PositionType.PositionTypeTopLeft);
		scene.AddChild(p);
		p=Assets.home[Engine.black];
		p.setPosition(Assets.gameHomePoint1X[set], Assets.gameHomePoint1Y[set], PositionType.PositionTypeTopLeft);
		scene.AddChild(p);
		
		for(i=0;i<15;i++) {
			scene.AddChild(Assets.white[i]);
			scene.AddChild(Assets.black[i]);
		}
	}
	
	/**
	 * Only computes destX/destY for every chip of the 26 points and both homes; nothing moves
	 * until a caller sets positions or adds move actions.
	 */
	public void calculateChipPositions() {
		for (int i=0;i<26;i++) {
			Assets.point[i].calculateChipPositions();
		}
		Assets.home[Engine.white].calculateChipPositions();		
		Assets.home[Engine.black].calculateChipPositions();	
	}
	
	/**
	 * Snaps every chip straight onto its computed spot without animation.
	 */
	public void newGameAnimation() {
		calculateChipPositions();
		for (int i=0;i<15;i++) {
			Chip chip=Assets.white[i];
			chip.setPosition(chip.destX, chip.destY, PositionType.PositionTypeNoChange);
			chip=Assets.black[i];
			chip.setPosition(chip.destX, chip.destY, PositionType.PositionTypeNoChange);
		}
	}

	/**
	 * All four dice values and used flags go to the engine; pasch is derived from dice 0 and 1.
	 */
	void syncDices() {
		Engine.board.dice[0]=Assets.dice[0].value;
		Engine.board.dice[1]=Assets.dice[1].value;
		Engine.board.dice[2]=Assets.dice[2].value;
		Engine.board.dice[3]=Assets.dice[3].value;
		Engine.board.diceUsed[0]=Assets.dice[0].getUsed();
		Engine.board.diceUsed[1]=Assets.dice[1].getUsed();
		Engine.board.diceUsed[2]=Assets.dice[2].getUsed();
		Engine.board.diceUsed[3]=Assets.dice[3].getUsed();
		Engine.board.pasch=Assets.dice[0].value==Assets.dice[1].value;
	}
	
	/**
	 * For each of the 26 points the whole chip count goes to the color of the bottom chip and the
	 * other color gets zero; then homes, dice and the player to move are copied and the pips
	 * refreshed.
	 */
	void syncEngine() {
		Gdx.app.log("proline", "sync Engine");
		for (int i=0;i<=25;i++) {
			Point point=Assets.point[i];
			Engine.board.point[Engine.white][i]=0;
			Engine.board.point[Engine.black][i]=0;
			int count=point.chips.size();
			if (count>0) {			
				if (point.chips.get(0).color==Engine.white)
					Engine.board.point[Engine.white][i]=count;
				else
					Engine.board.point[Engine.black][i]=count;
			}
		}
		Engine.board.home[Engine.white]=Assets.home[Engine.white].chips.size();
		Engine.board.home[Engine.black]=Assets.home[Engine.black].chips.size();
		
		// WichtigeGameContinue daten für die Engine
		syncDices();
		
		Engine.board.currentColor=currentPlayer;
		updateStats();
	}

	void removeChipsFromPoints() {

		for (int i=0;i<=25;i++) {
			Point point=Assets.point[i];
			point.clear();
		}
		Assets.home[Engine.white].clear();
		Assets.home[Engine.black].clear();

	}
	
	/**
	 * Rebuilds the screen from the engine: chip sprites are taken in index order, white and black
	 * separately, point 0 upward and then home. Example: white count 2 on point 1 puts white[0]
	 * and white[1] there. Counts above 15 per color would run past the sprite arrays.
	 */
	void resyncEngine() {
		// Chips von der Engine auf das Board kopieren 
		removeChipsFromPoints();
		
		int sprWhite=0,sprBlack=0;
		int i,count,k;
		
		for (i=0;i<=25;i++) {
			// Chips von Position i bis j
			count=Engine.board.point[Engine.white][i];
			for (k=0;k<count;k++) {		
				Assets.white[sprWhite].addToPoint(i);
				sprWhite++;
			}
			
			count=Engine.board.point[Engine.black][i];
			for (k=0;k<count;k++) {			
				Assets.black[sprBlack].addToPoint(i);
				sprBlack++;
			}
		}
		
		count=Engine.board.home[Engine.white];
		for (k=0;k<count;k++) {			
			Assets.white[sprWhite].addToHome(Engine.white);
			sprWhite++;
		}
		
		count=Engine.board.home[Engine.black];
		for (k=0;k<count;k++) {			
			Assets.black[sprBlack].addToHome(Engine.black);
			sprBlack++;
		}

		// Beide Dice Arrays synchronisieren
		for (i=0;i<4;i++) {
			Assets.dice[i].setUsed(Engine.board.diceUsed[i]);
			Assets.dice[i].setValue(Engine.board.dice[i]);
			// forcedFrame -1 lets each die show the frame for its restored value again.
			Assets.dice[i].forcedFrame=-1;
		}

		for (i=0;i<15;i++) {
			Assets.white[i].setAnim(isHome(Engine.white,Assets.white[i]) ? 1 : 0,true);
			Assets.black[i].setAnim(isHome(Engine.black,Assets.black[i]) ? 1 : 0,true);
		}
		
		// continueAction 1 means the saved game had not rolled yet, so the opening
		// one-die-per-player roll is restored.
		switch (Engine.continueAction) {
		case 1:
			// Noch nicht gewürfelt...
			showBlackDice=true;
			break;
		}
		
		currentPlayer=Engine.board.currentColor;
		showValidChips(false);
		clearValidPoints();
		clearValidChips();
		setupPosition();
		// During the opening roll the extra double dice are never shown.
		showDices(!showBlackDice,false);
		scene.Sort();
	}
		
	/**
	 * The engine restores the snapshot from createUndo, taken when a turn started, and the screen
	 * is rebuilt from it, including currentPlayer. undoActive lets a restored double show four
	 * dice. With playerAlreadySwitched the restored player is again waiting to move.
	 */
	void Undo(boolean playerAlreadySwitched) {
		showValidChips(false);
		Game.Engine.undo();
		resyncEngine();
		clearValidPoints();
		clearValidChips();
		setupPosition();
		showDices(true,true);
		if (!Game.Engine.undoAvailable())
			hideUndoButton();
		
		blinkDices(false);
		
		if (playerAlreadySwitched) {
			waitForNextMove();
		}
	}
	
	/**
	 * Places every chip on its computed spot at once, without animation.
	 */
	void setupPosition() {
		calculateChipPositions();
		for (Chip chip: Assets.black) {
			chip.setPosition(chip.destX, chip.destY, PositionType.PositionTypeNoChange);
		}
		for(Chip chip: Assets.white) {
			chip.setPosition(chip.destX, chip.destY, PositionType.PositionTypeNoChange);
		}
	}
		
	@Override
	public void onBackButton() {
		// Leaving is only allowed while waiting for a roll or a move, after syncing so the
		// position can be continued.
		if (status==WaitForPlayerMove || status==WaitForStartRoll) {
			syncEngine();
			game.changeScreen(Game.SCREEN.MainMenu);
		}
	}
	
	public void switchPlayer() {
		currentPlayer = currentPlayer == Engine.white ? Engine.black : Engine.white;
	}
	
	
	/**
	 * The engine decides the winner from Engine.board, so the board must be synced first; -1 means
	 * nobody has won.
	 */
	public int checkGameOver() {	
		return Game.Engine.checkGameOver(Engine.board);
	}
	
	/**
	 * Switches screens first; update() has no case for waitForScoringScreen, so this screen does
	 * nothing more.
	 */
	public void showScoringScreen() {		
		game.changeScreen(Game.SCREEN.Scoring);
		setStatus(waitForScoringScreen);
	}
	
	@Override
	public void onRequesterClose(int requesterTag,boolean requesterYes) {
		switch (requesterTag) {
		case REQ_DOUBLE_ACCEPTED:
			// Verlierer hat OK geklickt.
			break;
		case REQ_DOUBLE_DECLINED:
			// KI möchte nicht doppeln, das Spiel wird verlassen
			// das Spiel ist aus!
			int winner=Game.Engine.forceGameOver(currentPlayer);
			if (winner!=-1) {
				Game.Engine.saveContinueGameSettings();				
				showScoringScreen();	
			}
			break;
		// REQ_WHITE_STARTS falls through to REQ_BLACK_STARTS on purpose, since both winners of the
		// opening roll start their move the same way.
		case REQ_WHITE_STARTS:
			// Erster Zug gewählt
		case REQ_BLACK_STARTS:
			// Erster Zug gewählt		
			Engine.setContinueAction(2);
			if (Game.Engine.isComputerPlayer(currentPlayer)) {
				syncEngine();
				Game.Engine.ki.start(currentPlayer);
			}
			waitForNextMove();
			
			break;
		case REQ_WHITE_NO_MOVES:
		case REQ_BLACK_NO_MOVES:
		case REQ_COMPUTER_WHITE_NO_MOVES:
		case REQ_COMPUTER_BLACK_NO_MOVES:
			// Kein legaler Zug: der andere Spieler ist an der Reihe
			clearValidChips();
			clearValidPoints();
			switchPlayer();
			rollOrWaitDices();
			break;
		case REQ_DOUBLE_OFFER:
			// Der Spieler hat auf Doppel-Anfrage OK oder Ablehnen geklickt
			if (requesterYes) {
				Engine.doubleValue=Game.Engine.GetNextDoubleValue();
				Game.Engine.changeDoubleWho(currentPlayer); 
				showDoubleButton(false);
			}
			else {				// das spiel ist aus! 
				int winner2=Game.Engine.forceGameOver(currentPlayer);
				if (winner2!=-1) {
					Game.Engine.saveContinueGameSettings();				
					showScoringScreen();	
				}
			}
			break;
		case REQ_GAME_OVER:
			// Spiel war aus!
			showScoringScreen();
			break;
		case REQ_COMPUTER_DOUBLES:
			// KI Doppelt: Spieler hat OK oder Abbruch geklickt:
			if (requesterYes) {
				// Spiel geht weiter!
				Engine.doubleValue=Game.Engine.GetNextDoubleValue();
				Game.Engine.changeDoubleWho(currentPlayer);
				hideUndoButton();
				startDices(SomeoneRolls);				
			}
			else {
				int winner3=Game.Engine.forceGameOver(currentPlayer);
				if (winner3!=-1) {
					Game.Engine.saveContinueGameSettings();				
					showScoringScreen();	
				}			
			}
			break;
				
		}
	}
	
	/**
	 * The engine snapshots Engine.board, so syncEngine must run first, as startMove does.
	 */
	void createUndo() {
		Game.Engine.createUndo();
		Gdx.app.log("proline", "Create Undo...");
	}
	
	
}
