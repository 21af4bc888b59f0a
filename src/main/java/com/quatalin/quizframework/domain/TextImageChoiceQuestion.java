package com.quatalin.quizframework.domain;

import com.quatalin.quizframework.domain.base.ChoiceQuestion;

/**
 * This is representing a TextImageChoiceQuestion: a text question whose four answers are image
 * paths.
 */
public class TextImageChoiceQuestion extends ChoiceQuestion {
}
