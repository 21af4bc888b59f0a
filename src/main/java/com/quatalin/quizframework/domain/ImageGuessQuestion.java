/*
 * Holds one image-guess question as a mutable bean: the category it belongs to, the id of the
 * texture to show and the expected answer text. Each field has a plain getter and setter and stays
 * null until it is set.
 */
package com.quatalin.quizframework.domain;

import com.quatalin.quizframework.domain.base.BaseQuestion;

/**
 * This is representing an ImageGuessQuestion
 *
 */
public class ImageGuessQuestion extends BaseQuestion {
    private String categoryId;
    private String textureId;
    private String answer;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTextureId() {
        return textureId;
    }

    public void setTextureId(String textureId) {
        this.textureId = textureId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
