/*
 * Builds a scrollable level picker for image-guess quizzes that steps down through a category
 * tree. The constructor lays out the logo, the heading and an empty scroll pane once. After that,
 * setupCategories or setupQuestions clear and refill the pane's inner table, either with one
 * progress button per child category or with a three-column grid of image tiles for the questions
 * of a leaf category. The buttons list mirrors what the pane shows and is shared with the touch
 * listeners, which look buttons up by their position in it. currentCategory records the level on
 * screen, so clicks go down one level and the back key goes up one level at a time.
 */
package com.quatalin.quizframework.menu.stage;

import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.config.QuizType;
import com.quatalin.quizframework.domain.Category;
import com.quatalin.quizframework.domain.ImageGuessQuestion;
import com.quatalin.quizframework.menu.button.ImageGuessLevelProgressButton;
import com.quatalin.quizframework.menu.screen.MainMenuScreen;
import com.quatalin.quizframework.utilities.CategoryList;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.GameHelper;
import com.quatalin.quizframework.utilities.ImageGuessQuestionList;
import com.quatalin.quizframework.utilities.QuizAssetManager;

import java.util.ArrayList;
import java.util.List;

public class ImageGuessLevelChoiceStage extends BaseMenuStage {
    private Image logo;
    private Label headingLabel;
    private ScrollPane scrollPane;
    private Table innerTable;
    /**
     * Category whose children or questions are on screen; null means the top-level list loaded
     * from the categories source.
     */
    private Category currentCategory = null;
    /**
     * Buttons in the pane, in the order they were added; listeners look them up by position, so
     * the list must be cleared and refilled together with innerTable.
     */
    private List<Button> buttons = new ArrayList<Button>();
    MainMenuScreen mainMenuScreen;

    /**
     * setupLayout runs before currentCategory is set because it does not read it, while
     * setupCategories needs both the inner table that setupLayout creates and the category;
     * passing null shows the top-level categories.
     */
    public ImageGuessLevelChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport, Category category)
    {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        setupLayout();
        this.currentCategory = category;
        setupCategories();
    }

    private void setupLayout() {
        // Removes any actors already on the stage so the shared table is added only once at the
        // end.
        this.clear();
        table.top().padTop(50);

        logo = mainMenuScreen.getLogoImage();
        table.add(logo).height(logo.getHeight());
        table.row().padTop(40);

        headingLabel = new Label(QuizAssetManager.get().get("i18n/strings", I18NBundle.class)
                .get("ui.questionSet.choose"), QuizAssetManager.get().get("skin/skin.json", Skin.class)
                .get("headingLabelStyle", Label.LabelStyle.class));
        headingLabel.setAlignment(Align.center, Align.center);
        table.add(headingLabel).width(720).height(80);

        innerTable = new Table();
        innerTable.top().padTop(20).padBottom(160);
        scrollPane = new ScrollPane(innerTable);
        // Horizontal scrolling is disabled, so the pane only scrolls vertically.
        scrollPane.setScrollingDisabled(true, false);

        table.row().padTop(60);
        table.add(scrollPane).width(720).padBottom(70);

        this.addActor(table);
    }

    /**
     * Lists the children of currentCategory, or the top-level categories when it is null, so
     * callers assign currentCategory first.
     */
    private void setupCategories() {
        buttons.clear();
        innerTable.clear();

        List<Category> categories;
        String categoriesSource = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.categories");
        if (currentCategory == null) {
            categories = QuizAssetManager.get().get(categoriesSource, CategoryList.class);
        } else {
            categories = currentCategory.getCategories();
        }

        for (int i = 0; i < categories.size(); i++) {
            final boolean isCategoryUnlocked = GameDataManager.INSTANCE.isCategoryUnlocked(categories.get(i).getId());
            final int categoryProgress = GameHelper.getImageGuessCategoryProgress(categories.get(i).getId());

            // Each button shows the category name with its progress measured against 9.
            final Button categoryButton = new ImageGuessLevelProgressButton(categories.get(i).getName(), categoryProgress, 9);
            categoryButton.setTransform(true);
            // A centred origin makes the touch scale grow the button around its middle rather than
            // its corner.
            categoryButton.setOrigin(categoryButton.getWidth() / 2, categoryButton.getHeight() / 2);
            buttons.add(categoryButton);

            innerTable.add(categoryButton).padTop(15).padBottom(15);
            innerTable.row();
            // The loop index is both the slot in buttons and the click index, and the category id
            // makes a click open that category instead of starting a quiz.
            setupBasicButtonBehaviour(categoryButton, i, i, categories.get(i).getId(), new Vector2(1.1f, 1.1f), isCategoryUnlocked);
            if (!isCategoryUnlocked) {
                // Locked categories are dimmed, and the touch handler only resets the colour to
                // white for enabled buttons, so this grey stays.
                categoryButton.setColor(0.5f, 0.5f, 0.5f, 1);
            }
        }
    }

    private void setupQuestions(Category category) {
        innerTable.clear();
        buttons.clear();

        // Every tile in the grid uses this category-level lock as its enabled flag; the per-level
        // flag below only decides whether the answer is revealed.
        final boolean isCategoryUnlocked = GameDataManager.INSTANCE.isCategoryUnlocked(category.getId());

        Label nameLabel;
        innerTable.row();

        nameLabel = new Label(category.getName(), QuizAssetManager.get().get("skin/skin.json", Skin.class),
                "levelGroupNameLabelStyle");

        String imageQuestionsSource = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.imageGuessQuestions");
        List<ImageGuessQuestion> questions = QuizAssetManager.get().get(imageQuestionsSource, ImageGuessQuestionList.class);
        Image questionImage;
        ImageButton levelButton;
        int buttonIndex = 0;
        // buttonIndex counts tiles added and is used for lookups in buttons and for row breaks.
        // absoluteQuestionIndex counts every question in the list, matching or not, and is what
        // play receives. If this category's questions sit at positions 4 and 7, their tiles get
        // buttonIndex 0 and 1 but play indexes 4 and 7.
        int absoluteQuestionIndex = 0;

        // Linear min and mag filters smooth the texture when it is drawn scaled to 160 by 160.
        TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getCategoryId().equals(category.getId())) {
                final boolean isLevelUnlocked = GameDataManager.INSTANCE.isLevelUnlocked(questions.get(i).getAnswer());
                levelButton = new ImageButton(QuizAssetManager.get().get("skin/skin.json", Skin.class), "levelButtonBase");
                levelButton.setTransform(true);
                levelButton.setWidth(180);
                levelButton.setHeight(180);
                levelButton.setOrigin(levelButton.getWidth() / 2, levelButton.getHeight() / 2);


                questionImage = new Image();
                QuizAssetManager.get().load(questions.get(i).getTextureId(), Texture.class, param);
                // Blocks until this texture is loaded so that the get on the next line can return
                // it at once.
                QuizAssetManager.get().finishLoadingAsset(questions.get(i).getTextureId());

                questionImage.setDrawable(new SpriteDrawable(new Sprite(QuizAssetManager.get().get(questions.get(i).getTextureId(), Texture.class))));
                questionImage.setSize(160, 160);
                questionImage.setOrigin(questionImage.getWidth() / 2, questionImage.getHeight() / 2);
                // Centres the 160 pixel image inside the 180 pixel button, which leaves a 10 pixel
                // frame.
                questionImage.setPosition(levelButton.getX(Align.center), levelButton.getY(Align.center), Align.center);
                levelButton.addActor(questionImage);


                Image questionImageOverlay = new Image();
                questionImageOverlay.setSize(180, 180);


                setupBasicButtonBehaviour(levelButton, buttonIndex, absoluteQuestionIndex, null,  new Vector2(1.1f, 1.1f), isCategoryUnlocked);

                // Unlocked levels get an overlay and the shortened answer drawn over the image.
                if (isLevelUnlocked) {
                    questionImageOverlay.setDrawable(QuizAssetManager.get().get("skin/skin.json", Skin.class).getDrawable("button-level-overlay"));
                    questionImageOverlay.setOrigin(questionImageOverlay.getWidth() / 2, questionImageOverlay.getHeight() / 2);
                    questionImageOverlay.setPosition(levelButton.getX(Align.center), levelButton.getY(Align.center), Align.center);
                    levelButton.addActor(questionImageOverlay);

                    // Each line of the answer longer than 10 characters is cut to its first 7 plus
                    // three dots, so it stays 10 long; for example Hippopotamus becomes
                    // Hippopo..., while a 10-character line is kept whole.
                    String[] words = questions.get(i).getAnswer().split("\n");
                    String answerToShow = "";
                    for (int j = 0; j < words.length; j++) {
                        if (j > 0) {
                            answerToShow += "\n";
                        }

                        if (words[j].length() > 10) {
                            words[j] = words[j].substring(0, 7) + "...";
                        }
                        answerToShow += words[j];
                    }
                    Label answerLabel = new Label(answerToShow, QuizAssetManager.get().get("skin/skin.json", Skin.class)
                            .get("levelChoiceAnswerLabelStyle", Label.LabelStyle.class));
                    answerLabel.setAlignment(Align.center);
                    answerLabel.setOrigin(answerLabel.getWidth() / 2, answerLabel.getHeight() / 2);
                    answerLabel.setPosition(levelButton.getX(Align.center), levelButton.getY(Align.center), Align.center);
                    levelButton.addActor(answerLabel);

                }

                buttons.add(levelButton);
                innerTable.add(levelButton).width(180).height(180).padRight(10).padBottom(20).padLeft(10);
                buttonIndex++;
                // buttonIndex has already been incremented, so a row ends after the 3rd, 6th and
                // later tiles, which gives three columns.
                if (isLastQuestionInRow(buttonIndex)) {
                    innerTable.row();
                }
            }
            absoluteQuestionIndex++;
        }

        innerTable.padBottom(50);
    }

    /**
     * Expects a 1-based tile count: 3, 6 and 9 return true, while 1, 2, 4 and 5 do not.
     */
    boolean isLastQuestionInRow(int questionIndex) {
        return (questionIndex % 3 == 0);
    }

    /**
     * buttonIndex picks the button in buttons for visual feedback, index goes to the click
     * handler, and a null categoryId marks a question tile rather than a category.
     */
    private void setupBasicButtonBehaviour(final Button button, final int buttonIndex, final int index, final String categoryId,
                                           final Vector2 scaleOnClick, final boolean enabled) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClickLevelItem(index, categoryId, enabled);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonId) {
                buttons.get(buttonIndex).setScale(scaleOnClick.x, scaleOnClick.y);
                if (enabled && categoryId == null) {
                    buttons.get(buttonIndex).setColor(0.6f, 0.6f, 0.6f, 1f);
                }

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int buttonId) {
                // Scale is always reset, but colour only for enabled buttons, which keeps disabled
                // buttons grey.
                buttons.get(buttonIndex).setScale(1);
                if (enabled) {
                    buttons.get(buttonIndex).setColor(Color.WHITE);
                }
                // This override replaces ClickListener's own touchUp without calling super, so
                // this check is what fires clicked when the touch ends over the button.
                if (isOver(event.getListenerActor(), x, y)) {
                    clicked(event, x, y);
                }
            }
        });
    }

    /**
     * Disabled items only play the disabled sound. Enabled question tiles start the image-guess
     * quiz at the given list index. Enabled category buttons become currentCategory and show
     * either their subcategories or, for a leaf, the question grid.
     */
    private void onClickLevelItem(int index, String categoryId, boolean enabled) {
        if (!enabled) {
            mainMenuScreen.getGame().playSound("sounds/click-disabled.wav");
        } else {
            mainMenuScreen.getGame().playSound("sounds/click.wav");
            if (categoryId == null) {
                mainMenuScreen.play(index, QuizType.IMAGE_GUESS_QUESTION_QUIZ);
            } else {
                Category category = GameHelper.getCategory(categoryId);
                headingLabel.setText(category.getName());
                currentCategory = category;
                if (category.getCategories() != null && !category.getCategories().isEmpty()) {
                    setupCategories();
                } else {
                    setupQuestions(category);
                }
            }
        }
    }

    /**
     * Opens the question grid of the given category directly, even if it has subcategories; an id
     * that GameHelper cannot resolve leaves the stage unchanged.
     */
    public void showCategory(String categoryId) {
        Category category = GameHelper.getCategory(categoryId);
        if (category != null) {
            headingLabel.setText(category.getName());
            currentCategory = category;
            setupQuestions(category);
        }
    }

    @Override
    public void handleBackKeyPress() {
        Category parent = currentCategory == null ? null : GameHelper.getParentCategory(currentCategory.getId());
        // With no parent, or from the top-level list, the stage is left: a single root category
        // returns to the main menu, several go back to category choice.
        if (parent == null) {
            String categoriesSource = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.categories");
            List<Category> mainCategories = QuizAssetManager.get().get(categoriesSource, CategoryList.class);
            if (mainCategories.size() == 1) {
                mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, mainMenuScreen.getViewport()));
            } else {
                mainMenuScreen.changeStage(new CategoryChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), null));
            }
        } else {
            // Going up resets the heading to the generic choose text and lists the parent's
            // children.
            headingLabel.setText(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.questionSet.choose"));
            currentCategory = parent;
            setupCategories();
        }
    }
}
