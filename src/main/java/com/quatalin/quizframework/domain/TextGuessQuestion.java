/*
 * Holds one text-guess level: the question shown, the answer the player must type and the category
 * it belongs to, with plain getters and setters for each field.
 */
package com.quatalin.quizframework.domain;

import com.quatalin.quizframework.domain.base.BaseQuestion;

/**
 * This is representing a TextGuessQuestion
 *
 */
public class TextGuessQuestion extends BaseQuestion {
    /**
     * The guess stage joins this id to the category id to form the key that marks the level
     * solved.
     */
    private int id;
    private String categoryId;
    private String question;
    private String answer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
