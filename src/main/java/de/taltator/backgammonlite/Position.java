package de.taltator.backgammonlite;

import java.util.ArrayList;

/**
 * Plain board state. point is indexed [player][point] for 2 players and 26 points.
 */
public class Position {

    public int[][] point;              // Anzahl der Chips je Spieler und Point
    public int[] dice;                 // bis zu 4 Würfelzahlen
    public boolean[] diceUsed;         // genutzte Würfel
    public boolean pasch;              // true bei gleichem Wurf
    public int[] home;		     // Anzahl der Chips im Home je Spieler
    public int[] countKicked; // Anzahl geschlagene Steine
    public int[] countDoubles;
    public int currentColor;


    boolean endMovesAllowed;
    int normalMoveCount;
    int outerPoint;
    /**
     * One move list per point index 0..25, all created in the constructor.
     */
    ArrayList<Integer>[]moves=new ArrayList[26];

    public Position() {
        point=new int[2][26];
        home=new int[2];
        dice=new int[4];
        diceUsed=new boolean[4];
        countKicked=new int[2];
        countDoubles = new int[2];

        for (int i=0; i<26; i++) {
            moves[i]=new ArrayList<Integer>();
        }
    }





    /**
     * No bounds or underflow check, so counts can go negative.
     */
    public void decPoint(int wer, int welcher) {
        point[wer][welcher]--;
    }

    public void incPoint(int wer, int welcher) {
        point[wer][welcher]++;
    }

    public void incHome(int wer) {
        home[wer]++;
    }

    public void decHome(int wer) {
        home[wer]--;
    }

}
