/*
 * Gives ArrayList of ImageGuessQuestion a concrete class, so the question list can be requested
 * from the asset manager by class.
 */
package com.quatalin.quizframework.utilities;

import com.quatalin.quizframework.domain.ImageGuessQuestion;

import java.util.ArrayList;
import java.util.Collection;

public class ImageGuessQuestionList extends ArrayList<ImageGuessQuestion> {
	   public ImageGuessQuestionList(Collection<? extends ImageGuessQuestion> coll) {
		   super(coll);
	   }
}
