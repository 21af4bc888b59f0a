/*
 * Checks GameHelper lookups and GameDataManager bookkeeping directly, without the UI, over the
 * sample categories and question lists loaded at start. The tests cover category and parent
 * search, the wrap-around search for unsolved levels, unlocking the next set and its reward,
 * progress and credits, and level and hint keys that ignore case. Each test starts from fresh
 * data, so credits begin at 140 and every amount checked is that plus the rewards the test causes.
 */
package com.quatalin.quizframework.utilities;

import com.quatalin.quizframework.TestGame;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules of GameHelper and GameDataManager, over the sample data of the game.
 */
public class GameRulesTest {
    private GameDataManager data;

    @Before
    public void newGame() throws Exception {
        TestGame.start();
        TestGame.newGameData();
        data = GameDataManager.INSTANCE;
    }

    @Test
    public void categoriesAndTheirParentsAreFoundAtEveryDepth() {
        assertEquals("ftt", GameHelper.getCategory("ftt").getId());
        assertEquals("rock", GameHelper.getCategory("rock").getId());
        assertEquals("country.set2", GameHelper.getCategory("country.set2").getId());
        // An unknown id gives null from both lookups, not an exception.
        assertNull(GameHelper.getCategory("jazz"));

        assertNull(GameHelper.getParentCategory("ftt"));
        assertEquals("ftt", GameHelper.getParentCategory("rock").getId());
        assertEquals("rock", GameHelper.getParentCategory("rock.set1").getId());
        assertEquals("country", GameHelper.getParentCategory("country.set2").getId());
        assertNull(GameHelper.getParentCategory("jazz"));
    }

    @Test
    public void theNextAndPreviousUnsolvedLevelsWrapAroundTheirCategory() {
        // Image guess: positions 0 to 8 are country.set1, 9 to 11 country.set2.
        assertEquals(1, GameHelper.findNextQuestionId(0));
        // The search stays inside the category: the next after the set's last position wraps to
        // its first, and the previous before the first wraps to its last.
        assertEquals(0, GameHelper.findNextQuestionId(8));
        assertEquals(9, GameHelper.findNextQuestionId(11));
        assertEquals(8, GameHelper.findPreviousQuestionId(0));
        assertEquals(11, GameHelper.findPreviousQuestionId(9));
        data.unlockLevel("japan");
        // Solved levels are skipped, and the answer is matched in lower case here.
        assertEquals(2, GameHelper.findNextQuestionId(0));
        assertEquals(0, GameHelper.findPreviousQuestionId(2));
        data.unlockLevel("Peru");
        data.unlockLevel("UNITED KINGDOM");
        // With every other level of the set solved, both searches give -1; the start position
        // itself is never returned.
        assertEquals(-1, GameHelper.findNextQuestionId(9));
        assertEquals(-1, GameHelper.findPreviousQuestionId(9));

        // Text guess: positions 0 to 8 are ftt_fr.variete_fr, 9 to 11 ftt_fr.chanson_fr.
        assertEquals(0, GameHelper.findNextTextGuessQuestionId(8));
        data.unlockLevel("ftt_fr.variete_fr_+_1");
        assertEquals(2, GameHelper.findNextTextGuessQuestionId(0));
        data.unlockLevel("ftt_fr.chanson_fr_+_9");
        data.unlockLevel("ftt_fr.chanson_fr_+_10");
        // Text guess keys name the id, so unlocking ids 9 and 10 leaves no other unsolved level in
        // the set.
        assertEquals(-1, GameHelper.findNextTextGuessQuestionId(11));
    }

    @Test
    public void aSetWithNineRightOpensTheSetAfterIt() {
        // A progress of 8 is one short of the 9 that opens the next set.
        data.setCategoryProgress("pop.set1", 8);
        GameHelper.tryToUnlockNextTextABCDCategory("pop.set1");
        assertFalse(data.isCategoryUnlocked("pop.set2"));
        assertFalse(GameHelper.isNextCategoryUnlocked("pop.set1"));
        data.setCategoryProgress("pop.set1", 9);
        GameHelper.tryToUnlockNextTextABCDCategory("pop.set1");
        assertTrue(data.isCategoryUnlocked("pop.set2"));
        assertTrue(GameHelper.isNextCategoryUnlocked("pop.set1"));
        // The set just opened has no following set unlocked yet.
        assertFalse(GameHelper.isNextCategoryUnlocked("pop.set2"));

        // Any set of the category may be played; the one with progress 9 opens its next.
        data.setCategoryProgress("animals.set1", 10);
        // Called with animals.set2, yet set1's progress of 10 is what opens animals.set2.
        GameHelper.tryToUnlockNextTextImageChoiceCategory("animals.set2");
        assertTrue(data.isCategoryUnlocked("animals.set2"));
    }

    @Test
    public void unlockingTheNextCategoryPaysAndStopsAtTheLastSibling() {
        GameHelper.unlockNextCategory("country.set1");
        assertTrue(data.isCategoryUnlocked("country.set2"));
        // Opening the next set pays 20 credits.
        assertEquals(140 + 20, data.getCreditsLeft());
        GameHelper.unlockNextCategory("country.set2");
        // The last sibling has no next set, so the call neither unlocks anything nor pays.
        assertEquals(140 + 20, data.getCreditsLeft());
    }

    @Test
    public void aQuestionIdIsFoundAtItsPosition() {
        assertEquals(7, GameHelper.getRealQuestionId(7));
        // A position inside the list gives the same number; 99, beyond its end, gives 0.
        assertEquals(0, GameHelper.getRealQuestionId(99));
    }

    @Test
    public void progressOnlyRisesAndPaysFiveCreditsAStep() {
        data.setCategoryProgress("rock.set1", 3);
        data.setCategoryProgress("rock.set1", 7);
        data.setCategoryProgress("rock.set1", 5);
        assertEquals(7, data.getCategoryProgress("rock.set1"));
        // Only the rise pays: 3 steps, then 4 more, then nothing for the drop to 5, so 7 × 5 = 35,
        // with no refund.
        assertEquals(140 + 35, data.getCreditsLeft());
        assertEquals(7, data.getGameProgress());
    }

    @Test
    public void levelsAndHintsAreCountedPerLevelWhateverTheCase() {
        data.unlockLevel("New Zealand");
        assertTrue(data.isLevelUnlocked("NEW ZEALAND"));
        // The match ignores case but not length, so a prefix is not unlocked.
        assertFalse(data.isLevelUnlocked("New"));
        assertEquals(1, data.getDiscoveredAmount());
        // One unlocked level pays 5 credits.
        assertEquals(145, data.getCreditsLeft());

        data.useTextABCDHint("Pop.set1_+_2");
        data.useTextABCDHint("pop.SET1_+_2");
        // Both hint calls count toward the same key whatever its case; another level keeps 0.
        assertEquals(2, data.getTextABCDHintsUsed("POP.SET1_+_2"));
        assertEquals(0, data.getTextABCDHintsUsed("pop.set1_+_3"));
    }
}
