/*
 * Runs an arcade level of text ABCD questions for one category, keeping its counters and asked
 * positions in a TextABCDArcadeGameModeData. showQuestionOfCategory draws an unasked question from
 * the category, records the category and shows the question. correct and wrong mark the progress
 * bar, advance the question counter, save progress after the level's last question, and open the
 * answer stage. nextQuestion then draws again from the recorded category or opens the sub-category
 * complete stage, so it relies on showQuestionOfCategory having run first.
 */
package com.quatalin.quizframework.game.mode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;
import com.quatalin.quizframework.domain.TextABCDQuestion;
import com.quatalin.quizframework.game.data.TextABCDArcadeGameModeData;
import com.quatalin.quizframework.game.screen.GameScreen;
import com.quatalin.quizframework.game.stage.textAbcd.TextABCDAnswerStage;
import com.quatalin.quizframework.game.stage.textAbcd.TextABCDQuestionStage;
import com.quatalin.quizframework.game.stage.textAbcd.TextABCDSubCategoryCompleteStage;
import com.quatalin.quizframework.game.widget.TextABCDQuestionsProgressBar;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.GameHelper;
import com.quatalin.quizframework.utilities.QuizAssetManager;
import com.quatalin.quizframework.utilities.TextABCDQuestionList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TextABCDGameModeManager extends GameModeManager {

    private GameScreen gameScreen;
    private TextABCDQuestionStage questionStage;

    /**
     * Each manager gets new arcade data, and the progress bar is given this manager through setup
     * before it becomes the stage's top bar.
     */
    public TextABCDGameModeManager(GameScreen gameScreen, TextABCDQuestionStage questionStage, GameMode gameMode) {
        this.gameScreen = gameScreen;
        this.questionStage = questionStage;
        this.gameMode = gameMode;
        gameModeData = new TextABCDArcadeGameModeData();

        TextABCDQuestionsProgressBar progressBar = new TextABCDQuestionsProgressBar();
        progressBar.setup(this);
        questionStage.setTopBar(progressBar);
        questionStage.standardModeWidgetTable();
    }

    @Override
    public void nextQuestion() {
        // The data is taken from the screen's current manager, not from this instance's field.
        TextABCDArcadeGameModeData gameModeData = (TextABCDArcadeGameModeData) gameScreen.getGameModeManager().getGameModeData();
        // Once the counter reaches the level's question count the level is over; the success or
        // failure stage depends only on whether the next category is unlocked, which correct or
        // wrong tried to do when the last answer came in.
        if (gameModeData.getCurrentQuestion() >= GameHelper.TEXT_ABCD_LEVEL_QUESTIONS_COUNT) {
            TextABCDSubCategoryCompleteStage.StageType stageType;
            if (GameHelper.isNextCategoryUnlocked(gameModeData.getCurrentCategory().getId())) {
                stageType = TextABCDSubCategoryCompleteStage.StageType.STANDARD_SUCCESS;
            } else {
                stageType = TextABCDSubCategoryCompleteStage.StageType.STANDARD_FAILURE;
            }
            gameScreen.showTextABCDSubCategoryCompleteStage(gameModeData.getCurrentCategory().getId(), stageType);
        } else {
            showQuestionOfCategory(gameModeData.getCurrentCategory().getId());
       }
    }

    @Override
    public void showQuestionOfCategory(String categoryId) {
        if (categoryId != null) {
            gameScreen.enableQuestionStage();

            // The asset name of the question list is read from the i18n strings bundle under
            // source.textAbcdQuestions, and the list itself is then fetched from the asset
            // manager.
            List<TextABCDQuestion> questions = QuizAssetManager.get().get(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.textAbcdQuestions"), TextABCDQuestionList.class);
            List<TextABCDQuestion> categoryQuestions = new ArrayList<TextABCDQuestion>();

            int randomQuestion;
            for (TextABCDQuestion question : questions) {
                if (question.getCategory().equals(categoryId)) {
                    categoryQuestions.add(question);
                }
            }

            TextABCDArcadeGameModeData data = (TextABCDArcadeGameModeData) gameModeData;
            Random random = new Random();

            //Make sure the random question is not already asked
            do {
                // Recorded values are positions in the filtered category list, not question ids:
                // with category questions q7, q12 and q30, nextInt(3) returning 1 picks q12 and
                // records 1. The loop can end only if some position below the category size is
                // still unrecorded, and an empty category makes nextInt throw
                // IllegalArgumentException.
                randomQuestion = random.nextInt(categoryQuestions.size());
            } while (data.getQuestionsAsked().contains(randomQuestion));

            data.setCurrentCategory(GameHelper.getCategory(categoryId));
            data.getQuestionsAsked().add(randomQuestion);

            String songTitle = categoryQuestions.get(randomQuestion).getAdditionalInfo();
            String headingLabel = "";

            // When the question has no additional info the label is set to the empty string, which
            // clears the previous question's heading.
            if (songTitle != null && !songTitle.isEmpty()) {
                headingLabel += songTitle;
            }

            questionStage.getCategoryLabel().setText(headingLabel);
            // The stage receives the question's own id, not its position in the category.
            questionStage.showQuestion(categoryQuestions.get(randomQuestion).getId());
        }
    }

    @Override
    public void correct(int questionId, int answerIndex) {
        Gdx.app.log("quiz_tag", "Gamemode Manager correct");
        // questionId is used as an index into the full question list.
        TextABCDQuestion question = QuizAssetManager.get().get(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.textAbcdQuestions"), TextABCDQuestionList.class).get(questionId);
        TextABCDArcadeGameModeData data = (TextABCDArcadeGameModeData) gameModeData;

        ((TextABCDQuestionsProgressBar) questionStage.getTopBar()).setCorrect(data.getCurrentQuestion());
        // The bar slot is marked with the counter before it is incremented, so the first answer of
        // a level marks slot 0.
        data.incrementCurrentQuestion();
        data.incrementCorrectAnswers();

        // After the level's last answer the number of correct answers is saved as the category's
        // progress and the next category may unlock; nextQuestion later reads that unlock to
        // choose its stage.
        if (data.getCurrentQuestion() >= GameHelper.TEXT_ABCD_LEVEL_QUESTIONS_COUNT) {
            GameDataManager.INSTANCE.setCategoryProgress(data.getCurrentCategory().getId(), data.getCorrectAnswers());
            GameHelper.tryToUnlockNextTextABCDCategory(data.getCurrentCategory().getId());
        }

        gameScreen.showABCDAnswerStage(question, questionId, answerIndex, TextABCDAnswerStage.StageType.STANDARD_CORRECT);
    }

    @Override
    public void wrong(int questionId, int answerIndex) {
        Gdx.app.log("quiz_tag", "Gamemode Manager wrong");
        TextABCDArcadeGameModeData data = (TextABCDArcadeGameModeData) gameModeData;
        TextABCDQuestion question = QuizAssetManager.get().get(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.textAbcdQuestions"), TextABCDQuestionList.class).get(questionId);

        ((TextABCDQuestionsProgressBar) questionStage.getTopBar()).setWrong(data.getCurrentQuestion());
        // The counter advances but the correct-answer count does not, so a wrong answer still uses
        // up one of the level's questions.
        data.incrementCurrentQuestion();

        if (data.getCurrentQuestion() >= GameHelper.TEXT_ABCD_LEVEL_QUESTIONS_COUNT){
            GameDataManager.INSTANCE.setCategoryProgress(data.getCurrentCategory().getId(), data.getCorrectAnswers());
            GameHelper.tryToUnlockNextTextABCDCategory(data.getCurrentCategory().getId());
        }

        gameScreen.showABCDAnswerStage(question, questionId, answerIndex, TextABCDAnswerStage.StageType.STANDARD_WRONG);
    }
}
