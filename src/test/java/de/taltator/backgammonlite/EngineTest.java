/*
 * Runs the game's desktop logic without a display. Each test installs GdxTestApp over a new
 * temporary folder, builds an Engine as Game.startUp1 does, and loads settings, position and
 * statistics from that folder. Engine's board, scores and options are static, so the helpers write
 * them directly: clear empties the board and sets dice, put moves checkers from a color's home
 * count onto a point, and moves lists getValidMoves as from-to strings. Points run from 1 to 24;
 * white moves upward from its bar at 0 and bears off to 25, while black moves downward and bears
 * off to 0. pause and restart mimic closing and reopening the game, with stored data kept in the
 * same folder.
 */
package de.taltator.backgammonlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import de.prirafen.gdx.P;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The desktop jobs through the code the screens call (Engine, Ki, P), with the rules they rest on.
 */
public class EngineTest {
	static final int W = Engine.white, B = Engine.black;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Engine engine;

	@Before
	public void start() {
		// The rule gives each test its own folder, so nothing that another test stored is seen.
		GdxTestApp.install(folder.getRoot());
		// Sets P's static screen values for a 960x640 window at scale 1 in English.
		new P(960, 640, 1f, "eng");
		// What Game.startUp1 does before Assets.load, which needs a display.
		Game.Engine = new Engine();
		Game.Engine.setGameMode(0);
		Game.Engine.loadSettings();
		Game.Engine.loadPosition();
		Game.Engine.loadStatistics();
		engine = Game.Engine;
	}

	/** Empties the board and sets the given dice, all unused. */
	static void clear(int... dice) {
		for (int i = 0; i < 26; i++) {
			Engine.board.point[W][i] = 0;
			Engine.board.point[B][i] = 0;
		}
		// home counts the checkers off the board, so all 15 start there and put draws from it,
		// keeping 15 per color.
		Engine.board.home[W] = 15;
		Engine.board.home[B] = 15;
		for (int i = 0; i < 4; i++) {
			// Dice repeat in turn: clear(5, 2) gives 5, 2, 5, 2, and clear(2, 2) gives four 2s.
			Engine.board.dice[i] = dice[i % dice.length];
			Engine.board.diceUsed[i] = false;
		}
		Engine.board.pasch = dice[0] == dice[1];
	}

	static void put(int color, int point, int count) {
		Engine.board.point[color][point] += count;
		Engine.board.home[color] -= count;
	}

	/** The options for a new game, as the options screen sets them. */
	static void options(int players, int color, int level, int wonAt, boolean doubling) {
		Engine.numberOfPlayersSaved[Engine.newGame] = players;
		Engine.playerColorSaved[Engine.newGame] = color;
		Engine.levelSaved[Engine.newGame] = level;
		Engine.wonAtSaved[Engine.newGame] = wonAt;
		Engine.includeDoubleSaved[Engine.newGame] = doubling;
	}

	/** Black's and white's checkers each on one point. */
	static void race(int blackPoint, int blackCount, int whitePoint, int whiteCount) {
		clear(1, 2);
		put(B, blackPoint, blackCount);
		put(W, whitePoint, whiteCount);
	}

	Set<String> moves(int color) {
		Set<String> result = new HashSet<String>();
		// A combined move appears as one entry from its start to its final point, such as 1-8 for
		// a 2 then a 5.
		for (TurnClass t : engine.getValidMoves(Engine.board, color))
			result.add(t.fromPin + "-" + t.destPin);
		return result;
	}

	static Set<String> set(String... moves) {
		Set<String> result = new HashSet<String>();
		for (String m : moves)
			result.add(m);
		return result;
	}

	// Job 1: the 960x640 window picks set 3, and its atlas holds every region the game asks for.
	@Test
	public void startPicksSetThreeWhoseAtlasHoldsEveryRegion() {
		assertEquals(P.gfxSet.pixel960x640, P.tools.set);
		assertTrue(P.nativeSet);
		assertEquals(0, P.borderX, 0);
		assertEquals("data/set3/pack", Assets.getPackSetString(0));

		// Read from the source tree, so the test must run from the module's directory;
		// TextureAtlasData only parses the pack.
		FileHandle pack = new FileHandle(new File("src/main/resources/data/set3/pack"));
		Set<String> regions = new HashSet<String>();
		for (TextureAtlas.TextureAtlasData.Region region : new TextureAtlas.TextureAtlasData(pack, pack.parent(), false).getRegions())
			regions.add(region.name);
		List<String> wanted = new ArrayList<String>();
		for (String b : new String[] { "buttonL", "buttonM", "buttonS", "buttonXS", "buttonhome", "buttonplay", "buttonclear",
				"settingsbuttonleft", "settingsbuttoncentre", "settingsbuttonright" }) {
			wanted.add(b + "notpressed");
			wanted.add(b + "pressed");
		}
		for (int i = 1; i <= 13; i++) {
			wanted.add("diceanimation" + i);
			wanted.add("diceblackanimation" + i);
			if (i <= 6) {
				wanted.add("dice" + i);
				wanted.add("diceblack" + i);
			}
		}
		for (String r : new String[] { "trianglehighlighted", "trianglehighlighted2", "squarehighlighted", "stonewhite1",
				"stonewhite2", "stoneblack1", "stoneblack2", "buttonwhiteupview", "buttonblackupview", "playersboard",
				"playerstonewhite", "playerstoneblack", "soundoff", "soundon", "popupwindows", "frame" })
			wanted.add(r);
		for (String r : wanted)
			assertTrue(r, regions.contains(r));
	}

	// Screens at other sizes pick the set with the smallest border and centre it.
	@Test
	public void screenSetAndCoordinates() {
		new P(800, 480, 1.5f, "eng");
		assertEquals(P.gfxSet.pixel800x480, P.tools.set);
		new P(1280, 720, 2f, "eng");
		// 720 / 600 = 1.2 fits the height; the set drawn 1024 × 1.2 = 1228.8 wide leaves (1280 −
		// 1228.8) / 2 = 25.6 on each side.
		assertEquals(P.gfxSet.pixel1024x600, P.tools.set);
		assertEquals(1.2f, P.scaleFactor, 1e-6);
		assertEquals(25.6f, P.borderX, 1e-4);
		// 100 × 1.2 + 25.6 = 145.6, which posx gives as 145.
		assertEquals(145, P.tools.posx(100), 0);
		assertEquals(0, P.tools.getMouseX(10));
		// The right edge is held at 1280 − 2 × 25 − 1 = 1229, with the border taken as a whole 25.
		assertEquals(1280 - 2 * 25 - 1, P.tools.getMouseX(1279));
		new P(480, 320, 1f, "eng");
		assertEquals(P.gfxSet.pixel480x320, P.tools.set);
	}

	// Job 2: Play takes the saved options and clears the score; Continue appears for a saved game.
	@Test
	public void playStartsWithSavedOptionsAndContinueFollowsASavedGame() {
		// One player as black, level 3, five points and no doubling; the score of 4 shows that
		// Play resets it.
		options(1, B, 3, 5, false);
		Engine.whiteScore = 4;
		// true is Play's path: it copies the newGame options into the running ones and clears the
		// score.
		engine.setNewGameSettings(true);
		engine.saveContinueGameSettings();
		engine.initPlayerColors();
		assertEquals(3, Engine.level);
		assertEquals(5, Engine.wonAt);
		assertFalse(Engine.includeDouble);
		assertEquals(0, Engine.whiteScore);
		assertTrue(engine.isHumanPlayer(B));
		assertTrue(engine.isComputerPlayer(W));
		assertEquals(3, Engine.levelSaved[Engine.continueGame]);

		// A new Engine reads what is stored, so it sees a saved game only after savePosition with
		// gameIsRunning, and again not after clearPosition.
		assertFalse(new Engine().continueAvailable);
		engine.gameIsRunning = true;
		engine.savePosition();
		assertTrue(new Engine().continueAvailable);
		engine.clearPosition();
		assertFalse(new Engine().continueAvailable);
	}

	// Job 3: the options and the sound switch survive closing and starting the game again.
	@Test
	public void optionsAreKeptAfterARestart() {
		options(2, B, 4, 7, false);
		Game.soundEnabled = false;
		pause();
		// Other values in memory, so only the stored ones can bring the first set back.
		options(0, W, 0, 0, true);
		Game.soundEnabled = true;

		restart();
		assertEquals(2, Engine.numberOfPlayersSaved[Engine.newGame]);
		assertEquals(B, Engine.playerColorSaved[Engine.newGame]);
		assertEquals(4, Engine.levelSaved[Engine.newGame]);
		assertEquals(7, Engine.wonAtSaved[Engine.newGame]);
		assertFalse(Engine.includeDoubleSaved[Engine.newGame]);
		// setNewGameSettings copies the loaded level into Engine.level.
		assertEquals(4, Engine.level);
		assertFalse(Game.soundEnabled);
		// soundEnabled is static and is set back so later tests start with sound on.
		Game.soundEnabled = true;
	}

	// A first start with nothing stored gives one player, level 1, one point and doubling on.
	@Test
	public void firstStartDefaults() {
		// Nothing was saved in this test's folder, so loadSettings falls back to its defaults.
		engine.loadSettings();
		assertEquals(1, Engine.numberOfPlayersSaved[Engine.newGame]);
		assertEquals(1, Engine.levelSaved[Engine.newGame]);
		assertEquals(1, Engine.wonAtSaved[Engine.newGame]);
		assertTrue(Engine.includeDoubleSaved[Engine.newGame]);
	}

	// Job 4: a turn from the opening position: roll, legal moves, move, undo, pips.
	@Test
	public void aTurnFromTheOpeningPosition() {
		assertEquals(167, engine.getPip(W));
		assertEquals(167, engine.getPip(B));
		int die = engine.getDiceValue(0);
		assertTrue(die >= 1 && die <= 6);

		// With 3-1, white can move from 1 with either die or both, and from 17 to 20 with the 3.
		Engine.board.dice[0] = 3;
		Engine.board.dice[1] = 1;
		Engine.board.pasch = false;
		Engine.board.currentColor = W;
		Set<String> moves = moves(W);
		assertTrue(moves.contains("1-4"));
		assertTrue(moves.contains("1-2"));
		assertTrue(moves.contains("17-20"));
		// createUndo before the move records the position that undo brings back.
		engine.createUndo();
		engine.move(17, 20, Engine.board, W, false);
		// 17 to 20 covers 3 pips: 167 − 3 = 164.
		assertEquals(164, engine.getPip(W));
		assertTrue(engine.undoAvailable());
		engine.undo();
		assertEquals(3, Engine.board.point[W][17]);
		assertEquals(0, Engine.board.point[W][20]);
		assertEquals(167, engine.getPip(W));
	}

	/** A turn's first move, as the board screen makes it: the undo snapshot, then the move. */
	void firstMove(int color, int from, int to) {
		Engine.board.currentColor = color;
		engine.createUndo();
		engine.move(from, to, Engine.board, color, false);
	}

	// Undo after turns were undone and played another way restores this line's position.
	@Test
	public void undoAfterAnotherLineRestoresThatLine() {
		// With both players human, each undo takes back one player's turn.
		Engine.player[W] = Engine.Player.human;
		Engine.player[B] = Engine.Player.human;
		firstMove(W, 17, 20);
		firstMove(B, 24, 21);
		engine.undo();
		engine.undo();

		firstMove(W, 1, 4);
		firstMove(B, 24, 21);
		// One undo must return to the position after white's 1-4 and restore nothing from the
		// first line.
		engine.undo();
		assertEquals(1, Engine.board.point[W][4]);
		assertEquals(3, Engine.board.point[W][17]);
		assertEquals(2, Engine.board.point[B][24]);
	}

	@Test
	public void blockedPointsAndBlots() {
		// With 5-2: 1 + 5 = 6 is blocked by two black checkers, 1 + 2 = 3 hits a single one, and
		// 1-8 goes through 3.
		clear(5, 2);
		put(W, 1, 1);
		put(B, 6, 2);
		put(B, 3, 1);
		assertEquals(set("1-3", "1-8"), moves(W));
	}

	@Test
	public void aCheckerOnTheBarMustEnterFirst() {
		// White enters only with the 4, since two black checkers hold 3; 0-7 enters with the 4 and
		// adds the 3, and the checkers on 12 may not move.
		clear(3, 4);
		put(W, Engine.whiteBar, 1);
		put(W, 12, 2);
		put(B, 3, 2);
		assertEquals(set("0-4", "0-7"), moves(W));

		// Black would enter at 25 − 3 = 22 or 25 − 4 = 21, and two white checkers hold both
		// points.
		clear(3, 4);
		put(B, Engine.blackBar, 1);
		put(B, 13, 2);
		put(W, 22, 2);
		put(W, 21, 2);
		assertEquals(set(), moves(B));
	}

	@Test
	public void twoCheckersOnTheBarTakeSingleSteps() {
		clear(3, 4);
		// With two checkers on the bar neither may move on, so the combined 0-7 is absent.
		put(W, Engine.whiteBar, 2);
		assertEquals(set("0-3", "0-4"), moves(W));
	}

	@Test
	public void aPaschGivesFourMoves() {
		// With 2-2, 1-7 and anything beyond it are cut off by the black pair on 7.
		clear(2, 2);
		put(W, 1, 1);
		put(B, 7, 2);
		assertEquals(set("1-3", "1-5"), moves(W));
		for (int used = 0; used < 4; used++) {
			assertFalse(moves(W).isEmpty());
			Engine.board.diceUsed[used] = true;
		}
		assertTrue(moves(W).isEmpty());
	}

	@Test
	public void bearingOff() {
		// The 6 has no exact move, so it bears off the rearmost checker only.
		clear(6, 2);
		put(W, 22, 1);
		put(W, 20, 1);
		// 20 + 6 = 26 passes 25, which is allowed for the rearmost checker; 22 + 6 is not.
		assertEquals(set("20-22", "22-24", "20-25"), moves(W));

		// With exact moves for both dice, no die may overshoot.
		clear(6, 2);
		put(W, 19, 1);
		put(W, 23, 1);
		// 19 + 6 and 23 + 2 both reach 25 exactly.
		assertEquals(set("19-25", "19-21", "23-25"), moves(W));

		// A checker outside the home board forbids bearing off.
		clear(6, 2);
		put(W, 18, 1);
		put(W, 23, 1);
		// 18 + 6 = 24 and 18 + 2 = 20, and no checker leaves the board.
		assertEquals(set("18-24", "18-20"), moves(W));

		// Black bears off to 0: 1 − 1 = 0 exactly, and the checker on 5 moves 1, 2 or both.
		clear(1, 2);
		put(B, 1, 1);
		put(B, 5, 1);
		assertEquals(set("1-0", "5-4", "5-3", "5-2"), moves(B));
	}

	@Test
	public void noLegalMoveGivesAnEmptyList() {
		// With 6-6, 1 + 6 = 7 is held by black, so no die can be played.
		clear(6, 6);
		put(W, 1, 1);
		put(B, 7, 2);
		assertTrue(moves(W).isEmpty());
	}

	// Jobs 4 and 5: game over, gammon, backgammon, double value and a refused double.
	@Test
	public void scores() {
		// White has all 15 off and black has one off, so this is a single game at cube 2, adding 2
		// to a whiteScore of 0.
		clear(1, 2);
		put(B, 10, 1);
		Engine.board.home[B] = 14;
		Engine.doubleValue = 2;
		Engine.whiteScore = 0;
		assertEquals(W, engine.checkGameOver(Engine.board));
		assertEquals(2, Engine.lastWhiteScore);
		assertEquals(0, Engine.lastBlackScore);
		assertEquals(2, Engine.whiteScore);

		clear(1, 2);
		// No black checker off makes a gammon at twice the cube: 2 at cube 1 and 8 at cube 4.
		put(B, 10, 15);
		Engine.doubleValue = 1;
		assertEquals(2, engine.calculateScore(Engine.board, W, false));
		Engine.doubleValue = 4;
		assertEquals(8, engine.calculateScore(Engine.board, W, false));

		clear(1, 2);
		// One black checker on 20, in white's home board, makes a backgammon at three times the
		// cube.
		put(B, 10, 14);
		put(B, 20, 1);
		Engine.doubleValue = 1;
		assertEquals(3, engine.calculateScore(Engine.board, W, false));
		clear(1, 2);
		// A loser's checker on the bar counts the same way.
		put(W, Engine.whiteBar, 1);
		put(W, 10, 14);
		assertEquals(3, engine.calculateScore(Engine.board, B, false));

		// Refusing at cube 2 gives black 2 points: 1 + 2 = 3.
		Engine.doubleValue = 2;
		Engine.blackScore = 1;
		assertEquals(B, engine.forceGameOver(B));
		assertEquals(2, Engine.lastBlackScore);
		assertEquals(3, Engine.blackScore);
	}

	@Test
	public void doubleDecisions() {
		Engine.doubleValue = 1;
		assertEquals(2, engine.GetNextDoubleValue());
		Engine.doubleValue = 32;
		assertEquals(64, engine.GetNextDoubleValue());

		Engine.player[W] = Engine.Player.human;
		Engine.player[B] = Engine.Player.computer;
		// The computer (black) asked to take a double: ahead (30 pips against 60) or level it
		// accepts; far behind (300 against 120) it refuses, and so it does when white is about to
		// finish.
		race(3, 10, 19, 10);
		// Black's pips are point × count and white's are (25 − point) × count, so 30 against 60
		// here.
		assertTrue(engine.requestDouble(B));
		race(6, 10, 19, 10);
		assertTrue(engine.requestDouble(B));
		race(20, 15, 1, 5);
		assertFalse(engine.requestDouble(B));
		race(20, 15, 24, 5);
		assertFalse(engine.requestDouble(B));

		// The computer doubles only holding the cube, with over 35 pips and over 40 ahead.
		race(6, 10, 14, 10);
		// A doubleWho other than black keeps black from doubling.
		Engine.doubleWho = 2;
		assertFalse(engine.checkKIDoppeln(B));
		Engine.doubleWho = B;
		// 60 pips against 110 means 50 ahead with 60 pips, so black doubles.
		assertTrue(engine.checkKIDoppeln(B));
		race(6, 10, 15, 10);
		// 60 against 100 is only 40 ahead, which is not over 40.
		assertFalse(engine.checkKIDoppeln(B));
		engine.changeDoubleWho(B);
		assertEquals(W, Engine.doubleWho);
	}

	// Job 4: at each level the computer's chosen moves are legal and use the whole roll.
	@Test
	public void computerMovesAreLegalAtEveryLevel() {
		Engine.player[W] = Engine.Player.computer;
		Engine.player[B] = Engine.Player.human;
		int[][] rolls = { { 3, 1 }, { 6, 5 }, { 2, 2 } };
		for (int level = 1; level <= 4; level++) {
			for (int[] roll : rolls) {
				Engine.level = level;
				engine.resetGame(true);
				for (int i = 0; i < 4; i++) {
					Engine.board.dice[i] = roll[i % 2];
					Engine.board.diceUsed[i] = false;
				}
				Engine.board.pasch = roll[0] == roll[1];
				// start plans white's turn, and getMove then hands out one die's move at a time
				// until null.
				engine.ki.start(W);
				int played = 0;
				for (TurnClass t; (t = engine.ki.getMove()) != null; played++) {
					// Legal moves are asked for again after each move, since the board and the
					// dice have changed.
					Set<String> legal = moves(W);
					assertTrue("level " + level + " " + t.fromPin + "-" + t.destPin, legal.contains(t.fromPin + "-" + t.destPin));
					int step = t.destPin - t.fromPin;
					// Marks the first unused die of that step so the next legality check sees it
					// spent; break keeps a pasch from spending all four.
					for (int i = 0; i < 4; i++)
						if (!Engine.board.diceUsed[i] && Engine.board.dice[i] == step) {
							Engine.board.diceUsed[i] = true;
							break;
						}
					engine.move(t.fromPin, t.destPin, Engine.board, W, false);
				}
				// Two moves, or four for a pasch; pips fall by the roll's total, such as 167 − 8 =
				// 159 for 2-2.
				assertEquals(roll[0] == roll[1] ? 4 : 2, played);
				assertEquals(167 - (roll[0] == roll[1] ? 4 * roll[0] : roll[0] + roll[1]), engine.getPip(W));
			}
		}
	}

	// Levels 3 and 4: a position scores alike from either side, and scoring it changes nothing,
	// also where a move in the search has hit a blot and both checkers share a point.
	@Test
	public void evaluationSeesTheWholeBoardAndLeavesItAsItWas() {
		Ki ki = engine.ki;
		// The opening is symmetric, so both colors must score it the same with the same third
		// argument.
		assertEquals(ki.pub_bewertePos(Engine.board, W, -1e9), ki.pub_bewertePos(Engine.board, B, -1e9), 1e-9);

		clear(1, 2);
		put(W, 20, 1);
		put(B, 20, 1);
		put(B, 24, 2);
		// Copied before scoring to show that the evaluation leaves black's points as they were;
		// the second call's equal score shows no state carried over.
		int[] black = Engine.board.point[B].clone();
		double score = ki.pub_bewertePos(Engine.board, W, -1e9);
		assertArrayEquals(black, Engine.board.point[B]);
		assertEquals(score, ki.pub_bewertePos(Engine.board, W, -1e9), 1e-9);
	}

	// The computer enters from the bar before anything else.
	@Test
	public void computerEntersFromTheBar() {
		Engine.player[B] = Engine.Player.computer;
		Engine.level = 4;
		clear(4, 2);
		put(B, Engine.blackBar, 1);
		// 25 − 4 = 21 is held by two white checkers, so the 2 to 23 is the only entry.
		put(B, 13, 14);
		put(W, 21, 2);
		engine.ki.start(B);
		TurnClass first = engine.ki.getMove();
		assertEquals(Engine.blackBar, first.fromPin);
		assertEquals(23, first.destPin);
	}

	// Job 6: statistics per level survive a restart, and clearing empties them.
	@Test
	public void statisticsRoundTripAndClear() {
		engine.ClearStatistics();
		Engine.spieleGewonnenSaved[0][2] = 5;
		Engine.rundenGewonnenSaved[1][3] = 2;
		Engine.pointsScoredSaved[0][0] = 9;
		Engine.kickedSaved[1][1] = 4;
		Engine.doublesSaved[0][3] = 7;
		engine.saveStatistics();

		// Reinstalling over the same folder is a restart that keeps what was saved.
		GdxTestApp.install(folder.getRoot());
		// Cleared in memory so that only loadStatistics can bring the values back.
		engine.ClearStatistics();
		assertEquals(0, Engine.spieleGewonnenSaved[0][2]);
		engine.loadStatistics();
		assertEquals(5, Engine.spieleGewonnenSaved[0][2]);
		assertEquals(2, Engine.rundenGewonnenSaved[1][3]);
		assertEquals(9, Engine.pointsScoredSaved[0][0]);
		assertEquals(4, Engine.kickedSaved[1][1]);
		assertEquals(7, Engine.doublesSaved[0][3]);

		// Saving the cleared set must overwrite the stored values.
		engine.ClearStatistics();
		engine.saveStatistics();
		GdxTestApp.install(folder.getRoot());
		engine.loadStatistics();
		assertEquals(0, Engine.spieleGewonnenSaved[0][2]);
		assertEquals(0, Engine.doublesSaved[0][3]);
	}

	/** What Game.pause saves. */
	void pause() {
		engine.saveSettings();
		engine.savePosition();
		engine.saveStatistics();
	}

	/** The game closed and started again, up to the main menu. */
	void restart() {
		start();
		// false, unlike Play's true, as the game does on the way into the menu.
		engine.setNewGameSettings(false);
	}

	// Job 7: the position, dice and scores come back after the game is closed and started again,
	// also when it was closed once more in the menu, and whatever the options for a new game are.
	@Test
	public void continueAfterARestart() {
		Engine.numberOfPlayers = 1;
		Engine.playerColor = B;
		Engine.level = 2;
		Engine.wonAt = 3;
		Engine.includeDouble = true;
		Engine.whiteScore = 1;
		Engine.blackScore = 2;
		engine.saveContinueGameSettings();
		// Ten white and nine black checkers on the board leave 5 and 6 at home; die 0 is spent and
		// black is to move.
		clear(5, 3);
		put(W, 4, 10);
		put(B, 20, 9);
		Engine.board.diceUsed[0] = true;
		Engine.board.currentColor = B;
		Engine.doubleValue = 4;
		Engine.doubleWho = W;
		Engine.setContinueAction(2);
		engine.gameIsRunning = true;
		int[][] points = { Engine.board.point[W].clone(), Engine.board.point[B].clone() };
		// The newGame options differ from the running game's, so Continue must not take them.
		Engine.playerColorSaved[Engine.newGame] = W;
		Engine.levelSaved[Engine.newGame] = 4;
		pause();

		restart();
		assertTrue(engine.continueAvailable);
		// A second pause and restart from the menu must not lose the stored game.
		pause();
		restart();
		engine.setContinueGameSettings();
		assertArrayEquals(points[W], Engine.board.point[W]);
		assertArrayEquals(points[B], Engine.board.point[B]);
		assertEquals(5, Engine.board.home[W]);
		assertEquals(6, Engine.board.home[B]);
		assertEquals(5, Engine.board.dice[0]);
		assertEquals(3, Engine.board.dice[1]);
		assertTrue(Engine.board.diceUsed[0]);
		assertFalse(Engine.board.diceUsed[1]);
		assertEquals(B, Engine.board.currentColor);
		assertEquals(1, Engine.numberOfPlayers);
		assertEquals(B, Engine.playerColor);
		assertEquals(2, Engine.level);
		assertEquals(3, Engine.wonAt);
		assertEquals(1, Engine.whiteScore);
		assertEquals(2, Engine.blackScore);
		assertEquals(4, Engine.doubleValue);
		assertEquals(W, Engine.doubleWho);
		assertEquals(2, Engine.continueAction);
		assertEquals(4, Engine.levelSaved[Engine.newGame]);
	}
}
