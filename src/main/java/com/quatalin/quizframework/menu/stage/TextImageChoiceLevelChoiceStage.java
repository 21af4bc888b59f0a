/*
 * Reuses the text-ABCD level grid as is and changes only what a chosen leaf does: it starts an
 * arcade text-image-choice round for that category id through the main menu screen.
 */
package com.quatalin.quizframework.menu.stage;

import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.domain.Category;
import com.quatalin.quizframework.game.mode.GameMode;
import com.quatalin.quizframework.menu.screen.MainMenuScreen;

/**
 * The level grid of a text-image-choice category; its leaves start a text-image-choice round.
 */
public class TextImageChoiceLevelChoiceStage extends TextABCDLevelChoiceStage {

    public TextImageChoiceLevelChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport, Category firstCategory) {
        super(mainMenuScreen, viewport, firstCategory);
    }

    @Override
    protected void startGame(String categoryId) {
        mainMenuScreen.playTextImageChoice(GameMode.ARCADE, categoryId);
    }
}
