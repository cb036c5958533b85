/*
 * Loads and holds every shared resource of the backgammon game as public static fields: texture
 * atlas, fonts, board, menu and splash images, buttons, dice and chip sprites, board points, popup
 * requesters, sounds and all display strings. load() must run before code reads the sprite, font,
 * texture or sound fields, because these fields and the array slots stay null until it assigns
 * them. load() first calls setLanguage() to replace the German default strings, then picks file
 * names and sizes by the ordinal of P.tools.set. That ordinal, 0 to 3, also indexes every
 * four-entry layout table, whose entries match the 480x320, 800x480, 1024x600 and 960x640 images
 * load() cuts for sets 0 to 3.
 */
package de.taltator.backgammonlite;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import de.prirafen.gdx.P;
import de.prirafen.gdx.PAnimation;
import de.prirafen.gdx.PButton;
import de.prirafen.gdx.PFont;
import de.prirafen.gdx.PRequesterOk;
import de.prirafen.gdx.PRequesterYesNo;
import de.prirafen.gdx.PSprite;
import de.prirafen.gdx.PText;
import de.prirafen.gdx.PTexture;

/**
 * Has no instance state: every field is public static, so a value assigned here, by load() or by
 * any other writer, is the one every reader sees from then on. Nothing is copied per object.
 */
public class Assets {
    
    /**
     * Built by load() from the path getPackSetString(0) returns. Every atlas-based sprite, button,
     * die, chip and requester below is cut from it, so it has to be assigned before any of those
     * constructors run.
     */
    public static TextureAtlas textureAtlas = null;
    public static TextureAtlas filtered_textureAtlas = null;
    
    /**
     * Chosen per set in load(): set 0 reads the font files ending in 0 and every other set reads
     * those ending in 1. shadowFont, which labels every button and requester, also depends on
     * P.setSmallerFont for sets 1 to 3.
     */
    public static PFont normalWhite, normalBlack, headlineWhite, shadowFont;
    
    /**
     * The three full-screen textures load() reads from data/set<N>/. Each gets a linear min and
     * mag filter right after loading, so the image is interpolated rather than blocky when drawn
     * at a scale other than its own.
     */
    public static PTexture menuTexture = null;
    public static PTexture boardTexture = null;
    public static PTexture splashTexture = null;
    
    /**
     * Full-screen sprites cut from the three textures above at the set's own size, for example
     * 800x480 for set 1 and 960x640 for set 3.
     */
    public static PSprite menubackground, board, splashscreen;
    public static PSprite smallButtonSprite, smallButtonSpritePressed;
    /**
     * Has 23 slots and load() fills slots 0 to 21. By label: 0 to 5 carry the menu texts
     * (continue, play, options, rules, statistics, more games), 6 and 7 read "1" and "2", 8 and 9
     * have empty labels, 10 and 11 carry white and black, 12 to 15 read 1 to 4, 16 to 19 read 1,
     * 3, 5 and 7, and 20 and 21 carry on and off.
     */
    public static PButton button[] = new PButton[23];
    /**
     * Six face sprites per colour: atlas frame n of the region name is stored at slot n-1, so
     * frame 1 is at slot 0 and frame 6 at slot 5.
     */
    public static PSprite diceSprites[] = new PSprite[6];
    public static PSprite diceSpritesBlack[] = new PSprite[6];
    /**
     * Thirteen rolling frames per colour, atlas frames 1 to 13 at slots 0 to 12; both arrays feed
     * the two PAnimation objects in diceAnim.
     */
    public static PSprite diceAnimSprites[] = new PSprite[13];
    public static PSprite diceAnimSpritesBlack[] = new PSprite[13];
    /**
     * Two board-view frames per colour, stored in reverse order: slot 0 holds atlas frame 2 and
     * slot 1 holds frame 1.
     */
    public static PSprite whiteChips[] = new PSprite[2];
    public static PSprite blackChips[] = new PSprite[2];
    /**
     * One-element arrays with the upright view; each chip gets this as its second animation after
     * being built with the board-view pair.
     */
    public static PSprite whiteChipsHome[] = new PSprite[1];
    public static PSprite blackChipsHome[] = new PSprite[1];
    /**
     * Four dice, all built from the white faces; load() adds the black face set as a second
     * animation to dice[1] only.
     */
    public static Dice dice[] = new Dice[4];
    /**
     * Two rolling animations, each built from the white frames and given the black frames as a
     * second animation.
     */
    public static PAnimation diceAnim[] = new PAnimation[2];
    /**
     * Twenty-six board points: load() builds indices 0 to 12 with the bottom position and the
     * plain triangle highlight, and indices 13 to 25 with the top position and frame 2 of that
     * highlight.
     */
    public static Point point[] = new Point[26];
    /**
     * Fifteen chips per colour; load() builds each one with the colour's board sprites and adds
     * the home sprites as a second animation.
     */
    public static Chip black[] = new Chip[15];
    public static Chip white[] = new Chip[15];
    /**
     * Two slots indexed by Engine.white and Engine.black rather than by board position. Both use
     * the square highlight sprite and have their home flag set to true after construction.
     */
    public static Point home[] = new Point[2];
    public static PSprite stat, statwhite, statblack, pointSprite, pointSprite2, pointSprite3;
    public static PButton undo, doubleButton, menu, soundOnOffButton;
    public static PRequesterOk okRequester;
    public static PRequesterYesNo questionRequester;
    /**
     * Text objects load() builds from the strings current at that moment. The score texts start
     * with fixed values such as "Player 1" and "1", which other code can replace later.
     */
    public static PText tSettings0, tSettings1, tSettings2, tSettings3, tSettings4, tstatwhite1, tstatwhite2, tstatwhite2v, tstatblack1, tstatblack2, tstatblack2v;
    /**
     * Four sound effects load() reads from internal WAV files under data/.
     */
    public static Sound soundDice, soundSlide, soundChoose, soundButton;
    
    // language strings
    public static String tWhoWins					= "Gewinner: ";
    /**
     * The declared values are German. setLanguage() overwrites most of them before load() builds
     * any widget from them; the three it never assigns, blackNoMoves, punktegesamt and tDouble,
     * keep the value declared here whatever the language.
     */
    public static String repeatRoll 				= "Beide Würfel haben den gleichen Wert. Das Würfeln wird wiederholt.";
    public static String tWinsRoll 					= "hat das Würfeln gewonnen und beginnt das Spiel.";
	public static String tNoMoves 					= "Kein Zug möglich!";
	public static String blackNoMoves				= "Schwarz hat keinen gültigen Zug. Weiss ist dran.";
	public static String spielstand 				= "Spielstand";
	public static String spielende 					= "Spielende";
	public static String punkterunde 				= "Punkte dieses Spiel:";
	public static String punktegesamt 				= "Punkte gesamt:";
	public static String weiter 					= "Weiter";	
	public static String cpu 						= "Gegner";
	public static String cpu2 						= "Gegner";
	public static String player 					= "Spieler";
	public static String player2 					= "Spieler";
	public static String beenden 					= "Beenden";
	/**
	 * Holds one %d specifier. Every branch of setLanguage() keeps exactly one %d in its
	 * translation, so the string takes a single integer argument in any language.
	 */
	public static String wonat 						= "%d Punkte sind nötig um zu gewinnen.";
    public static String tSett0 					= "Spieler:";
    public static String tSett1 					= "Spielen mit:";
    public static String tSett2 					= "Schwierigkeit:";
    public static String tSett3 					= "Punkte nötig zum Sieg:";
    public static String tSett4 					= "Double:";
    public static String tStatistiken 				= "Statistiken";
    public static String tStat1 					= "Spiele gewonnen:";
    public static String tStat2 					= "Runden gewonnen:";
    public static String tStat3 					= "Punkte gesamt:";
    public static String tStat4 					= "Steine geschlagen:";
    public static String tStat5 					= "Päsche gewürfelt:";
    public static String tLevel 					= "Level";
    public static String tDouble 					= "x2";
    public static String tUndo 						= "Undo";
    public static String tContinue 					= "Fortsetzen";
    public static String tPlay 						= "Spielen";
    public static String tOptions 					= "Optionen";
    public static String tRegeln 					= "Regeln";
    public static String tStatistics 				= "Statistik";
    public static String tMoreGames					= "More Games";
    public static String tWhite 					= "Weiss";
    public static String tBlack 					= "Schwarz";
    public static String tOn 						= "An";
    public static String tOff 						= "Aus";
    public static String tDoubleRequest 			= "Ihr Gegner will verdoppeln. Einverstanden ?";
    public static String tYes 						= "Ja";
    public static String tNo						= "Nein";
    public static String tRequestYes 				= "Ihr Gegner nimmt die Herausforderung an.";
    public static String tRequestNo 				= "Ihr Gegner gibt die Partie auf.";
    public static String tClearStatistics 			= "Statistiken wirklich löschen?";
    public static String tOk 						= "Ok";
    /**
     * The declared value ends in a colon, but every branch of setLanguage(), English included,
     * sets "Pip" without one. The declared text therefore never reaches the two pip PText objects,
     * since load() calls setLanguage() first.
     */
    public static String tPip						= "Pip:";
    public static String tAlert1					= "Bewerte das Spiel!";
    public static String tAlert2					= "Bitte gib uns eine gute Bewertung";

    public static String tRules0					= "Regeln";
    public static String tRules1					= "Ziel des Spieles ist es, alle seine Spielsteine in das Heimfeld zu bringen und sie dann hinauszuwürfeln. Wer als erster keine Steine mehr auf dem Brett hat, ist der Sieger.";
    public static String tRules2					= "Zu Beginn des Spiels wird ausgewürfelt, welcher Spieler anfangen darf. Nach jedem Wurf mit den zwei Würfeln, darf der Spieler seine Steine entsprechend der Augenzahl vorrücken. Bei einem Pasch wird doppelt gezogen. Es kann nur auf offene Felder gezogen werden, also Felder auf denen kein oder nur ein gegnerischer Stein liegt. Im letzteren Fall wird der gegnerische Stein geschlagen. Der geschlagene Stein wird in die Mitte des Spielfeldes gelegt.";
    public static String tRules3					= "Befinden sich alle Steine im Heimfeld, kann der Spieler mit dem Auswürfeln beginnen.";
    public static String tRules4					= "Pro gewonnenem Spiel bekommt der Spieler einen Punkt. Hat der Gegner noch keinen Stein ausgewürfelt, bekommt der Sieger 2 Punkte. 3 Punkte gibt es, wenn der Gegner bei Spielende noch einen Stein im Heimfeld des Siegers hat.";
    public static String tRules5					= "Die Punktzahl kann optional verdoppelt werden, nimmt einer der Spieler die Verdopplung nicht an, verliert er das Spiel mit einfacher Wertung.";
    public static String tRules6					= "Es können auch Serien gespielt werden, bis einer der Spieler 3, 5 oder 7 Punkte erreicht hat.";
    /**
     * Multi-line text joined with \n. Only the German branch of setLanguage() keeps text here; the
     * Spanish, French, Italian, Turkish and English branches set it to an empty string.
     */
    public static String tRules7					= "Impressum:\nExample Games GmbH & Co. KG, HRA 00000\nvertreten durch Example Games Verwaltungs GmbH, HRB 00000\nGeschäftsführer: Mustermann, Max\nSitz der Gesellschaft: Musterstadt\nAdresse: Musterstraße 1, 00000 Musterstadt\nKontakt: contact@mail.example\nUSt-IdNr.: DE000000000";
	
    // offsets text standing on buttons
	public static int textOffsetX[]              = new int[]{1, 1,   1,   1};
	/**
	 * One entry per screen set, like the layout tables below. load() passes textOffsetY[set] as
	 * the vertical text offset of both popup requesters, for example 3 for set 0 and 2 for sets 1
	 * to 3.
	 */
	public static int textOffsetY[]              = new int[]{3, 2,   2,   2};

    // positions per screen set
	public static float menuBackgroundX[]        = new float[]{240f, 400f, 512f, 480f};
    /**
     * The menu and game background values are half the set's screen size, so they give the screen
     * centre. For set 1: 800 / 2 = 400 and 480 / 2 = 240; for set 3: 960 / 2 = 480 and 640 / 2 =
     * 320.
     */
    public static float menuBackgroundY[]        = new float[]{160f, 240f, 300f, 320f};
    public static float menuOuterRightX[]        = new float[]{680f, 1088f, 1414f, 1360f};
    public static float menuButtonX[]            = new float[]{420f, 705f, 916f, 860f};
    public static float menuButtonStartY[]       = new float[]{70f, 110f, 210f, 270f};
    /**
     * The step is 45 for set 0 and 65 for every larger set, while the start value grows with each
     * set (70, 110, 210, 270).
     */
    public static float menuButtonDistance[]     = new float[]{45f, 65f, 65f, 65f};
    public static float gameBackgroundX[]        = new float[]{240f, 400f, 512f, 480f};
    public static float gameBackgroundY[]        = new float[]{160f, 240f, 300f, 320f};
    /**
     * Dice 0 and 2 share one X column and dice 1 and 3 share the other. In set 0 the columns are
     * 363 - 324 = 39 apart against a die size of 36, which leaves 3 pixels between the dice; in
     * set 1 it is 600 - 538 = 62 against 60.
     */
    public static float gameDice0X[]             = new float[]{324f, 538f, 690f, 648f};
    public static float gameDice0Y[]             = new float[]{182f, 274f, 348f, 364f};
    public static float gameDice1X[]             = new float[]{363f, 600f, 770f, 726f};
    public static float gameDice1Y[]             = new float[]{182f, 274f, 348f, 364f};
    public static float gameDice2X[]             = new float[]{324f, 538f, 690f, 648f};
    /**
     * Dice 2 and 3 sit 3 pixels higher than dice 0 and 1 in set 0 (185 against 182) and 6 higher
     * in set 3 (370 against 364). In sets 1 and 2 all four share one Y.
     */
    public static float gameDice2Y[]             = new float[]{185f, 274f, 348f, 370f};
    public static float gameDice3X[]             = new float[]{363f, 600f, 770f, 726f};
    public static float gameDice3Y[]             = new float[]{185f, 274f, 348f, 370f};
    public static float gameDiceXSize[]          = new float[]{36f, 60f, 75f, 72f};
    public static float gameUndoX[]              = new float[]{318f, 495f, 710f, 636f};
    /**
     * Mixes float and int literals such as 12f and 1. Java widens each int to float in the array
     * initializer, so every entry is a float either way.
     */
    public static float gameUndoY[]              = new float[]{12f, 1, 25, 24};
    public static float gameMenuX[]              = new float[]{443f, 732f, 942f, 886f};
    public static float gameMenuY[]              = new float[]{168f, 238f, 313f, 336f};
    /**
     * The statistics board and its texts use one entry per set like every other table. The white
     * and black columns differ in X only in sets 0 and 3; in sets 1 and 2 they share X and differ
     * in Y.
     */
    public static float gameStatX[]              = new float[]{380f, 583f, 840f, 760f};
    public static float gameStatY[]              = new float[]{3f, 1, 5, 6};
    public static float gameStatWhiteX[]         = new float[]{385f, 590f, 850f, 770f};
    public static float gameStatWhiteY[]         = new float[]{5f, 6, 15, 10};
    public static float gameStatWhiteText1X[]    = new float[]{387f, 623f, 895f, 774f};
    /**
     * Negative values in sets 1 and 2 place these texts below the zero line of the coordinate
     * system the renderer uses. The black text rows for the same sets are positive.
     */
    public static float gameStatWhiteText1Y[]    = new float[]{11f, -10, -9, 28};
    public static float gameStatWhiteText2X[]    = new float[]{387f, 715f, 895f, 774f};
    public static float gameStatWhiteText2Y[]    = new float[]{21f, -10, 10, 48};
    public static float gameStatWhiteText2VX[]   = new float[]{409, 755f, 945f, 818f};
    public static float gameStatWhiteText2VY[]   = new float[]{21f, -10, 10, 48};
	public static float gameStatBlackX[]         = new float[]{435f, 590f, 850f, 870f};
    public static float gameStatBlackY[]         = new float[]{5f, 35, 55, 10};
    public static float gameStatBlackText1X[]    = new float[]{433f, 623f, 895f, 866f};
    public static float gameStatBlackText1Y[]    = new float[]{11f, 18, 31, 28};
    public static float gameStatBlackText2X[]    = new float[]{433f, 715f, 895f, 866f};
    public static float gameStatBlackText2Y[]    = new float[]{21f, 18, 50, 48};
    public static float gameStatBlackText2VX[]   = new float[]{456, 755f, 945f, 912f};
    public static float gameStatBlackText2VY[]   = new float[]{21f, 18, 50, 48};
    /**
     * The two home areas share one X per set and differ only in Y. In set 1 the X values are 740
     * and 739.
     */
    public static float gameHomePoint0X[]        = new float[]{445f, 740f, 949f, 890f};
    public static float gameHomePoint0Y[]        = new float[]{50f, 64, 96, 100};
    public static float gameHomePoint1X[]        = new float[]{445f, 739f, 949f, 890f};
    public static float gameHomePoint1Y[]        = new float[]{205f, 308, 390, 410};
    /**
     * Points 1 to 12 all share one Y per set, 253 in set 0. X falls in 32 to 33 pixel steps from
     * 417 (point 1) to 254 (point 6), then jumps to 195 (point 7) past the bar at gameWhiteBarX
     * 225, and keeps falling to 33 (point 12).
     */
    public static float gamePoint1X[]            = new float[]{417f, 696f, 891f, 832f};
    public static float gamePoint1Y[]            = new float[]{253f, 379, 480, 506};
    public static float gamePoint2X[]            = new float[]{384f, 641f, 820f, 768f};
    public static float gamePoint2Y[]            = new float[]{253f, 379, 480, 506};
    public static float gamePoint3X[]            = new float[]{352f, 587f, 750f, 704f};
    public static float gamePoint3Y[]            = new float[]{253f, 379, 480, 506};
    public static float gamePoint4X[]            = new float[]{319f, 531f, 679f, 638f};
    public static float gamePoint4Y[]            = new float[]{253f, 379, 480, 506};
    public static float gamePoint5X[]            = new float[]{286f, 477f, 609f, 572f};
    public static float gamePoint5Y[]            = new float[]{253f, 379, 480, 506};
    public static float gamePoint6X[]            = new float[]{254f, 422f, 540f, 508f};
    public static float gamePoint6Y[]            = new float[]{253f, 379, 480, 506};
    public static float gamePoint7X[]            = new float[]{195f, 324f, 415f, 390f};
    public static float gamePoint7Y[]            = new float[]{253f, 379, 480, 506};
    public static float gamePoint8X[]            = new float[]{163f, 268f, 344f, 326f};
    public static float gamePoint8Y[]            = new float[]{253f, 379, 480, 506};
    public static float gamePoint9X[]            = new float[]{130f, 214f, 274f, 260f};
    public static float gamePoint9Y[]            = new float[]{253f, 379, 480, 506};
    public static float gamePoint10X[]           = new float[]{98f, 159f, 205f, 196f};
    public static float gamePoint10Y[]           = new float[]{253f, 379, 480, 506};
    public static float gamePoint11X[]           = new float[]{65f, 104f, 134f, 130f};
    public static float gamePoint11Y[]           = new float[]{253f, 379, 480, 506};
    public static float gamePoint12X[]           = new float[]{33f, 49f, 64f, 66f};
    public static float gamePoint12Y[]           = new float[]{253f, 379, 480, 506};
    /**
     * Points 13 to 24 mirror points 12 down to 1 on the other row, at Y 114 in set 0. X rises from
     * 32 (point 13) to 195 (point 18), skips the bar, and continues from 254 (point 19) to 417
     * (point 24).
     */
    public static float gamePoint13X[]           = new float[]{32f, 49f, 62f, 64f};
    public static float gamePoint13Y[]           = new float[]{114f, 168, 216, 228};
    public static float gamePoint14X[]           = new float[]{64f, 104f, 133f, 128f};
    public static float gamePoint14Y[]           = new float[]{114f, 168, 216, 228};
    public static float gamePoint15X[]           = new float[]{97f, 159f, 203f, 194f};
    public static float gamePoint15Y[]           = new float[]{114f, 168, 216, 228};
    public static float gamePoint16X[]           = new float[]{130f, 215f, 274f, 260f};
    public static float gamePoint16Y[]           = new float[]{114f, 168, 216, 228};
    public static float gamePoint17X[]           = new float[]{162f, 269f, 343f, 324f};
    public static float gamePoint17Y[]           = new float[]{114f, 168, 216, 228};
    public static float gamePoint18X[]           = new float[]{195f, 324f, 413f, 390f};
    public static float gamePoint18Y[]           = new float[]{114f, 168, 216, 228};
    public static float gamePoint19X[]           = new float[]{254f, 422f, 539f, 508f};
    public static float gamePoint19Y[]           = new float[]{114f, 168, 216, 228};
    public static float gamePoint20X[]           = new float[]{286f, 477f, 609f, 572f};
    public static float gamePoint20Y[]           = new float[]{114f, 168, 216, 228};
    public static float gamePoint21X[]           = new float[]{319f, 532f, 679f, 638f};
    public static float gamePoint21Y[]           = new float[]{114f, 168, 216, 228};
    public static float gamePoint22X[]           = new float[]{352f, 587f, 750f, 704f};
    public static float gamePoint22Y[]           = new float[]{114f, 168, 216, 228};
    public static float gamePoint23X[]           = new float[]{385f, 642f, 819f, 770f};
    public static float gamePoint23Y[]           = new float[]{114f, 168, 216, 228};
    public static float gamePoint24X[]           = new float[]{417f, 697f, 889f, 834f};
    public static float gamePoint24Y[]           = new float[]{114f, 168, 216, 228};
    /**
     * Both bars share X per set, which lies between the X values of points 6 and 7. The white bar
     * Y equals the points 1 to 12 row in every set; the black bar Y equals the points 13 to 24 row
     * in sets 0, 2 and 3 but is 154 against 168 in set 1.
     */
    public static float gameWhiteBarX[]          = new float[]{225f, 372f, 475f, 450f};
    public static float gameWhiteBarY[]          = new float[]{253f, 379, 480, 506};
    public static float gameBlackBarX[]          = new float[]{225f, 372f, 475f, 450f};
    public static float gameBlackBarY[]          = new float[]{114f, 154, 216, 228};
    /**
     * Chip spacing per set. The home value is much smaller, 6 against 20 in set 0, matching the
     * thinner upright sprite chips switch to at home.
     */
    public static float gameChipSizeY[]          = new float[]{20f, 34, 37, 40};
    public static float gameChipSizeYHome[]      = new float[]{6f, 10, 10, 12};
    public static float gameTopWhiteHomeDiffX[]  = new float[]{1f, 7, 7, 2};
    public static float gameTopWhiteHomeDiffY[]  = new float[]{91f, 136, 169, 184};
    public static float gameBottomBlackHomeDiffX[] = new float[]{1f, 6, 7, 2};
    public static float gameBottomBlackHomeDiffY[] = new float[]{90f, 138, 170, 180};
    /**
     * The X offset is zero in every set, and the top black Y offset is the exact negative of the
     * bottom white Y offset in each set: 21 and -21, 34 and -34, 38 and -38, 42 and -42.
     */
    public static float gameBottomWhiteBarDiffX[]  = new float[]{0f, 0, 0, 0};
    public static float gameBottomWhiteBarDiffY[]  = new float[]{21f, 34, 38, 42};
    public static float gameTopBlackBarDiffX[]     = new float[]{0f, 0, 0, 0};
    public static float gameTopBlackBarDiffY[]     = new float[]{-21f, -34,-38,-42};
    /**
     * Per-set offsets for the two rows of points. The bottom X values nearly match the top ones, 6
     * in set 0 and 11 in set 1 for both, while the Y offsets differ widely, 92 against 1 in set 0.
     */
    public static float gameTopPointDiffX[]        = new float[]{6f, 11, 15, 12};
    public static float gameTopPointDiffY[]        = new float[]{92f, 141, 165, 184};
    public static float gameBottomPointDiffX[]     = new float[]{6f, 11, 14, 12};
    public static float gameBottomPointDiffY[]     = new float[]{1f, 3, 2, 2};
    public static float doubleX[]                  = new float[]{110f, 182, 234, 220};
    public static float doubleY[]                  = new float[]{182f, 266, 348, 364};

    // prepare set string
    static String getPackSetString(int nr) {
        // The ordinal picks the folder number. With sets 0 to 3 the paths are data/set0 to
        // data/set3, the same folders load() reads the board, menu and logo textures from.
        int set= P.tools.set.ordinal();
        if (nr == 0) {
            // the packnf name is built but the regular pack is always loaded
            String packName = (P.nativeSet) ? "data/set" + set + "/packnf" : "data/set" + set + "/pack";
            return "data/set" + set + "/pack";
        }
        return "data/set" + set + "/filtered";
    }


	/**
	 * Builds every resource in a fixed order: strings, atlas, fonts, full-screen textures, then
	 * widgets and sprites cut from the atlas, then points, chips, requesters and sounds. Each step
	 * uses what the steps before it assigned, so the order of the blocks matters.
	 */
	public static void load() {
		// Read once here and used to pick fonts, textures, the undo sprite and the requester
		// offset. A set change after load() has no effect until load() runs again.
		int set= P.tools.set.ordinal();
	    // Has to run before any PButton or PText is built. Those objects receive the String each
	    // field holds at construction time, and reassigning the static field later does not change
	    // the String they already keep, so widgets built first would stay in German.
	    setLanguage();
	    
		// Loaded before any sprite is cut. Every new PSprite(textureAtlas, ...) below reads
		// regions from this atlas, so they need it to be assigned already.
		textureAtlas                = new TextureAtlas(Gdx.files.internal(getPackSetString(0)));

	    // Only set 0 has its own normal and headline font files; sets 1, 2 and 3 share the files
	    // ending in 1.
	    if (set == 0) {
	    	normalWhite             = new PFont("data/normalWhite0", 1.0f);
	    	normalBlack             = new PFont("data/normalBlack0", 1.0f);
	    	headlineWhite           = new PFont("data/headlineWhite0", 1.0f);
	    } else { 
	    	normalWhite             = new PFont("data/normalWhite1", 1.0f);
	    	normalBlack             = new PFont("data/normalBlack1", 1.0f);
	    	headlineWhite           = new PFont("data/headlineWhite1", 1.0f);
	    }
	    
	    // Set 0 always uses shadowfont0. For sets 1 to 3, P.setSmallerFont picks shadowfont1 and
	    // otherwise shadowfont2. For an ordinal outside 0 to 3 no case matches and shadowFont
	    // keeps its previous value, which is null on the first call.
	    switch(set) {
		    case 0:
		    	shadowFont              = new PFont("data/shadowfont0", 1.0f);
		        break;
		    case 1:
		    	shadowFont              = P.setSmallerFont ? new PFont("data/shadowfont1", 1.0f) : new PFont("data/shadowfont2", 1.0f);
		        break;
		    case 2:
		    	shadowFont              = P.setSmallerFont ? new PFont("data/shadowfont1", 1.0f) : new PFont("data/shadowfont2", 1.0f);
		        break;
		    case 3:
		    	shadowFont              = P.setSmallerFont ? new PFont("data/shadowfont1", 1.0f) : new PFont("data/shadowfont2", 1.0f);
		        break;
		}
	    
	    // Each case cuts the board, menu and splash sprites at the full texture size of its set,
	    // from 480x320 for set 0 up to 1024x600 for set 2. The set ordinal has to be 0 to 3,
	    // because the filter calls below dereference the three textures only these cases assign.
	    switch(set) {
	    	case 0:
			    menuTexture             = new PTexture("data/set0/backgammonmenu", false);
			    boardTexture            = new PTexture("data/set0/board", false);
			    splashTexture           = new PTexture("data/set0/logo", false);
			    board                   = new PSprite(boardTexture, 0, 0, 480, 320);
			    menubackground          = new PSprite(menuTexture, 0, 0, 480, 320);
			    splashscreen            = new PSprite(splashTexture, 0, 0, 480, 320);
			    break;
	    	case 1:
			    menuTexture             = new PTexture("data/set1/backgammonmenu", false);
			    boardTexture            = new PTexture("data/set1/board", false);
			    splashTexture           = new PTexture("data/set1/logo", false);
			    board                   = new PSprite(boardTexture, 0, 0, 800, 480);
			    menubackground          = new PSprite(menuTexture, 0, 0, 800, 480);
			    splashscreen            = new PSprite(splashTexture, 0, 0, 800, 480);
			    break;
	    	case 2:
			    menuTexture             = new PTexture("data/set2/backgammonmenu", false);
			    boardTexture            = new PTexture("data/set2/board", false);
			    splashTexture           = new PTexture("data/set2/logo", false);
			    board                   = new PSprite(boardTexture, 0, 0, 1024, 600);
			    menubackground          = new PSprite(menuTexture, 0, 0, 1024, 600);
			    splashscreen            = new PSprite(splashTexture, 0, 0, 1024, 600);
			    break;
	    	case 3:
			    menuTexture             = new PTexture("data/set3/backgammonmenu", false);
			    boardTexture            = new PTexture("data/set3/board", false);
			    splashTexture           = new PTexture("data/set3/logo", false);
			    board                   = new PSprite(boardTexture, 0, 0, 960, 640);
			    menubackground          = new PSprite(menuTexture, 0, 0, 960, 640);
			    splashscreen            = new PSprite(splashTexture, 0, 0, 960, 640);
			    break;
	    }
        
	    // set filters
	    boardTexture.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	    menuTexture.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	    splashTexture.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	   
        // Each button gets its own pair of newly built sprites even where the region names repeat,
        // so changing one button's sprite position does not move another button.
        button[0]               = new PButton(new PSprite(textureAtlas, "buttonLnotpressed"), new PSprite(textureAtlas, "buttonLpressed"), shadowFont, tContinue);
        button[1]               = new PButton(new PSprite(textureAtlas, "buttonLnotpressed"), new PSprite(textureAtlas, "buttonLpressed"), shadowFont, tPlay);
        button[2]               = new PButton(new PSprite(textureAtlas, "buttonLnotpressed"), new PSprite(textureAtlas, "buttonLpressed"), shadowFont, tOptions);
        button[3]               = new PButton(new PSprite(textureAtlas, "buttonLnotpressed"), new PSprite(textureAtlas, "buttonLpressed"), shadowFont, tRegeln);
        button[4]               = new PButton(new PSprite(textureAtlas, "buttonLnotpressed"), new PSprite(textureAtlas, "buttonLpressed"), shadowFont, tStatistics);
        button[5]               = new PButton(new PSprite(textureAtlas, "buttonLnotpressed"), new PSprite(textureAtlas, "buttonLpressed"), shadowFont, tMoreGames);
        // These two use the left and right segment sprites and carry the fixed labels "1" and "2"
        // instead of translated strings.
        button[6]               = new PButton(new PSprite(textureAtlas, "settingsbuttonleftnotpressed"), new PSprite(textureAtlas, "settingsbuttonleftpressed"), shadowFont, "1");
        button[7]               = new PButton(new PSprite(textureAtlas, "settingsbuttonrightnotpressed"), new PSprite(textureAtlas, "settingsbuttonrightpressed"), shadowFont, "2");
        // Image-only button with an empty label. Assets.menu below uses the same atlas regions but
        // is a separate object.
        button[8]				= new PButton(new PSprite(textureAtlas, "buttonhomenotpressed"), new PSprite(textureAtlas, "buttonhomepressed"), shadowFont, "");
        button[9]               = new PButton(new PSprite(textureAtlas, "buttonplaynotpressed"), new PSprite(textureAtlas, "buttonplaypressed"), shadowFont, "");
        // Carries tWhite and tBlack, so its labels are the translated colour names that
        // setLanguage() set before this point.
        button[10]              = new PButton(new PSprite(textureAtlas, "settingsbuttonleftnotpressed"), new PSprite(textureAtlas, "settingsbuttonleftpressed"), shadowFont, tWhite);
        button[11]              = new PButton(new PSprite(textureAtlas, "settingsbuttonrightnotpressed"), new PSprite(textureAtlas, "settingsbuttonrightpressed"), shadowFont, tBlack);
        // level
        button[12]              = new PButton(new PSprite(textureAtlas, "settingsbuttonleftnotpressed"), new PSprite(textureAtlas, "settingsbuttonleftpressed"), shadowFont, "1");
        button[13]              = new PButton(new PSprite(textureAtlas, "settingsbuttoncentrenotpressed"), new PSprite(textureAtlas, "settingsbuttoncentrepressed"), shadowFont, "2");
        button[14]              = new PButton(new PSprite(textureAtlas, "settingsbuttoncentrenotpressed"), new PSprite(textureAtlas, "settingsbuttoncentrepressed"), shadowFont, "3");
        button[15]              = new PButton(new PSprite(textureAtlas, "settingsbuttonrightnotpressed"), new PSprite(textureAtlas, "settingsbuttonrightpressed"), shadowFont, "4");
        // points
        button[16]              = new PButton(new PSprite(textureAtlas, "settingsbuttonleftnotpressed"), new PSprite(textureAtlas, "settingsbuttonleftpressed"), shadowFont, "1");
        button[17]              = new PButton(new PSprite(textureAtlas, "settingsbuttoncentrenotpressed"), new PSprite(textureAtlas, "settingsbuttoncentrepressed"), shadowFont, "3");
        button[18]              = new PButton(new PSprite(textureAtlas, "settingsbuttoncentrenotpressed"), new PSprite(textureAtlas, "settingsbuttoncentrepressed"), shadowFont, "5");
        button[19]              = new PButton(new PSprite(textureAtlas, "settingsbuttonrightnotpressed"), new PSprite(textureAtlas, "settingsbuttonrightpressed"), shadowFont, "7");
        // The on and off labels come from tOn and tOff, so their text is fixed once load() has
        // run, even if setLanguage() runs again later.
        button[20]              = new PButton(new PSprite(textureAtlas, "settingsbuttonleftnotpressed"), new PSprite(textureAtlas, "settingsbuttonleftpressed"), shadowFont, tOn);
        button[21]              = new PButton(new PSprite(textureAtlas, "settingsbuttonrightnotpressed"), new PSprite(textureAtlas, "settingsbuttonrightpressed"), shadowFont, tOff);
        
        // Atlas frames 1 to 6 of "dice" go to slots 0 to 5, so frame n is found at slot n - 1.
        diceSprites[0]          = new PSprite(textureAtlas, "dice", 1);
        diceSprites[1]          = new PSprite(textureAtlas, "dice", 2);
        diceSprites[2]          = new PSprite(textureAtlas, "dice", 3);
        diceSprites[3]          = new PSprite(textureAtlas, "dice", 4);
        diceSprites[4]          = new PSprite(textureAtlas, "dice", 5);
        diceSprites[5]          = new PSprite(textureAtlas, "dice", 6);
        
        diceSpritesBlack[0]     = new PSprite(textureAtlas, "diceblack", 1);
        diceSpritesBlack[1]     = new PSprite(textureAtlas, "diceblack", 2);
        diceSpritesBlack[2]     = new PSprite(textureAtlas, "diceblack", 3);
        diceSpritesBlack[3]     = new PSprite(textureAtlas, "diceblack", 4);
        diceSpritesBlack[4]     = new PSprite(textureAtlas, "diceblack", 5);
        diceSpritesBlack[5]     = new PSprite(textureAtlas, "diceblack", 6);

        // Thirteen rolling frames, 1 to 13 into slots 0 to 12; the black set below follows the
        // same layout.
        diceAnimSprites[0]      = new PSprite(textureAtlas, "diceanimation", 1);
        diceAnimSprites[1]      = new PSprite(textureAtlas, "diceanimation", 2);
        diceAnimSprites[2]      = new PSprite(textureAtlas, "diceanimation", 3);
        diceAnimSprites[3]      = new PSprite(textureAtlas, "diceanimation", 4);
        diceAnimSprites[4]      = new PSprite(textureAtlas, "diceanimation", 5);
        diceAnimSprites[5]      = new PSprite(textureAtlas, "diceanimation", 6);
        diceAnimSprites[6]      = new PSprite(textureAtlas, "diceanimation", 7);
        diceAnimSprites[7]      = new PSprite(textureAtlas, "diceanimation", 8);
        diceAnimSprites[8]      = new PSprite(textureAtlas, "diceanimation", 9);
        diceAnimSprites[9]      = new PSprite(textureAtlas, "diceanimation", 10);
        diceAnimSprites[10]     = new PSprite(textureAtlas, "diceanimation", 11);
        diceAnimSprites[11]     = new PSprite(textureAtlas, "diceanimation", 12);
        diceAnimSprites[12]     = new PSprite(textureAtlas, "diceanimation", 13);
        
        diceAnimSpritesBlack[0] = new PSprite(textureAtlas, "diceblackanimation", 1);
        diceAnimSpritesBlack[1] = new PSprite(textureAtlas, "diceblackanimation", 2);
        diceAnimSpritesBlack[2] = new PSprite(textureAtlas, "diceblackanimation", 3);
        diceAnimSpritesBlack[3] = new PSprite(textureAtlas, "diceblackanimation", 4);
        diceAnimSpritesBlack[4] = new PSprite(textureAtlas, "diceblackanimation", 5);
        diceAnimSpritesBlack[5] = new PSprite(textureAtlas, "diceblackanimation", 6);
        diceAnimSpritesBlack[6] = new PSprite(textureAtlas, "diceblackanimation", 7);
        diceAnimSpritesBlack[7] = new PSprite(textureAtlas, "diceblackanimation", 8);
        diceAnimSpritesBlack[8] = new PSprite(textureAtlas, "diceblackanimation", 9);
        diceAnimSpritesBlack[9] = new PSprite(textureAtlas, "diceblackanimation", 10);
        diceAnimSpritesBlack[10]= new PSprite(textureAtlas, "diceblackanimation", 11);
        diceAnimSpritesBlack[11]= new PSprite(textureAtlas, "diceblackanimation", 12);
        diceAnimSpritesBlack[12]= new PSprite(textureAtlas, "diceblackanimation", 13);

        // All four dice use 0.2 for the first constructor argument and the white faces. Only
        // dice[1] gets a second frame set, the black faces.
        dice[0]                 = new Dice(0.2f, diceSprites, true);
        dice[1]                 = new Dice(0.2f, diceSprites, true);
        dice[1].addAnim(0.2f, diceSpritesBlack);
        dice[2]                 = new Dice(0.2f, diceSprites, true);
        dice[3]                 = new Dice(0.2f, diceSprites, true);
        
        // Both animations start from the white frames and get the black frames as a second set,
        // each with the same 0.2 value as the first.
        diceAnim[0]             = new PAnimation(0.2f, diceAnimSprites, true);
        diceAnim[0].addAnim(0.2f, diceAnimSpritesBlack);
        diceAnim[1]             = new PAnimation(0.2f, diceAnimSprites, true);
        diceAnim[1].addAnim(0.2f, diceAnimSpritesBlack);

        // pointSprite and pointSprite2 are frames 1 and 2 of the same region name, used for the
        // bottom and top rows in the loop below. pointSprite3 is the square version used for the
        // two home areas.
        pointSprite             = new PSprite(textureAtlas, "trianglehighlighted");
        pointSprite2            = new PSprite(textureAtlas, "trianglehighlighted", 2);
        pointSprite3            = new PSprite(textureAtlas, "squarehighlighted");
        
        // The split at 13 gives indices 0 to 12 the bottom position and 13 to 25 the top one, with
        // 13 points per row. Each Point receives its own index as its number.
        for (int i = 0; i < 26; i++) {
                if (i < 13) {
                        point[i] = new Point(pointSprite, i, Point.BoardPos.bottom);
                }
                else {
                        point[i] = new Point(pointSprite2, i, Point.BoardPos.top);
                }
        }
        
        // The homes are indexed by the colour constants, not by their board numbers. Their board
        // numbers come from Engine.whiteHome and Engine.blackHome, and each gets its home flag set
        // to true right after construction.
        home[Engine.white]      = new Point(pointSprite3, Engine.whiteHome, Point.BoardPos.home);
        home[Engine.white].home = true;
        home[Engine.black]      = new Point(pointSprite3, Engine.blackHome, Point.BoardPos.home);
        home[Engine.black].home = true;
        
        // Frame 2 goes into slot 0 and frame 1 into slot 1 for both colours, so slot 0 of a chip's
        // first animation shows atlas frame 2.
        whiteChips[0]           = new PSprite(textureAtlas, "stonewhite", 2);
        whiteChips[1]           = new PSprite(textureAtlas, "stonewhite", 1);
        blackChips[0]           = new PSprite(textureAtlas, "stoneblack", 2);
        blackChips[1]           = new PSprite(textureAtlas, "stoneblack", 1);
        
        whiteChipsHome[0]       = new PSprite(textureAtlas, "buttonwhiteupview");
        blackChipsHome[0]       = new PSprite(textureAtlas, "buttonblackupview");

     // create the chips
        for (int i = 0; i < 15; i++) {
                Assets.white[i]  = new Chip(0.4f, Assets.whiteChips, Engine.white);
                Assets.white[i].addAnim(0.4f, Assets.whiteChipsHome);
                Assets.black[i]  = new Chip(0.4f, Assets.blackChips, Engine.black);
                Assets.black[i].addAnim(0.4f, Assets.blackChipsHome);
        }
        
        // Only set 1 uses the extra-small button sprite for undo; every other set uses the small
        // one.
        if (set == 1) {
                Assets.undo              = new PButton(new PSprite(textureAtlas, "buttonXSnotpressed"), new PSprite(textureAtlas, "buttonXSpressed"), shadowFont, tUndo);
        }
        else {
                Assets.undo              = new PButton(new PSprite(textureAtlas, "buttonSnotpressed"), new PSprite(textureAtlas, "buttonSpressed"), shadowFont, tUndo);
        }
        // The in-game menu button reuses the home button regions of button[8] with an empty label.
        Assets.menu                      = new PButton(new PSprite(textureAtlas, "buttonhomenotpressed"), new PSprite(textureAtlas, "buttonhomepressed"), shadowFont, "");
        Assets.stat                      = new PSprite(textureAtlas, "playersboard");
        Assets.statwhite                 = new PSprite(textureAtlas, "playerstonewhite");
        Assets.statblack                 = new PSprite(textureAtlas, "playerstoneblack");

        // The settings labels are built in normal white; the score texts below use normal black
        // and pass true as an extra constructor argument.
        Assets.tSettings0                = new PText(tSett0, normalWhite);
        Assets.tSettings1                = new PText(tSett1, normalWhite);
        Assets.tSettings2                = new PText(tSett2, normalWhite);
        Assets.tSettings3                = new PText(tSett3, normalWhite);
        Assets.tSettings4                = new PText(tSett4, normalWhite);
        Assets.tstatwhite1               = new PText("Player 1", normalBlack, true);
        Assets.tstatwhite2               = new PText(tPip, normalBlack, true);
        Assets.tstatwhite2v              = new PText("1", normalBlack, true);
        Assets.tstatblack1               = new PText("Player 2", normalBlack, true);
        Assets.tstatblack2               = new PText(tPip, normalBlack, true);
        Assets.tstatblack2v              = new PText("2", normalBlack, true);
        
        // The double button always uses the small sprite, unlike undo, which switches to the
        // extra-small one in set 1.
        Assets.doubleButton              = new PButton(new PSprite(textureAtlas, "buttonSnotpressed"), new PSprite(textureAtlas, "buttonSpressed"), Assets.shadowFont, tDouble);
        // The "soundoff" region is the normal image and "soundon" the pressed one, so the button
        // shows the on image only while pressed.
        Assets.soundOnOffButton          = new PButton(new PSprite(textureAtlas, "soundoff"), new PSprite(textureAtlas, "soundon"), shadowFont, "");
        // Each requester gets its own popup sprite and its own buttons, none shared with button[].
        // Both use 0 as the X text offset, textOffsetY of the current set as the Y offset, and
        // opaque black for their text.
        Assets.okRequester               = new PRequesterOk(new PSprite(textureAtlas, "popupwindows"), new PButton(new PSprite(textureAtlas, "buttonLnotpressed"), new PSprite(textureAtlas, "buttonLpressed"), shadowFont, tOk), 0, Assets.textOffsetY[set], new Color(0.0f, 0.0f, 0.0f, 1.0f));
        Assets.questionRequester         = new PRequesterYesNo(new PSprite(textureAtlas, "popupwindows"), new PButton(new PSprite(textureAtlas, "buttonLnotpressed"), new PSprite(textureAtlas, "buttonLpressed"), shadowFont, tYes), new PButton(new PSprite(textureAtlas, "buttonLnotpressed"), new PSprite(textureAtlas, "buttonLpressed"), shadowFont, tNo), 0, Assets.textOffsetY[set], new Color(0.0f, 0.0f, 0.0f, 1.0f));
        // getFileHandle with FileType.Internal reads the WAV from the internal assets, the same as
        // Gdx.files.internal. Each call creates a separate Sound.
        Assets.soundDice                 = Gdx.audio.newSound(Gdx.files.getFileHandle("data/diceroll.wav", Files.FileType.Internal));
        Assets.soundSlide                = Gdx.audio.newSound(Gdx.files.getFileHandle("data/gamepieceslide.wav", Files.FileType.Internal));
        Assets.soundChoose               = Gdx.audio.newSound(Gdx.files.getFileHandle("data/gamepiecemovement.wav", Files.FileType.Internal));
        Assets.soundButton               = Gdx.audio.newSound(Gdx.files.getFileHandle("data/button.wav", Files.FileType.Internal));

	}
	
	// set language strings
	public static void setLanguage() {
		// German
		if (P.language.equals("deu") || P.language.equals("ger")) {
			// Picks the branch by comparing P.language with three-letter ISO 639-2 codes; German
			// and French accept both the bibliographic and terminology codes (ger and deu, fre and
			// fra). Each matched branch returns at its end, and any other code falls through to
			// English. A null P.language throws a NullPointerException at the first equals call.
			tOk							= "Ok";
			spielende 					= "Spielende";
			tUndo 						= "Undo";
			player 						= "Spieler";
			// player2 and cpu2 are the second forms of player and cpu. Spanish, French, Italian
			// and English shorten the opponent name here, for example "Oppon." against "Opponent",
			// while German uses the full word.
			player2 					= "Spieler";
			cpu 						= "Gegner";
			cpu2 						= "Gegner";
			tPip						= "Pip";
			
			tWhoWins					= "Gewinner: ";
			tNoMoves 					= "Kein Zug möglich!";
			tWinsRoll 					= "hat das Würfeln gewonnen und beginnt das Spiel.";
		    // The German double answers differ from the declared defaults, so after setLanguage()
		    // the German text reads "Gegner nimmt Verdopplung an." rather than the declared
		    // sentence.
		    tRequestYes 				= "Gegner nimmt Verdopplung an.";
		    tRequestNo 					= "Gegner lehnt Verdopplung ab!";
		    tDoubleRequest 				= "Ihr Gegner will verdoppeln. Einverstanden ?";
			
			tPlay 						= "Spielen";
			tOptions 					= "Optionen";
			tRegeln 					= "Regeln";
			tStatistics 				= "Statistik";
			tMoreGames					= "More Games";
			tContinue 					= "Fortsetzen";
			tLevel 						= "Level";
		    tStatistiken				= "Statistiken";
		    tStat1 						= "Spiele gewonnen:";
		    tStat2 						= "Runden gewonnen:";
		    tStat3 						= "Punkte gesamt:";
		    tStat4 						= "Steine geschlagen:";
		    tStat5 						= "Päsche gewürfelt:";
		    tClearStatistics 			= "Statistiken wirklich löschen?";
			
		    tYes						= "Ja";
		    tNo							= "Nein";
		    tSett0 						= "Spieler:";
		    tSett1 						= "Spielen mit:";	
		    tSett2 						= "Schwierigkeit:";
		    // Replaces the declared German wording, so German uses "Punkte bis zum Sieg:" once
		    // setLanguage() has run.
		    tSett3 						= "Punkte bis zum Sieg:";
		    tSett4						= "Double:";
		  	tBlack 						= "Schwarz";
		  	tWhite 						= "Weiss";
		  	tOn							= "An";
		  	tOff						= "Aus";
		  	
		  	repeatRoll					= "Beide Würfel haben den gleichen Wert. Das Würfeln wird wiederholt.";
		  	weiter 						= "Weiter";
			beenden 					= "Beenden";
			spielstand 					= "Spielstand";
			// Keeps the single %d specifier, like every other branch.
			wonat 						= "%d Punkte sind nötig um zu gewinnen.";
		    punkterunde 				= "Punkte dieses Spiel:";
		    
		    tRules0						= "Regeln";
		    tRules1						= "Ziel des Spieles ist es, alle seine Spielsteine in das Heimfeld zu bringen und sie dann hinauszuwürfeln. Wer als erster keine Steine mehr auf dem Brett hat, ist der Sieger.";
		    tRules2						= "Zu Beginn des Spiels wird ausgewürfelt, welcher Spieler anfangen darf. Nach jedem Wurf mit den zwei Würfeln, darf der Spieler seine Steine entsprechend der Augenzahl vorrücken. Bei einem Pasch wird doppelt gezogen. Es kann nur auf offene Felder gezogen werden, also Felder auf denen kein oder nur ein gegnerischer Stein liegt. Im letzteren Fall wird der gegnerische Stein geschlagen. Der geschlagene Stein wird in die Mitte des Spielfeldes gelegt.";
		    tRules3						= "Befinden sich alle Steine im Heimfeld, kann der Spieler mit dem Auswürfeln beginnen.";
		    tRules4						= "Pro gewonnenem Spiel bekommt der Spieler einen Punkt. Hat der Gegner noch keinen Stein ausgewürfelt, bekommt der Sieger 2 Punkte. 3 Punkte gibt es, wenn der Gegner bei Spielende noch einen Stein im Heimfeld des Siegers hat.";
		    tRules5						= "Die Punktzahl kann optional verdoppelt werden, nimmt einer der Spieler die Verdopplung nicht an, verliert er das Spiel mit einfacher Wertung.";
		    tRules6						= "Es können auch Serien gespielt werden, bis einer der Spieler 3, 5 oder 7 Punkte erreicht hat.";
		    // German is the only language whose tRules7 is not empty.
		    tRules7						= "Impressum:\nExample Games GmbH & Co. KG, HRA 00000\nvertreten durch Example Games Verwaltungs GmbH, HRB 00000\nGeschäftsführer: Mustermann, Max\nSitz der Gesellschaft: Musterstadt\nAdresse: Musterstraße 1, 00000 Musterstadt\nKontakt: contact@mail.example\nUSt-IdNr.: DE000000000";
		    
		    tAlert1						= "Bewerte das Spiel!";
		    tAlert2						= "Bitte gib uns eine gute Bewertung";
			// The return stops the branch from falling through to the English assignments at the
			// end of the method, which would overwrite every German string.
			return;
		}
		
		// Spanish
		if (P.language.equals("spa")) {
			// Spanish branch. It assigns the same set of fields as the German one, so none of them
			// keep a German value when Spanish is selected.
			tOk							= "Ok";
			spielende 					= "Jugadores";
			tUndo 						= "Undo";
			player 						= "Jugador";
			player2 					= "Jugador";
			cpu 						= "Adversario";
			cpu2 						= "Advers.";
			tPip						= "Pip";
			
			tWhoWins					= "Ganador:";
			tNoMoves 					= "¡No se puede mover ficha!";
			tWinsRoll 					= "ha ganado al tirar los dados e inicia la partida";
		    tRequestYes 				= "El adversario acepta doblar la puntuación.";
		    tRequestNo 					= "¡El adversario rechaza doblar la puntuación!";
		    tDoubleRequest 				= "Su adversario quiere doblar la puntuación. ¿Está de acuerdo?";
			
			tPlay 						= "Jugar";
			tOptions 					= "Opciones";
			tRegeln 					= "Reglas";
			tStatistics 				= "Estadística";
			tMoreGames					= "More Games";
			tContinue 					= "Continuar";
			tLevel 						= "Nivel";
		    tStatistiken				= "Estadísticas";
		    tStat1 						= "Partidas ganadas:";
		    tStat2 						= "Rondas ganadas:";
		    tStat3 						= "Total puntos:";
		    tStat4 						= "Fichas capturadas:";
		    tStat5 						= "Dobles tirando los dados:";
		    tClearStatistics 			= "¿Está seguro de querer borrar las estadísticas?";
			
		    tYes						= "Sí";
		    tNo							= "Nó";
		    tSett0 						= "Jugador:";
		    tSett1 						= "Jugar con:";	
		    tSett2 						= "Dificultad:";
		    tSett3 						= "Punctos para ganar:";
		    tSett4						= "Dobles:";
		  	tBlack 						= "Negro";
		  	tWhite 						= "Blanco";
		  	tOn							= "Puesto";
		  	tOff						= "Apagar";
		  	
		  	repeatRoll					= "Los dos dados tienen el mismo valor. Tirar los dados de nuevo.";
		  	weiter 						= "Continuar";
			beenden 					= "Terminar";
			spielstand 					= "Puntuación actual del juego";
			// Spanish keeps the single %d specifier, here at the start of the sentence.
			wonat 						= "%d puntos son necesarios para ganar.";
		    punkterunde 				= "Puntos de este juego:";
		    
		    tRules0						= "Reglas";
		    tRules1						= "El objetivo del juego consiste en que el jugador mueva sus fichas hacia su propio sector del tablero y las saque de él. El que consiga sacar en primer lugar las fichas del tablero habrá ganado la partida.";
		    tRules2						= "Se decidirá tirando un dado qué jugador empezará la partida en primer lugar. Cada jugador avanzará sus fichas en función del resultado del par de dados que ha tirado previamente. Cada vez que se obtengan dobles se podrá volver a tirar de nuevo. Se podrá mover ficha únicamente en los puestos libres del tablero, es decir sobre los puestos que no estén ya ocupados por fichas propias o soble los cuales haya una ficha del jugador contrario. En este último caso, se considerará la ficha del jugador contratio como “capturada”. La ficha “capturada” se colocará en la barra vertical en el centro del tablero.";
		    tRules3						= "Una vez que todas nuestras piezas estén en el cuadrante del jugador, se van liberando conforme las jugadas de dados permitan a las piezas \"salir\" del tablero.";
		    tRules4						= "El jugador que libera todas sus piezas antes gana la partida y obtiene un punto. Si el contrario no ha liberado ninguna pieza, se obtiene un punto adicional (gammon) y si el contrario aún tiene piezas en nuestro tablero, se obtiene otro punto adicional (backgammon).";
		    tRules5						= "Opcionalmente se podrá doblar la puntuación. Si uno de los jugadores no acepta doblar la puntuación, perderá la partida con la puntuación normal.";
		    tRules6						= "Se puede jugar también en series, hasta que uno de los jugadores haya alcanzado 3, 5 o 7 puntos.";
		    // Empty for Spanish, as for every language except German.
		    tRules7						= "";
		    
		    tAlert1						= "Califica este juego!";
		    tAlert2						= "Por favor, danos\u00a0una opinión\u00a0favorable";
			// Returns so the English defaults at the end do not overwrite the Spanish strings.
			return;
		}
		
		// French
		if (P.language.equals("fra") || P.language.equals("fre")) {
			// French branch, chosen for either fra or fre; it assigns the same fields as the
			// German and Spanish branches.
			tOk							= "Ok";
			spielende 					= "Joueurs";
			tUndo 						= "Undo";
			player 						= "Joueur";
			player2 					= "Joueur";
			cpu 						= "Adversaire";
			cpu2 						= "Advers.";
			tPip						= "Pip";
			
			tWhoWins					= "Gagnant:";
			tNoMoves 					= "Pas de mouvement de dame possible !";
			tWinsRoll 					= "a gagné le lancement de dé et commence la partie";
		    tRequestYes 				= "L'adversaire accepte le doublage de score.";
		    tRequestNo 					= "L'adversaire rejette le doublage de score!";
		    tDoubleRequest 				= "Votre adversaire veut doubler. Êtes-vous d'accord?";
			
			tPlay 						= "Jouer";
			tOptions 					= "Options";
			tRegeln 					= "Règles";
			tStatistics 				= "Statistique";
			tMoreGames					= "More Games";		
			tContinue 					= "Continuer";
			tLevel 						= "Niveau";
		    tStatistiken				= "Statistiques";
		    tStat1 						= "Parties gagnées:";
		    tStat2 						= "Tours gagnés:";
		    tStat3 						= "Total points:";
		    tStat4 						= "Dames battues:";
		    tStat5 						= "Doublet en lançant le dé:";
		    tClearStatistics 			= "Souhaitez-vous vraiment effacer les statistiques ?";
			
		    tYes						= "Oui";
		    tNo							= "Non";
		    tSett0 						= "Joueur:";
		    tSett1 						= "Jouer avec:";	
		    tSett2 						= "Difficulté:";
		    tSett3 						= "Points pour la victoire:";
		    tSett4						= "Double:";
		  	tBlack 						= "Noir";
		  	tWhite 						= "Blanc";
		  	tOn							= "Allumer";
		  	tOff						= "Éteindre";
		  	
		  	repeatRoll					= "Les deux dés ont la même valeur. Le lancement de dés est répété.";
		  	weiter 						= "Continuer";
			beenden 					= "Terminer";		
		  	spielstand 					= "Score actuel";
			// French keeps the single %d specifier, like every branch.
			wonat 						= "%d points sont nécessaires pour gagner.";
		    punkterunde 				= "Points de ce jeu:";
		    
		    tRules0						="Règles du jeu";
		    tRules1						="L'objectif d'une partie de backgammon est de rassembler toutes ses « dames » dans son camp et après les sortir du tablier. Celui qui n’aura aucune dame en premier sur le tablier aura gagné la partie.";
		    tRules2						="Pour décider qui commencera la partie, on lancera un dé. Après le coup initial, les joueurs alternent en lançant à leur tour deux dés. Ils déplaceront leurs dames en fonction du nombre de points obtenus. Si un joueur obtient un doublet – les deux dés affichent le même nombre de points –, il doit jouer chaque dé deux fois. Lors de son déplacement, une dame peut être posée sur une case libre ou occupée par une seule dame adverse. Cette dame « battue» est placée sur la barre du milieu du tablier.";
		    tRules3						="Si toutes les dames se trouvent dans son propre jan intérieur, il peut commencer à les sortir du tablier.";
		    tRules4						="Chaque joueur obtiendra un point pour chaque partie gagnée. Si un joueur n'a sorti aucune dame quand son adversaire a sorti toutes les siennes, le gagnant obtiendra deux points. Si le perdant n'a sorti aucune de ses dames et qu'il a encore au moins une dame dans le jan intérieur de l'adversaire, le gagnant obtiendra trois points.";
		    tRules5						="Le score peut être optionnellement doublé. Si un des joueurs ne l’accepte pas, il perdra la partie avec le score simple.";
		    tRules6						="On peut aussi jouer des séries, jusqu’à ce qu’un des joueurs atteigne 3, 5 ou 7 points.";
		    tRules7						="";
		    
		    tAlert1						= "Noter ce jeu!";
		    tAlert2						= "S'il vous plaît, donnez votre avis";
			// Returns so the English block below does not replace the French strings.
			return;
		}
		
		// Italian
		if (P.language.equals("ita")) {
			// Italian branch. It shortens both second forms, player2 as well as cpu2, unlike the
			// other languages.
			tOk							= "Ok";
			spielende 					= "Fine gioco";
			tUndo 						= "Undo";
			player 						= "Giocatore";
			player2 					= "Giocat.";
			cpu 						= "Avversario";
			cpu2 						= "Avvers.";
			tPip						= "Pip";
			
			tWhoWins					= "Vincitore:";
			tNoMoves 					= "Nessuna mossa possibile!";
			tWinsRoll 					= "ha vinto con i dadi e inizia il gioco.";
		    tRequestYes 				= "Avversario accetta il raddoppiamento.";
		    tRequestNo 					= "Avversario rifiuta il raddoppiamento!";
		    tDoubleRequest 				= "Il Suo avversario desidera raddoppiare. D'accordo?";

			tPlay 						= "Giocare";
			tOptions 					= "Opzioni";
			tRegeln 					= "Regole";
			tStatistics 				= "Statistica";
			// Italian is the only language that translates tMoreGames; every other branch keeps
			// "More Games".
			tMoreGames					= "Altri giochi";
			tContinue 					= "Continuare";
			tLevel 						= "Livello";
		    tStatistiken				= "Statistiche";
		    tStat1 						= "Giochi vinti:";
		    tStat2 						= "Vinto i giri:";
		    tStat3 						= "Totale punti:";
		    tStat4 						= "Pedine battute:";
		    tStat5 						= "Preso pariglia con il dado:";
		    tClearStatistics 			= "Cancellare veramente le statistiche?";
			
		    tYes						= "Si";
		    tNo							= "No";
		    tSett0 						= "Giocatore:";
		    tSett1 						= "Giocare con:";	
		    tSett2 						= "Difficoltà:";
		    tSett3 						= "Puncti per la vittoria:";
		    tSett4						= "Doppi:";
		  	tBlack 						= "Nero";
		  	tWhite 						= "Bianco";
		  	tOn							= "Iniziato";
		  	tOff						= "Terminato";
		  	
		  	repeatRoll					= "Entrambi i dadi hanno lo stesso valore. Non ripetere il getto del dado.";
		  	weiter 						= "Continuare";
			beenden 					= "Terminare";
			spielstand 					= "Stato del gioco";
			// Italian keeps the single %d specifier.
			wonat 						= "%d Punti necessari per vincere.";
		    punkterunde 				= "Punti di questo gioco:";
		    
		    tRules0						="Le regole del gioco";
		    tRules1						="L’obiettivo del gioco consiste nel portare nel campo di casa tutte le proprie pedine e poi gettarle fuori con il dado. Il primo giocatore senza pedine sul tavolo vince.";
		    tRules2						="All’inizio del gioco si getta il dado per determinare il giocatore che può iniziare il gioco. Dopo aver gettato rispettivamente due dadi, il giocatore può far avanzare rispettivamente le sue pedine secondo il numero indicato sul dado. In caso di pariglia si estrae per due volte. Si possono anche tirare solo campi aperti, ossia campi sui quali non si trova nessuna pedina dell’avversario o solo una. Nell’ultimo caso la pedina dell’avversario è battuta. La pedina battuta si posiziona al centro del campo da gioco.";
		    tRules3						="Se tutte le pedine si trovano nel campo di casa, il giocatore può iniziare a gettare il dado. ";
		    tRules4						="Per ogni gioco vinto il giocatore ottiene un punto. Se l’avversario non ha ancora preso nessuna pedina con il dado, il vincitore riceve 2 punti. Si ottengono 3 punti quando l’avversario alla fine del gioco ha ancora una pedina del vincitore nel suo campo di casa.";
		    tRules5						="Il numero di punti può essere raddoppiato opzionalmente. Se un giocatore non accetta il raddoppiamento, perde il gioco con una semplice valutazione.";
		    tRules6						="Si possono giocare anche delle serie fino a che un giocatore non abbia raggiunto 3, 5 o 7 punti.";
		    tRules7						="";
		    
		    tAlert1						= "Vota questo gioco!";
		    tAlert2						= "Vi preghiamo di darci\u00a0una buona recensione";	
		    // Returns before the English fallback can run.
		    return;
		}
		
	    // Turkish
	    if (P.language.equals("tur")) {
			// Turkish branch. It is the only one that translates tUndo, using "Geri" instead of
			// "Undo", and its cpu2 equals cpu.
			tOk							= "Ok";
			spielende 					= "Oyun sonu";
			tUndo 						= "Geri";
			player 						= "Oyuncu";
			player2 					= "Oyuncu";
			cpu 						= "Rakip";
			cpu2 						= "Rakip";
			
			tPip						= "Pip";
			tWhoWins					= "Kazanan:";
			tNoMoves 					= "Hamle yapmak mümkün degil!";
			tWinsRoll 					= "zar atmada üstün geldi ve oyuna basliyor.";
		    tRequestYes 				= "Rakip katlamayi kabul ediyor.";
		    tRequestNo 					= "Rakip katlamayi ret ediyor!";
		    tDoubleRequest 				= "Rakip katlama teklif ediyor. Kabul ediyormusunuz?";
			
			tPlay 						= "Oyna";
			tOptions 					= "Opsiyonlar";
			tRegeln 					= "Kurallar";
			tStatistics 				= "Istatistik";
			tMoreGames					= "More Games";
			tContinue 					= "Devam et";
			tLevel 						= "Level";
		    tStatistiken				= "Istatislikler";
		    tStat1 						= "Oyun kazanildi:";
		    tStat2 						= "Raunt kazanildi:";
		    tStat3 						= "Toplam puan:";
		    tStat4 						= "Vurulan taslar:";
		    tStat5 						= "Atilan çift zarlar:";
		    tClearStatistics 			= "Istatistikler gerçekten silinsinmi?";
			
		    tYes						= "Evet";
		    tNo							= "Hayir";
		    tSett0 						= "Hayir:";
		    tSett1 						= "Ile oyna:";	
		    tSett2 						= "Zorluk derecesi:";
		    tSett3 						= "Galibiyet için puan sayisi:";
		    tSett4						= "Double:";
		  	tBlack 						= "Siyah";
		  	tWhite 						= "Beyaz";
		  	tOn							= "Açik";
		  	tOff						= "Kapali";
		  	
		  	repeatRoll					= "Iki zarin degeri esit. Zar atma tekrarlanacak.";
		  	weiter 						= "Devam";
			beenden 					= "Bitir";
			spielstand 					= "Oyun durumu";
			// The %d specifier sits at the end of the sentence here, which still needs exactly one
			// integer argument.
			wonat 						= "Galibiyet için gereken puan sayisi %d.";
		    punkterunde 				= "Bu oyun için alinan puansenden";
		    
		    tRules0						= "Kurallar";
		    tRules1						= "Oyunun amacı tüm taşlarını kendi bölgesine getirdikten sonra zar atarak toplamaktır. Kazanan taşlarını oyundan ilk toplayan olur.";
		    tRules2						= "Oyunun başında hangi oyuncunun ilk olarak oynayacağına zar atılarak karar verilir. İki zarla atılan her elden sonra oyuncu taşlarını atılan zar sayısı kadar ilerletir. Çift atılan her zarda çift ilerlenir, ilerleme yanlız boş alanlara veya karşı oyuncunun bir taşının bulunduğu alanlara doğru olur. Son seçenekte karşı oyuncunun taşı vurulmuş sayılır. Vurulan taş tavlanın ortasına koyulur. ";
		    tRules3						= "Oyuncunun tüm taşları kendi bölgesinde ise, oyuncu toplama için zar atmaya başlayabilir.";
		    tRules4						= "Kazanılan her oyun için oyuncu bir puan kazanır. Rakip eline hiç taş alamamışsa, kazanan 2 puan alır. Rakibin oyunun sonunda kazanan oyuncunun bölgesinde taşı kalmışsa, kazanan 3 puan alır.";
		    tRules5						= "Puanlama opsiyonel olarak ikiye katlanabilir, rakip katlamayı kabul etmezse, normal puanlama ile kaybetmiş sayılır.";
		    tRules6						= "Bir oyuncunun 3, 5 veya 7 puana ulaşabileceği serilerde oynanabilir.";
		    tRules7						= "";
		    
		    tAlert1						= "Bu oyunu";
		    tAlert2						= "Bize\u00a0olumlu eleştiriler\u00a0verin";
		    // Returns so the English block does not run after Turkish.
		    return;
	    }
		
		// English is standard
		tOk							= "Ok";
		// English block, reached only when no branch above matched. It needs no return, since it
		// ends the method, and it assigns the same fields as the other branches.
		spielende 					= "Game Over";
		tUndo 						= "Undo";
		player 						= "Player";
		player2 					= "Player";
		cpu 						= "Opponent";
		// English shortens the opponent name for the second form, as Spanish, French and Italian
		// do.
		cpu2 						= "Oppon.";
		tPip						= "Pip";
		
		tWhoWins					= "Winner:";
		tNoMoves 					= "No possible moves!";
		tWinsRoll 					= "has the higher throw and may begin the game.";
	    tRequestYes 				= "Opponent accepts doubling.";
	    tRequestNo 					= "Opponent rejects doubling!";
	    tDoubleRequest 				= "Your opponent would like to double. Accept?"; 

		tPlay 						= "Play";
		tOptions 					= "Options";
		tRegeln 					= "Rules";
		tStatistics 				= "Statistics";
		tMoreGames					= "More Games";
		tContinue 					= "Resume";
		tLevel 						= "Level";
	    tStatistiken				= "Statistics";
	    tStat1 						= "Games won:";
	    tStat2 						= "Rounds won:";
	    tStat3 						= "Points total:";
	    tStat4 						= "Pieces taken:";
	    tStat5 						= "Doubles thrown:";
	    tClearStatistics 			= "Are you sure to delete statistics?";
		
	    tYes						= "Yes";
	    tNo							= "No";
		tSett0 						= "Player:";
		tSett1 						= "Play against:";	
	    tSett2 						= "Difficulty:";
	    tSett3 						= "Points to win round:";
	    tSett4						= "Double:";
		tBlack 						= "Black";
		tWhite 						= "White";
		tOn							= "On";
		tOff						= "Off";
		
		repeatRoll 					= "Both dice have the same number of points. Roll the dice again.";
		weiter 						= "Next";
		beenden 					= "Exit";
		spielstand 					= "Savegame";
		// English keeps the single %d specifier, so every language needs one integer argument.
		wonat 						= "You will need %d points to win.";
	    punkterunde 				= "Points in this game:";

	    tRules0						= "Rules";
	    tRules1						= "The goal of the game is to bring all of your pieces to your home field and to roll the dice then to remove them from the playing field. The player to remove all of their pieces from the board first wins.";
	    tRules2						= "At the beginning of the game, both players roll the dice to determine who will have the first move. After each throw of the two dice, the player may move his/her pieces by the respective number of points. Rolling doubles will allow you to move twice. However, you may only move your pieces onto open fields, that is to say fields with none or only one piece of your opponent. In the latter case, you will take the piece of your opponent and put the taken piece in the middle of the playing field.";
	    tRules3						= "As soon as you have managed to move all of your pieces in the home field, you may commence rolling the dices to remove them.";
	    tRules4						= "You will receive 1 point for each game that you win. If your opponent has not even managed to remove one piece from their home field, you will receive two points, and if your opponent still has a piece on your home field, you will receive as many as three points!";
	    tRules5						= "Optionally, you can double the number of points. If a player does not accept the doubling though, he/she will lose with simple rating.";
	    tRules6						= "You can also play a series until one of the players has achieved 3, 5 or 7 points.";
	    // Empty, as in every branch except German.
	    tRules7						= "";
	    
	    tAlert1						= "Rate this game!";
	    tAlert2						= "Please give us a favourable review";
	}
}
