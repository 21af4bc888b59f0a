package com.quatalin.quizframework.domain.base;

/**
 * This is the base of all questions
 *
 */
public class BaseQuestion {
    public BaseQuestion() {
    }
}
