/*
 * Builds one text button per answer of a text ABCD question and hands them to the shared
 * QuestionStage layout, one answer per row.
 */
package com.quatalin.quizframework.game.stage.textAbcd;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.domain.TextABCDQuestion;
import com.quatalin.quizframework.game.screen.GameScreen;
import com.quatalin.quizframework.game.stage.QuestionStage;
import com.quatalin.quizframework.utilities.QuizAssetManager;
import com.quatalin.quizframework.utilities.TextABCDQuestionList;

/**
 * A text question with four text answers.
 */
public class TextABCDQuestionStage extends QuestionStage {

    public TextABCDQuestionStage(GameScreen gameScreen, Viewport viewport) {
        super(gameScreen, viewport);
    }

    /**
     * Shows the question at this position of the text ABCD question list.
     */
    public void showQuestion(int questionId) {
        // questionId is a position in the list loaded under the path that the strings bundle
        // names.
        TextABCDQuestion question = QuizAssetManager.get().get(strings.get("source.textAbcdQuestions"), TextABCDQuestionList.class).get(questionId);
        // There is one button per answer, so the count follows the data rather than being fixed at
        // four.
        Button[] answerButtons = new Button[question.getAnswers().size()];
        for (int i = 0; i < answerButtons.length; i++) {
            answerButtons[i] = new ImageTextButton(question.getAnswers().get(i), skin, "lowButtonStyle");
        }
        // A column count of 1 makes every (i + 1) % 1 zero, so each button starts a new row.
        showQuestion(questionId, question, answerButtons, 1);
    }
}
