/*
 * Holds the state of one survival round: difficulty, category, score, correct-answer count and a
 * clock that leaves out paused time. Setting a category loads the text ABCD question list through
 * the asset manager and keeps two lists of the matching questions: a working list and a separate
 * copy. The clock starts when the object is built. Paused time is subtracted only once pause is
 * followed by unpause.
 */
package com.quatalin.quizframework.game.data;

import com.badlogic.gdx.utils.I18NBundle;
import com.quatalin.quizframework.domain.TextABCDQuestion;
import com.quatalin.quizframework.utilities.QuizAssetManager;
import com.quatalin.quizframework.utilities.TextABCDQuestionList;

import java.util.ArrayList;
import java.util.List;

/**
 * Game Data for the Survival GameMode which encapsulates the state of the current
 * game.
 *
 */
public class TextABCDSurvivalGameModeData extends GameModeData {
    private Difficulty difficulty;
    private String currentCategory;

    private List<TextABCDQuestion> questionsAvailable;
    private List<TextABCDQuestion> baseQuestionsAvailable;

    private int score;
    private long startTime;
    private int correctAnswers;

    private long pauseStartTime = 0;
    private long pausedMillis = 0;

    public TextABCDSurvivalGameModeData() {
        this.correctAnswers = 0;
        this.startTime = System.currentTimeMillis();
    }

    public List<TextABCDQuestion> getQuestionsAvailable() {
        return questionsAvailable;
    }

    public List<TextABCDQuestion> getBaseQuestionsAvailable() {
        return baseQuestionsAvailable;
    }

    public String getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(String currentCategory) {
        this.currentCategory = currentCategory;

        // Requires the asset manager to already hold the strings bundle and the question list
        // named by its source.textAbcdQuestions entry.
        List<TextABCDQuestion> questions = QuizAssetManager.get()
                .get(QuizAssetManager.get().get("i18n/strings", I18NBundle.class)
                        .get("source.textAbcdQuestions"),
                        TextABCDQuestionList.class);

        List<TextABCDQuestion> questionsAvailable = new ArrayList<TextABCDQuestion>();
        for (TextABCDQuestion question : questions) {
            // Matching is a prefix test, so a selected category "ab" also picks questions whose
            // category is "abc".
            if (question.getCategory().startsWith(currentCategory)) {
                questionsAvailable.add(question);
            }
        }
        this.questionsAvailable = questionsAvailable;
        // The base list is its own ArrayList holding the same question objects, so removing items
        // from the working list leaves the full set intact here.
        this.baseQuestionsAvailable = new ArrayList<TextABCDQuestion>(questionsAvailable);
    }

    public void incrementCorrectAnswers() {
        this.correctAnswers += 1;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public int getElapsedSeconds() {
        // Example: started at 10000 ms, now 75500 ms and 5000 ms paused gives 60500 ms, which
        // integer division turns into 60 seconds. A pause still in progress is not subtracted
        // until unpause.
        return (int)(System.currentTimeMillis() - startTime - pausedMillis) / 1000;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void pause() {
        // Zero means not paused, so a second pause call while already paused keeps the first start
        // time.
        if (pauseStartTime == 0) {
            pauseStartTime = System.currentTimeMillis();
        }
    }

    public void unpause() {
        // The pause length is added only once per pause, and unpause without an earlier pause does
        // nothing.
        if (pauseStartTime != 0) {
            pausedMillis += System.currentTimeMillis() - pauseStartTime;
            pauseStartTime = 0;
        }
    }

    public static enum Difficulty {
        NORMAL, HARD, EXTREME
    }
}
