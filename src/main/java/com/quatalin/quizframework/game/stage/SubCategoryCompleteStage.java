package com.quatalin.quizframework.game.stage;

import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.game.screen.GameScreen;

/**
 * The result of an arcade round: right answers of 10, whether the next set is open, and the way
 * back to the set's list.
 */
public class SubCategoryCompleteStage extends BaseGameStage {

    public SubCategoryCompleteStage(GameScreen gameScreen, Viewport viewport, int correctAnswers, boolean success) {
        super(gameScreen, viewport);
        addLabel(strings.format("ui.result.score", correctAnswers), "pwmas60LabelStyle");
        addLabel(strings.get(success ? "ui.result.success" : "ui.result.failure"), "pwmas40LabelStyle");
        addBackButton();
    }
}
