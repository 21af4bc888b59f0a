/*
 * Lists the four quiz kinds; Gson reads and writes each one as its index string, so "2" maps to
 * IMAGE_GUESS_QUESTION_QUIZ.
 */
package com.quatalin.quizframework.config;

import com.google.gson.annotations.SerializedName;

public enum QuizType {
    @SerializedName("0")
    TEXT_ABCD_QUESTION_QUIZ(), @SerializedName("1")
    TEXT_GUESS_QUESTION_QUIZ(), @SerializedName("2")
    IMAGE_GUESS_QUESTION_QUIZ(), @SerializedName("3")
    TEXT_IMAGE_CHOICE_QUESTION_QUIZ();
}
