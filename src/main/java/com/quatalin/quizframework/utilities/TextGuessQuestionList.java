/*
 * Gives ArrayList of TextGuessQuestion a concrete class that the asset manager returns when
 * GameHelper requests it.
 */
package com.quatalin.quizframework.utilities;

import com.quatalin.quizframework.domain.TextGuessQuestion;

import java.util.ArrayList;
import java.util.Collection;

public class TextGuessQuestionList extends ArrayList<TextGuessQuestion>{
	public TextGuessQuestionList(Collection<? extends TextGuessQuestion> coll) {
		   super(coll);
	   }
}
