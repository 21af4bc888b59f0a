/*
 * Builds the answer screen of a text-image-choice question by looking up the loaded texture of the
 * correct answer's file, wrapping it in an Image and passing it to AnswerStage together with a
 * flag that is true only for STANDARD_CORRECT.
 */
package com.quatalin.quizframework.game.stage.textImageChoice;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.domain.TextImageChoiceQuestion;
import com.quatalin.quizframework.game.screen.GameScreen;
import com.quatalin.quizframework.game.stage.AnswerStage;
import com.quatalin.quizframework.utilities.QuizAssetManager;

/**
 * The answer stage of a text-image-choice question, showing the right image.
 */
public class TextImageChoiceAnswerStage extends AnswerStage {

    public TextImageChoiceAnswerStage(GameScreen gameScreen, Viewport viewport, TextImageChoiceQuestion question, StageType type) {
        // The image is the correct answer's even for STANDARD_WRONG, and that texture must already
        // be loaded in the shared manager, or AssetManager.get throws.
        super(gameScreen, viewport, type == StageType.STANDARD_CORRECT,
                new Image(QuizAssetManager.get().get(question.getAnswers().get(question.getCorrectAnswer()), Texture.class)));
    }

    public enum StageType {
        STANDARD_CORRECT, STANDARD_WRONG
    }
}
