/*
 * Keeps the player's saved progress in one shared instance and mirrors it to the libGDX
 * Preferences file "finishthetitle". The constructor seeds a fixed set of unlocked category ids,
 * then either writes a fresh save with 140 starting credits or reads every stored value back. Each
 * method that changes a value then calls saveToPreferences, which rewrites all keys and flushes.
 * The maps are stored as JSON strings and the scalars as typed preference entries. GameHelper
 * reads and updates this state through INSTANCE.
 */
package com.quatalin.quizframework.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class GameDataManager {
	/**
	 * Created eagerly when the class loads, and the constructor reads preferences at once, so
	 * Gdx.app must already be set by the first use of this class.
	 */
	public static GameDataManager INSTANCE = new GameDataManager();
	/**
	 * A TreeMap keeps the ids sorted, which getCurrentCategoryId relies on to return the greatest
	 * id.
	 */
	private NavigableMap<String, Boolean> categoriesUnlocked = new TreeMap<String, Boolean>();
	private Map<String, Boolean> levelsUnlocked = new HashMap<String, Boolean>();
	private Map<String, Integer> categoryProgress = new HashMap<String, Integer>();
	private int creditsLeft = 0;
	/**
	 * Counts hints per level name, always stored lower-cased.
	 */
	private Map<String, Integer> textABCDHintsUsed = new HashMap<String, Integer>();
	private String lastCategoryPlayed = "";
	private Boolean showRateBox = true;
	/**
	 * Only the presence of a key matters; hasRateBoxCategory never reads the stored value.
	 */
	private Map<String, Boolean> rateBoxCategories = new HashMap<String, Boolean>();
	private int survivalHighscore = 0;
	private Boolean adsDisabled = false;

	private GameDataManager() {
		//Setup preferences file
		Preferences p = Gdx.app.getPreferences("finishthetitle");
		Json j = new Json();
		
		//Make sure certain categories are always unlocked
		categoriesUnlocked.put("global", true);
		categoriesUnlocked.put("ftt", true);
		categoriesUnlocked.put("pop", true);
		categoriesUnlocked.put("pop.set1", true);
		categoriesUnlocked.put("rock", true);
		categoriesUnlocked.put("rock.set1", true);
		categoriesUnlocked.put("hiphop", true);
		categoriesUnlocked.put("hiphop.set1", true);
		categoriesUnlocked.put("country", true);
		categoriesUnlocked.put("country.set1", true);
		categoriesUnlocked.put("fr", true);
		categoriesUnlocked.put("ftt_fr", true);
		categoriesUnlocked.put("ftt_fr.variete_fr", true);
		categoriesUnlocked.put("ftt_fr.variete_fr.set1", true);
		categoriesUnlocked.put("ftt_fr.pop_fr", true);
		categoriesUnlocked.put("ftt_fr.pop_fr.set1", true);
		categoriesUnlocked.put("ftt_fr.hiphop_fr", true);
		categoriesUnlocked.put("ftt_fr.hiphop_fr.set1", true);
		categoriesUnlocked.put("ftt_fr.reggae_fr", true);
		categoriesUnlocked.put("ftt_fr.reggae_fr.set1", true);

		//Either setup new game or load properties
		if (!p.contains("lastUpdate")) {
			// Starting balance for a new player; it is saved at once so the next launch takes the
			// load branch.
			creditsLeft = 140;
			showRateBox = true;
			survivalHighscore = 0;
			saveToPreferences();
		} 
		else {
			// A NullPointerException while reading one map is swallowed and leaves that map at its
			// defaults, without stopping the maps read after it.
			try {
				categoriesUnlocked.putAll(j.fromJson(HashMap.class, p.getString("categoriesUnlocked")));
			} catch (NullPointerException e) {
			}
			try {
				levelsUnlocked.putAll(j.fromJson(HashMap.class, p.getString("levelsUnlocked")));
			} catch (NullPointerException e) {
			}
			try {
				textABCDHintsUsed.putAll(j.fromJson(HashMap.class, p.getString("textABCDHintsUsed")));
			} catch (NullPointerException e) {
			}
			try {
				categoryProgress.putAll(j.fromJson(HashMap.class, p.getString("categoryProgress")));
			} catch (NullPointerException e) {
			}
			try {
				rateBoxCategories.putAll(j.fromJson(HashMap.class, p.getString("rateBoxCategories")));
			} catch (NullPointerException e) {
			}
			creditsLeft = p.getInteger("creditsLeft");
			lastCategoryPlayed = p.getString("lastCategoryPlayed");
			showRateBox = p.getBoolean("showRateBox");
			survivalHighscore = p.getInteger("survivalHighscore");
			adsDisabled = p.getBoolean("adsDisabled");
		}
	}

	/**
	 * Rewrites every key from the current fields, not only the one that changed, and flush makes
	 * the write durable.
	 */
	private void saveToPreferences() {
		Preferences p = Gdx.app.getPreferences("finishthetitle");
		Json j = new Json();
		// Only this key's presence is checked on load; the timestamp text itself is never read
		// back.
		p.putString("lastUpdate", (new Date()).toString());
		p.putString("categoriesUnlocked", j.toJson(categoriesUnlocked));
		p.putString("levelsUnlocked", j.toJson(levelsUnlocked));
		p.putString("textABCDHintsUsed", j.toJson(textABCDHintsUsed));
		p.putString("categoryProgress", j.toJson(categoryProgress));
		p.putString("rateBoxCategories", j.toJson(rateBoxCategories));
		p.putInteger("creditsLeft", creditsLeft);
		p.putString("lastCategoryPlayed", lastCategoryPlayed);
		p.putBoolean("showRateBox", showRateBox);
		p.putInteger("survivalHighscore", survivalHighscore);
		p.putBoolean("adsDisabled", adsDisabled);
		p.flush();
	}

	public boolean isCategoryUnlocked(String categoryId) {
		// Unknown ids count as locked.
		return categoriesUnlocked.containsKey(categoryId) ? categoriesUnlocked.get(categoryId) : false;
	}

	public void unlockCategory(String categoryId) {
		categoriesUnlocked.put(categoryId, true);
		saveToPreferences();
	}

	public boolean hasRateBoxCategory(String categoryId) {
		return rateBoxCategories.containsKey(categoryId);
	}

	public void addRateBoxCategory(String categoryId) {
		rateBoxCategories.put(categoryId, true);
		saveToPreferences();
	}

	public int getCategoryProgress(String categoryId) {
		return categoryProgress.containsKey(categoryId) ? categoryProgress.get(categoryId) : 0;
	}

	public void setCategoryProgress(String categoryId, int progress) {
		// Only a rise in progress pays out: stored 3 and new 7 give (7 - 3) * 5 = 20 credits,
		// while an equal or lower value changes nothing and saves nothing.
		int currentCategoryProgress = getCategoryProgress(categoryId);
		if (currentCategoryProgress < progress) {
			// addCredits saves on its own, so a rise writes the preferences twice.
			INSTANCE.addCredits((progress - currentCategoryProgress) * GameHelper.QUESTION_COMPLETE_REWARD);
			categoryProgress.put(categoryId, progress);
			saveToPreferences();
		}
	}

	/**
	 * Sum of stored progress over all categories; 0 when none is recorded.
	 */
	public int getGameProgress() {
		int sum = 0;
		for (Integer value : categoryProgress.values()) {
			sum += value;
		}
		return sum;
	}

	public int getSurvivalHighscore() {
		return survivalHighscore;
	}

	public void setSurvivalHighscore(int score) {
		// Only a higher score replaces the record and triggers a save.
		if (survivalHighscore < score) {
			survivalHighscore = score;
			saveToPreferences();
		}
	}

	public String getCurrentCategoryId() {
		// Returns the greatest id in string order, not the latest one unlocked; with only the
		// seeded ids that is "rock.set1". The seeds mean the map is never empty here.
		return categoriesUnlocked.lastEntry().getKey();
	}

	public boolean isLevelUnlocked(String level) {
		// Names are lower-cased for both lookup and storage, so "Abc" and "abc" are the same
		// level.
		return levelsUnlocked.containsKey(level.toLowerCase()) ? levelsUnlocked.get(level.toLowerCase()) : false;
	}

	public void unlockLevel(String level) {
		// Grants the question reward on every call, even for a level that is already unlocked.
		INSTANCE.addCredits(GameHelper.QUESTION_COMPLETE_REWARD);
		levelsUnlocked.put(level.toLowerCase(), true);
		saveToPreferences();
	}

	public int getTextABCDHintsUsed(String level) {
		return (textABCDHintsUsed != null && textABCDHintsUsed.containsKey(level.toLowerCase())) ? textABCDHintsUsed.get(level.toLowerCase()) : 0;
	}

	public void useTextABCDHint(String level) {
		// A level's first hint is stored as 1, and each later call adds one.
		if (textABCDHintsUsed.containsKey(level.toLowerCase())) {
			textABCDHintsUsed.put(level.toLowerCase(), textABCDHintsUsed.get(level.toLowerCase()) + 1);
		} 
		else {
			textABCDHintsUsed.put(level.toLowerCase(), 1);
		}
		saveToPreferences();
	}

	public int getDiscoveredAmount() {
		// Counts unlocked level keys of every question type together.
		return levelsUnlocked.size();
	}

	public int getCreditsLeft() {
		return creditsLeft;
	}

	public void addCredits(int value) {
		// A negative value spends credits; this method itself places no lower limit on the total.
		creditsLeft += value;
		saveToPreferences();
	}

	public String getLastCategoryPlayed() {
		return lastCategoryPlayed;
	}

	public void setLastCategoryPlayed(String lastCategoryPlayed) {
		this.lastCategoryPlayed = lastCategoryPlayed;
		saveToPreferences();
	}

	public Boolean getShowRateBox() {
		return showRateBox;
	}

	public void setShowRateBox(Boolean showRateBox) {
		this.showRateBox = showRateBox;
		saveToPreferences();
	}
	
	public Boolean hasAdsDisabled() {
		return adsDisabled;
	}

	public void disableAds() {
		this.adsDisabled = true;
		saveToPreferences();
	}

}
