/*
 * Plays one guess level. The constructor finds the question at questionId in the text- or
 * image-guess list held by the asset manager, then lays out the prompt, an answer field, an empty
 * result label and a check button. check compares the typed text with the answer. On the first
 * right answer it records the level as solved and may unlock the next category, then offers a next
 * button and a back button. The next button replaces the whole screen with a new GameScreen for
 * the following question.
 */
package com.quatalin.quizframework.game.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.config.QuizType;
import com.quatalin.quizframework.domain.ImageGuessQuestion;
import com.quatalin.quizframework.domain.TextGuessQuestion;
import com.quatalin.quizframework.game.screen.GameScreen;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.GameHelper;
import com.quatalin.quizframework.utilities.ImageGuessQuestionList;
import com.quatalin.quizframework.utilities.QuizAssetManager;
import com.quatalin.quizframework.utilities.TextGuessQuestionList;

/**
 * One text-guess or image-guess level: the question text or image, a field for the answer and a
 * check button. A right answer solves the level; then the player goes on to the next unsolved
 * level of the category or back to its grid.
 */
public class GuessQuestionStage extends BaseGameStage {
    private final QuizType quizType;
    /**
     * A position in the question list; for text guess this differs from the question's own id used
     * in the level key.
     */
    private final int questionId;
    private String categoryId;
    private String answer;
    // The key the level grids and GameHelper read: the answer for image guess,
    // categoryId + "_+_" + id for text guess.
    private String levelKey;

    private TextField answerField;
    private Label resultLabel;
    private Button checkButton;

    public GuessQuestionStage(GameScreen gameScreen, Viewport viewport, QuizType quizType, int questionId) {
        super(gameScreen, viewport);
        this.quizType = quizType;
        this.questionId = questionId;

        if (quizType == QuizType.TEXT_GUESS_QUESTION_QUIZ) {
            // The asset path of the list is read from the strings bundle, so each language can
            // point at its own file.
            TextGuessQuestion question = QuizAssetManager.get().get(strings.get("source.textGuessQuestions"), TextGuessQuestionList.class).get(questionId);
            categoryId = question.getCategoryId();
            answer = question.getAnswer();
            // For example, category "c1" and id 7 give the key "c1_+_7".
            levelKey = categoryId + "_+_" + question.getId();
            addLabel(question.getQuestion(), "pwmas60LabelStyle");
        } else {
            ImageGuessQuestion question = QuizAssetManager.get().get(strings.get("source.imageGuessQuestions"), ImageGuessQuestionList.class).get(questionId);
            categoryId = question.getCategoryId();
            answer = question.getAnswer();
            // For image guess, the key is the answer itself.
            levelKey = answer;
            // The image is loaded on demand and shown at a fixed 480x320.
            table.add(new Image(loadTexture(question.getTextureId()))).size(480, 320);
            table.row();
        }

        answerField = new TextField("", skin);
        table.add(answerField).width(600).height(90).padTop(40);
        table.row();
        // Focus goes to the field at once, so typing reaches it without a tap first.
        setKeyboardFocus(answerField);
        resultLabel = addLabel("", "pwmas40LabelStyle");
        checkButton = addButton(strings.get("ui.guess.check"), new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                check();
            }
        });
    }

    /**
     * The letters must match; case, spaces and line breaks between words do not count.
     */
    private static boolean isRightAnswer(String given, String answer) {
        // For example, " New  York\n" against "new york" becomes "NewYork" and "newyork", which
        // match ignoring case. Input that is empty or only whitespace is never right.
        String letters = given.replaceAll("\\s", "");
        return !letters.isEmpty() && letters.equalsIgnoreCase(answer.replaceAll("\\s", ""));
    }

    private void check() {
        // On a wrong answer the field and button stay, so the player can try again.
        if (!isRightAnswer(answerField.getText(), answer)) {
            resultLabel.setText(strings.get("ui.guess.wrong"));
            return;
        }
        resultLabel.setText(strings.get("ui.guess.right"));
        // Removing the button and disabling the field stops the same level from being checked
        // twice.
        checkButton.remove();
        answerField.setDisabled(true);

        boolean textGuess = quizType == QuizType.TEXT_GUESS_QUESTION_QUIZ;
        // Only the first solve records anything, so replaying a solved level skips the category
        // check.
        if (!GameDataManager.INSTANCE.isLevelUnlocked(levelKey)) {
            GameDataManager.INSTANCE.unlockLevel(levelKey);
            boolean complete = textGuess ? GameHelper.isTextGuessCategoryComplete(categoryId) : GameHelper.isImageGuessCategoryComplete(categoryId);
            // The next category is unlocked only when GameHelper reports this one complete and the
            // next is still locked.
            if (complete && !GameHelper.isNextCategoryUnlocked(categoryId)) {
                GameHelper.unlockNextCategory(categoryId);
            }
        }

        // Text and image guess use different finders; -1 means no next question, and then only the
        // back button appears.
        final int nextQuestionId = textGuess ? GameHelper.findNextTextGuessQuestionId(questionId) : GameHelper.findNextQuestionId(questionId);
        if (nextQuestionId != -1) {
            addButton(strings.get("ui.next"), new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // A new screen with the next list position replaces this one, so the level is
                    // built fresh.
                    gameScreen.getGame().setScreen(new GameScreen(gameScreen.getGame(), nextQuestionId, quizType));
                }
            });
        }
        addBackButton();
    }

    public String getCategoryId() {
        return categoryId;
    }
}
