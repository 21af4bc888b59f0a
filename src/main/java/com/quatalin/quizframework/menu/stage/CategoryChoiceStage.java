/*
 * Lists quiz categories as buttons in a vertical scroll pane, below the shared logo and a heading.
 * With currentCategory null the list is the top-level category asset; otherwise it shows that
 * category's subcategories. Clicking a main category rebuilds the list in place, and clicking a
 * leaf category asks MainMenuScreen to switch to the level-choice page for its quiz type. Back
 * climbs to the parent, or at the top returns to the game-mode page. Each button's lock state is
 * computed when the list is built and captured in its listener.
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
import com.quatalin.quizframework.config.QuizType;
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

public class CategoryChoiceStage extends BaseMenuStage {
    private Table innerTable;
    private OtherAppsWidget otherAppsWidget;
    private List<Button> buttons = new ArrayList<Button>();
    MainMenuScreen mainMenuScreen;
    private Category currentCategory;
    private ImageTextButton headingButton;

    /**
     * mainMenuScreen must be set before setupLayout, which reads the logo, and setupLayout must
     * run before setupCategories, which clears the innerTable and otherAppsWidget it creates.
     */
    public CategoryChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport, Category parentCategory) {
        super(viewport);

        this.mainMenuScreen = mainMenuScreen;
        setupLayout();
        this.currentCategory = parentCategory;
        setupCategories();
    }

    private void setupLayout() {
        clear();
        //Logo
        table.top().padTop(40);
        Image logo = mainMenuScreen.getLogoImage();
        table.add(logo).height(logo.getHeight());
        table.row().padTop(40).padBottom(20);

        //Heading text
        headingButton = new ImageTextButton(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.category.choose"), QuizAssetManager.get().get("skin/skin.json", Skin.class).get("headingButtonStyle", ImageTextButton.ImageTextButtonStyle.class));
        headingButton.setTouchable(Touchable.disabled);
        table.add(headingButton).width(615).height(100);

        innerTable = new Table();
        innerTable.setDebug(QuizConfig.DEBUG);
        innerTable.center();
        innerTable.padTop(30).padBottom(50);
        ScrollPane scrollPane = new ScrollPane(innerTable);
        scrollPane.setScrollingDisabled(true, false);
        table.row();
        table.add(scrollPane).width(720).padBottom(50);
        table.row();
        otherAppsWidget = new OtherAppsWidget();
        // The other-apps widget joins the layout only when ads are on and the default locale
        // string starts with "en", as in "en_US"; otherwise it is built but never shown.
        if(!GameDataManager.INSTANCE.hasAdsDisabled() && Locale.getDefault().toString().startsWith("en")) table.add(otherAppsWidget);
        addActor(table);

        Button backButton = new Button(QuizAssetManager.get().get("skin/skin.json", Skin.class).get("emptyButtonStyle", Button.ButtonStyle.class));
        backButton.setSize(100, 100);
        // Places the back button's top edge the logo's height below y 1200; a 200-high logo puts
        // it at y 900, reaching up to 1000.
        backButton.setPosition(50, 1200 - logo.getHeight() - backButton.getHeight());
        backButton.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                mainMenuScreen.getGame().playSound("sounds/click.wav");
                handleBackKeyPress();
            }

        });
        addActor(backButton);
        // Brought to the front so it draws over the table and is hit-tested before it.
        backButton.toFront();
    }

    private void setupCategories() {
        // Each rebuild starts from an empty buttons list, so a button's position in it equals the
        // index i its listener captured.
        buttons.clear();
        innerTable.clear();
        otherAppsWidget.clear();

        String source  = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.categories");

        List<Category> items;
        if(currentCategory == null) {
            items = QuizAssetManager.get().get(source, CategoryList.class);
        } else {
            items = currentCategory.getCategories();
        }

        // Starts at 10 so the first item is always enabled (10 >= 9). After each item, its own
        // progress is stored and gates the next one: if item 0 has progress 5, item 1 is enabled
        // only when it is itself unlocked and not marked available soon.
        int parentProgress = 10;
        for(int i = 0; i < items.size(); i++) {
            // Enabled when the previous category is far enough, or when this one is unlocked and released
            boolean unlocked;
            if(parentProgress >= 9 || (GameDataManager.INSTANCE.isCategoryUnlocked(items.get(i).getId()) && !items.get(i).isAvailableSoon())) {
                unlocked = true;
            } else {
                unlocked = false;
            }
            parentProgress = GameDataManager.INSTANCE.getCategoryProgress(items.get(i).getId());

            final Button categoryButton = new ImageTextButton(items.get(i).getName(), QuizAssetManager.get().get("skin/skin.json", Skin.class).get("categoryButtonStyle", ImageTextButton.ImageTextButtonStyle.class));
            // Transform plus a centred origin make the touch scale grow the button around its
            // middle; the size used is the preferred size the button took when built.
            categoryButton.setTransform(true);
            categoryButton.setOrigin(categoryButton.getWidth()/2, categoryButton.getHeight()/2);

            buttons.add(categoryButton);
            innerTable.add(categoryButton).padTop(20);
            innerTable.row();
            setupBasicCategoryButtonBehaviour(categoryButton, i, items.get(i).getId(), unlocked);

            if(!unlocked) {
                // Locked buttons are drawn at 70% alpha but still take clicks, which
                // onClickCategoryItem answers with the disabled sound.
                categoryButton.setColor(1, 1, 1, 0.7f);
            }
        }
        // The widget is cleared on every rebuild and refilled only for the top-level list, so it
        // stays empty inside subcategories.
        if(currentCategory == null) otherAppsWidget.setup();
    }

    /**
     * touchDown and touchUp replace ClickListener's own handling without calling super, so clicked
     * runs only from touchUp, once, when the release lands over the button; touchDown returns true
     * so the release is delivered here.
     */
    private void setupBasicCategoryButtonBehaviour(final Button button, final int buttonIndex, final String categoryId, final boolean unlocked) {
        button.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                onClickCategoryItem(categoryId, unlocked);
            }

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buttons.get(buttonIndex).setScale(1.15f, 1.15f);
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
     * Looks the category up again by id at click time. Locked: disabled sound, plus a toast when
     * the category is marked available soon. Unlocked: a main category drills down in place;
     * otherwise the quiz type picks the level-choice page, and a type not listed here only plays
     * the click.
     */
    private void onClickCategoryItem(String categoryId, boolean unlocked) {
        Category category = GameHelper.getCategory(categoryId);
        if(!unlocked) {

            mainMenuScreen.getGame().playSound("sounds/click-disabled.wav");

            if(category.isAvailableSoon()) {
                mainMenuScreen.getGame().playServices.showToast(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("toast.availableSoon"));
            }
        } else {

            mainMenuScreen.getGame().playSound("sounds/click.wav");

            if(category.isMainCategory()) {
                currentCategory = category;
                setupCategories();
            } else if(category.getQuizType().equals(QuizType.TEXT_ABCD_QUESTION_QUIZ)) {
                mainMenuScreen.changeStage(new TextABCDLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), category));
            } else if(category.getQuizType().equals(QuizType.TEXT_GUESS_QUESTION_QUIZ)) {
                mainMenuScreen.changeStage(new TextGuessLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), category));
            } else if(category.getQuizType().equals(QuizType.TEXT_IMAGE_CHOICE_QUESTION_QUIZ)) {
                mainMenuScreen.changeStage(new TextImageChoiceLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), category));
            } else if(category.getQuizType().equals(QuizType.IMAGE_GUESS_QUESTION_QUIZ)) {
                mainMenuScreen.changeStage(new ImageGuessLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), category));
            }
        }
    }

    @Override
    public void handleBackKeyPress() {
        if(currentCategory == null) {
            mainMenuScreen.changeStage(new GameModeChoiceStage(mainMenuScreen, mainMenuScreen.getViewport()));
        } else {
            headingButton.setText(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.category.choose"));
            // If getParentCategory yields null, the rebuild shows the top-level list, because
            // setupCategories treats a null currentCategory as the root.
            currentCategory = GameHelper.getParentCategory(currentCategory.getId());
            setupCategories();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
