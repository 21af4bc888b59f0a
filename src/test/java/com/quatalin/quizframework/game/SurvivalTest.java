/*
 * Checks survival mode through the UI and through the game mode data directly. The tests cover a
 * full run with scoring and the interstitial, a run ended by a wrong answer or by time running
 * out, a run that answers every question, and how the result message follows from score and
 * highscore. Questions are found with TestGame.shownQuestion over the loaded ABCD list and
 * answered by tapping an answer's text. score reads the live score from the current GameScreen.
 * The highscore carries over between runs within a test, so the second run in the first test must
 * leave it unchanged.
 */
package com.quatalin.quizframework.game;

import com.quatalin.quizframework.TestGame;
import com.quatalin.quizframework.domain.TextABCDQuestion;
import com.quatalin.quizframework.game.data.TextABCDSurvivalGameModeData;
import com.quatalin.quizframework.game.screen.GameScreen;
import com.quatalin.quizframework.game.stage.QuestionStage;
import com.quatalin.quizframework.game.widget.SurvivalTopBar;
import com.quatalin.quizframework.menu.stage.SurvivalCategoryChoiceStage;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.QuizAssetManager;
import com.quatalin.quizframework.utilities.TextABCDQuestionList;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

import static com.quatalin.quizframework.TestGame.call;
import static com.quatalin.quizframework.TestGame.game;
import static com.quatalin.quizframework.TestGame.stage;
import static com.quatalin.quizframework.TestGame.strings;
import static com.quatalin.quizframework.TestGame.tap;
import static com.quatalin.quizframework.TestGame.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

public class SurvivalTest {

    @Before
    public void newGame() throws Exception {
        TestGame.newGameAtTheMainMenu();
        tap(strings().get("ui.play"));
        tap(strings().get("ui.gameMode.survival"));
    }

    @Test
    public void aSurvivalRunScoresRightAnswersAndEndsOnAWrongOneOrWhenTimeRunsOut() throws Exception {
        TestGame.tapStyle("survivalCategoryHighscoresButtonStyle");
        verify(game.playServices).showScore("YOUR_LEADERBOARD_ID_POP");
        // Clears earlier ad calls so that the never() check in the loop sees only calls made
        // during this run.
        clearInvocations(game.adHandler);

        tap("Pop");
        tap(strings().get("ui.survival.difficulty.normal"));
        // Normal difficulty starts with 30 seconds; extreme, further down, starts with 10.
        assertTrue(texts().contains(strings().format("ui.survival.timeLeft", 30)));
        for (int right = 1; right <= 7; right++) {
            verify(game.adHandler, never()).showInterstitialAd(any());
            TextABCDQuestion question = TestGame.shownQuestion(QuizAssetManager.get().get(strings().get("source.textAbcdQuestions"), TextABCDQuestionList.class));
            assertTrue(question.getCategory().startsWith("pop"));
            // The info line reads "info2 - info", or just info when the second field is empty.
            assertTrue(texts().contains((question.getAdditionalInfo2().isEmpty() ? "" : question.getAdditionalInfo2() + " - ") + question.getAdditionalInfo()));
            tap(question.getAnswers().get(question.getCorrectAnswer()));
            assertTrue(texts().contains(strings().format("ui.survival.score", score())));
            // Each right answer must lift the score by 50 on average, give or take 5: after three
            // answers it must be above 145.
            assertTrue(score() > 50 * right - 5);
        }
        // Above 300 points the interstitial comes before the next question, and play goes on.
        verify(game.adHandler).showInterstitialAd(any());
        TextABCDQuestion question = TestGame.shownQuestion(QuizAssetManager.get().get(strings().get("source.textAbcdQuestions"), TextABCDQuestionList.class));
        int score = score();
        // Adding one modulo 4 picks a wrong answer, wrapping from index 3 to 0; this relies on
        // four answers per question.
        tap(question.getAnswers().get((question.getCorrectAnswer() + 1) % 4));
        assertTrue(texts().contains(strings().get("ui.survival.result.SURVIVAL_NEW_HIGHSCORE")));
        // The run's score beat the fresh highscore, so it is stored as the new highscore.
        assertEquals(score, GameDataManager.INSTANCE.getSurvivalHighscore());
        tap(strings().get("ui.backToList"));
        assertTrue(stage() instanceof SurvivalCategoryChoiceStage);

        tap("Rock");
        tap(strings().get("ui.survival.difficulty.extreme"));
        assertTrue(texts().contains(strings().format("ui.survival.timeLeft", 10)));
        TestGame.run(() -> {
            try {
                Field startTime = SurvivalTopBar.class.getDeclaredField("startTime");
                startTime.setAccessible(true);
                // Setting startTime 11 seconds back puts the run past its 10-second extreme limit
                // without waiting.
                startTime.setLong(((QuestionStage) stage()).getTopBar(), System.currentTimeMillis() - 11000);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // A second, empty run comes between the clock change and the text check, so the result is
        // read on a later pass.
        TestGame.run(() -> { });
        assertTrue(texts().contains(strings().get("ui.survival.result.SURVIVAL_FAIL")));
        // The timed-out run scored nothing, so the highscore from the first run stays.
        assertEquals(score, GameDataManager.INSTANCE.getSurvivalHighscore());
    }

    @Test
    public void aRunThatAnswersEveryQuestionIsCompleteAndKeepsItsHighscore() throws Exception {
        tap("Rock");
        tap(strings().get("ui.survival.difficulty.normal"));
        // Rock at normal difficulty holds ten questions, so answering all ten ends the run as
        // complete rather than failed.
        for (int right = 1; right <= 10; right++) {
            TextABCDQuestion question = TestGame.shownQuestion(QuizAssetManager.get().get(strings().get("source.textAbcdQuestions"), TextABCDQuestionList.class));
            tap(question.getAnswers().get(question.getCorrectAnswer()));
        }
        assertTrue(texts().contains(strings().get("ui.survival.result.SURVIVAL_COMPLETE")));
        assertTrue(score() > 0);
        assertEquals(score(), GameDataManager.INSTANCE.getSurvivalHighscore());
    }

    @Test
    public void theResultOfARunFollowsItsScoreAndTheHighscore() throws Exception {
        tap("Pop");
        tap(strings().get("ui.survival.difficulty.hard"));
        // Pairs of highscore and score. A score equal to the highscore (100, 100) gives a normal
        // result, not a new highscore. Zero gives a fail. Against 2000, a score of 999 is normal,
        // 1000 is great and 2001 is a new highscore.
        int[][] highscoreAndScore = {{100, 100}, {100, 0}, {2000, 999}, {2000, 1000}, {2000, 2001}};
        String[] results = {"SURVIVAL_NORMAL", "SURVIVAL_FAIL", "SURVIVAL_NORMAL", "SURVIVAL_GREAT_SCORE", "SURVIVAL_NEW_HIGHSCORE"};
        for (int i = 0; i < results.length; i++) {
            final int[] values = highscoreAndScore[i];
            // Fresh data for each case, so no earlier case's highscore leaks in.
            TestGame.newGameData();
            TestGame.run(() -> {
                GameDataManager.INSTANCE.setSurvivalHighscore(values[0]);
                GameScreen screen = (GameScreen) game.getScreen();
                ((TextABCDSurvivalGameModeData) screen.getGameModeManager().getGameModeData()).setScore(values[1]);
                // Ends the run as a wrong answer would, without tapping anything.
                screen.getGameModeManager().wrong(-1, -1);
            });
            assertTrue(results[i], texts().contains(strings().get("ui.survival.result." + results[i])));
            // The stored highscore becomes the larger of the two values in every case.
            assertEquals(Math.max(values[0], values[1]), GameDataManager.INSTANCE.getSurvivalHighscore());
        }
    }

    /**
     * The casts fail unless the current screen is a GameScreen running survival mode data.
     */
    private static int score() throws Exception {
        return call(() -> ((TextABCDSurvivalGameModeData) ((GameScreen) game.getScreen()).getGameModeManager().getGameModeData()).getScore());
    }
}
