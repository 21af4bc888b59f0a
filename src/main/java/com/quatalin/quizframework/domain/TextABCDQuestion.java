package com.quatalin.quizframework.domain;

import com.quatalin.quizframework.domain.base.ChoiceQuestion;

/**
 * This is representing a TextABCDQuestion: a text question with four text answers. The two
 * additional infos are shown as the heading of the question.
 */
public class TextABCDQuestion extends ChoiceQuestion {
    private String additionalInfo;
    private String additionalInfo2;

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getAdditionalInfo2() {
        return additionalInfo2;
    }
}
