/*
 * Checks that paid purchases and saved progress survive a restart. The game is created as an
 * Android app so that a paying store is used, three shop items are bought, progress of each kind
 * is written through GameDataManager, and TestGame.restartGameData reads it back before the menus
 * are checked. The @After resets the platform type and installs the unpaid DesktopPurchaseManager
 * again, so later tests see the desktop store.
 */
package com.quatalin.quizframework.utilities;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.Input.Keys;
import com.quatalin.quizframework.TestGame;
import com.quatalin.quizframework.stubs.DesktopPurchaseManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static com.quatalin.quizframework.TestGame.game;
import static com.quatalin.quizframework.TestGame.strings;
import static com.quatalin.quizframework.TestGame.tap;
import static com.quatalin.quizframework.TestGame.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

public class SavedProgressTest {

    @Before
    public void newGame() throws Exception {
        TestGame.start();
        TestGame.newGameData();
    }

    @After
    public void backToTheDesktopStore() throws Exception {
        TestGame.type = ApplicationType.HeadlessDesktop;
        TestGame.run(() -> PurchaseSystem.setManager(new DesktopPurchaseManager()));
    }

    @Test
    public void purchasesAndProgressAreReadBackOnANewStart() throws Exception {
        // Started as on Android, where gdx-pay finds the store the tests put there, which pays.
        TestGame.type = ApplicationType.Android;
        TestGame.run(() -> game.create());
        TestGame.waitForMainMenu();
        TestGame.tapStyle("shopButtonStyle");
        tap(strings().get("ui.shop.item1.name"));
        tap(strings().get("ui.shop.item4.name"));
        tap(strings().get("ui.shop.item5.name"));
        verify(game.adHandler).disableAds();
        assertTrue(GameDataManager.INSTANCE.hasAdsDisabled());
        // The three purchases disable ads and raise the credits from 140 to 1140.
        assertEquals(140 + 200 + 800, GameDataManager.INSTANCE.getCreditsLeft());

        GameDataManager.INSTANCE.setCategoryProgress("pop.set1", 9);
        GameDataManager.INSTANCE.unlockLevel("France");
        GameDataManager.INSTANCE.unlockCategory("ftt_fr.chanson_fr");
        GameDataManager.INSTANCE.useTextABCDHint("pop.set1_+_3");
        GameDataManager.INSTANCE.setSurvivalHighscore(350);
        GameDataManager.INSTANCE.setLastCategoryPlayed("ftt");
        GameDataManager.INSTANCE.addRateBoxCategory("pop");

        TestGame.restartGameData();
        GameDataManager data = GameDataManager.INSTANCE;
        // On top of the 1140, a progress of 9 paid 9 × 5 = 45 and the unlocked France level paid
        // 5.
        assertEquals(1140 + 45 + 5, data.getCreditsLeft());
        assertTrue(data.hasAdsDisabled());
        assertEquals(9, data.getCategoryProgress("pop.set1"));
        // The level was saved as "France" and is found as "FRANCE".
        assertTrue(data.isLevelUnlocked("FRANCE"));
        assertTrue(data.isCategoryUnlocked("ftt_fr.chanson_fr"));
        assertEquals(1, data.getTextABCDHintsUsed("pop.set1_+_3"));
        assertEquals(350, data.getSurvivalHighscore());
        assertEquals("ftt", data.getLastCategoryPlayed());
        assertTrue(data.hasRateBoxCategory("pop"));

        // The menus are rebuilt from the restored data before the UI checks.
        TestGame.run(() -> game.loadMainMenu());
        tap(strings().get("ui.play"));
        tap(strings().get("ui.gameMode.arcade"));
        tap("Music");
        tap("Pop");
        // The Pop list shows the restored progress of pop.set1.
        assertTrue(texts().contains("9/10"));
        // Full opacity is expected on the Pop 2 button after the restart.
        assertEquals(1f, TestGame.call(() -> TestGame.showing("Pop 2").getColor().a), 0f);
        TestGame.key(Keys.ESCAPE);
        TestGame.key(Keys.ESCAPE);
        tap("Words");
        tap("Riddles");
        // Full opacity is expected on the More riddles button, matching the unlocked
        // ftt_fr.chanson_fr.
        assertEquals(1f, TestGame.call(() -> TestGame.showing("More riddles").getColor().a), 0f);
        assertFalse(texts().contains(strings().get("ui.moreGames")));
    }
}
