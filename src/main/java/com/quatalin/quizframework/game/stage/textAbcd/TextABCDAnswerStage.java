/*
 * Turns a text ABCD question into an answer stage. A label shows the answer text at the correct
 * index, and only STANDARD_CORRECT counts as a right answer.
 */
package com.quatalin.quizframework.game.stage.textAbcd;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.domain.TextABCDQuestion;
import com.quatalin.quizframework.game.screen.GameScreen;
import com.quatalin.quizframework.game.stage.AnswerStage;
import com.quatalin.quizframework.utilities.QuizAssetManager;

/**
 * The answer stage of a text ABCD question, showing the right answer as text.
 */
public class TextABCDAnswerStage extends AnswerStage {

    public TextABCDAnswerStage(GameScreen gameScreen, Viewport viewport, TextABCDQuestion question, StageType type) {
        // get throws unless the correct-answer index is a valid position in the answers list.
        super(gameScreen, viewport, type == StageType.STANDARD_CORRECT,
                new Label(question.getAnswers().get(question.getCorrectAnswer()), QuizAssetManager.get().get("skin/skin.json", Skin.class), "riffic36LabelStyle"));
    }

    public enum StageType {
        STANDARD_CORRECT, STANDARD_WRONG
    }
}
