/*
 * Gives ArrayList of TextABCDQuestion a concrete class that the asset manager returns when
 * GameHelper requests it.
 */
package com.quatalin.quizframework.utilities;

import com.quatalin.quizframework.domain.TextABCDQuestion;

import java.util.ArrayList;
import java.util.Collection;

public class TextABCDQuestionList extends ArrayList<TextABCDQuestion> {
	   public TextABCDQuestionList(Collection<? extends TextABCDQuestion> coll) {
		   super(coll);
	   }
}
