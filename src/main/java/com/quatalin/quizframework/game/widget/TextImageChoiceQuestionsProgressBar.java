/*
 * Shows ten progress markers, one per question, on a half-transparent dark strip. The bar stays
 * hidden until setup builds it; after that, setCorrect and setWrong turn the marker at a
 * zero-based position green or red.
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
import com.quatalin.quizframework.game.mode.TextImageChoiceGameModeManager;
import com.quatalin.quizframework.utilities.QuizAssetManager;

/**
 * TextImageChoice game mode specific topbar
 */
public class TextImageChoiceQuestionsProgressBar extends TopBar {

    TextImageChoiceGameModeManager gameModeManager;

    ImageButton[] progressButtons;

    public TextImageChoiceQuestionsProgressBar() {
        setVisible(false);
    }

    public void setup(TextImageChoiceGameModeManager manager) {
        this.gameModeManager = manager;

        setVisible(true);
        // The background is one half-transparent black pixel stretched over the 720x100 bar. Its
        // pixels are uploaded when the Texture is built, so the Pixmap can be disposed right
        // after.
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
        // The marker count is fixed at ten here rather than read from a constant, so positions
        // passed to setCorrect and setWrong must be 0 to 9.
        progressButtons = new ImageButton[10];
        for (int i = 0; i < 10; i++) {
            // Reuses the textABCD progress button style. Markers start white at 0.8 alpha before
            // any answer is recorded.
            progressButtons[i] = new ImageButton(QuizAssetManager.get().get("skin/skin.json", Skin.class), "textABCDProgressButtonStyle");
            progressButtons[i].setColor(1f, 1f, 1f, 0.8f);
            progressButtons[i].setTransform(true);
            buttonsTable.add(progressButtons[i]).padLeft(10).height(50);
        }
        add(buttonsTable);
    }

    public void setCorrect(int position) {
        progressButtons[position].setColor(0f, 1f, 0f, 0.8f);
    }

    public void setWrong(int position) {
        progressButtons[position].setColor(1f, 0f, 0f, 0.8f);
    }
}
