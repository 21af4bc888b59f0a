/*
 * Shows a row of progress markers, one per question of a level, on a half-transparent dark strip.
 * The constructor hides the bar, and setup builds and shows it. Setup must therefore run before
 * setCorrect or setWrong, which recolour one marker by its zero-based position.
 */
package com.quatalin.quizframework.game.widget;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.quatalin.quizframework.game.mode.TextABCDGameModeManager;
import com.quatalin.quizframework.utilities.GameHelper;
import com.quatalin.quizframework.utilities.QuizAssetManager;

/**
 * TextABCD game mode specific topbar
 */
public class TextABCDQuestionsProgressBar extends TopBar {

    TextABCDGameModeManager gameModeManager;

    ImageButton[] progressButtons;

    public TextABCDQuestionsProgressBar() {
        setVisible(false);
    }

    public void setup(TextABCDGameModeManager manager) {
        this.gameModeManager = manager;

        setVisible(true);
        // A single pixel of black at half alpha is stretched over the whole bar. Its pixels are
        // uploaded when the Texture is built, so the Pixmap can be disposed right after.
        Pixmap dimmedPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        dimmedPixmap.setColor(0f, 0f, 0f, 0.5f);
        dimmedPixmap.fill();
        setSize(720, 100);
        setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(dimmedPixmap))));
        dimmedPixmap.dispose();

        // layout widgets = col & rows
        left();

        add(new Label("PROGRESS", QuizAssetManager.get().get("skin/skin.json", Skin.class), "riffic36LabelStyle")).padLeft(40).padRight(40);

        // the buttons
        Table buttonsTable = new Table();
        // The marker count comes from GameHelper.TEXT_ABCD_LEVEL_QUESTIONS_COUNT, so valid
        // positions run from 0 to that count minus one.
        progressButtons = new ImageButton[GameHelper.TEXT_ABCD_LEVEL_QUESTIONS_COUNT];
        for (int i = 0; i < GameHelper.TEXT_ABCD_LEVEL_QUESTIONS_COUNT; i++) {
            progressButtons[i] = new ImageButton(QuizAssetManager.get().get("skin/skin.json", Skin.class), "textABCDProgressButtonStyle");
            // White at 0.8 alpha marks an unanswered question. setTransform lets each button be
            // scaled or rotated when drawn.
            progressButtons[i].setColor(1f, 1f, 1f, 0.8f);
            progressButtons[i].setTransform(true);
            buttonsTable.add(progressButtons[i]).padLeft(10).height(50);
        }
        add(buttonsTable);
    }

    public void setCorrect(int position) {
        // Green marks a correct answer. A position outside the array throws
        // ArrayIndexOutOfBoundsException.
        progressButtons[position].setColor(0f, 1f, 0f, 0.8f);
    }

    public void setWrong(int position) {
        progressButtons[position].setColor(1f, 0f, 0f, 0.8f);
    }
}
