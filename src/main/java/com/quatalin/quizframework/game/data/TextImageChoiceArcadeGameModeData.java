/*
 * Keeps the same per-round state as the ABCD arcade data, for image-choice arcade rounds: a
 * nullable category, a zero-based question counter, a list of asked question numbers and a
 * correct-answer tally.
 */
package com.quatalin.quizframework.game.data;

import com.quatalin.quizframework.domain.Category;

import java.util.ArrayList;
import java.util.List;

public class TextImageChoiceArcadeGameModeData extends GameModeData {
    private Category currentCategory = null;
    private int currentQuestion = 0;
    /**
     * Starts empty for each instance and is returned as-is by getQuestionsAsked, so callers add
     * the asked question numbers to it directly.
     */
    private List<Integer> questionsAsked = new ArrayList<>();
    private int correctAnswers = 0;

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public void incrementCurrentQuestion() {
        currentQuestion++;
    }

    public List<Integer> getQuestionsAsked() {
        return questionsAsked;
    }

    public void incrementCorrectAnswers() {
        this.correctAnswers += 1;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public Category getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(Category currentCategory) {
        this.currentCategory = currentCategory;
    }

}
