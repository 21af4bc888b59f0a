/*
 * Builds a menu stage that shows categories as staggered, diamond-rotated progress buttons in a
 * vertical scroll pane and lets the player move down the category tree. The constructor builds the
 * fixed heading, scroll area and back button once. setupQuestionLevels then fills the scroll area
 * with the children of currentCategory, or with the top-level list from the localized categories
 * asset when currentCategory is null. Clicking an unlocked category either redraws the list with
 * its children or, when it has no children, starts an ARCADE game through MainMenuScreen. Back
 * leaves for CategoryChoiceStage.
 */
package com.quatalin.quizframework.menu.stage;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.config.QuizConfig;
import com.quatalin.quizframework.domain.Category;
import com.quatalin.quizframework.game.mode.GameMode;
import com.quatalin.quizframework.menu.button.TextABCDLevelProgressButton;
import com.quatalin.quizframework.menu.screen.MainMenuScreen;
import com.quatalin.quizframework.utilities.CategoryList;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.GameHelper;
import com.quatalin.quizframework.utilities.QuizAssetManager;

import java.util.ArrayList;
import java.util.List;

public class TextABCDLevelChoiceStage extends BaseMenuStage {
    MainMenuScreen mainMenuScreen;
    private ImageTextButton headingButton;
    private Table innerTable;
    /**
     * Category whose children are listed; null means the top-level list. Clicks and showCategory
     * change it, and back handling reads it.
     */
    private Category currentCategory = null;
    /**
     * Buttons in display order, so position i here matches the loop index that each listener uses
     * to scale its own button on press.
     */
    private List<Button> buttons = new ArrayList<>();

    public TextABCDLevelChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport, Category firstCategory) {
        super(viewport);

        this.mainMenuScreen = mainMenuScreen;
        // setupLayout has to run first because it creates innerTable and headingButton, which the
        // list fills and which clicks update.
        setupLayout();
        this.currentCategory = firstCategory;
        setupQuestionLevels();
    }

    private void setupLayout() {
        // Stage.clear removes all actors and actions, so the layout is built on an empty stage.
        clear();

        table.top().padTop(100);

        Pixmap pmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pmap.setColor(0.0f, 0.0f, 0.0f, 0.5f);
        pmap.fill();
        pmap.dispose();

        headingButton = new ImageTextButton(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.questionSet.choose"),
                QuizAssetManager.get().get("skin/skin.json", Skin.class).get("headingButtonStyle", ImageTextButton.ImageTextButtonStyle.class));
        headingButton.setTouchable(Touchable.disabled);
        table.add(headingButton).width(615).height(100);

        innerTable = new Table();
        innerTable.setDebug(QuizConfig.DEBUG);
        innerTable.center();
        innerTable.padTop(150);
        innerTable.padBottom(60);
        ScrollPane scrollPane = new ScrollPane(innerTable);
        scrollPane.setScrollingDisabled(true, false);
        table.row();
        table.add(scrollPane).width(720).padBottom(100);

        addActor(table);

        Button backButton = new Button(QuizAssetManager.get().get("skin/skin.json", Skin.class).get("emptyButtonStyle", Button.ButtonStyle.class));
        backButton.setSize(100, 100);
        // The back button is positioned absolutely over the table, and toFront draws it last, so
        // it sits above the scroll pane.
        backButton.setPosition(50, 1100);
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

    private void setupQuestionLevels() {
        // Both are reset so a redraw for another category does not append to the old buttons, and
        // so button indexes restart at 0 to match the new listeners.
        buttons.clear();
        innerTable.clear();

        String sourceFile = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.categories");
        List<Category> mainCategories = QuizAssetManager.get().get(sourceFile, CategoryList.class);
        List<Category> categories;
        if(currentCategory == null)
            categories = mainCategories;
        else
           categories = currentCategory.getCategories();

        boolean isCategoryUnlocked;
        // During the unlock check, progress holds the previous category's progress, and the
        // starting value of 10 makes the first category always unlocked. Example: if category 0
        // has progress 9, category 1 is unlocked. If category 0 has progress 5, category 1 needs
        // its own unlocked flag and must not be marked available soon.
        int progress = 10;
        for (int i = 0; i < categories.size(); i++) {
            if (progress >= 9 || (GameDataManager.INSTANCE.isCategoryUnlocked(categories.get(i).getId()) && !categories.get(i).isAvailableSoon()))
                isCategoryUnlocked = true;
            else
                isCategoryUnlocked = false; //ako je previous level completed ili ako je ova kategorija prethodno otkljucena

            // The value is read after the check, so it feeds the next iteration's unlock test
            // rather than this one.
            progress = GameDataManager.INSTANCE.getCategoryProgress(categories.get(i).getId());
            TextABCDLevelProgressButton categoryButton = new TextABCDLevelProgressButton(categories.get(i).getName(), progress, GameHelper.TEXT_ABCD_LEVEL_QUESTIONS_COUNT);

            categoryButton.setTransform(true);
            categoryButton.setOrigin(categoryButton.getWidth() / 2, categoryButton.getHeight() / 2);
            categoryButton.setRotation(45);

            buttons.add(categoryButton);

            // Vertical offsets stagger the rotated buttons in pairs. Index 0 with more to follow
            // gets -230, index 1 gets 80 and ends the row, and a last button left alone in its row
            // keeps -75.
            float topPad = -75;
            if ((i + 1) % 2 == 0)
                topPad = 80;
            else if (i + 1 < categories.size())
                topPad = -230;
            innerTable.add(categoryButton).pad(20).padTop(topPad);

            if ((i + 1) % 2 == 0)
                innerTable.row();

            // The unlock flag is captured in the listener when the list is built, so unlock
            // changes appear only after a rebuild.
            setupBasicCategoryButtonBehaviour(categoryButton, i, categories.get(i).getId(), isCategoryUnlocked);

            if (!isCategoryUnlocked)
                categoryButton.setColor(1f, 1f, 1f, 0.7f);
        }

        addActor(table);
    }

    private void setupBasicCategoryButtonBehaviour(final Button button, final int buttonIndex, final String categoryId, final boolean enabledCategory) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClickCategoryItem(categoryId, enabledCategory);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buttons.get(buttonIndex).setScale(1.15f, 1.15f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                buttons.get(buttonIndex).setScale(1);
                // touchUp is overridden without calling the parent, so this is the only route to
                // clicked, and it fires only when the release lands over the button.
                if (isOver(event.getListenerActor(), x, y))
                    clicked(event, x, y);
            }
        });
    }

    private void onClickCategoryItem(String categoryId, boolean enabledCategory) {
        // A disabled category only gives feedback: the disabled sound, plus a toast when the
        // category is marked available soon.
        Category category = GameHelper.getCategory(categoryId);
        if (!enabledCategory) {
            mainMenuScreen.getGame().playSound("sounds/click-disabled.wav");
            if(category.isAvailableSoon()) {
                mainMenuScreen.getGame().playServices.showToast(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("toast.availableSoon"));
            }
        } else {
            mainMenuScreen.getGame().playSound("sounds/click.wav");
            //ako je kategorija otkljucana
            headingButton.setText(category.getName());
            currentCategory = category;
            // A category with null or empty children is a leaf and starts a game. Otherwise its
            // children replace the list under its name.
            if (currentCategory.getCategories() == null || currentCategory.getCategories().isEmpty())
                startGame(categoryId);
            else
                setupQuestionLevels();
        }
    }

    /**
     * Starts the ARCADE round of a leaf category.
     */
    protected void startGame(String categoryId) {
        mainMenuScreen.playTextABCD(GameMode.ARCADE, new String[]{categoryId});
    }

    /**
     * Reopens the list at the level that contains categoryId. currentCategory becomes that
     * category's parent, so the category and its siblings are drawn under the default heading.
     */
    public void showCategory(String categoryId) {
        I18NBundle strings = QuizAssetManager.get().get("i18n/strings",I18NBundle.class);
        headingButton.setText(strings.get("ui.questionSet.choose"));
        currentCategory = GameHelper.getParentCategory(categoryId);
        setupQuestionLevels();
    }

    @Override
    public void handleBackKeyPress() {
        // The previous stage reopens on the parent; from the top-level list, on the top level.
        Category parent = currentCategory == null ? null : GameHelper.getParentCategory(currentCategory.getId());
        mainMenuScreen.changeStage(new CategoryChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), parent));
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
