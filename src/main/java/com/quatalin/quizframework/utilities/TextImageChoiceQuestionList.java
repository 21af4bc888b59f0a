/*
 * Gives ArrayList of TextImageChoiceQuestion a concrete class, so this question list can be
 * requested from the asset manager by class.
 */
package com.quatalin.quizframework.utilities;

import com.quatalin.quizframework.domain.TextImageChoiceQuestion;

import java.util.ArrayList;
import java.util.Collection;

public class TextImageChoiceQuestionList extends ArrayList<TextImageChoiceQuestion> {
	   public TextImageChoiceQuestionList(Collection<? extends TextImageChoiceQuestion> coll) {
		   super(coll);
	   }
}
