/*
 * Holds game-wide constants and static queries that join the question and category assets with the
 * saved state in GameDataManager. Each query first reads an asset path from the "i18n/strings"
 * bundle and then fetches that list from QuizAssetManager. Image-guess levels are keyed by their
 * lower-cased answer and text-guess levels by categoryId + "_+_" + id, and the progress counters
 * and next or previous finders all test those keys. Category lookups walk the nested category tree
 * recursively, and the unlock methods move on to the sibling that follows a finished category.
 */
package com.quatalin.quizframework.utilities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.I18NBundle;
import com.quatalin.quizframework.domain.Category;
import com.quatalin.quizframework.domain.ImageGuessQuestion;
import com.quatalin.quizframework.domain.TextABCDQuestion;
import com.quatalin.quizframework.domain.TextGuessQuestion;

import java.util.List;

public final class GameHelper {

	/**
	 * Virtual portrait resolution of 720 by 1280 that stages lay out against.
	 */
	public static final float VIEWPORT_WIDTH = 720.0f;
	public static final float VIEWPORT_HEIGHT = 1280.0f;
	public static final int MAIN_MENU_BUTTONS_COUNT = 8;
	public static final int TEXT_ABCD_LEVEL_QUESTIONS_COUNT = 10;
	public static final int CATEGORIES_COUNT = 7;
	public static final int IMAGE_ANSWERS_COUNT = 4;
	public static final int ABCD_ANSWERS_COUNT = 4;
	public static final int CORRECT_ANSWER_STAGE_BUTTONS_COUNT = 3;
	public static final int SUBCATEGORY_COMPLETE_REWARD = 20;
	public static final int CATEGORY_COMPLETE_REWARD = 50;
	/**
	 * Credits per solved question, paid out by GameDataManager.unlockLevel and
	 * setCategoryProgress.
	 */
	public static final int QUESTION_COMPLETE_REWARD = 5;
	public static final int AD_WATCHED_REWARD = 20;
	public static final int FACEBOOK_SHARED_REWARD = 20;
	/**
	 * The 26 letters in keyboard row order.
	 */
	public static final String ALPHABET = "QWERTYUIOPASDFGHJKLZXCVBNM";
	public static final String[] SHOP_ITEMS = { "noads", "credits20", "credits200", "credits800" };
	public static final Color GAME_CLEAR_COLOR = new Color(0.18f, 0.21f, 0.29f, 1);
	public static final Color CATEGORY_BUTTON_COLOR = new Color(0.18f, 0.21f, 0.29f, 1);

	/**
	 * Counts the image questions in this category whose answer is an unlocked level; the lookup
	 * lower-cases the answer.
	 */
	public static int getImageGuessCategoryProgress(String categoryId) {
		int unlocked = 0;
		String imageQuestionsSource = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.imageGuessQuestions");
		List<ImageGuessQuestion> availableQuestions = QuizAssetManager.get().get(imageQuestionsSource, ImageGuessQuestionList.class);
		for (ImageGuessQuestion q : availableQuestions) {
			if (q.getCategoryId().equals(categoryId)) {
				if (GameDataManager.INSTANCE.isLevelUnlocked(q.getAnswer().toLowerCase())) {
					unlocked++;
				}
			}
		}
		return unlocked;
	}
	
	public static boolean isImageGuessCategoryComplete(String categoryId) {
		// A category is complete once 4 * 2 = 8 of its questions are unlocked.
		return getImageGuessCategoryProgress(categoryId) >= IMAGE_ANSWERS_COUNT*2;
	}

	public static int getTextGuessCategoryProgress(String categoryId) {
		int unlocked = 0;
		String textQuestionsSource = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.textGuessQuestions");
		List<TextGuessQuestion> availableQuestions = QuizAssetManager.get().get(textQuestionsSource, TextGuessQuestionList.class);
		for (TextGuessQuestion q : availableQuestions) {
			if (q.getCategoryId().equals(categoryId)) {
				if (GameDataManager.INSTANCE.isLevelUnlocked(q.getCategoryId() + "_+_" + q.getId())) {
					unlocked++;
				}
			}
		}
		return unlocked;
	}
	public static boolean isTextGuessCategoryComplete(String categoryId) {
		// Uses the same threshold of 8 as image-guess categories.
		return getTextGuessCategoryProgress(categoryId) >= IMAGE_ANSWERS_COUNT*2;
	}
	
	/**
	 * Searches forward from the slot after currentId for an unsolved question of the same
	 * category, then wraps to the start. For example, with the same category at indexes 1, 3 and
	 * 4, current index 3 and index 4 solved, the first loop finds nothing and the second returns
	 * 1. Returns -1 when every other question there is solved; currentId itself is never a
	 * candidate.
	 */
	public static int findNextQuestionId(int currentId) {
		String imageQuestionsSource = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.imageGuessQuestions");
		List<ImageGuessQuestion> questions = QuizAssetManager.get().get(imageQuestionsSource, ImageGuessQuestionList.class);
		for (int i=currentId+1; i < questions.size(); i++) {
			if (questions.get(i).getCategoryId().equals(questions.get(currentId).getCategoryId())) {
				if (!GameDataManager.INSTANCE.isLevelUnlocked(questions.get(i).getAnswer())) {
					return i;
				}
			}
		}
		for (int i=0; i < currentId; i++) {
			if (questions.get(i).getCategoryId().equals(questions.get(currentId).getCategoryId())) {
				if (!GameDataManager.INSTANCE.isLevelUnlocked(questions.get(i).getAnswer())) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Mirror of findNextQuestionId: scans backward from currentId - 1, then wraps from the end
	 * down to just after currentId, returning -1 if nothing is found.
	 */
	public static int findPreviousQuestionId(int currentId) {
		String imageQuestionsSource = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.imageGuessQuestions");
		List<ImageGuessQuestion> questions = QuizAssetManager.get().get(imageQuestionsSource, ImageGuessQuestionList.class);
		for (int i=currentId-1; i >= 0; i--) {
			if (questions.get(i).getCategoryId().equals(questions.get(currentId).getCategoryId())) {
				if (!GameDataManager.INSTANCE.isLevelUnlocked(questions.get(i).getAnswer())) {
					return i;
				}
			}
		}
		for (int i=questions.size()-1; i > currentId; i--) {
			if (questions.get(i).getCategoryId().equals(questions.get(currentId).getCategoryId())) {
				if (!GameDataManager.INSTANCE.isLevelUnlocked(questions.get(i).getAnswer())) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Same forward search with wrap-around as findNextQuestionId, but a question counts as solved
	 * under its categoryId + "_+_" + id key.
	 */
	public static int findNextTextGuessQuestionId(int currentId) {
		String textQuestionsSource = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.textGuessQuestions");
		List<TextGuessQuestion> questions = QuizAssetManager.get().get(textQuestionsSource, TextGuessQuestionList.class);
		for (int i=currentId+1; i < questions.size(); i++) {
			if (questions.get(i).getCategoryId().equals(questions.get(currentId).getCategoryId())) {
				if (!GameDataManager.INSTANCE.isLevelUnlocked(questions.get(i).getCategoryId() + "_+_" + questions.get(i).getId())) {
					return i;
				}
			}
		}
		for (int i=0; i < currentId; i++) {
			if (questions.get(i).getCategoryId().equals(questions.get(currentId).getCategoryId())) {
				if (!GameDataManager.INSTANCE.isLevelUnlocked(questions.get(i).getCategoryId() + "_+_" + questions.get(i).getId())) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Complete only when every child passes the image-guess check; a parent with an empty child
	 * list counts as complete.
	 */
	public static boolean isParentCategoryComplete(Category parentCategory) {
		for(Category category : parentCategory.getCategories()) {
			if (!isImageGuessCategoryComplete(category.getId())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True only when the sibling directly after currentCategoryId is unlocked; false when the
	 * current category is the last child or is not found among them.
	 */
	public static boolean isNextCategoryUnlocked(String currentCategoryId) {
		Category parentCategory = getParentCategory(currentCategoryId);
		if (parentCategory.getCategories() != null) {
			boolean unlock = false;
			for (int i=0; i < parentCategory.getCategories().size(); i++) {
				Category category = parentCategory.getCategories().get(i);
				if (unlock) {
					return GameDataManager.INSTANCE.isCategoryUnlocked(category.getId());
				}
				if (category.getId().equals(currentCategoryId)) {
					unlock = true;
				}
			}
		}
		return false;
	}

	/**
	 * Unlocks just the sibling after the current one and adds 20 credits through a separate save;
	 * when the current category is last, nothing happens.
	 */
	public static void unlockNextCategory(String currentCategoryId) {
		boolean unlock = false;
		List<Category> availableCategories = getParentCategory(currentCategoryId).getCategories();
		for (Category category : availableCategories) {
			if (unlock) {
				GameDataManager.INSTANCE.addCredits(SUBCATEGORY_COMPLETE_REWARD);
				GameDataManager.INSTANCE.unlockCategory(category.getId());
				break;
			}
			if (category.getId().equals(currentCategoryId)) {
				unlock = true;
			}
		}
	}

	/**
	 * currentCategoryId only selects the parent: every sibling whose immediate predecessor has
	 * progress of at least 9 gets unlocked. Sibling progress [10, 3, 9, 0] unlocks the second and
	 * fourth.
	 */
	public static void tryToUnlockNextTextABCDCategory(String currentCategoryId) {
		Category parentCategory = getParentCategory(currentCategoryId);
		if (parentCategory.getCategories() != null) {
			boolean unlock = false;
			for (int i=0; i < parentCategory.getCategories().size(); i++) {
				Category category = parentCategory.getCategories().get(i);
				if (unlock) {
					if (!GameDataManager.INSTANCE.isCategoryUnlocked(category.getId())) {
						GameDataManager.INSTANCE.unlockCategory(category.getId());
					}
					// Clearing the flag limits each qualifying category to unlocking only the one
					// sibling after it.
					unlock = false;
				}
				if (GameDataManager.INSTANCE.getCategoryProgress(category.getId()) >= 9) {
					unlock = true;
				}
			}
		}
	}

	/**
	 * Follows the same sibling rule and progress threshold of 9 as
	 * tryToUnlockNextTextABCDCategory.
	 */
	public static void tryToUnlockNextTextImageChoiceCategory(String currentCategoryId) {
		Category parentCategory = getParentCategory(currentCategoryId);
		if (parentCategory.getCategories() != null) {
			boolean unlock = false;
			for (int i=0; i < parentCategory.getCategories().size(); i++) {
				Category category = parentCategory.getCategories().get(i);
				if (unlock) {
					if (!GameDataManager.INSTANCE.isCategoryUnlocked(category.getId())) {
						GameDataManager.INSTANCE.unlockCategory(category.getId());
					}
					unlock = false;
				}
				if (GameDataManager.INSTANCE.getCategoryProgress(category.getId()) >= 9) {
					unlock = true;
				}
			}
		}
	}	

	public static Category getCategory(String categoryId) {
		List<Category> availableCategories = QuizAssetManager.get().get(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.categories"), CategoryList.class);
		return getCategory(categoryId, availableCategories);
	}

	/**
	 * Depth-first search that returns the first match in list order, looking into a category's
	 * children only when its own id differs; returns null if no category at any depth matches.
	 */
	private static Category getCategory(String categoryId, List<Category> availableCategories) {
		Category categoryFound;
		for (Category category : availableCategories) {
			if (category.getId().equals(categoryId)) {
				return category;
			}
			else if (category.getCategories() != null) {
				categoryFound = getCategory(categoryId, category.getCategories());
				if (categoryFound != null) {
					return categoryFound;
				}
			}
		}
		return null;
	}

	public static Category getParentCategory(String childCategoryId) {
		List<Category> availableCategories = QuizAssetManager.get().get(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.categories"), CategoryList.class);
		return getParentCategory(childCategoryId, availableCategories);
	}

	/**
	 * Returns the category whose direct child list holds the id and goes deeper by recursion when
	 * a child has children of its own. A top-level id is never matched, so it gives null, as does
	 * an unknown id.
	 */
	private static Category getParentCategory(String childCategoryId, List<Category> availableCategories) {
		Category categoryFound;
		for (Category category : availableCategories) {
			if (category.getCategories() != null) {
				for (Category secondLevelCategory : category.getCategories()) {
					if (secondLevelCategory.getId().equals(childCategoryId)) {
						return category;
					}
					else if (secondLevelCategory.getCategories() != null) {
						categoryFound = getParentCategory(childCategoryId, category.getCategories());
						if (categoryFound != null) {
							return categoryFound;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * This maps a question id to its list index; ids [12, 7, 30] with questionId 7 give 1. An id
	 * with no match also gives 0, the same as the first index.
	 */
	public static int getRealQuestionId(int questionId) {
		List<TextABCDQuestion> questions = QuizAssetManager.get().get(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.textAbcdQuestions"), TextABCDQuestionList.class);
		int i=0;
		for (TextABCDQuestion question : questions) {
			if (question.getId() == questionId) {
				// indexOf finds the first element equal to the matched question, which gives the
				// index of that question.
				i = questions.indexOf(question);
				break;
			}
		}
		return i;
	}
}
