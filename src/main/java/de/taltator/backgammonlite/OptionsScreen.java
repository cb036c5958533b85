/*
 * Builds and runs the settings screen for a new game. The constructor lays out a background,
 * sixteen buttons and five text labels using the layout tables below, all indexed by the current
 * screen set. It then switches each on/off button on or off to match the Engine's saved value for
 * the Engine.newGame slot. onButtonUp keeps each row of choices mutually exclusive and writes the
 * picked value straight back into those same Engine arrays. It also leaves either to the main menu
 * or, after applying and saving the settings, to the backgammon screen. The buttons, labels and
 * background are static Assets objects, so every construction repositions and resets them.
 */
package de.taltator.backgammonlite;

import de.prirafen.gdx.P;
import de.prirafen.gdx.PNode;
import de.prirafen.gdx.PScene;

public class OptionsScreen extends Screen {

    /**
     * Ordinal of the active screen set, used as the index into every layout table here and in
     * Assets; the tables hold four entries, so it must be 0 to 3.
     */
    int setIndex;
    /**
     * Scratch coordinates reused row by row while the constructor lays out items.
     */
    float x, y;
    /**
     * Horizontal offset of a row's later buttons from its start x, or the vertical gap between
     * labels; it is reassigned before each use.
     */
    float spacing;

    // Grafikparameter je Bildschirm-Set, Index 0/1/2/3
    public static float[] allButtonStartX = {230, 320, 500, 460};
    /**
     * Top y of each settings row, one row per table, so moving a row for one screen set means
     * editing only that set's column.
     */
    public static float[] playerStartY = {90, 100, 130, 180};
    public static float[] whiteButtonY = {125, 160, 200, 250};
    public static float[] blackButtonY = {125, 160, 200, 250};
    public static float[] levelsStartY = {160, 220, 270, 320};
    public static float[] rundenStartY = {195, 280, 340, 390};
    public static float[] doubleButtonY = {230, 340, 410, 460};
    /**
     * Back and play buttons are placed by their centre, while the row buttons are placed by their
     * top-left corner.
     */
    public static float[] backButtonX = {416, 675, 880, 832};
    public static float[] backButtonY = {295, 442, 550, 590};
    public static float[] playButtonX = {452, 745, 965, 904};
    public static float[] playButtonY = {295, 442, 550, 590};
    public static float[] texteX = {20, 32, 60, 40};
    /**
     * The five labels are stacked from one spacing above this start; for set 0 they land at y 80,
     * 115, 150, 185 and 220.
     */
    public static float[] texteYStart = {115, 155, 200, 245};
    public static float[] texteAbstand = {35, 60, 70, 70};
    /**
     * Offset of a two-choice row's second button from the row start; for set 0 the second button
     * of rows 1, 2 and 5 sits at 230 + 55 = 285.
     */
    public static float[] Abstand0 = {55, 110, 110, 110};
    /**
     * Abstand1 to Abstand3 are offsets from the row start, not from the previous button; for set 0
     * the level and round buttons sit at 230, 281, 329 and 380.
     */
    public static float[] Abstand1 = {51, 103, 103, 103};
    public static float[] Abstand2 = {99, 200, 200, 200};
    public static float[] Abstand3 = {150, 302, 302, 302};

    public OptionsScreen(Game game) {
        super(game);

        // Read once, so the layout is fixed for the lifetime of this screen object.
        setIndex = P.tools.set.ordinal();

        // scene und item erstellen && hinzufuegen
        scene = new PScene(this);

        // ***************************** Hintergrund
        Assets.menubackground.setPosition(Assets.menuBackgroundX[setIndex], Assets.menuBackgroundY[setIndex], PNode.PositionType.PositionTypeCenter); // Menubackground
        scene.AddChild(Assets.menubackground);

        // ****************************** RadioBoxGroup Erstellen
        // Reihe 1 - Spieler 
        x = allButtonStartX[setIndex];
        y = playerStartY[setIndex];
        spacing = Abstand0[setIndex];
        // Ein Spieler
        Assets.button[6].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[6].setPosition(x + spacing * 0, y, PNode.PositionType.PositionTypeTopLeft);
        Assets.button[6].setTextColor(0, 0, 0, 1);
        Assets.button[6].setOnOffButton(true);
        // A button is on only if the saved player count matches; a saved value other than 1 or 2
        // leaves both buttons off.
        Assets.button[6].setOn(Engine.numberOfPlayersSaved[Engine.newGame] == 1);
        // Every button and label starts fully transparent.
        Assets.button[6].setAlpha(0);
        // Zwei Spieler
        Assets.button[7].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[7].setPosition(x + spacing * 1, y, PNode.PositionType.PositionTypeTopLeft);
        Assets.button[7].setTextColor(0, 0, 0, 1);
        Assets.button[7].setOnOffButton(true);
        Assets.button[7].setOn(Engine.numberOfPlayersSaved[Engine.newGame] == 2);
        Assets.button[7].setAlpha(0);


        // ** Back Button Main Menu
        x = backButtonX[setIndex];
        y = backButtonY[setIndex];
        Assets.button[8].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[8].setPosition(x, y, PNode.PositionType.PositionTypeCenter);
        Assets.button[8].setTextColor(0, 0, 0, 1);
        Assets.button[8].setAlpha(0);
        // ** Start auf dem OptionSceen
        x = playButtonX[setIndex];
        y = playButtonY[setIndex];
        Assets.button[9].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[9].setPosition(x, y, PNode.PositionType.PositionTypeCenter);
        Assets.button[9].setTextColor(0, 0, 0, 1);
        Assets.button[9].setAlpha(0);

        // ** Settings Untertext
        x = texteX[setIndex];
        y = texteYStart[setIndex];
        spacing = texteAbstand[setIndex];
        // Each label's y is the start plus k times the spacing, with k running from -1 to 3.
        Assets.tSettings0.setPosition(x, y + -1 * spacing, PNode.PositionType.PositionTypeTopLeft);
        Assets.tSettings0.setColor(1, 1, 1, 1);
        Assets.tSettings0.setAlpha(0);
        Assets.tSettings1.setPosition(x, y + 0 * spacing, PNode.PositionType.PositionTypeTopLeft);
        Assets.tSettings1.setColor(1, 1, 1, 1);
        Assets.tSettings1.setAlpha(0);
        Assets.tSettings2.setPosition(x, y + 1 * spacing, PNode.PositionType.PositionTypeTopLeft);
        Assets.tSettings2.setColor(1, 1, 1, 1);
        Assets.tSettings2.setAlpha(0);
        Assets.tSettings3.setPosition(x, y + 2 * spacing, PNode.PositionType.PositionTypeTopLeft);
        Assets.tSettings3.setColor(1, 1, 1, 1);
        Assets.tSettings3.setAlpha(0);
        Assets.tSettings4.setPosition(x, y + 3 * spacing, PNode.PositionType.PositionTypeTopLeft);
        Assets.tSettings4.setColor(1, 1, 1, 1);
        Assets.tSettings4.setAlpha(0);

        // Reihe 2 - Farbe 
        // Weiß
        x = allButtonStartX[setIndex];
        y = whiteButtonY[setIndex];
        Assets.button[10].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[10].setPosition(x, y, PNode.PositionType.PositionTypeTopLeft);
        Assets.button[10].setTextColor(0, 0, 0, 1);
        Assets.button[10].setAlpha(0);
        Assets.button[10].setOnOffButton(true);
        // Exactly one of the two colour buttons is on only when the saved colour equals
        // Engine.white or Engine.black.
        Assets.button[10].setOn(Engine.playerColorSaved[Engine.newGame] == Engine.white);
        // Schwarz
        x = allButtonStartX[setIndex] + Abstand0[setIndex];
        y = blackButtonY[setIndex];
        Assets.button[11].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[11].setPosition(x, y, PNode.PositionType.PositionTypeTopLeft);
        Assets.button[11].setTextColor(0, 0, 0, 1);
        Assets.button[11].setAlpha(0);
        Assets.button[11].setOnOffButton(true);
        Assets.button[11].setOn(Engine.playerColorSaved[Engine.newGame] == Engine.black);

        // Reihe 3 - Level 
        // Level Computer
        x = allButtonStartX[setIndex];
        y = levelsStartY[setIndex];
        // The second level button is one Abstand1 to the right; the third and fourth switch
        // spacing to Abstand2 and Abstand3 rather than adding to it.
        spacing = Abstand1[setIndex];
        Assets.button[12].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[12].setPosition(x, y, PNode.PositionType.PositionTypeTopLeft);
        Assets.button[12].setTextColor(0, 0, 0, 1);
        Assets.button[12].setAlpha(0);
        Assets.button[12].setOnOffButton(true);
        // Levels 1 to 4 map to buttons 12 to 15; any other saved level leaves the whole row off.
        Assets.button[12].setOn(Engine.levelSaved[Engine.newGame] == 1);
        // Level Computer
        Assets.button[13].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[13].setPosition(x + spacing, y, PNode.PositionType.PositionTypeTopLeft);
        Assets.button[13].setTextColor(0, 0, 0, 1);
        Assets.button[13].setAlpha(0);
        Assets.button[13].setOnOffButton(true);
        Assets.button[13].setOn(Engine.levelSaved[Engine.newGame] == 2);
        spacing = Abstand2[setIndex];
        // Level Computer
        Assets.button[14].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[14].setPosition(x + spacing, y, PNode.PositionType.PositionTypeTopLeft);
        Assets.button[14].setTextColor(0, 0, 0, 1);
        Assets.button[14].setAlpha(0);
        Assets.button[14].setOnOffButton(true);
        Assets.button[14].setOn(Engine.levelSaved[Engine.newGame] == 3);
        // Level Computer
        spacing = Abstand3[setIndex];
        Assets.button[15].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[15].setPosition(x + spacing, y, PNode.PositionType.PositionTypeTopLeft);
        Assets.button[15].setTextColor(0, 0, 0, 1);
        Assets.button[15].setAlpha(0);
        Assets.button[15].setOnOffButton(true);
        Assets.button[15].setOn(Engine.levelSaved[Engine.newGame] == 4);

        // Reihe 4 - Runden 
        // 1 Punkt
        x = allButtonStartX[setIndex];
        y = rundenStartY[setIndex];
        // The round row reuses the level row's offsets, so its four buttons sit in the same
        // columns.
        spacing = Abstand1[setIndex];
        Assets.button[16].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[16].setPosition(x, y, PNode.PositionType.PositionTypeTopLeft);
        Assets.button[16].setTextColor(0, 0, 0, 1);
        Assets.button[16].setAlpha(0);
        Assets.button[16].setOnOffButton(true);
        // Buttons 16 to 19 stand for 1, 3, 5 and 7 points; any other saved value leaves the row
        // off.
        Assets.button[16].setOn(Engine.wonAtSaved[Engine.newGame] == 1);
        // 3 Punkte
        Assets.button[17].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[17].setPosition(x + spacing, y, PNode.PositionType.PositionTypeTopLeft);
        Assets.button[17].setTextColor(0, 0, 0, 1);
        Assets.button[17].setAlpha(0);
        Assets.button[17].setOnOffButton(true);
        Assets.button[17].setOn(Engine.wonAtSaved[Engine.newGame] == 3);
        spacing = Abstand2[setIndex];
        // 5 Punkte
        Assets.button[18].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[18].setPosition(x + spacing, y, PNode.PositionType.PositionTypeTopLeft);
        Assets.button[18].setTextColor(0, 0, 0, 1);
        Assets.button[18].setAlpha(0);
        Assets.button[18].setOnOffButton(true);
        Assets.button[18].setOn(Engine.wonAtSaved[Engine.newGame] == 5);
        // 7 Punkte
        spacing = Abstand3[setIndex];
        Assets.button[19].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[19].setPosition(x + spacing, y, PNode.PositionType.PositionTypeTopLeft);
        Assets.button[19].setTextColor(0, 0, 0, 1);
        Assets.button[19].setAlpha(0);
        Assets.button[19].setOnOffButton(true);
        Assets.button[19].setOn(Engine.wonAtSaved[Engine.newGame] == 7);

        // Reihe 5 Double
        x = allButtonStartX[setIndex];
        y = doubleButtonY[setIndex];
        spacing = Abstand0[setIndex];
        // Double Malen
        Assets.button[20].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[20].setPosition(x, y, PNode.PositionType.PositionTypeTopLeft);
        Assets.button[20].setTextColor(0, 0, 0, 1);
        Assets.button[20].setAlpha(0);
        Assets.button[20].setOnOffButton(true);
        // The saved value is a boolean, so exactly one of buttons 20 and 21 is on.
        Assets.button[20].setOn(Engine.includeDoubleSaved[Engine.newGame]);
        // Kein Double malen
        Assets.button[21].SetTextOffset(0, Assets.textOffsetY[setIndex]);
        Assets.button[21].setPosition(x + spacing, y, PNode.PositionType.PositionTypeTopLeft);
        Assets.button[21].setTextColor(0, 0, 0, 1);
        Assets.button[21].setAlpha(0);
        Assets.button[21].setOnOffButton(true);
        Assets.button[21].setOn(!Engine.includeDoubleSaved[Engine.newGame]);



        // ** add the on Screen buttons to the scene
        for (int i = 6; i <= 21; i++) {
            scene.AddChild(Assets.button[i]);
        }
        scene.AddChild(Assets.tSettings0);
        scene.AddChild(Assets.tSettings1);
        scene.AddChild(Assets.tSettings2);
        scene.AddChild(Assets.tSettings3);
        scene.AddChild(Assets.tSettings4);
    }

    @Override
    public void update(float deltaTime) {
        // Per-frame work is delegated entirely to the scene.
        scene.Update(deltaTime);
    }

    @Override
    public void present(float deltaTime) {
        scene.Render();
    }

    @Override
    public void onShowScreen() {
        // Each time the screen is shown, the entry fade is replayed.
        startEnterScreenEffect();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        scene.dispose();
    }

    public void OnePlayerSetup() {
    }

    /**
     * The entry fade is the leave fade with the background fade's first two arguments swapped.
     * removeAction clears any action still attached to the background first, so only the new fade
     * drives it.
     */
    public void startEnterScreenEffect() {
        scene.SetFadeIn(0.5f);
        Assets.menubackground.removeAction();
        scene.Fade(Assets.menubackground, 1f, 0.5f, 0.5f);
        scene.StartFade();
    }

    public void startLeaveScreenEffect() {
        // Started just before changeScreen in onButtonUp.
        scene.SetFadeOut(0.5f);
        Assets.menubackground.removeAction();
        scene.Fade(Assets.menubackground, 0.5f, 1f, 0.5f);
        scene.StartFade();

    }

    @Override
    public void onButtonDown(PNode button) {
    }

    @Override
    public void onButtonUp(PNode button) {
        // Taps that arrive while a scene action such as a fade is running are dropped, so nothing
        // can change during the entry or leave effect.
        if (!scene.actionRunning()) {

            // Reihe 1 Spieler
            if (button == Assets.button[6]) {
                Assets.button[6].setOn(true);
                Assets.button[7].setOn(false);
                Engine.numberOfPlayersSaved[Engine.newGame] = 1;
            }
            // Separate ifs are fine because the pressed node can equal at most one of these
            // distinct buttons.
            if (button == Assets.button[7]) {
                Assets.button[6].setOn(false);
                Assets.button[7].setOn(true);
                Engine.numberOfPlayersSaved[Engine.newGame] = 2;
            }
            // Reihe 2 Farbe
            if (button == Assets.button[10]) {
                Assets.button[10].setOn(true);
                Assets.button[11].setOn(false);
                Engine.playerColorSaved[Engine.newGame] = Engine.white;
            }
            if (button == Assets.button[11]) {
                Assets.button[10].setOn(false);
                Assets.button[11].setOn(true);
                Engine.playerColorSaved[Engine.newGame] = Engine.black;
            }
            // Reihe 3 Level
            if (button == Assets.button[12]) {
                // The level row has four buttons, so all four are set explicitly to keep exactly
                // one on.
                Assets.button[12].setOn(true);
                Assets.button[13].setOn(false);
                Assets.button[14].setOn(false);
                Assets.button[15].setOn(false);
                Engine.levelSaved[Engine.newGame] = 1;
            }
            if (button == Assets.button[13]) {
                Assets.button[12].setOn(false);
                Assets.button[13].setOn(true);
                Assets.button[14].setOn(false);
                Assets.button[15].setOn(false);
                Engine.levelSaved[Engine.newGame] = 2;
            }
            if (button == Assets.button[14]) {
                Assets.button[12].setOn(false);
                Assets.button[13].setOn(false);
                Assets.button[14].setOn(true);
                Assets.button[15].setOn(false);
                Engine.levelSaved[Engine.newGame] = 3;
            }
            if (button == Assets.button[15]) {
                Assets.button[12].setOn(false);
                Assets.button[13].setOn(false);
                Assets.button[14].setOn(false);
                Assets.button[15].setOn(true);
                Engine.levelSaved[Engine.newGame] = 4;
            }
            // Reihe 4 Runden
            if (button == Assets.button[16]) {
                // The stored value is the point total (1, 3, 5 or 7), not the button's position in
                // the row.
                Assets.button[16].setOn(true);
                Assets.button[17].setOn(false);
                Assets.button[18].setOn(false);
                Assets.button[19].setOn(false);
                Engine.wonAtSaved[Engine.newGame] = 1;
            }
            if (button == Assets.button[17]) {
                Assets.button[16].setOn(false);
                Assets.button[17].setOn(true);
                Assets.button[18].setOn(false);
                Assets.button[19].setOn(false);
                Engine.wonAtSaved[Engine.newGame] = 3;
            }
            if (button == Assets.button[18]) {
                Assets.button[16].setOn(false);
                Assets.button[17].setOn(false);
                Assets.button[18].setOn(true);
                Assets.button[19].setOn(false);
                Engine.wonAtSaved[Engine.newGame] = 5;
            }
            if (button == Assets.button[19]) {
                Assets.button[16].setOn(false);
                Assets.button[17].setOn(false);
                Assets.button[18].setOn(false);
                Assets.button[19].setOn(true);
                Engine.wonAtSaved[Engine.newGame] = 7;
            }
            // Reihe 5 Doublemalen
            if (button == Assets.button[20]) {
                // The double setting is stored as a boolean rather than a number.
                Assets.button[20].setOn(true);
                Assets.button[21].setOn(false);
                Engine.includeDoubleSaved[Engine.newGame] = true;
            }
            if (button == Assets.button[21]) {
                Assets.button[20].setOn(false);
                Assets.button[21].setOn(true);
                Engine.includeDoubleSaved[Engine.newGame] = false;
            }

            // Main Menu Button
            if (button == Assets.button[8]) {
                // The leave effect is started before the screen change is requested.
                startLeaveScreenEffect();
                game.changeScreen(Game.SCREEN.MainMenu);
            }
            // Play Menu Button
            if (button == Assets.button[9]) {
                // The chosen new-game values are applied through the engine and then saved before
                // the switch to the backgammon screen.
                Game.Engine.setNewGameSettings(true);
                Game.Engine.saveContinueGameSettings();
                startLeaveScreenEffect();
                game.changeScreen(Game.SCREEN.Backgammon);
            }
        }




    }

    @Override
    public void onBackButton() {
        // Unlike the main-menu button, this path uses setScreen, starts no leave effect and skips
        // the actionRunning check.
        game.setScreen(Game.SCREEN.MainMenu);
    }

    @Override
    public void onRequesterClose(int requesterTag, boolean requesterYes) {
    }
}
