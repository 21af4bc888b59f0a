/*
 * Runs an arcade level of text image-choice questions per category, following the same flow as the
 * ABCD arcade manager but with a level fixed at 10 questions and no heading label. The mode passed
 * to the constructor decides what runs: only ARCADE creates TextImageChoiceArcadeGameModeData and
 * a progress bar, and nextQuestion, correct and wrong do their work only in ARCADE.
 * showQuestionOfCategory does not check the mode and expects that arcade data.
 */
package com.quatalin.quizframework.game.mode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;
import com.quatalin.quizframework.domain.TextImageChoiceQuestion;
import com.quatalin.quizframework.game.data.TextImageChoiceArcadeGameModeData;
import com.quatalin.quizframework.game.screen.GameScreen;
import com.quatalin.quizframework.game.stage.textImageChoice.TextImageChoiceAnswerStage;
import com.quatalin.quizframework.game.stage.textImageChoice.TextImageChoiceQuestionStage;
import com.quatalin.quizframework.game.stage.textImageChoice.TextImageChoiceSubCategoryCompleteStage;
import com.quatalin.quizframework.game.widget.TextImageChoiceQuestionsProgressBar;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.GameHelper;
import com.quatalin.quizframework.utilities.QuizAssetManager;
import com.quatalin.quizframework.utilities.TextImageChoiceQuestionList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TextImageChoiceGameModeManager extends GameModeManager {

    private GameScreen gameScreen;
    private TextImageChoiceQuestionStage questionStage;

    /**
     * This field hides the inherited gameMode; the constructor assigns only this one, so the base
     * field stays null unless setGameMode is called, and getGameMode below ignores what
     * setGameMode writes.
     */
    private GameMode gameMode;

    public TextImageChoiceGameModeManager(GameScreen gameScreen, TextImageChoiceQuestionStage questionStage, GameMode gameMode) {
        this.gameScreen = gameScreen;
        this.questionStage = questionStage;
        this.gameMode = gameMode;

        // For any other mode gameModeData stays null and no top bar is set; a null mode throws
        // NullPointerException on equals.
        if (this.gameMode.equals(GameMode.ARCADE)) {
            gameModeData = new TextImageChoiceArcadeGameModeData();

            TextImageChoiceQuestionsProgressBar progressBar = new TextImageChoiceQuestionsProgressBar();
            progressBar.setup(this);
            questionStage.setTopBar(progressBar);
            questionStage.standardModeWidgetTable();
        }
    }

    @Override
    public void nextQuestion() {
        if (gameMode.equals(GameMode.ARCADE)) {
            // The data is taken from the screen's current manager rather than this instance's
            // field.
            TextImageChoiceArcadeGameModeData gameModeData = (TextImageChoiceArcadeGameModeData) gameScreen.getGameModeManager().getGameModeData();
            // The level length here is the literal 10; the success or failure stage depends on
            // whether correct or wrong unlocked the next category after the tenth answer.
            if (gameModeData.getCurrentQuestion() >= 10) {
                TextImageChoiceSubCategoryCompleteStage.StageType stageType;
                if (GameHelper.isNextCategoryUnlocked(gameModeData.getCurrentCategory().getId())) {
                    stageType = TextImageChoiceSubCategoryCompleteStage.StageType.STANDARD_SUCCESS;
                } else {
                    stageType = TextImageChoiceSubCategoryCompleteStage.StageType.STANDARD_FAILURE;
                }
                gameScreen.showTextImageChoiceSubCategoryCompleteStage(gameModeData.getCurrentCategory().getId(), stageType);
            } else {
                showQuestionOfCategory(gameModeData.getCurrentCategory().getId());
            }
        }
    }

    @Override
    public void showQuestionOfCategory(String categoryId) {
        if (categoryId != null) {
            gameScreen.enableQuestionStage();

            // The list's asset name comes from the i18n strings bundle under
            // source.textImageChoiceQuestions.
            List<TextImageChoiceQuestion> questions = QuizAssetManager.get().get(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.textImageChoiceQuestions"), TextImageChoiceQuestionList.class);
            List<TextImageChoiceQuestion> categoryQuestions = new ArrayList<TextImageChoiceQuestion>();

            int randomQuestion;
            for (TextImageChoiceQuestion question : questions) {
                if (question.getCategory().equals(categoryId)) {
                    categoryQuestions.add(question);
                }
            }

            TextImageChoiceArcadeGameModeData data = (TextImageChoiceArcadeGameModeData) gameModeData;
            Random random = new Random();

            //Make sure the random question is not already asked
            do {
                // As in the ABCD manager, the recorded values are positions in the filtered
                // category list; the loop can end only while one is unrecorded, and an empty
                // category makes nextInt throw.
                randomQuestion = random.nextInt(categoryQuestions.size());
            } while (data.getQuestionsAsked().contains(randomQuestion));

            data.setCurrentCategory(GameHelper.getCategory(categoryId));
            data.getQuestionsAsked().add(randomQuestion);
            // No category label is set before the question is shown.
            questionStage.showQuestion(categoryQuestions.get(randomQuestion).getId());
        }
    }

    @Override
    public void correct(int questionId, int answerIndex) {
        Gdx.app.log("quiz_tag", "Gamemode Manager correct");
        // The question is fetched before the mode check, using questionId as an index into the
        // full list.
        TextImageChoiceQuestion question = QuizAssetManager.get().get(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.textImageChoiceQuestions"), TextImageChoiceQuestionList.class).get(questionId);

        if (gameMode.equals(GameMode.ARCADE)) {
            TextImageChoiceArcadeGameModeData data = (TextImageChoiceArcadeGameModeData) gameModeData;

            ((TextImageChoiceQuestionsProgressBar) questionStage.getTopBar()).setCorrect(data.getCurrentQuestion());
            // The bar slot is marked with the counter before incrementing, so the first answer
            // marks slot 0.
            data.incrementCurrentQuestion();
            data.incrementCorrectAnswers();

            // After the tenth answer the correct count is saved as category progress and the next
            // category may unlock.
            if (data.getCurrentQuestion() >= 10) {
                GameDataManager.INSTANCE.setCategoryProgress(data.getCurrentCategory().getId(), data.getCorrectAnswers());
                GameHelper.tryToUnlockNextTextImageChoiceCategory(data.getCurrentCategory().getId());
            }

            gameScreen.showTextImageChoiceAnswerStage(question, questionId, answerIndex, TextImageChoiceAnswerStage.StageType.STANDARD_CORRECT);
        }
    }

    @Override
    public void wrong(int questionId, int answerIndex) {
        Gdx.app.log("quiz_tag", "Gamemode Manager wrong");
        if (gameMode.equals(GameMode.ARCADE)) {
            TextImageChoiceArcadeGameModeData data = (TextImageChoiceArcadeGameModeData) gameModeData;
            TextImageChoiceQuestion question = QuizAssetManager.get().get(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.textImageChoiceQuestions"), TextImageChoiceQuestionList.class).get(questionId);

            ((TextImageChoiceQuestionsProgressBar) questionStage.getTopBar()).setWrong(data.getCurrentQuestion());
            // Only the question counter advances, so a wrong answer uses up one of the ten
            // questions without adding to progress.
            data.incrementCurrentQuestion();

            if (data.getCurrentQuestion() >= 10){
                GameDataManager.INSTANCE.setCategoryProgress(data.getCurrentCategory().getId(), data.getCorrectAnswers());
                GameHelper.tryToUnlockNextTextImageChoiceCategory(data.getCurrentCategory().getId());
            }

            gameScreen.showTextImageChoiceAnswerStage(question, questionId, answerIndex, TextImageChoiceAnswerStage.StageType.STANDARD_WRONG);
        }

    }

    @Override
    public GameMode getGameMode() {
        // Returns this class's own field, not the inherited one.
        return gameMode;
    }
}
