/*
 * Runs the rules and bookkeeping of a backgammon game on a shared static Position. It generates
 * legal moves, scores finished or surrendered games, keeps undo snapshots and stores the position,
 * settings and statistics in libGDX Preferences. getValidMoves clears the move lists on the board
 * and fills them through getValidPoints, which tests each step with validMove and records it with
 * addMove. checkEndMoves then prunes or rewrites bear-off targets, and copyAllMoves flattens the
 * lists. createUndo, undo and getDiceValue share undoP and currentUndo, so a position reached by
 * undo replays the dice stored in the next snapshot instead of rolling new ones.
 */
package de.taltator.backgammonlite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import de.prirafen.gdx.P;

import java.util.ArrayList;

/**
 * Most game state is static and shared by every instance; the move counters, undo list and running
 * flag belong to the instance.
 */
public class Engine {

    /**
     * State codes with the values 1 to 3; nothing in this class reads them.
     */
    public final static int waitForBlackAndWhiteRoll = 1;
    public final static int waitForMove = 2;
    public final static int waitForRoll = 3;

    public static int numberOfPlayers;

    public static int playerColor;
    public static int wonAt;
    public static int level;
    /**
     * Color indices into the first dimension of Position.point and home, and into player.
     */
    public static int white = 0;
    public static int black = 1;
    /**
     * White travels upward from 0 to 25 and black downward from 25 to 0, so one color's bar index
     * is the other's home index.
     */
    public static int whiteBar = 0;
    public static int blackBar = 25;
    public static int whiteHome = 25;
    public static int blackHome = 0;
    public static int whiteScore;
    public static int blackScore;
    public static int lastWhiteScore;
    public static int lastBlackScore;
    /**
     * Index 0 counts the human and index 1 the computer, not a color; see incKicked and
     * incDoubles.
     */
    public static int countKicked[] = new int[2];
    public static int countDoubles[] = new int[2];
    /**
     * The first index is 0 or 1 and the second runs 0..3; loadStatistics and saveStatistics map
     * these 40 values to consecutive preference keys.
     */
    public static int[][] rundenGewonnenSaved = new int[2][4];
    public static int[][] spieleGewonnenSaved = new int[2][4];
    public static int[][] pointsScoredSaved = new int[2][4];
    public static int[][] kickedSaved = new int[2][4];
    public static int[][] doublesSaved = new int[2][4];
    /**
     * Indexed by newGame (0) and continueGame (1), one settings slot for each.
     */
    public static int[] numberOfPlayersSaved = new int[2];
    public static int[] playerColorSaved = new int[2];
    public static int[] wonAtSaved = new int[2];
    public static int[] levelSaved = new int[2];
    /**
     * newGame and continueGame also index the Saved slot arrays; nextGame (2) is only ever a mode
     * value.
     */
    public static int newGame = 0;
    public static int continueGame = 1;
    public static int nextGame = 2;
    public static int gameMode = newGame;
    public static boolean firstRoll = false;
    public static boolean includeDouble;
    public static boolean[] includeDoubleSaved = new boolean[2];
    public static int[] whiteScoreSaved = new int[2];
    public static int[] blackScoreSaved = new int[2];
    public static int continueAction;
    /**
     * Multiplier applied to every score by calculateScore: 1 after resetGame, raised along the
     * sequence in GetNextDoubleValue.
     */
    public static int doubleValue;
    /**
     * Color holding the doubling right; the value 2, set by resetGame, makes checkKIDoppeln return
     * false.
     */
    public static int doubleWho;
    /**
     * Static, so every Engine and every static reader sees the same board; the constructor
     * replaces it.
     */
    static Position board;
    public Ki ki = new Ki();
    /**
     * Snapshot list for undo; entries are reused rather than reallocated, and those past
     * currentUndo stay in place so their dice can be replayed.
     */
    ArrayList<Position> undoP = new ArrayList<Position>();
    /**
     * Count of snapshots before the current position; equal to undoP.size() only when no undo has
     * happened since the last snapshot.
     */
    public int currentUndo;
    /**
     * Filled by getValidPoints during one getValidMoves call: points with a normal single-die move
     * per die, and combined moves; they feed the endMovesAllowed rule.
     */
    int firstDieMoveCount, secondDieMoveCount, combinedDieMoveCount;
    boolean gameIsRunning;

    public static Player player[] = new Player[2];
    /**
     * Whether a saved game existed when this Engine was built.
     */
    boolean continueAvailable;

    /**
     * continueAvailable() runs before resetGame(false) because it can set gameIsRunning true,
     * which resetGame then sets false again; the field keeps the answer. Both players stay human
     * until initPlayerColors is called.
     */
    public Engine() {
        board = new Position();
        undoP.clear();
        continueAvailable = continueAvailable();

        player[0] = Player.human;
        player[1] = Player.human;

        resetGame(false);
    }

    /**
     * Builds the standard start: 2+5+3+5 = 15 checkers per color with black mirroring white (black
     * point = 25 - white point). It also clears kicked and doubles counters and the undo history;
     * startGame only sets gameIsRunning.
     */
    public void resetGame(boolean startGame) {
        Gdx.app.log("gamestudio", "resetGame...");
        for (int i = 0; i < 26; i++) {
            board.point[white][i] = 0;
            board.point[black][i] = 0;
        }

        board.point[white][whiteBar] = 0;
        board.point[black][blackBar] = 0;
        board.home[white] = 0;
        board.home[black] = 0;

        board.point[white][1] = 2;
        board.point[white][12] = 5;
        board.point[white][17] = 3;
        board.point[white][19] = 5;

        board.point[black][6] = 5;
        board.point[black][8] = 3;
        board.point[black][13] = 5;
        board.point[black][24] = 2;

        // With currentUndo at 0 and the list cleared, getDiceValue rolls fresh dice again.
        currentUndo = 0;

        countKicked[0] = 0;
        countDoubles[0] = 0;
        countKicked[1] = 0;
        countDoubles[1] = 0;

        gameIsRunning = startGame;

        // Cube back to 1 and doubling right to nobody (2).
        doubleValue = 1;
        doubleWho = 2;

        firstRoll = true;
        resetUndo();
    }

    /**
     * Always reads the engine's board, not a passed Position. A loser who has borne nothing off
     * counts as backgammoned with a checker on the bar or in the winner's home quadrant (points
     * 1..6 for white, 19..24 for black).
     */
    public boolean backgammonLoose(int loser) {
        boolean backgammon = false;

        if (board.home[loser] <= 0) {
            if ((loser == white) && (board.point[white][whiteBar] > 0))
                backgammon = true;
            else if ((loser == black) && (board.point[black][blackBar] > 0))
                backgammon = true;
            else {
                if (hasOpponentHomeChips(board, loser))
                    backgammon = true;
            }
        }

        return backgammon;
    }

    /**
     * Result is doubleValue times 1, 2 for a gammon or 3 for a backgammon. Example: doubleValue 4
     * and a loser with no checker off but none stuck back gives 4*2*1 = 8; with a checker on the
     * bar it gives 4*1*3 = 12.
     */
    public int calculateScore(Position p, int winner, boolean surrender) {
        int loser;
        int points = 1;
        if (winner == black)
            loser = white;
        else
            loser = black;

        int backgammon = 1;
        int gammon = 1;

        // A surrender always scores single, only the cube value.
        if (surrender) {
            backgammon = 1;
            gammon = 1;
        } else {
            if (backgammonLoose(loser))
                backgammon = 3;
            else {
                // Reached only when backgammonLoose is false, so gammon and backgammon never
                // multiply together.
                if (p.home[loser] == 0)
                    gammon = 2;
            }
        }

        return points * doubleValue * gammon * backgammon;
    }

    /**
     * Returns -1 while neither color has all 15 checkers home. Otherwise the winner's score is
     * added to its total and the last-game scores are set; every call on a finished position adds
     * the score again.
     */
    public int checkGameOver(Position p) {
        int winner = -1;

        if (p.home[white] == 15) {
            winner = white;
        }
        if (p.home[black] == 15) {
            winner = black;
        }

        if (winner != -1) {
            int score = calculateScore(p, winner, false);
            if (winner == white) {
                whiteScore += score;
                lastWhiteScore = score;
                lastBlackScore = 0;
            } else {
                blackScore += score;
                lastWhiteScore = 0;
                lastBlackScore = score;
            }
        }

        return winner;
    }

    /**
     * Ends the game by surrender: the winner gains doubleValue points. A winner of -1 changes
     * nothing and is returned as is.
     */
    public int forceGameOver(int winner) {
        if (winner != -1) {
            int score = calculateScore(board, winner, true);
            if (winner == white) {
                whiteScore += score;
                lastWhiteScore = score;
                lastBlackScore = 0;
            } else {
                blackScore += score;
                lastWhiteScore = 0;
                lastBlackScore = score;
            }
        }

        return winner;
    }

    /**
     * Despite the name, the loop checks currentColor's own checkers in the quadrant where the
     * other color bears off: white on 1..6, black on 19..24.
     */
    public boolean hasOpponentHomeChips(Position p, int currentColor) {
        int i;

        if (currentColor == white) {
            for (i = 1; i <= 6; i++) {
                if (p.point[white][i] > 0) {
                    return true;
                }
            }
        } else {
            for (i = 19; i <= 24; i++) {
                if (p.point[black][i] > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when currentColor has no checker on its bar and none outside its last quadrant: white
     * must have 1..18 empty, black 7..24. getValidMoves passes this as opponentHome, which lets
     * validMove accept bear-off targets.
     */
    public boolean allHomeField(Position p, int currentColor) {
        int from, to, color;

        if (currentColor == white) {
            from = 1;
            to = 18;
            color = white;
            if (p.point[white][whiteBar] > 0)
                return false;
        } else {
            from = 7;
            to = 24;
            color = black;
            if (p.point[black][blackBar] > 0)
                return false;
        }

        for (int i = from; i <= to; i++) {
            if (p.point[color][i] > 0)
                return false;
        }

        return true;
    }

    /**
     * Flattens board.moves into from/destination pairs, ordered by source point 0..25 and then by
     * list order, so removed entries in checkEndMoves never appear.
     */
    public ArrayList<TurnClass> copyAllMoves(Position board) {
        ArrayList<TurnClass> moves = new ArrayList<TurnClass>();

        for (int i = 0; i < 26; i++) {
            int cnt = board.moves[i].size();
            for (int j = 0; j < cnt; j++) {
                TurnClass turnCandidate = new TurnClass();
                turnCandidate.fromPin = i;
                turnCandidate.destPin = board.moves[i].get(j);

                moves.add(turnCandidate);
            }
        }

        return moves;
    }

    /**
     * Rebuilds board.moves, normalMoveCount, endMovesAllowed, outerPoint and the three die
     * counters as side effects before returning the flattened list. A checker on the bar limits
     * generation to moves from the bar.
     */
    public ArrayList<TurnClass> getValidMoves(Position board, int currentColor) {
        int count;
        int checkers = 0;


        boolean opponentHome = allHomeField(board, currentColor);

        firstDieMoveCount = 0;
        secondDieMoveCount = 0;
        combinedDieMoveCount = 0;

        for (int i = 0; i < 26; i++) {
            board.moves[i].clear();
        }

        board.normalMoveCount = 0;
        board.endMovesAllowed = true;

        int bar;
        // outerPoint starts on the opponent's bar (25 for white, 0 for black) so the scan below
        // pulls it down or up to the rearmost occupied point, the only one later allowed to bear
        // off with an overshooting die.
        if (currentColor == white) {
            bar = whiteBar;
            board.outerPoint = blackBar;
        } else {
            bar = blackBar;
            board.outerPoint = whiteBar;
        }

        count = board.point[currentColor][bar];
        if (count <= 0) {
            for (int i = 1; i <= 24; i++) {
                if (board.point[currentColor][i] != 0) {
                    if ((currentColor == white) && (i < board.outerPoint))
                        board.outerPoint = i;
                    else if ((currentColor == black) && (i > board.outerPoint))
                        board.outerPoint = i;

                    // count 0 allows combined moves from any point; getValidPoints returns how
                    // many normal moves it added.
                    count = getValidPoints(board, i, currentColor, opponentHome, 0);

                    // checkers counts points that have at least one normal move.
                    if (count > 0)
                        checkers++;
                }
            }

            // Overshooting bear-offs are allowed with doubles only when no normal move exists.
            // With two dice they are also allowed when at most one point can move or when one die
            // has no normal use.
            if (board.pasch)
                board.endMovesAllowed = (board.normalMoveCount == 0);
            else
                board.endMovesAllowed = (board.normalMoveCount == 0 || checkers <= 1 || firstDieMoveCount == 0 || secondDieMoveCount == 0);
            // Must run after endMovesAllowed is final, since it decides per point whether targets
            // beyond home are kept.
            for (int i = 1; i <= 24; i++) {
                checkEndMoves(board, i, currentColor);
            }

            return copyAllMoves(board);
        }

        // Passing the bar count means two or more checkers on the bar get single-die entries only.
        // No end-move pruning is needed because allHomeField is false with a checker on the bar,
        // so validMove rejects targets beyond 24.
        count = getValidPoints(board, bar, currentColor, opponentHome, count);
        if (count > 0)
            checkers++;

        return copyAllMoves(board);
    }

    /**
     * Only targets past home matter: above 25 for white, below 0 for black. From the rearmost
     * point, and only when end moves are allowed, such a target becomes the exact home index;
     * elsewhere it is dropped. Example: white's rearmost checker on 22 with a 5 has target 27,
     * rewritten to 25.
     */
    void checkEndMoves(Position board, int fromPoint, int currentColor) {
        boolean endAllowed = board.endMovesAllowed;

        ArrayList<Integer> moves = board.moves[fromPoint];
        // Walking backward keeps removals from shifting unvisited entries, and the rewritten home
        // value is appended past i so it is not visited again. A point can end with the home index
        // twice when an exact die and an overshooting die both reach it.
        for (int i = moves.size() - 1; i >= 0; i--) {
            Integer m = moves.get(i);

            if (m > whiteHome) {
                if (endAllowed && (fromPoint == board.outerPoint)) {
                    moves.remove(i);
                    m = whiteHome;
                    moves.add(m);
                } else
                    moves.remove(i);
            } else if (m < blackHome) {
                if (endAllowed && (fromPoint == board.outerPoint)) {
                    moves.remove(i);
                    m = blackHome;
                    moves.add(m);
                } else
                    moves.remove(i);
            }
        }
    }

    /**
     * Collects up to four step offsets in wurf, signed by direction, and adds each reachable
     * target to board.moves[fromPoint]. Return value is the number of normal moves added;
     * overshooting bear-offs add 0.
     */
    private int getValidPoints(Position board, int fromPoint, int currentColor, boolean opponentHome, int count) {
        int dir;
        if (currentColor == white)
            dir = 1;
        else
            dir = -1;

        boolean pasch = board.pasch;
        int wurf[] = new int[4];
        int ret = 0;
        board.moves[fromPoint].clear();

        // With doubles every unused die has the same value, so the offsets are 1 to 4 times that
        // value, limited by how many dice remain. Example: 3-3 with three dice left gives 3, 6 and
        // 9 for white.
        if (pasch) {
            int moves = 0;
            int value = 0;
            for (int i = 0; i < 4; i++) {
                if (!board.diceUsed[i]) {
                    moves++;
                    value = board.dice[i];
                }
            }

            wurf[0] = (moves >= 1) ? value * 1 * dir : 0;
            // Multi-step offsets exist only when at most one checker is on the bar, so a second
            // bar checker cannot use the whole roll.
            wurf[1] = (count <= 1) ? ((moves >= 2) ? value * 2 * dir : 0) : 0;
            wurf[2] = (count <= 1) ? ((moves >= 3) ? value * 3 * dir : 0) : 0;
            wurf[3] = (count <= 1) ? ((moves >= 4) ? value * 4 * dir : 0) : 0;
        } else {
            wurf[0] = board.diceUsed[0] ? 0 : board.dice[0] * dir;
            wurf[1] = board.diceUsed[1] ? 0 : board.dice[1] * dir;
            wurf[2] = (count <= 1) ? (((wurf[0] != 0) && (wurf[1] != 0)) ? (board.dice[0] + board.dice[1]) * dir : 0) : 0;
            wurf[3] = 0;
        }

        // Each step is tested in turn and the loop stops at the first blocked landing point, so a
        // later multiple is reachable only through open intermediate points.
        if (pasch) {
            for (int i = 0; i < 4; i++) {
                if (wurf[i] != 0) {
                    if (!validMove(board, fromPoint, wurf[i], currentColor, opponentHome))
                        return ret;

                    ret += addMove(board, currentColor, fromPoint, fromPoint + wurf[i]);
                } else
                    break;
            }

            return ret;
        }

        // A used die leaves its offset at 0, which validMove rejects unless the bear-off branch
        // skips its checks.
        boolean valid1 = validMove(board, fromPoint, wurf[0], currentColor, opponentHome);
        if (valid1) {
            int add = addMove(board, currentColor, fromPoint, fromPoint + wurf[0]);
            ret += add;
            if (add > 0)
                firstDieMoveCount++;
        }

        boolean valid2 = validMove(board, fromPoint, wurf[1], currentColor, opponentHome);
        if (valid2) {
            int add = addMove(board, currentColor, fromPoint, fromPoint + wurf[1]);
            ret += add;
            if (add > 0)
                secondDieMoveCount++;
        }

        // The sum of both dice is tried only if at least one single-die landing point was open.
        // Example: white on 1 with 3 and 5 reaches 9 only if 4 or 6 can be landed on.
        if (valid1 || valid2) {
            boolean valid3 = validMove(board, fromPoint, wurf[2], currentColor, opponentHome);
            if (valid3) {
                int add = addMove(board, currentColor, fromPoint, fromPoint + wurf[2]);
                ret += add;
                if (add > 0)
                    combinedDieMoveCount++;
            }
        }

        return ret;
    }

    /**
     * Destination is von + wurf. When bearing off is possible and the target reaches or passes
     * home, no check runs and true is returned, leaving addMove and checkEndMoves to handle it.
     */
    boolean validMove(Position board, int von, int wurf, int currentColor, boolean opponentHome) {
        int to;
        boolean valid = true;

        // wohin waere der zug ?
        to = von + wurf;

        // welcher opponent ?
        int opponent;
        if (currentColor == white)
            opponent = black;
        else
            opponent = white;

        if (!opponentHome || ((currentColor == white) ? (to < whiteHome) : (to > blackHome))) {
            // A zero offset comes from a used die or an unavailable combined move.
            if (wurf == 0)
                valid = false;
            else if (to > 24)
                valid = false;
            else if (to < 1)
                valid = false;
            else {
                int own = board.point[currentColor][to];
                int enemy = board.point[opponent][to];
                // A point is open when the opponent has at most one checker there, so a single
                // opposing checker can be hit.
                if ((own + enemy == 0) || (enemy <= 1)) {
                    ;    // gueltig
                } else {
                    valid = false;
                }
            }
        }

        return valid;
    }

    /**
     * Every target is stored, but only a board move or an exact bear-off (25 for white, 0 for
     * black) counts toward normalMoveCount and returns 1. An overshooting target returns 0 and
     * waits for checkEndMoves.
     */
    int addMove(Position board, int currentColor, int from, int to) {
        if (currentColor == white) {
            if (to >= whiteHome) {
                if (to == whiteHome) {
                    board.normalMoveCount++;
                    board.moves[from].add(to);
                    return 1;
                } else {
                    board.moves[from].add(to);
                    return 0;
                }
            } else {
                board.normalMoveCount++;
                board.moves[from].add(to);
                return 1;
            }
        } else {
            if (to <= blackHome) {
                if (to == blackHome) {
                    board.normalMoveCount++;
                    board.moves[from].add(to);
                    return 1;
                } else {
                    board.moves[from].add(to);
                    return 0;
                }
            } else {
                board.normalMoveCount++;
                board.moves[from].add(to);
                return 1;
            }
        }
    }

    /**
     * Source 0 or 25 is a bar when opponentHome is false and the home count when true. Destination
     * 0 or 25 always means bearing off into home.
     */
    void move(int von, int nach, Position p, int currentColor, boolean opponentHome) {

        switch (von) {
            case 0:
            case 25:
                if (!opponentHome)
                    p.decPoint(currentColor, von);
                else
                    p.decHome(currentColor);
                break;
            default:
                p.decPoint(currentColor, von);
                break;
        }
        switch (nach) {
            case 0:
            case 25:
                p.incHome(currentColor);
                break;
            default:
                p.incPoint(currentColor, nach);
                break;
        }
    }

    /**
     * Copies points, home counts, dice, used flags, pasch and currentColor; move lists and
     * kicked/doubles counters are not copied, which createUndo and undo handle separately.
     */
    void copyPosition(Position from, Position to) {
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 26; j++) {
                to.point[i][j] = from.point[i][j];
            }
            to.home[i] = from.home[i];
        }

        for (int i = 0; i < 4; i++) {
            to.dice[i] = from.dice[i];
            to.diceUsed[i] = from.diceUsed[i];
        }

        to.pasch = from.pasch;
        to.currentColor = from.currentColor;
    }

    /**
     * Drops every snapshot, so the next getDiceValue rolls new dice.
     */
    void resetUndo() {
        currentUndo = 0;
        undoP.clear();
    }

    void createUndo() {
        // A snapshot is only appended at the end of the list. After an undo, the entry at
        // currentUndo is overwritten with the current position, whose dice getDiceValue took from
        // that entry. Entries past currentUndo are never removed.
        if (currentUndo == undoP.size())
            undoP.add(new Position());
        // The slot may hold an older snapshot from before an undo; it is overwritten in full.
        Position newP = undoP.get(currentUndo);
        copyPosition(board, newP);
        // Counters live on the engine, not in the position, so they are stored next to the copied
        // board for undo to restore.
        newP.countDoubles[0] = countDoubles[0];
        newP.countDoubles[1] = countDoubles[1];
        newP.countKicked[0] = countKicked[0];
        newP.countKicked[1] = countKicked[1];

        // After this the cursor equals undoP.size() only if the snapshot was appended.
        currentUndo++;
    }

    /**
     * Steps the cursor back one snapshot and, if that snapshot's turn belongs to the computer and
     * an earlier one exists, one more, so the human returns to their own turn. The board and
     * counters are restored, and later rolls replay the dice in the snapshot at the new cursor.
     */
    void undo() {
        if (currentUndo > 0) {
            currentUndo--;
            Position p;
            p = undoP.get(currentUndo);

            // Nur den menschlichen Spieler zuruecksetzen
            if (isComputerPlayer(p.currentColor) && (currentUndo > 0)) {
                currentUndo--;
                p = undoP.get(currentUndo);

            }

            copyPosition(p, board);

            countDoubles[0] = p.countDoubles[0];
            countDoubles[1] = p.countDoubles[1];
            countKicked[0] = p.countKicked[0];
            countKicked[1] = p.countKicked[1];
        }
    }

    /**
     * Matches the stepping in undo: true when the latest snapshot is a human turn or at least two
     * snapshots exist.
     */
    boolean undoAvailable() {
        if (currentUndo > 0) {
            Position p;
            p = undoP.get(currentUndo - 1);

            // Nur den menschlichen Spieler zuruecksetzen
            if (!isComputerPlayer(p.currentColor) || (currentUndo > 1)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Writes nothing unless a game is running. Keys are consecutive integers: 0..25 white points,
     * 26 white home, 27..52 black points, 53 black home, 54..61 dice and used flags in pairs, 62
     * pasch, 63 currentColor, 64..70 continue-slot settings and scores, 71 doubleValue, 72
     * doubleWho, 73 firstRoll, 74 continueAction. loadPosition reads them in this same order.
     */
    void savePosition() {
        Preferences prefs = Gdx.app.getPreferences("backgammon_prefs");

        if (gameIsRunning) {
            Gdx.app.log("gamestudio", "Save Position...");
            int key = 0;
            // Clearing first removes the old keys and marker before the new set is written.
            prefs.clear();
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 26; j++) {
                    prefs.putInteger(String.valueOf(key++), board.point[i][j]);
                }
                prefs.putInteger(String.valueOf(key++), board.home[i]);
            }

            for (int i = 0; i < 4; i++) {
                prefs.putInteger(String.valueOf(key++), board.dice[i]);
                prefs.putBoolean(String.valueOf(key++), board.diceUsed[i]);
            }
            prefs.putBoolean(String.valueOf(key++), board.pasch);
            prefs.putInteger(String.valueOf(key++), board.currentColor);

            // The game's own settings and scores, which loadPosition reads back into these slots.
            prefs.putInteger(String.valueOf(key++), numberOfPlayersSaved[continueGame]);
            prefs.putInteger(String.valueOf(key++), playerColorSaved[continueGame]);
            prefs.putInteger(String.valueOf(key++), wonAtSaved[continueGame]);
            prefs.putInteger(String.valueOf(key++), levelSaved[continueGame]);
            prefs.putBoolean(String.valueOf(key++), includeDoubleSaved[continueGame]);
            prefs.putInteger(String.valueOf(key++), whiteScoreSaved[continueGame]);
            prefs.putInteger(String.valueOf(key++), blackScoreSaved[continueGame]);
            prefs.putInteger(String.valueOf(key++), doubleValue);
            prefs.putInteger(String.valueOf(key++), doubleWho);
            prefs.putBoolean(String.valueOf(key++), firstRoll);

            prefs.putInteger(String.valueOf(key++), continueAction);

            // Marker that continueAvailable and loadPosition check before trusting the numbered
            // keys.
            prefs.putString("available", "prefsAvailable");

            prefs.flush();
        }
    }

    /**
     * Keys 0..9 in the order loadSettings reads them: four newGame settings, the include-double
     * flag, both running scores, then sound, games played and the rate-alert flag.
     */
    void saveSettings() {
        Preferences prefs = Gdx.app.getPreferences("backgammon_settings");
        Gdx.app.log("gamestudio", "Save Settings...");
        int key = 0;
        prefs.clear();

        // The newGame slot is stored with the current scores; the running game keeps its settings.
        prefs.putInteger(String.valueOf(key++), numberOfPlayersSaved[newGame]);
        prefs.putInteger(String.valueOf(key++), playerColorSaved[newGame]);
        prefs.putInteger(String.valueOf(key++), wonAtSaved[newGame]);
        prefs.putInteger(String.valueOf(key++), levelSaved[newGame]);
        prefs.putBoolean(String.valueOf(key++), includeDoubleSaved[newGame]);
        prefs.putInteger(String.valueOf(key++), whiteScore);
        prefs.putInteger(String.valueOf(key++), blackScore);

        prefs.putBoolean(String.valueOf(key++), Game.soundEnabled);
        prefs.putInteger(String.valueOf(key++), Game.gamesPlayed);
        prefs.putBoolean(String.valueOf(key++), Game.showRateAlert);

        prefs.flush();
    }

    /**
     * Reads the 40 statistics keys, ten per second index i at keys 10*i..10*i+9, with 0 as default
     * so a fresh install starts with zeros.
     */
    void loadStatistics() {
        int key = 0;
        Preferences prefs = Gdx.app.getPreferences("backgammon_statistics");
        Gdx.app.log("gamestudio", "Load Statistics...");
        for (int i = 0; i < 4; i++) {
            rundenGewonnenSaved[0][i] = prefs.getInteger(String.valueOf(key++), 0);
            rundenGewonnenSaved[1][i] = prefs.getInteger(String.valueOf(key++), 0);
            spieleGewonnenSaved[0][i] = prefs.getInteger(String.valueOf(key++), 0);
            spieleGewonnenSaved[1][i] = prefs.getInteger(String.valueOf(key++), 0);
            pointsScoredSaved[0][i] = prefs.getInteger(String.valueOf(key++), 0);
            pointsScoredSaved[1][i] = prefs.getInteger(String.valueOf(key++), 0);
            kickedSaved[0][i] = prefs.getInteger(String.valueOf(key++), 0);
            kickedSaved[1][i] = prefs.getInteger(String.valueOf(key++), 0);
            doublesSaved[0][i] = prefs.getInteger(String.valueOf(key++), 0);
            doublesSaved[1][i] = prefs.getInteger(String.valueOf(key++), 0);
        }

        prefs.flush();
    }

    /**
     * Clears, then writes the same 40 keys in loadStatistics' order; ClearStatistics only zeros
     * memory, so persisting a reset needs this call.
     */
    void saveStatistics() {
        int key = 0;
        Preferences prefs = Gdx.app.getPreferences("backgammon_statistics");
        Gdx.app.log("gamestudio", "Save Statistics...");
        prefs.clear();
        for (int i = 0; i < 4; i++) {
            prefs.putInteger(String.valueOf(key++), rundenGewonnenSaved[0][i]);
            prefs.putInteger(String.valueOf(key++), rundenGewonnenSaved[1][i]);
            prefs.putInteger(String.valueOf(key++), spieleGewonnenSaved[0][i]);
            prefs.putInteger(String.valueOf(key++), spieleGewonnenSaved[1][i]);
            prefs.putInteger(String.valueOf(key++), pointsScoredSaved[0][i]);
            prefs.putInteger(String.valueOf(key++), pointsScoredSaved[1][i]);
            prefs.putInteger(String.valueOf(key++), kickedSaved[0][i]);
            prefs.putInteger(String.valueOf(key++), kickedSaved[1][i]);
            prefs.putInteger(String.valueOf(key++), doublesSaved[0][i]);
            prefs.putInteger(String.valueOf(key++), doublesSaved[1][i]);
        }

        prefs.flush();

    }

    /**
     * Sums each checker's distance to its home; the bar counts as 25 for both colors. Example: the
     * start position gives white 2*24 + 5*13 + 3*8 + 5*6 = 167.
     */
    int getPip(int currentColor) {
        int pips = 0;

        if (currentColor == white) {
            for (int i = 0; i <= 24; i++) {
                pips += (25 - i) * board.point[white][i];
            }
        } else {
            for (int i = 25; i >= 1; i--) {
                pips += (i) * board.point[black][i];
            }
        }

        return pips;
    }

    /**
     * Removes the saved game, so continueAvailable returns false from now on.
     */
    void clearPosition() {
        Preferences prefs = Gdx.app.getPreferences("backgammon_prefs");
        if (prefs != null) {
            prefs.clear();
            prefs.flush();
            gameIsRunning = false;
        }
    }

    /**
     * gameIsRunning is set false first and true only after a saved game with the marker has been
     * read completely.
     */
    void loadPosition() {
        int key = 0;
        Preferences prefs = Gdx.app.getPreferences("backgammon_prefs");
        gameIsRunning = false;

        if (prefs != null && prefs.contains("available")) {
            Gdx.app.log("gamestudio", "Load Position...");

            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 26; j++) {
                    // No default is passed, so libGDX returns 0 for a missing key.
                    board.point[i][j] = prefs.getInteger(String.valueOf(key++));
                }
                board.home[i] = prefs.getInteger(String.valueOf(key++));
            }

            for (int i = 0; i < 4; i++) {
                board.dice[i] = prefs.getInteger(String.valueOf(key++));
                board.diceUsed[i] = prefs.getBoolean(String.valueOf(key++));
            }
            board.pasch = prefs.getBoolean(String.valueOf(key++));
            board.currentColor = prefs.getInteger(String.valueOf(key++));

            // Defaults cover saves that lack the later keys: one player, white, wonAt 1, level 1,
            // doubling on, scores 0, cube 1, doubling right to nobody.
            numberOfPlayersSaved[continueGame] = prefs.getInteger(String.valueOf(key++), 1);
            playerColorSaved[continueGame] = prefs.getInteger(String.valueOf(key++), white);
            wonAtSaved[continueGame] = prefs.getInteger(String.valueOf(key++), 1);
            levelSaved[continueGame] = prefs.getInteger(String.valueOf(key++), 1);
            includeDoubleSaved[continueGame] = prefs.getBoolean(String.valueOf(key++), true);
            whiteScoreSaved[continueGame] = prefs.getInteger(String.valueOf(key++), 0);
            blackScoreSaved[continueGame] = prefs.getInteger(String.valueOf(key++), 0);
            doubleValue = prefs.getInteger(String.valueOf(key++), 1);
            doubleWho = prefs.getInteger(String.valueOf(key++), 2);
            firstRoll = prefs.getBoolean(String.valueOf(key++), false);

            continueAction = prefs.getInteger(String.valueOf(key++), 0);

            prefs.flush();

            gameIsRunning = true;
        }
    }

    /**
     * Stored zeros for player count, wonAt and level are replaced with 1, the same as their
     * defaults; the scores go into the newGame slot.
     */
    void loadSettings() {
        int key = 0;
        Preferences prefs = Gdx.app.getPreferences("backgammon_settings");
        Gdx.app.log("gamestudio", "Load Settings...");

        numberOfPlayersSaved[newGame] = prefs.getInteger(String.valueOf(key++), 1);
        if (numberOfPlayersSaved[newGame] == 0)
            numberOfPlayersSaved[newGame] = 1;
        playerColorSaved[newGame] = prefs.getInteger(String.valueOf(key++), white);
        wonAtSaved[newGame] = prefs.getInteger(String.valueOf(key++), 1);
        if (wonAtSaved[newGame] == 0)
            wonAtSaved[newGame] = 1;
        levelSaved[newGame] = prefs.getInteger(String.valueOf(key++), 1);
        if (levelSaved[newGame] == 0)
            levelSaved[newGame] = 1;
        includeDoubleSaved[newGame] = prefs.getBoolean(String.valueOf(key++), true);
        whiteScoreSaved[newGame] = prefs.getInteger(String.valueOf(key++), 0);
        blackScoreSaved[newGame] = prefs.getInteger(String.valueOf(key++), 0);

        Game.soundEnabled = prefs.getBoolean(String.valueOf(key++), true);
        Game.gamesPlayed = prefs.getInteger(String.valueOf(key++), 0);
        Game.showRateAlert = prefs.getBoolean(String.valueOf(key++), false);

        prefs.flush();
    }

    /**
     * Also sets gameIsRunning true when a saved game exists.
     */
    boolean continueAvailable() {
        Preferences prefs = Gdx.app.getPreferences("backgammon_prefs");
        if (prefs != null) {
            if (prefs.contains("available")) {
                gameIsRunning = true;
                return true;
            }
        }

        return false;
    }

    boolean isHumanPlayer(int p) {
        return (player[p] == Player.human);
    }

    boolean isComputerPlayer(int p) {
        return (player[p] == Player.computer);
    }

    public boolean continueGame() {
        return (gameMode == continueGame);
    }

    public void setGameMode(int val) {
        gameMode = val;
    }

    /**
     * With two players both colors are human; with any other count both are computer and then the
     * colour in playerColor is made human.
     */
    public void initPlayerColors() {
        if (numberOfPlayers == 2) {
            player[white] = Player.human;
            player[black] = Player.human;
        } else {
            player[white] = Player.computer;
            player[black] = Player.computer;
            player[playerColor] = Player.human;
        }
    }

    /**
     * Copies the newGame slot into the active settings; the scores are zeroed only when setScore
     * is true.
     */
    public void setNewGameSettings(boolean setScore) {
        gameMode = newGame;
        numberOfPlayers = numberOfPlayersSaved[newGame];
        playerColor = playerColorSaved[newGame];
        wonAt = wonAtSaved[newGame];
        level = levelSaved[newGame];
        includeDouble = includeDoubleSaved[newGame];
        if (setScore) {
            whiteScore = 0;
            blackScore = 0;
        }
    }

    /**
     * Copies the continueGame slot into the active settings, including the scores that
     * savePosition stores.
     */
    public void setContinueGameSettings() {
        gameMode = continueGame;
        numberOfPlayers = numberOfPlayersSaved[continueGame];
        playerColor = playerColorSaved[continueGame];
        wonAt = wonAtSaved[continueGame];
        level = levelSaved[continueGame];
        includeDouble = includeDoubleSaved[continueGame];
        whiteScore = whiteScoreSaved[continueGame];
        blackScore = blackScoreSaved[continueGame];
    }

    /**
     * Inverse of setContinueGameSettings, so savePosition writes the current settings and scores.
     */
    public void saveContinueGameSettings() {
        numberOfPlayersSaved[continueGame] = numberOfPlayers;
        playerColorSaved[continueGame] = playerColor;
        wonAtSaved[continueGame] = wonAt;
        levelSaved[continueGame] = level;
        includeDoubleSaved[continueGame] = includeDouble;
        whiteScoreSaved[continueGame] = whiteScore;
        blackScoreSaved[continueGame] = blackScore;
    }

    /**
     * A computer gets the cpu text; a human facing a computer gets the plain player text; two
     * humans get the player text and a 1-based number, so color 1 reads as player 2.
     */
    String getPlayerText(int player, boolean longText) {
        int other;
        String text;

        other = (player == 1 ? 0 : 1);

        if (isComputerPlayer(player)) {
            if (longText)
                text = Assets.cpu;
            else
                text = Assets.cpu2;
        } else if (isComputerPlayer(other))
            if (longText)
                text = Assets.player;
            else
                text = Assets.player2;
        else {
            if (longText)
                text = Assets.player + " " + String.valueOf(player + 1);
            else
                text = Assets.player2 + " " + String.valueOf(player + 1);
        }

        return text;
    }

    /**
     * Counted only in games without two human players, by role: index 1 when a computer player is
     * charged, index 0 for the human.
     */
    void incKicked(int currentColor) {
        if (numberOfPlayers != 2) {
            if (isComputerPlayer(currentColor)) {
                countKicked[1]++;
            }
            if (isHumanPlayer(currentColor)) {
                countKicked[0]++;
            }
        }
    }

    /**
     * Same role-based counting as incKicked, for rolled doubles.
     */
    void incDoubles(int currentColor) {
        if (numberOfPlayers != 2) {
            if (isComputerPlayer(currentColor)) {
                countDoubles[1]++;
            }
            if (isHumanPlayer(currentColor)) {
                countDoubles[0]++;
            }
        }
    }


    /**
     * Clears the statistics in memory only.
     */
    public void ClearStatistics() {
        for (int i = 0; i < 4; i++) {
            rundenGewonnenSaved[0][i] = 0;
            rundenGewonnenSaved[1][i] = 0;
            spieleGewonnenSaved[0][i] = 0;
            spieleGewonnenSaved[1][i] = 0;
            pointsScoredSaved[0][i] = 0;
            pointsScoredSaved[1][i] = 0;
            kickedSaved[0][i] = 0;
            kickedSaved[1][i] = 0;
            doublesSaved[0][i] = 0;
            doublesSaved[1][i] = 0;
        }
    }

    public int GetDoubleValue() {
        return doubleValue;
    }

    /**
     * Next cube value for 1..16 is twice the current; from 32 or any other value it is 64.
     */
    public int GetNextDoubleValue() {
        int val = 2;

        if (doubleValue == 1)
            val = 2;
        else if (doubleValue == 2)
            val = 4;
        else if (doubleValue == 4)
            val = 8;
        else if (doubleValue == 8)
            val = 16;
        else if (doubleValue == 16)
            val = 32;
        else
            val = 64;

        return val;
    }

    /**
     * Compares the given color's pips with the opponent's pips less an 8-pip allowance. False when
     * that remainder is 0 or below; true when the color is not behind it. Otherwise the lag per
     * estimated remaining roll decides: 2 or less gives true, 5 or more false, and between them a
     * random draw.
     */
    public boolean requestDouble(int player) {
        boolean requestDouble;
        final int WURF_SCHNITT = 8;

        requestDouble = true;
        int ki_pip = getPip(player);
        int player_pip = getPip(player == 1 ? 0 : 1 ) - WURF_SCHNITT;

        if (player_pip <= 0)
            return false;

        if (ki_pip <= player_pip)
            return requestDouble;

        // Berechne, was gewinnbar ist...
        int gameoverGuess = player_pip / WURF_SCHNITT;

        if ((player_pip % WURF_SCHNITT) != 0)
            gameoverGuess++;

        // Example: own 100 and opponent 90 give player_pip 82, 11 rolls and a factor of 18/11 =
        // 1.6, so true is returned.
        float pipFactor = ki_pip - player_pip;
        pipFactor = pipFactor / gameoverGuess;

        float min = 2.0f;
        float max = 5.0f;
        float gameScale = (max - min);
        float rand = 0.5f;
        float gameOverFactor;

        if (pipFactor <= min)
            return requestDouble;
        else if (pipFactor >= max)
            return false;

        // Example: own 120 and opponent 90 give factor 38/11 = 3.45 and 100*(3.45-0.5)/3 = 98, so
        // the result becomes false whenever P.tools.random2(1, 100) returns less than 98.
        gameOverFactor = 100.0f * ((pipFactor - rand) / gameScale);
        if (P.tools.random2(1, 100) < (int) gameOverFactor)
            requestDouble = false;

        return requestDouble;
    }

    /**
     * Hands the doubling right to the other color.
     */
    public void changeDoubleWho(int currentColor) {
        doubleWho = (currentColor == 0 ? 1 : 0);
    }

    public static void setContinueAction(int action) {
        continueAction = action;
    }

    /**
     * At the end of the undo list a fresh 1..6 value is rolled; after an undo the die comes from
     * the snapshot at currentUndo, so the undone roll repeats.
     */
    public int getDiceValue(int die) {
        int value;

        if (currentUndo == undoP.size()) {
            Gdx.app.log("getDiceValue", "NEW randoms...");
            value = P.tools.random2(1, 6);
        } else {
            Gdx.app.log("getDiceValue", "OLD randoms...");
            Position p = undoP.get(currentUndo);
            value = p.dice[die];
        }

        return value;
    }

    /**
     * Only when the doubling right is with a computer player: true if currentColor has more than
     * 35 pips left and leads by over 40. Example: own 60 against 105 is a lead of 45, so true.
     */
    public boolean checkKIDoppeln(int currentColor) {
        int opponent;
        boolean doppeln = false;

        opponent = (currentColor == 0 ? 1 : 0);

        if (doubleWho == 2)
            return doppeln;

        if (isComputerPlayer(doubleWho)) {
            int eigene = getPip(currentColor);
            int opp = getPip(opponent);

            if (opp > eigene) {
                if (eigene > 35)
                    if ((opp - eigene) > 40)
                        doppeln = true;
            }
        }

        return doppeln;
    }

    /**
     * Kind of controller for each color, stored in player.
     */
    enum Player {
        human, computer
    }
}
