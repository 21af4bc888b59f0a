/*
 * Checks the menus, starting from a fresh game at the main menu. The tests cover startup loading
 * every asset and question list, play and the back key moving between the menu stages, the main
 * menu buttons and shop items calling the platform services, and the shop changing neither credits
 * nor ad state when nothing is paid. Stages are checked through TestGame.stage() and texts().
 * Service calls are verified on the Mockito mocks game.playServices and game.adHandler.
 */
package com.quatalin.quizframework.menu;

import com.badlogic.gdx.Input.Keys;
import com.quatalin.quizframework.TestGame;
import com.quatalin.quizframework.menu.screen.MainMenuScreen;
import com.quatalin.quizframework.menu.stage.CategoryChoiceStage;
import com.quatalin.quizframework.menu.stage.GameModeChoiceStage;
import com.quatalin.quizframework.menu.stage.ImageGuessLevelChoiceStage;
import com.quatalin.quizframework.menu.stage.MainMenuStage;
import com.quatalin.quizframework.menu.stage.ShopStage;
import com.quatalin.quizframework.menu.stage.SurvivalCategoryChoiceStage;
import com.quatalin.quizframework.menu.stage.TextABCDLevelChoiceStage;
import com.quatalin.quizframework.menu.stage.TextGuessLevelChoiceStage;
import com.quatalin.quizframework.utilities.CategoryList;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.ImageGuessQuestionList;
import com.quatalin.quizframework.utilities.QuizAssetManager;
import com.quatalin.quizframework.utilities.TextABCDQuestionList;
import com.quatalin.quizframework.utilities.TextGuessQuestionList;
import com.quatalin.quizframework.utilities.TextImageChoiceQuestionList;
import org.junit.Before;
import org.junit.Test;

import static com.quatalin.quizframework.TestGame.game;
import static com.quatalin.quizframework.TestGame.key;
import static com.quatalin.quizframework.TestGame.stage;
import static com.quatalin.quizframework.TestGame.strings;
import static com.quatalin.quizframework.TestGame.tap;
import static com.quatalin.quizframework.TestGame.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

public class MenuTest {

    @Before
    public void startAtTheMainMenu() throws Exception {
        TestGame.newGameAtTheMainMenu();
    }

    @Test
    public void theGameStartsIntoTheMainMenuWithEveryAssetLoaded() throws Exception {
        assertTrue(stage() instanceof MainMenuStage);
        String[] files = {"skin/skin.json", "bg.jpg", "sounds/click.wav", "sounds/click-disabled.wav", "store/item1.png", "store/item2.png",
                "store/item3.png", "store/item5.png", strings().get("source.logo")};
        for (String file : files) {
            assertTrue(file, QuizAssetManager.get().isLoaded(file));
        }
        // The data lists are checked together with their type, since each is loaded as its own
        // list class.
        assertTrue(QuizAssetManager.get().isLoaded(strings().get("source.categories"), CategoryList.class));
        assertTrue(QuizAssetManager.get().isLoaded(strings().get("source.textAbcdQuestions"), TextABCDQuestionList.class));
        assertTrue(QuizAssetManager.get().isLoaded(strings().get("source.textGuessQuestions"), TextGuessQuestionList.class));
        assertTrue(QuizAssetManager.get().isLoaded(strings().get("source.imageGuessQuestions"), ImageGuessQuestionList.class));
        assertTrue(QuizAssetManager.get().isLoaded(strings().get("source.textImageChoiceQuestions"), TextImageChoiceQuestionList.class));
    }

    @Test
    public void playLeadsThroughTheModesToTheCategoriesAndBackKeyLeadsBack() throws Exception {
        tap(strings().get("ui.play"));
        assertTrue(stage() instanceof GameModeChoiceStage);
        tap(strings().get("ui.gameMode.arcade"));
        assertTrue(stage() instanceof CategoryChoiceStage);

        tap("Music");
        // Music opens its subcategories in the same stage; the back key returns to the top-level
        // list, which holds the Coming soon entry.
        assertTrue(texts().contains("Pop"));
        assertTrue(texts().contains("Rock"));
        key(Keys.ESCAPE);
        assertTrue(texts().contains("Coming soon"));

        tap("Coming soon");
        // The Coming soon entry only shows a toast and leaves the stage as it is.
        verify(game.playServices).showToast(strings().get("toast.availableSoon"));
        assertTrue(stage() instanceof CategoryChoiceStage);

        key(Keys.ESCAPE);
        tap(strings().get("ui.gameMode.survival"));
        assertTrue(stage() instanceof SurvivalCategoryChoiceStage);
        key(Keys.ESCAPE);
        // Two backs lead from survival categories to game modes and then to the main menu; only a
        // further back there requests exit.
        key(Keys.ESCAPE);
        assertTrue(stage() instanceof MainMenuStage);
        assertFalse(TestGame.exitRequested);
        key(Keys.ESCAPE);
        assertTrue(TestGame.exitRequested);
    }

    @Test
    public void backFromALevelListOfTheTopLevelLeadsToTheCategories() throws Exception {
        for (int list = 0; list < 3; list++) {
            final int kind = list;
            TestGame.run(() -> {
                MainMenuScreen screen = (MainMenuScreen) game.getScreen();
                // Each level list is built with null where a category would go; back from such a
                // list must land on the category choice.
                screen.changeStage(kind == 0 ? new TextABCDLevelChoiceStage(screen, screen.getViewport(), null)
                        : kind == 1 ? new TextGuessLevelChoiceStage(screen, screen.getViewport(), null)
                        : new ImageGuessLevelChoiceStage(screen, screen.getViewport(), null));
            });
            key(Keys.ESCAPE);
            assertTrue(stage() instanceof CategoryChoiceStage);
        }
    }

    @Test
    public void theMainMenuButtonsReachThePlatformServices() throws Exception {
        tap(strings().get("ui.rate"));
        verify(game.playServices).rateGame();
        // Rating also turns off the rate box.
        assertFalse(GameDataManager.INSTANCE.getShowRateBox());
        tap(strings().get("ui.highscores"));
        verify(game.playServices).showScore("LEADERBOARD_ID_PLACEHOLDER");
        tap(strings().get("ui.moreGames"));
        verify(game.playServices).openDeveloperPage();
    }

    @Test
    public void theShopShowsTheCreditsAndItsItemsAndAnswersUnpaid() throws Exception {
        TestGame.tapStyle("noAdsButtonStyle");
        TestGame.tapStyle("shopButtonStyle");
        assertTrue(stage() instanceof ShopStage);
        // A fresh game starts with 140 credits.
        assertTrue(texts().contains("140"));
        for (int item = 1; item <= 5; item++) {
            tap(strings().get("ui.shop.item" + item + ".name"));
        }
        verify(game.adHandler).showRewardedAd();
        verify(game.playServices).shareOnFacebook();
        assertEquals(140, GameDataManager.INSTANCE.getCreditsLeft());
        assertFalse(GameDataManager.INSTANCE.hasAdsDisabled());
        key(Keys.ESCAPE);
        assertTrue(stage() instanceof MainMenuStage);
    }
}
