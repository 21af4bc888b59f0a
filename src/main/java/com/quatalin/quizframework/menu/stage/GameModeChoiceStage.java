/*
 * Shows the two game modes, Arcade and Survival, as DescriptionButtons in a vertical scroll pane
 * below the shared logo and a heading. Pressing Arcade switches MainMenuScreen to the top-level
 * category page, and pressing Survival switches it to the survival category page rooted at
 * "global". The back key returns to the main menu page unless showCategory has set a category; in
 * that case back clears it and rebuilds the list.
 */
package com.quatalin.quizframework.menu.stage;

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
import com.quatalin.quizframework.menu.button.DescriptionButton;
import com.quatalin.quizframework.menu.screen.MainMenuScreen;
import com.quatalin.quizframework.utilities.GameHelper;
import com.quatalin.quizframework.utilities.QuizAssetManager;

import java.util.ArrayList;
import java.util.List;

public class GameModeChoiceStage extends BaseMenuStage {
    private Table innerTable;
    /**
     * Stays null until showCategory sets it, and it decides what the back key does.
     */
    private Category currentCategory =  null;
    private List<Button> buttons = new ArrayList<Button>();
    MainMenuScreen mainMenuScreen;
    private ImageTextButton headingButton;

    public GameModeChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);

        this.mainMenuScreen = mainMenuScreen;
        setupLayout();
        // setupOptions fills innerTable, which setupLayout creates, so this order is fixed.
        setupOptions();
    }

    private void setupLayout() {
        clear();
        //Logo
        table.top().padTop(40);
        Image logo = mainMenuScreen.getLogoImage();
        table.add(logo).height(logo.getHeight());
        table.row().padTop(40).padBottom(20);

        //Heading text
        headingButton = new ImageTextButton(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.gameMode.choose"), QuizAssetManager.get().get("skin/skin.json", Skin.class).get("headingButtonStyle", ImageTextButton.ImageTextButtonStyle.class));
        headingButton.setTouchable(Touchable.disabled);
        table.add(headingButton).width(615).height(100);

        innerTable = new Table();
        innerTable.setDebug(QuizConfig.DEBUG);
        innerTable.center();
        innerTable.padTop(30);
        ScrollPane scrollPane = new ScrollPane(innerTable);
        scrollPane.setScrollingDisabled(true, false);
        table.row();
        table.add(scrollPane).width(720).padBottom(80);
        addActor(table);

        Button backButton = new Button(QuizAssetManager.get().get("skin/skin.json", Skin.class).get("emptyButtonStyle", Button.ButtonStyle.class));
        backButton.setSize(100, 100);
        // Same back-button placement as the category page: top edge the logo's height below y
        // 1200.
        backButton.setPosition(50, 1200 - logo.getHeight() - backButton.getHeight());
        backButton.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                mainMenuScreen.getGame().playSound("sounds/click.wav");
                handleBackKeyPress();
            }

        });
        addActor(backButton);
        backButton.toFront();
    }

    private void setupOptions() {
        buttons.clear();
        innerTable.clear();

        // The list order fixes each button's index: 0 is Arcade and 1 is Survival, and
        // onClickCategoryItem branches on that index.
        List<String> items = new ArrayList<String>();
        items.add("Arcade");
        items.add("Survival");
        for(int i = 0; i < items.size(); i++) {
            // The mode name is the button's only argument; transform plus a centred origin let the
            // press scale grow it around its middle.
            final DescriptionButton descriptionButton = new DescriptionButton(items.get(i));
            descriptionButton.setTransform(true);
            descriptionButton.setOrigin(descriptionButton.getWidth()/2, descriptionButton.getHeight()/2);

            buttons.add(descriptionButton);
            innerTable.add(descriptionButton).padTop(20);
            innerTable.row();
            setupBasicGameModeButtonBehaviour(descriptionButton, i);
        }
        addActor(table);
    }

    /**
     * Same press pattern as the category buttons, scaling to 1.1 while held; clicked runs only
     * from touchUp when the release is over the button.
     */
    private void setupBasicGameModeButtonBehaviour(final DescriptionButton button, final int buttonIndex) {
        button.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                onClickCategoryItem(buttonIndex);
            }

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buttons.get(buttonIndex).setScale(1.1f, 1.1f);
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                buttons.get(buttonIndex).setScale(1);
                if(isOver(event.getListenerActor(), x, y)) {
                    this.clicked(event, x, y);
                }
            }
        });
    }

    /**
     * Index 0 opens the top-level category list (null parent); any other index opens the survival
     * category page for the category with id "global".
     */
    private void onClickCategoryItem(int buttonIndex) {
        mainMenuScreen.getGame().playSound("sounds/click.wav");
        if(buttonIndex == 0) {
            mainMenuScreen.changeStage(new CategoryChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), null));
        } else {
            Category category = GameHelper.getCategory("global");
            mainMenuScreen.changeStage(new SurvivalCategoryChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), category));
        }
    }

    /**
     * Stores the parent of categoryId, not categoryId itself, and shows that parent's name in
     * upper case as the heading; the rebuilt list is still the same two modes, since setupOptions
     * does not read currentCategory.
     */
    public void showCategory(String categoryId) {
        headingButton.setText(GameHelper.getParentCategory(categoryId).getName().toUpperCase());
        this.currentCategory = GameHelper.getParentCategory(categoryId);
        setupOptions();
    }

    @Override
    public void handleBackKeyPress() {
        // With no category shown, back returns to the main menu stage. Otherwise it clears the
        // category and resets the heading to the "ui.gameMode.choose" text.
        if(currentCategory == null) {
            mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, mainMenuScreen.getViewport()));
        } else {
            headingButton.setText(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.gameMode.choose"));
            currentCategory = null;
            setupOptions();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
