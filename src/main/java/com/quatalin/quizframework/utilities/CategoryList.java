/*
 * Gives ArrayList of Category a concrete class, so GameHelper can request the category tree from
 * the asset manager by class.
 */
package com.quatalin.quizframework.utilities;

import com.quatalin.quizframework.domain.Category;

import java.util.ArrayList;
import java.util.Collection;

public class CategoryList extends ArrayList<Category> {
	   public CategoryList(Collection<? extends Category> coll) {
		   super(coll);
	   }
}
