package com.quatalin.quizframework.domain.base;

import java.util.List;

/**
 * A question with four answers of which one is right, read by Gson. Its id is its position in
 * its file.
 */
public class ChoiceQuestion extends BaseQuestion {
    private int id;
    private String category;
    private String question;
    private List<String> answers;
    private int correctAnswer;

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }
}
