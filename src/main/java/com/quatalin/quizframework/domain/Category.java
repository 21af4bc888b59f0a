package com.quatalin.quizframework.domain;

import com.quatalin.quizframework.config.QuizType;

import java.util.List;

/**
 * A node of the category tree read by Gson from the categories file. Main categories hold
 * categories, and the leaves are the question sets.
 */
public class Category {
    private String id;
    private String name;
    private QuizType quizType;
    private List<Category> categories;
    private boolean availableSoon;
    private boolean mainCategory;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public QuizType getQuizType() {
        return quizType;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public boolean isAvailableSoon() {
        return availableSoon;
    }

    public boolean isMainCategory() {
        return mainCategory;
    }
}
