/*
 * Chooses a computer move for a backgammon-style game by trying the move sequences that
 * Engine.getValidMoves offers on a copy of the board, scoring each resulting position and keeping
 * the best-scoring sequence. start sets the player and runs mainThread, which clears turns and
 * calls makeMoves. makeMoves applies and undoes moves depth-first while turnCandidates holds the
 * sequence currently on the board; the evaluators copy it into turns whenever a score beats the
 * running best. Engine.level chooses the evaluator and whether random noise is added, and getMove
 * then hands out the stored moves one at a time.
 */
package de.taltator.backgammonlite;

import com.badlogic.gdx.Gdx;

import de.prirafen.gdx.P;

import java.util.ArrayList;

public class Ki {
	
	int wo;
	int activeplayer;
	int pipIch, pipOpp;
	/**
	 * Set by makeMoves from checkRacePosition: 1 when the checkers are out of contact, 0
	 * otherwise; pub_eval uses it to pick pub_wr or pub_wc.
	 */
	int pub_race;
	/**
	 * Weights for the out-of-contact case; pub_eval multiplies entry i with inputs[i] for i from 0
	 * to 121.
	 */
	double [] pub_wr = new double[] { 
		0, -.17160, +.27010, +.29906, -.08471,  0, -1.40375,  -1.05121, +.07217, -.01351,  0, -1.29506,  -2.16183, +.13246, -1.03508,  0,
		-2.29847, -2.34631, +.17253, +.08302,  0,  -1.27266,  -2.87401, -.07456, -.34240,  0,  -1.34640,  -2.46556, -.13022, -.01591,  0,
		+.27448, +.60015, +.48302, +.25236,  0,  +.39521, +.68178, +.05281, +.09266,  0,  +.24855, -.06844, -.37646, +.05685,  0,
		+.17405, +.00430, +.74427, +.00576,  0, +.12392, +.31202, -.91035, -.16270,  0, +.01418, -.10839, -.02781, -.88035,  0,
		+1.07274, +2.00366, +1.16242, +.22520,  0,  +.85631, +1.06349, +1.49549, +.18966,  0, +.37183,  -.50352, -.14818, +.12039,  0,
		+.13681, +.13978, +1.11245, -.12707,  0, -.22082, +.20178, -.06285, -.52728,  0,  -.13597, -.19412,  -.09308, -1.26062,  0,
		+3.05454, +5.16874, +1.50680,  +5.35000,  0, +2.19605,  +3.85390,  +.88296, +2.30052,  0, +.92321, +1.08744, -.11696, -.78560,  0,
		-.09795, -.83050, -1.09167, -4.94251,  0, -1.00316, -3.66465, -2.56906, -9.67677,  0, -2.77982, -7.26713, -3.40177, -12.32252,  0, +3.42040    };

	/**
	 * Weights used by pub_eval when pub_race is not 1, paired with inputs the same way as pub_wr.
	 */
	double [] pub_wc = new double[] {
		+.25696, -.66937, -1.66135, -2.02487, -2.53398, -.16092, -1.11725, -1.06654, -.92830, -1.99558, -1.10388, -.80802, +.09856, -.62086, -1.27999, -.59220, -.73667, +.89032, -.38933, -1.59847,
		-1.50197, -.60966, +1.56166, -.47389, -1.80390, -.83425, -.97741, -1.41371, +.24500, +.10970, -1.36476, -1.05572, +1.15420, +.11069, -.38319, -.74816, -.59244, +.81116, -.39511, +.11424,
		-.73169, -.56074, +1.09792, +.15977, +.13786, -1.18435, -.43363, +1.06169, -.21329, +.04798, -.94373, -.22982, +1.22737, -.13099, -.06295, -.75882, -.13658, +1.78389, +.30416, +.36797,
		-.69851, +.13003, +1.23070, +.40868, -.21081, -.64073, +.31061, +1.59554, +.65718, +.25429, -.80789, +.08240, +1.78964, +.54304, +.41174, -1.06161, +.07851, +2.01451, +.49786, +.91936,
		-.90750, +.05941, +1.83120, +.58722, +1.28777, -.83711, -.33248, +2.64983, +.52698, +.82132, -.58897, -1.18223, +3.35809, +.62017, +.57353, -.07276, -.36214, +4.37655, +.45481, +.21746,
		+.10504, -.61977, +3.54001, +.04612, -.18108, +.63211, -.87046, +2.47673, -.48016, -1.27157, +.86505, -1.11342, +1.24612, -.82385, -2.77082, +1.23606, -1.59529, +.10438, -1.30206, -4.11520,
		+5.62596, -2.75800                    };
	
	/**
	 * Scratch board filled by pub_bewertePos: indices 1 to 25 hold own counts as positive and
	 * opponent counts as negative, 0 is decremented once per point holding own checkers and
	 * exactly one opponent checker, and 26 and 27 hold the two home counts.
	 */
	int [] pub_pos = new int[28];
	/**
	 * Shared input vector that setx fills and pub_eval reads, so evaluations must not overlap.
	 */
	double [] inputs  = new double[122];

	/**
	 * Indexed by the distance between two points (0 to 24); in this table distances 1 to 9 have a
	 * value of 5 or more.
	 */
	float wValue[] = {0, 11, 12, 14, 15, 15, 17, 6, 
						 6, 5, 3, 2, 3, 0, 0, 1, 
						 1, 0, 1, 0, 1, 0, 0, 0, 1}; 

	enum kiStateType {
		kiWaiting,
		kiThinking,
		kiReady
	}
	
	/**
	 * Field initializers, including the turnCandidates array, run before this body, so the four
	 * slots exist before makeMoves writes into them.
	 */
	public Ki() {
		turnCandidates[0] = new TurnClass();
		turnCandidates[1] = new TurnClass();
		turnCandidates[2] = new TurnClass();
		turnCandidates[3] = new TurnClass();
	}	
	
	kiStateType kiState =  kiStateType.kiWaiting;
	
	public void setKIState(kiStateType state){
		kiState = state;
	}
	
	/**
	 * The whole search runs synchronously on the calling thread; turns is filled when this
	 * returns.
	 */
	public void start(int player) {
		activeplayer = player;
		
		mainThread();
	}
	
	/**
	 * Best sequence found so far, stored as copies so that later changes to turnCandidates do not
	 * alter it.
	 */
	ArrayList<TurnClass> turns = new ArrayList<TurnClass> ();
	/**
	 * Moves currently applied during the search, one slot per die; a fromPin of -1 marks a slot
	 * that is not part of the sequence.
	 */
	TurnClass [] turnCandidates = new TurnClass[4];
	int recount = 0;
	
	boolean stupid = false;
	
	/**
	 * Removes and returns the head of turns, or null when turns is empty, as happens when
	 * makeMoves found no legal first move.
	 */
	public TurnClass getMove(){
		TurnClass t = null;
		if (turns.size()>0){
			t = turns.get(0);
			Gdx.app.log("gamelog",  "Mache: "+t.fromPin+ " - " + t.destPin);
			turns.remove(0);
		} else {
			Gdx.app.log("gamelog",  "Kein Zug m\u00f6glich");
		}
		return t;
	}
	
	public void mainThread() {
		// Meine Züge berechnen
		kiState = kiStateType.kiThinking;
		// makeMoves resets recount to 0, so this increment is overwritten during the search.
		recount++;
		turns.clear();
		makeMoves(activeplayer);
		for (int i=0;i<turns.size();i++){
			Gdx.app.log("gamelog",  "("+(i+1) +") "+ turns.get(i).fromPin+ " - " + turns.get(i).destPin);
		}
		kiState = kiStateType.kiReady;
	}
	
	
	/**
	 * Sums half the wValue of every distance from point ab to each point holding opponent checkers
	 * on the side that wer checks, counting only distances whose wValue is at least 5.
	 */
	int bewerteSchlagkandidaten(int wer, int ab, Position pos) {
		int ret = 0;
		int opp;
		if (wer == 0) opp = 1;
		else opp = 0;
		
		if (wer == 0) {
			for (int i=25; i > ab; i--) {
				if (pos.point[opp][i] > 0) {
					if (wValue[Math.abs(i-ab)] >= 5.0f) {
						// ret is an int, so the compound assignment truncates: a distance of 6
						// gives 17 / 2 = 8.5, which takes ret from 0 to 8.
						ret += (wValue[Math.abs(i-ab)]/2.0f);
					}
				}
			}
			return (ret);
		}
		for (int i=0; i < ab; i++) {
			if (pos.point[opp][i] > 0) {
				if (wValue[Math.abs(i-ab)] >= 5.0f) {
					ret += (wValue[Math.abs(i-ab)]/2.0f);
				}
			}
		}
		return (ret);	
	}
	
	/**
	 * Integer division groups points into bands of six, giving 1 to 4 for points 1 to 24; for
	 * example ich 0 and i 5 gives 19/6 + 1 = 4.
	 */
	float bewerteGegnerSteinPosition(int ich, int i) {
		float f;
		if (ich == 0) f = ((25-i-1)/6)+1;
		else f =  ((i-1)/6)+1;
		
		return (f);
	}

	/**
	 * Mirror of bewerteGegnerSteinPosition: for ich 0 and i 5 this gives 4/6 + 1 = 1.
	 */
	float bewerteEigeneSteinPosition(int ich, int i) {
		float f;
		if (ich == 1) f = ((25-i-1)/6)+1;
		else f =  ((i-1)/6)+1;
		
		return (f);
	}

	/**
	 * Encodes pos[24] down to pos[1] as five inputs each (slots 0 to 119), then the value at index
	 * 0 and the home count at index 26 as inputs 120 and 121.
	 */
	void setx(int [] pos) {
		int j;
		for (j = 0; j < 122;j++) {
			inputs[j] = 0.0;	
		}
		
		for (j=1; j <= 24; j++) {
			int jm1 = j-1;
			int n = pos[25-j];
			if (n != 0) {
				if (n == -1) inputs[jm1 * 5 + 0] = 1.0;
				if (n == 1) inputs[jm1 * 5 + 1] = 1.0;
				if (n >= 2) inputs[jm1 * 5 + 2] = 1.0;
				if (n == 3) inputs[jm1 * 5 + 3] = 1.0;
				// For n = 5, slot 2 becomes 1.0 and slot 4 becomes (5-3)/2 = 1.0; opponent counts
				// below -1 set no slot.
				if (n >= 4) inputs[jm1 * 5 + 4] = (n-3)/2.0;
			}
		} // eof for
		// pub_pos[0] is zero or negative, so this input is zero or positive.
		inputs[120] = -pos[0] / 2.0;
		inputs[121] = pos[26] / 15.0;
		} // eof setx

	
	double pub_eval(int race, int [] pos) {
		
		double score = 0;

		// All 15 own checkers home gets a fixed large score that outranks any weighted sum.
		if (pos[26] == 15) {
			score = 99999999;
		}
		else {
			setx(pos);
			score = 0;
			if (race == 1) {
				for (int i=0; i < 122; i++) {
					score += pub_wr[i] * inputs[i];
				}
			}
			else {
				for (int i=0; i < 122; i++) {
					score += pub_wc[i] * inputs[i];
				}
			}
		}
		return (score);
	}
	
	
	double bewertePos(Position pos, int ich, double best) {
		double ret;
		// Levels 0 and 1 use proline_bewertePos with noise, level 2 uses it without noise, level 3
		// uses pub_bewertePos with noise, and any other level uses it without noise.
		switch (Engine.level) {
			case 0:
			case 1:
				stupid = true;
				ret = proline_bewertePos(pos,ich,best);
				break;
			case 2:
				stupid = false;
			
				ret = proline_bewertePos(pos,ich,best);
				break;
		        case 3:
		                stupid = true;
		                ret = pub_bewertePos(pos,ich,best);
		                break;
		        default:
					stupid = false;
					ret = pub_bewertePos(pos, ich, best); break;
		}
		return (ret);
		
	}
	
	
	double pub_bewertePos(Position pos, int ich, double best) {
		
		int opp;
		if (ich == 0) opp = 1;
		else opp = 0;
		
		// Cleared on every call because pub_pos[0] is only ever decremented.
		for (int i=0; i < 28; i++) pub_pos[i] = 0;

		// For player 1 the point index is kept; for player 0 point i is stored at 25 - i, so both
		// players' boards are filled at indices 1 to 25.
		if (ich == 1) {
			for (int i=25; i >= 1; i--) {
				if (pos.point[ich][i] > 0) {
					pub_pos[i] = pos.point[ich][i];
					if (pos.point[opp][i] == 1) {
						pub_pos[0]--;
					}
				}
				else {
					if (pos.point[opp][i] > 0) {
						pub_pos[i] = -pos.point[opp][i];
					}
				}
			}
			pub_pos[26] = pos.home[ich];
			pub_pos[27] = pos.home[opp];
		}
		else { // ich == 0
			for (int i=0;i<=24;i++) {
				pub_pos[25-i] = 0;
				if (pos.point[ich][i] > 0) {
					pub_pos[25-i] = pos.point[ich][i];
					if (pos.point[opp][i] == 1) {
						pub_pos[0]--; // opponent blot
					}
				}
				else {
					if (pos.point[opp][i] > 0) {
						pub_pos[25 - i] = -pos.point[opp][i];
					}
				}
			}
			pub_pos[26] = pos.home[ich];
			pub_pos[27] = pos.home[opp];		
		}

		double score = pub_eval(pub_race, pub_pos);
		if (stupid) {
			score += P.tools.random2(-3,3);

		}

		// AlleinMalus is zero or negative, so it can only lower the score.
		float alleinMalus = AlleinMalus(pos,ich);
		score += alleinMalus;
		Gdx.app.log("Bewertung: ",score + "("+alleinMalus+")");
		
		// The comparison is strict, so on a tie the sequence found first is kept.
		if (score > best) {
			best = score;
			turns.clear();
			for (int i=0;i<4;i++) {
				if (turnCandidates[i].fromPin != -1) {
					TurnClass add = new TurnClass();
					add.fromPin = turnCandidates[i].fromPin;
					add.destPin = turnCandidates[i].destPin;
					turns.add(add);
				}
			}
			return (best);
		}
		return (best);
	}
	
	/**
	 * Penalizes each single own checker in a six-point zone (19 to 24 for player 0, 1 to 6 for
	 * player 1) by a tenth of wValue for every opponent-occupied point behind it; for example a
	 * single on 20 with opponent checkers on 23 costs 14 / 10 = 1.4.
	 */
	float AlleinMalus(Position pos, int ich) {
		float ret = 0.0f;
		int opp;
		if (ich == 0) opp = 1;
		else opp = 0;
		
		// Only the points are copied into a fresh Position, so moving an opponent single to 25 or
		// 0 here leaves the caller's position unchanged.
		Position p = new Position();
		for (int i=0;i<=25;i++) {
			p.point[0][i] = pos.point[0][i];
			p.point[1][i] = pos.point[1][i];
		}
		
		if (ich == 0) {	
			for (int i=19; i <= 24; i++) {
				if (p.point[ich][i] == 1) {
					if (p.point[opp][i] == 1) {
						p.point[opp][25]++;
						p.point[opp][i]--;
					}
					for (int n=25; n>i; n--) {
						if (p.point[opp][n] > 0) {
							float w = wValue[Math.abs(n-i)];
							ret -= w / 10.0f;
						}
					}
				}
			}
			return (ret);
		}
		
		for (int i=1;i<=6;i++) {
			if (p.point[ich][i] == 1) {
				if (p.point[opp][i] == 1) {
					p.point[opp][0]++;
					p.point[opp][i] --;
				}	
				for (int n=0; n < i;n++) {
					if (p.point[opp][n] > 0) {
						float w = wValue[Math.abs(n-i)];
						ret -= w / 10.0f;
					}
				}
			}
		}
	
		return (ret);
	}

	
	double proline_bewertePos(Position pos, int ich, double best) {
		
		final int MEHRERE = 7;
		final int WICHTIGE_POINTS = 9;
		final int KICKEN = 8;
		final int UNWICHTIGE_POINTS = -2;
		final int HOME = 10;
		
		int stonesMe, stonesOpp;
		int opp;
		double bewertung;
		// Checkers at the player's starting index (0 for player 0, 25 for player 1) weigh 30 each
		// before the sign flip.
		if (ich == 0) {
			opp = 1;
			stonesMe = pos.point[ich][0];
			bewertung = stonesMe * 30;
		}
		else {
			opp = 0;
			stonesMe = pos.point[ich][25];
			bewertung = stonesMe * 30;
		}
		
		for (int i=1;i<25;i++) {
			stonesMe = pos.point[ich][i];
			
			// Adds each checker's distance still to travel, for example three checkers on point 10
			// for player 0 add 15 * 3 = 45.
			if (ich == 0) bewertung += ((25-i)*stonesMe);
			else bewertung += (stonesMe * i);
		}		
		// After negation, more distance left and more checkers at the starting index give a lower
		// score.
		bewertung = -bewertung;
		
		
		// Im Haus bringen
		int diff= pos.home[ich];
		bewertung += (diff * HOME);
		
		
		for (int i=1;i<25;i++) {
			stonesMe = pos.point[ich][i];
			stonesOpp = pos.point[opp][i];
			
			// Mehrere Steine aufeinander
			if (stonesMe > 1) {
				// Points 4, 5, 20 and 21 earn the bonus for both players, with stacks of two or
				// more and with single checkers alike.
				if (i == 4 || i == 5 || i == 20 || i == 21) bewertung += WICHTIGE_POINTS;
				if (stonesMe < 5) bewertung += MEHRERE;
				
				if (ich == 0) {
					if (i < 4) bewertung+= UNWICHTIGE_POINTS;
				} else {
					if (i > 21) bewertung+= UNWICHTIGE_POINTS;
				}
			}
		
			// Bewertung von Deckungen
			if (stonesMe == 1) {
				if (i == 4 || i == 5 || i == 20 || i == 21) bewertung += WICHTIGE_POINTS;
				if (stonesOpp == 1) {
					if (ich == 0) {
						pos.point[ich][25]++;
						
						diff = KICKEN;
						float f = bewerteGegnerSteinPosition(ich,i);
						// Cast after multiplying, so a hit at point 5 for player 0 adds (int)(8 *
						// 4.0) = 32.
						bewertung+= (int)(diff * f);
					}
					else {
						pos.point[ich][0]++;
						
						diff = KICKEN;
						float f = bewerteGegnerSteinPosition(ich,i);
						bewertung += (int)(diff * f);
					}
				}
				
				// Eigenen Stein im Aus
				int schlagkandidaten = bewerteSchlagkandidaten(ich,i,pos);
				// The threat sum is scaled by the band value of the own checker's point and
				// subtracted, for example 8 at band 1 subtracts 8.
				if (schlagkandidaten > 0) {
					diff = -schlagkandidaten;
					float f = bewerteEigeneSteinPosition(ich,i);
					bewertung += (int)(diff * f);
				}
			}
		}

	
		int malus = 0;
		// Noise enters before the comparison with best, so it can change which sequence wins.
		if (stupid) {
			malus = P.tools.random2(-50,50);
			bewertung += malus;
		}
		Gdx.app.log("Bewertung: ",bewertung + "("+malus+")");
		
		if (bewertung > best) {
			best = bewertung;
			turns.clear();
			for (int i=0;i<4;i++) {
				TurnClass add;
				if (turnCandidates[i].fromPin != -1) {
					add = new TurnClass();
					add.fromPin = turnCandidates[i].fromPin;
					add.destPin = turnCandidates[i].destPin;
					turns.add(add);
				}
			}
			return (best);
		}
		return (best);
		
	
		}
	
	
	
	/**
	 * Pip count for one colour: player-0 checkers count 25 - i each and player-1 checkers count i
	 * each, for example one checker on index 3 counts 22 and 3 respectively.
	 */
	int countPip(Position pos, int color) {
	    int pip = 0;
	    if (color == Engine.white) {
	        for (int i=0; i <= 24; i++) {
	            int count =  pos.point[0][i];
	            pip += ((25-i)*count);
	        }
	        return pip;
	    }
	    
	    for (int i=25; i >= 1; i--) {
	    	int count =  pos.point[1][i];
	        pip += (count * i);
	    }
	    return (pip);
	}	
	
	// Prueft, ob in der Position kein Steinkontakt mehr herrscht
	int checkRacePosition(Position pos) {
		// Finds the lowest index holding a white checker; any black checker at or above that index
		// means contact, and no white checker at all counts as a race.
		int outer_white = -1;
		
		// Aeusserster weisser Stein
		for (int i=0; i <= 24;i++) {
			if (pos.point[Engine.white][i] > 0) {
				outer_white = i;
				break;
			}
		}
		
		if (outer_white != -1) {
			for (int i=outer_white; i <= 24; i++) {
				if (pos.point[Engine.black][i] > 0) {
					return (0); // Kontakt
				}
			}
	
		}
		
        // Weiss hat alle Steine schon aus dem Spiel genommen
        //  => Keine Weisse Kickposition vorhanden

		return (1);
	}
	
	
	void makeMoves(int wer) {
		
		TurnClass tmp;
		int from, to;
		
		ArrayList<TurnClass> moves1, moves2, moves3, moves4;
		moves1 = new ArrayList<TurnClass> ();
		moves2 = new ArrayList<TurnClass> ();
		moves3 = new ArrayList<TurnClass> ();
		moves4 = new ArrayList<TurnClass> ();
		
		Position pos = new Position();

		// The search works on a copy of Engine.board, the current position, and moves and undoes its
		// checkers there.
		Game.Engine.copyPosition(Engine.board, pos);
		// Decided once for the starting position and used for every position evaluated in this
		// search.
		pub_race = checkRacePosition(pos);
		
		recount = 0;
		
		// Starting value below any expected score, so the first evaluated position fills turns.
		double best = -1000000;
		
		// Before each getValidMoves call only one diceUsed index is left false, so each search
		// depth asks for moves with a single die slot open.
		for (int i=0; i < 4; i++) pos.diceUsed[i] = true;
		pos.diceUsed[0] = false;
	
		// With all checkers in the home field the smaller die is moved to index 0 before
		// generating moves.
		if (Game.Engine.allHomeField(pos,wer)) {
			// Wuerfel vertauschen
			int d1 = pos.dice[0];
			int d2 = pos.dice[1];
			if (d1 > d2) {
				pos.dice[0] = d2;
				pos.dice[1] = d1;
			}
		}
		
		moves1 = Game.Engine.getValidMoves(pos, wer);
		// If the first die yields no move, the dice are swapped and moves are generated again; if
		// that is also empty, turns stays empty.
		if (moves1.size() == 0) {
			// Wuerfel vertauschen
			int d1 = pos.dice[0];
			int d2 = pos.dice[1];
			pos.dice[0] = d2;
			pos.dice[1] = d1;
			moves1 = Game.Engine.getValidMoves(pos, wer);
		}
		
		int count1 = moves1.size();

		for (int i=0; i < count1; i++) {
			tmp = moves1.get(i);
			from = tmp.fromPin;
			to = tmp.destPin;
			Game.Engine.move(from,to,pos,wer,false);
			turnCandidates[0].fromPin = from;
			turnCandidates[0].destPin = to;
			
			// Later slots are cleared for each new first move so that shorter sequences are not
			// stored with moves left over from an earlier branch.
			turnCandidates[1].fromPin =  -1;
			turnCandidates[2].fromPin =  -1;
			turnCandidates[3].fromPin =  -1;
			
			for (int x = 0; x<4; x++) pos.diceUsed[x] = true;
			pos.diceUsed[1] = false;
			
			moves2 = Game.Engine.getValidMoves(pos,wer);
			int count2 = moves2.size();

			if (count2 != 0) {	
				for (int j=0; j < moves2.size(); j++) {
					
					tmp = moves2.get(j);
					int from1 = tmp.fromPin;
					int to1 = tmp.destPin;
					Game.Engine.move(from1,to1,pos,wer,false);
					turnCandidates[1].fromPin = from1;
					turnCandidates[1].destPin = to1;

					// Only on doubles does the search go on to a third and fourth move; otherwise
					// the position after two moves is scored.
					if (pos.pasch) {
						turnCandidates[2].fromPin = -1;
						turnCandidates[3].fromPin = -1;
						for (int x=0;x<4;x++) pos.diceUsed[x] = true;
						pos.diceUsed[2] = false;
						
						moves3 = Game.Engine.getValidMoves(pos,wer);
						// With no third move available, the two-move position is scored.
						if (moves3.size() == 0) {
							best = bewertePos(pos,wer,best);
						} else {
							for (int kk=0; kk < moves3.size(); kk++) {
								TurnClass tmp2 = moves3.get(kk);
								int from2 =  tmp2.fromPin;
								int to2 = tmp2.destPin;

								Game.Engine.move(from2,to2,pos,wer,false);
								turnCandidates[2].fromPin = from2;
								turnCandidates[2].destPin = to2;
								turnCandidates[3].fromPin = -1;

								for (int x=0;x<4;x++) pos.diceUsed[x] = true;
								pos.diceUsed[3] = false;

								
								moves4 = Game.Engine.getValidMoves(pos,wer);
								if (moves4.size() != 0) {
									for (int z=0; z < moves4.size(); z++) {
										TurnClass tmp3 = moves4.get(z);
										int from3 = tmp3.fromPin;
										int to3 = tmp3.destPin;

										Game.Engine.move(from3,to3,pos,wer,false);
										turnCandidates[3].fromPin = from3;
										turnCandidates[3].destPin = to3;
										best = bewertePos(pos,wer,best);
										recount++;
										// Each move is undone in reverse order after its subtree,
										// with the last argument true, so pos is back to the prior
										// state before the next sibling is tried.
										Game.Engine.move(to3,from3,pos,wer,true);
									}
									Game.Engine.move(to2,from2,pos,wer,true);
						
								} else {
									best = bewertePos(pos,wer,best);
									Game.Engine.move(to2,from2,pos,wer,true);
								}
							}
						}
					
					
					} else {
						best = bewertePos(pos,wer,best);
						recount++;
					}
					Game.Engine.move(to1,from1,pos,wer,true);
				}
				Game.Engine.move(to,from,pos,wer,true);
				
			} else {
				// keine Zweite Inner-Pos, also gleich bewerten
				best = bewertePos(pos,wer,best);
				// A sequence of only one move is scored as it stands and then undone.
				Game.Engine.move(to,from,pos,wer,true);
			}
			
		}
	
		} // eof makeMoves
	}
