/*
 * Shows one text-image-choice question: it takes the question at the given index from the loaded
 * question list, builds an image button for each answer file, and hands the question and buttons
 * to the inherited showQuestion.
 */
package com.quatalin.quizframework.game.stage.textImageChoice;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.domain.TextImageChoiceQuestion;
import com.quatalin.quizframework.game.screen.GameScreen;
import com.quatalin.quizframework.game.stage.QuestionStage;
import com.quatalin.quizframework.utilities.QuizAssetManager;
import com.quatalin.quizframework.utilities.TextImageChoiceQuestionList;

/**
 * A text question with four image answers, two by two.
 */
public class TextImageChoiceQuestionStage extends QuestionStage {

    public TextImageChoiceQuestionStage(GameScreen gameScreen, Viewport viewport) {
        super(gameScreen, viewport);
    }

    /**
     * Shows the question at this position of the text-image-choice question list.
     */
    public void showQuestion(int questionId) {
        // The list's asset path is read from the strings key, and the list must already be loaded;
        // questionId is a list index, so it must lie in 0 to size minus one.
        TextImageChoiceQuestion question = QuizAssetManager.get().get(strings.get("source.textImageChoiceQuestions"), TextImageChoiceQuestionList.class).get(questionId);
        Button[] answerButtons = new Button[question.getAnswers().size()];
        for (int i = 0; i < answerButtons.length; i++) {
            // Button i is built from answer file i, so the button order matches the answer order
            // of the question.
            TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(loadTexture(question.getAnswers().get(i))));
            // The minimum size keeps each button at least 250 by 250 whatever the size of the
            // texture behind it.
            drawable.setMinSize(250, 250);
            answerButtons[i] = new ImageButton(drawable);
        }
        // The last argument, 2, goes to the inherited showQuestion; with four answers the class
        // comment describes a two by two layout.
        showQuestion(questionId, question, answerButtons, 2);
    }
}
