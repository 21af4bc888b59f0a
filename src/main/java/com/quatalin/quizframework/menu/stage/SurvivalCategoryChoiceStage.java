/*
 * Lists survival-mode quiz categories as rows of two buttons inside a vertically scrolling table.
 * The main button opens SurvivalDifficultyChoiceStage for that category, and the second one opens
 * a leaderboard picked from the category id's prefix. The constructor first builds the fixed
 * layout (logo, heading, scroll pane, optional other-apps widget, back button), then sets
 * currentCategory from GameHelper.getParentCategory("pop"), then fills the rows. That order
 * matters because setupCategories uses objects that setupLayout creates. buttons and
 * highscoresButtons are parallel lists indexed by row, so a listener can recolour the button that
 * was pressed. Back goes to GameModeChoiceStage.
 */
package com.quatalin.quizframework.menu.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.config.QuizConfig;
import com.quatalin.quizframework.domain.Category;
import com.quatalin.quizframework.menu.screen.MainMenuScreen;
import com.quatalin.quizframework.menu.widget.OtherAppsWidget;
import com.quatalin.quizframework.utilities.CategoryList;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.GameHelper;
import com.quatalin.quizframework.utilities.QuizAssetManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SurvivalCategoryChoiceStage extends BaseMenuStage {

    private Table innerTable;
    private OtherAppsWidget otherAppsWidget;
    private ImageTextButton headingButton;
    private List<Button> buttons = new ArrayList<Button>();
    /**
     * Index i holds the leaderboard button of row i, matching buttons at the same index.
     */
    private List<Button> highscoresButtons = new ArrayList<Button>();
    MainMenuScreen mainMenuScreen;
    /**
     * Null means the top level, loaded from the CategoryList asset; otherwise rows come from this
     * category's children.
     */
    private Category currentCategory;

    public SurvivalCategoryChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport, Category category) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        // setupLayout creates innerTable and otherAppsWidget, which setupCategories then clears
        // and fills, so it has to run first.
        setupLayout();

        currentCategory = GameHelper.getParentCategory("pop");

        setupCategories();
    }

    private void setupLayout() {
        // Removes every actor from the stage so the layout is rebuilt from scratch.
        clear();
        table.top().padTop(40f);

        // Add the logo on top
        Image logo = mainMenuScreen.getLogoImage();
        table.add(logo).height(logo.getHeight());

        // Add the heading button
        table.row().padTop(40f).padBottom(20f);
        headingButton = new ImageTextButton(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.category.choose"),
                QuizAssetManager.get().get("skin/skin.json", Skin.class).get("headingButtonStyle", ImageTextButton.ImageTextButtonStyle.class));
        // The heading uses button styling only for looks; disabling touch keeps it from reacting
        // to taps.
        headingButton.setTouchable(Touchable.disabled);
        table.add(headingButton).width(615f).height(100f);

        // Create the inner table (i.e. the one with the category buttons)
        innerTable = new Table();
        innerTable.setDebug(QuizConfig.DEBUG);
        innerTable.center();
        innerTable.padTop(30f);
        ScrollPane scrollPane = new ScrollPane(innerTable);
        // Horizontal scrolling is off and vertical is on, so a long category list scrolls only up
        // and down.
        scrollPane.setScrollingDisabled(true, false);
        table.row();
        table.add(scrollPane).width(720f).padBottom(80);

        // Add the other apps widget
        table.row();
        otherAppsWidget = new OtherAppsWidget();
        // The widget is always created, because setupCategories uses it, but it is placed in the
        // table only when ads are enabled and the default locale starts with "en", e.g. "en_US".
        if (!GameDataManager.INSTANCE.hasAdsDisabled() && Locale.getDefault().toString().startsWith("en")) {
            table.add(otherAppsWidget);
        }

        addActor(table);

        // Back button
        Button backButton = new Button(QuizAssetManager.get().get("skin/skin.json", Skin.class).get("emptyButtonStyle", Button.ButtonStyle.class));
        backButton.setSize(100f, 100f);
        // Places the button just below the logo area; with a 200-unit-high logo the y position is
        // 1200 - 200 - 100 = 900.
        backButton.setPosition(50f, 1200f - logo.getHeight() - backButton.getHeight());
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainMenuScreen.getGame().playSound("sounds/click.wav");
                handleBackKeyPress();
            }
        });
        addActor(backButton);
        backButton.toFront();
    }

    private void setupCategories() {
        // Clears the list and table so the rows can be rebuilt.
        buttons.clear();
        innerTable.clear();
        otherAppsWidget.clear();

        I18NBundle i18n = QuizAssetManager.get().get("i18n/strings", I18NBundle.class);
        // The category asset path is itself a localized string, so each language can point to its
        // own category file.
        String categoriesSource = i18n.get("source.categories");

        List<Category> catList;
        if (this.currentCategory == null) {
            catList = QuizAssetManager.get().get(
                    categoriesSource,
                    CategoryList.class
            );
        } else {
            catList = this.currentCategory.getCategories();
        }

        // Go through them, and create buttons for each category
        int categoryProgress = 10;
        for (int i = 0; i < catList.size(); i++) {
            // what is category availability (0 - disabled, 1 - enabled)
            int categoryAvailability;
            // disabled only if the previous category wasn't completed and this one is locked or coming soon
            if (categoryProgress < 9 && (!GameDataManager.INSTANCE.isCategoryUnlocked(catList.get(i).getId())
                    || catList.get(i).isAvailableSoon())) {
                categoryAvailability = 0;
            } else {
                categoryAvailability = 1;
            }

            // Updated only after the check, so the next pass compares against this category's
            // progress.
            categoryProgress = GameDataManager.INSTANCE.getCategoryProgress(catList.get(i).getId());

            // Create the button for this category
            Button button = new ImageTextButton(catList.get(i).getName(),
                    QuizAssetManager.get().get("skin/skin.json", Skin.class).get("survivalCategoryMainButtonStyle", ImageTextButton.ImageTextButtonStyle.class));
            button.setTransform(true);
            button.setOrigin(button.getWidth() / 2f, button.getHeight() / 2f);

            buttons.add(button);

            innerTable.add(button).padTop(20f);
            Button highscoresButton = new ImageTextButton("", QuizAssetManager.get().get("skin/skin.json", Skin.class).get("survivalCategoryHighscoresButtonStyle", ImageTextButton.ImageTextButtonStyle.class));
            highscoresButton.setTransform(true);
            // The origin is computed from the main button's size, not from this button's own size.
            highscoresButton.setOrigin(button.getWidth() / 2f, button.getHeight() / 2f);
            highscoresButtons.add(highscoresButton);
            innerTable.add(highscoresButton).padTop(20f).padLeft(10f);

            innerTable.row();

            // Main button opens the difficulty choice, the other one shows the category's leaderboard
            setupBasicCategoryButtonBehaviour(button, i, catList.get(i).getId(), true);
            setupBasicCategoryButtonBehaviour(highscoresButton, i, catList.get(i).getId(), false);

            if (categoryAvailability == 0) {
                // A disabled row is only drawn at 70% opacity; its listeners were attached above
                // either way.
                button.setColor(1f, 1f, 1f, 0.7f);
            }
        }

        // If this is the main screen, add the other apps button
        if (this.currentCategory == null) {
            // The other-apps widget is populated only at the top level.
            otherAppsWidget.setup();
        }
    }

    private void setupBasicCategoryButtonBehaviour(Button button, final int buttonIndex, final String categoryId, boolean mainButton) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClickCategoryItem(categoryId, mainButton);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Darkens the pressed button to 60% grey as touch feedback.
                if (mainButton) buttons.get(buttonIndex).setColor(0.6f,0.6f,0.6f,1f);
                else highscoresButtons.get(buttonIndex).setColor(0.6f,0.6f,0.6f,1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (mainButton) buttons.get(buttonIndex).setColor(Color.WHITE);
                else highscoresButtons.get(buttonIndex).setColor(Color.WHITE);
                // touchUp is overridden without super, so clicked runs only from this check, that
                // is only when the touch ends over the button.
                if(isOver(event.getListenerActor(), x, y)) clicked(event, x, y);
            }
        });
    }

    private void onClickCategoryItem(String categoryId, boolean mainButton) {
        mainMenuScreen.getGame().playSound("sounds/click.wav");
        if (mainButton) {
            SurvivalDifficultyChoiceStage difficultyChoiceStage = new SurvivalDifficultyChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), categoryId);
            mainMenuScreen.changeStage(difficultyChoiceStage);
        } else {
            // Prefixes are tested in order and the first match wins; an id that matches none of
            // them plays the click sound and opens no leaderboard.
            if (categoryId.startsWith("summer2017")) {
                mainMenuScreen.getGame().playServices.showScore("");
            } else if (categoryId.startsWith("pop")) {
                mainMenuScreen.getGame().playServices.showScore("YOUR_LEADERBOARD_ID_POP");
            } else if (categoryId.startsWith("rock")) {
                mainMenuScreen.getGame().playServices.showScore("YOUR_LEADERBOARD_ID_ROCK");
            } else if (categoryId.startsWith("hiphop")) {
                mainMenuScreen.getGame().playServices.showScore("YOUR_LEADERBOARD_ID_HIPHOP");
            } else if (categoryId.startsWith("country")) {
                mainMenuScreen.getGame().playServices.showScore("YOUR_LEADERBOARD_ID_COUNTRY");
            }
        }
    }

    @Override
    public void handleBackKeyPress() {
        // Back always returns to the game mode choice, whatever category is shown.
        mainMenuScreen.changeStage(new GameModeChoiceStage(mainMenuScreen, mainMenuScreen.getViewport()));
    }

    @Override
    public void dispose() {
        // Adds nothing beyond the base class dispose.
        super.dispose();
    }
}
