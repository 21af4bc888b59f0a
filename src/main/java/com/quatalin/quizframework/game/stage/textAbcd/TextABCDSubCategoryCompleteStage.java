/*
 * Maps the text ABCD result type onto the shared result stage: STANDARD_SUCCESS shows the success
 * line, and STANDARD_FAILURE the failure line.
 */
package com.quatalin.quizframework.game.stage.textAbcd;

import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.game.screen.GameScreen;
import com.quatalin.quizframework.game.stage.SubCategoryCompleteStage;

/**
 * The result of a text ABCD round.
 */
public class TextABCDSubCategoryCompleteStage extends SubCategoryCompleteStage {

    public TextABCDSubCategoryCompleteStage(GameScreen gameScreen, Viewport viewport, int correctAnswers, StageType type) {
        super(gameScreen, viewport, correctAnswers, type == StageType.STANDARD_SUCCESS);
    }

    public enum StageType {
        STANDARD_SUCCESS, STANDARD_FAILURE
    }
}
