/*
 * Runs a survival run of text ABCD questions: each question is drawn from a shrinking pool in
 * TextABCDSurvivalGameModeData under a timer set by difficulty, and the first wrong answer ends
 * the run. nextQuestion draws through showRandomQuestion, going through an interstitial ad first
 * once the score passes 300. correct recomputes the score from correct answers and elapsed
 * seconds, then either completes the run or draws again directly, with no answer stage between
 * questions. wrong pauses the top bar and picks a result stage from the score and the saved
 * highscore.
 */
package com.quatalin.quizframework.game.mode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;
import com.quatalin.quizframework.domain.TextABCDQuestion;
import com.quatalin.quizframework.game.data.TextABCDArcadeGameModeData;
import com.quatalin.quizframework.game.data.TextABCDSurvivalGameModeData;
import com.quatalin.quizframework.game.screen.GameScreen;
import com.quatalin.quizframework.game.stage.textAbcd.TextABCDSurvivalCompleteStage;
import com.quatalin.quizframework.game.stage.textAbcd.TextABCDSurvivalQuestionStage;
import com.quatalin.quizframework.game.widget.SurvivalTopBar;
import com.quatalin.quizframework.utilities.AdListener;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.GameHelper;
import com.quatalin.quizframework.utilities.QuizAssetManager;
import com.quatalin.quizframework.utilities.TextABCDQuestionList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TextABCDSurvivalGameModeManager extends GameModeManager {

    private GameScreen gameScreen;
    private TextABCDSurvivalQuestionStage questionStage;

    /**
     * Creates survival data and a SurvivalTopBar that receives this manager through setup; unlike
     * the arcade manager, no widget table is set up.
     */
    public TextABCDSurvivalGameModeManager(GameScreen gameScreen, TextABCDSurvivalQuestionStage questionStage, GameMode gameMode) {
        this.gameScreen = gameScreen;
        this.questionStage = questionStage;
        this.gameMode = gameMode;
        gameModeData = new TextABCDSurvivalGameModeData();

        SurvivalTopBar survivalTopBar = new SurvivalTopBar();
        survivalTopBar.setup(this);
        questionStage.setTopBar(survivalTopBar);
    }

    @Override
    public void nextQuestion() {
        TextABCDSurvivalGameModeData data = (TextABCDSurvivalGameModeData) gameModeData;
        // With a score above 300 the draw goes through showInterstitialAd: the data is paused in
        // onAdOpen and unpaused in onAdClosed, and the question is shown only from onAdClosed.
        if (data.getScore() > 300) {
            gameScreen.getGame().adHandler.showInterstitialAd(new AdListener() {
                @Override
                public void onAdOpen() {
                    Gdx.app.log("quiz_tag", "Pausing gamemode data timer");
                    TextABCDSurvivalGameModeData data = (TextABCDSurvivalGameModeData) gameModeData;
                    data.pause();
                }

                @Override
                public void onAdClosed() {
                    Gdx.app.log("quiz_tag", "Unpausing gamemode data timer");
                    TextABCDSurvivalGameModeData data = (TextABCDSurvivalGameModeData) gameModeData;
                    data.unpause();

                    Gdx.app.log("quiz_tag", "Showing random question");
                    showRandomQuestion((TextABCDSurvivalGameModeData) gameModeData);
                }
            });
        } else {
            showRandomQuestion((TextABCDSurvivalGameModeData) gameModeData);
        }
    }

    private void showRandomQuestion(TextABCDSurvivalGameModeData gameModeData) {
        gameScreen.enableQuestionStage();

        // The draw is a position in the remaining pool; remove with an int argument selects
        // List.remove(int index), so that entry leaves the pool and later draws in this run cannot
        // pick it. An empty pool makes nextInt throw IllegalArgumentException.
        int randomQuestionId = new Random().nextInt(gameModeData.getQuestionsAvailable().size());

        TextABCDQuestion randomQuestion = gameModeData.getQuestionsAvailable().get(randomQuestionId);
        gameModeData.getQuestionsAvailable().remove(randomQuestionId);

        SurvivalTopBar survivalTopBar = (SurvivalTopBar) questionStage.getTopBar();
        // NORMAL, HARD and EXTREME pass 30, 20 and 10 to restartTimer; any other difficulty leaves
        // the timer as it was.
        if (gameModeData.getDifficulty() == TextABCDSurvivalGameModeData.Difficulty.NORMAL) {
            survivalTopBar.restartTimer(30);
        } else if (gameModeData.getDifficulty() == TextABCDSurvivalGameModeData.Difficulty.HARD) {
            survivalTopBar.restartTimer(20);
        } else if (gameModeData.getDifficulty() == TextABCDSurvivalGameModeData.Difficulty.EXTREME) {
            survivalTopBar.restartTimer(10);
        }

        // The stage is given the question's position in the full list, found with indexOf, not an
        // id stored on the question.
        int questionGlobalId = QuizAssetManager.get().get(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.textAbcdQuestions"), TextABCDQuestionList.class).indexOf(randomQuestion);

        String artist = randomQuestion.getAdditionalInfo2();
        String songTitle = randomQuestion.getAdditionalInfo();
        String headingLabel = "";

        // The heading is "artist - title" when both are set, just the title when only it is set,
        // and empty when the title is missing, even if an artist is present.
        if (songTitle != null && !songTitle.isEmpty()) {
            if (artist != null && !artist.isEmpty()) {
                headingLabel += artist + " - ";
            }
            headingLabel += songTitle;
        }

        questionStage.getCategoryLabel().setText(headingLabel);
        questionStage.showQuestion(questionGlobalId);
    }

    /**
     * Picks from a category the same way as the arcade manager but builds the artist heading; it
     * reads the mode data as TextABCDArcadeGameModeData.
     */
    @Override
    public void showQuestionOfCategory(String categoryId) {
        if (categoryId != null) {
            gameScreen.enableQuestionStage();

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
                randomQuestion = random.nextInt(categoryQuestions.size());
            } while (data.getQuestionsAsked().contains(randomQuestion));

            data.setCurrentCategory(GameHelper.getCategory(categoryId));
            data.getQuestionsAsked().add(randomQuestion);

            String artist = categoryQuestions.get(randomQuestion).getAdditionalInfo2();
            String songTitle = categoryQuestions.get(randomQuestion).getAdditionalInfo();
            String headingLabel = "";

            if (songTitle != null && !songTitle.isEmpty()) {
                if (artist != null && !artist.isEmpty()) {
                    headingLabel += artist + " - ";
                }
                headingLabel += songTitle;
            }

            questionStage.getCategoryLabel().setText(headingLabel);
            questionStage.showQuestion(categoryQuestions.get(randomQuestion).getId());
        }
    }

    @Override
    public void correct(int questionId, int answerIndex) {
        Gdx.app.log("quiz_tag", "Gamemode Manager correct");
        TextABCDSurvivalGameModeData data = (TextABCDSurvivalGameModeData) gameModeData;

        data.incrementCorrectAnswers();

        // Score is 50 per correct answer minus elapsed seconds: 4 correct after 37 seconds gives
        // 200 - 37 = 163, and it goes negative when elapsed seconds outpace 50 per answer.
        int score = (data.getCorrectAnswers() * 50) - data.getElapsedSeconds();
        data.setScore(score);

        SurvivalTopBar survivalTopBar = (SurvivalTopBar) questionStage.getTopBar();
        survivalTopBar.setScore(score);

        // The run ends as complete once correct answers reach the base pool size, and its score
        // counts for the highscore. Otherwise nextQuestion draws again, possibly after an ad.
        if (data.getCorrectAnswers() >= data.getBaseQuestionsAvailable().size()) {
            // Here the score is stored without comparing it to the saved highscore, unlike in
            // wrong.
            GameDataManager.INSTANCE.setSurvivalHighscore(score);
            TextABCDSurvivalCompleteStage.StageType stageType = TextABCDSurvivalCompleteStage.StageType.SURVIVAL_COMPLETE;
            gameScreen.showSurvivalCompleteStage(score, stageType);
        } else {
            // The next question is drawn directly, with no answer stage in between.
            nextQuestion();
        }
    }

    @Override
    public void wrong(int questionId, int answerIndex) {
        Gdx.app.log("quiz_tag", "Gamemode Manager wrong");
        TextABCDSurvivalGameModeData data = (TextABCDSurvivalGameModeData) gameModeData;

        SurvivalTopBar survivalTopBar = (SurvivalTopBar) questionStage.getTopBar();
        survivalTopBar.pause();

        boolean newHighscore = false;
        // Only a strictly greater score counts as a new highscore; equalling the saved one does
        // not.
        if (data.getScore() > GameDataManager.INSTANCE.getSurvivalHighscore()) {
            GameDataManager.INSTANCE.setSurvivalHighscore(data.getScore());
            newHighscore = true;
        }

        TextABCDSurvivalCompleteStage.StageType stageType;
        // A new highscore wins over the score bands; otherwise a score of 0 or less fails, 1 to
        // 999 is normal and 1000 or more is great. With a saved highscore of 0 and a score of 0,
        // the score is not greater, so the stage is SURVIVAL_FAIL.
        if (newHighscore) {
            stageType = TextABCDSurvivalCompleteStage.StageType.SURVIVAL_NEW_HIGHSCORE;
        } else if (data.getScore() <= 0) {
            stageType = TextABCDSurvivalCompleteStage.StageType.SURVIVAL_FAIL;
        } else if (data.getScore() < 1000) {
            stageType = TextABCDSurvivalCompleteStage.StageType.SURVIVAL_NORMAL;
        } else {
            stageType = TextABCDSurvivalCompleteStage.StageType.SURVIVAL_GREAT_SCORE;
        }

        // The score shown is the one last set in correct, so seconds spent on the wrong question
        // are not subtracted.
        gameScreen.showSurvivalCompleteStage(data.getScore(), stageType);
    }
}
