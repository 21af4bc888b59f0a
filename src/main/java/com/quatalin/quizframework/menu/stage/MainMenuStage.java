/*
 * Builds the main menu from a row of icon buttons, the logo and a column of text buttons, and
 * routes taps on them to game actions. All eight buttons live in one array whose slot number is
 * their identity. setupLayout fills slots 0 to 7, setupBasicButtonsBehaviour attaches one listener
 * per slot, and onClickMenuItem dispatches on that slot number. Play opens either a level-choice
 * stage directly or a mode-choice stage, depending on how many top-level categories exist.
 */
package com.quatalin.quizframework.menu.stage;

import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.config.QuizConfig;
import com.quatalin.quizframework.config.QuizType;
import com.quatalin.quizframework.domain.Category;
import com.quatalin.quizframework.menu.button.MainButton;
import com.quatalin.quizframework.menu.screen.MainMenuScreen;
import com.quatalin.quizframework.utilities.CategoryList;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.GameHelper;
import com.quatalin.quizframework.utilities.QuizAssetManager;

import java.util.List;

public class MainMenuStage extends BaseMenuStage {
    private Image logo;
    /**
     * Slots 0 to 3 hold the text buttons and slots 4 to 7 the icons; onClickMenuItem switches on
     * the slot number.
     */
    private Button[] buttons = new Button[GameHelper.MAIN_MENU_BUTTONS_COUNT];
    MainMenuScreen mainMenuScreen;

    public MainMenuStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        // Must be set before setupLayout, which adds the logo to the table.
        logo = mainMenuScreen.getLogoImage();
        setupLayout();
    }

    private void setupLayout() {
        table.top().padTop(40);
        table.row();

        Table iconsTable = new Table();

        buttons[4] = new ImageButton(QuizAssetManager.get().get("skin/skin.json", Skin.class), "soundsButtonStyle");
        iconsTable.add(buttons[4]);

        buttons[5] = new ImageButton(QuizAssetManager.get().get("skin/skin.json", Skin.class), "rateButtonStyle");
        iconsTable.add(buttons[5]).padLeft(30);

        // The no-ads button is always created and given a listener, but it is only placed in the
        // layout when the platform is "A".
        buttons[6] = new ImageButton(QuizAssetManager.get().get("skin/skin.json", Skin.class), "noAdsButtonStyle");
        if (QuizConfig.PLATFORM.equals("A")) {
            iconsTable.add(buttons[6]).padLeft(30);
        }

        buttons[7] = new ImageButton(QuizAssetManager.get().get("skin/skin.json", Skin.class), "shopButtonStyle");

        iconsTable.add(buttons[7]).padLeft(30);

        table.add(iconsTable).width(720);
        table.row();
        table.add(logo).padTop(70).padBottom(70).colspan(4);
        table.row();

        I18NBundle i18NBundle = QuizAssetManager.get().get("i18n/strings", I18NBundle.class);
        buttons[0] = new ImageTextButton(i18NBundle.get("ui.play"),
                QuizAssetManager.get().get("skin/skin.json", Skin.class),
                "bigButtonStyle");
        table.add(buttons[0]).padBottom(60).colspan(4);
        table.row().expandX();

        buttons[1] = new ImageTextButton(i18NBundle.get("ui.rate"),
                QuizAssetManager.get().get("skin/skin.json", Skin.class)
                        .get("lowButtonStyle", ImageTextButton.ImageTextButtonStyle.class));
        table.add(buttons[1]).padBottom(30).colspan(4);
        table.row();

        buttons[2] = new ImageTextButton(i18NBundle.get("ui.highscores"),
                QuizAssetManager.get().get("skin/skin.json", Skin.class)
                        .get("lowButtonStyle", ImageTextButton.ImageTextButtonStyle.class));
        table.add(buttons[2]).padBottom(30).colspan(4);
        table.row();

        buttons[3] = new ImageTextButton(i18NBundle.get("ui.moreGames"),
                QuizAssetManager.get().get("skin/skin.json", Skin.class)
                        .get("moreGamesButtonStyle", ImageTextButton.ImageTextButtonStyle.class));
        table.add(buttons[3]).padBottom(30).colspan(4);

        setupBasicButtonsBehaviour();

        this.addActor(table);
    }

    private void setupBasicButtonsBehaviour() {
        // Loops up to MAIN_MENU_BUTTONS_COUNT, so each slot below it must hold a button by now or
        // buttons[i] is null.
        for (int i = 0; i < GameHelper.MAIN_MENU_BUTTONS_COUNT; i++) {
            final int index = i;
            buttons[i].setTransform(true);
            // A centred origin makes the press scale grow the button around its middle.
            buttons[i].setOrigin(buttons[i].getWidth() / 2, buttons[i].getHeight() / 2);

            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onClickMenuItem(index);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // MainButton instances do not grow on press; all other buttons scale to 110
                    // percent.
                    if (!(buttons[index] instanceof MainButton)) {
                        buttons[index].setScale(1.1f, 1.1f);
                    }

                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    buttons[index].setScale(1);
                    // touchUp is overridden without calling super, so this check is what fires
                    // clicked when the touch ends over the button.
                    if (isOver(event.getListenerActor(), x, y)) {
                        clicked(event, x, y);
                    }
                }

                @Override
                public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                    // Resets the scale when the pointer leaves, so a press dragged off the button
                    // does not leave it enlarged.
                    buttons[index].setScale(1);
                }
            });
        }
    }

    /**
     * The click sound plays for every slot before dispatch; slots 1 and 5 both rate the game, and
     * any other index only plays the sound.
     */
    private void onClickMenuItem(int index) {
        mainMenuScreen.getGame().playSound("sounds/click.wav");

        if (index == 0) {
            onClickPlay();
        } else if (index == 1) {
            onClickRate();
        } else if (index == 2) {
            onClickHighscores();
        } else if (index == 3) {
            onClickMore();
        } else if (index == 4) {
            onClickSounds();
        } else if (index == 5) {
            onClickRate();
        } else if (index == 6) {
            onClickNoAds();
        } else if (index == 7) {
            onClickShop();
        }
    }

    private void onClickHighscores() {
        mainMenuScreen.getGame().firebase.logEvent("open_highscores");
        mainMenuScreen.getGame().playServices.showScore("LEADERBOARD_ID_PLACEHOLDER");
    }

    /**
     * With exactly one top-level category, mode choice is skipped and that category's level-choice
     * stage opens by quiz type. Both image-based quiz types share ImageGuessLevelChoiceStage, and
     * any other type leaves the menu as it is. Two or more categories lead to GameModeChoiceStage.
     */
    private void onClickPlay() {
        List<Category> categories;
        String categoriesSource = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.categories");
        categories = QuizAssetManager.get().get(categoriesSource, CategoryList.class);

        if (categories.size() == 1) {
            Category mainCategory = categories.get(0);
            if (mainCategory.getQuizType().equals(QuizType.TEXT_ABCD_QUESTION_QUIZ)) {
                mainMenuScreen.changeStage(new TextABCDLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), mainCategory));

            } else if (mainCategory.getQuizType().equals(QuizType.TEXT_IMAGE_CHOICE_QUESTION_QUIZ)) {
                mainMenuScreen.changeStage(new ImageGuessLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), mainCategory));
            } else if (mainCategory.getQuizType().equals(QuizType.IMAGE_GUESS_QUESTION_QUIZ)) {
                mainMenuScreen.changeStage(new ImageGuessLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), mainCategory));
            }
        } else {
            mainMenuScreen.changeStage(new GameModeChoiceStage(mainMenuScreen, mainMenuScreen.getViewport()));
        }
    }

    public void onClickShop() {
        mainMenuScreen.getGame().firebase.logEvent("open_shop");
        mainMenuScreen.changeStage(new ShopStage(mainMenuScreen, mainMenuScreen.getViewport()));
    }

    public void onClickMore() {
        mainMenuScreen.getGame().firebase.logEvent("click_more_games");
        mainMenuScreen.getGame().playServices.openDeveloperPage();
    }

    public void onClickSounds() {
        mainMenuScreen.getGame().toggleSounds();
    }

    private void onClickRate() {
        // Either rate button, slot 1 or slot 5, turns off the stored rate-box flag before asking
        // play services to rate the game.
        GameDataManager.INSTANCE.setShowRateBox(false);
        mainMenuScreen.getGame().playServices.rateGame();
    }

    private void onClickNoAds() {
        // The no-ads button offers only the first product in IAP_PRODUCTS.
        PurchaseSystem.purchase(QuizConfig.IAP_PRODUCTS[0]);
    }

    @Override
    public void handleBackKeyPress() {
        // Back from the main menu exits the game instead of changing stage.
        mainMenuScreen.exitGame();
    }
}
