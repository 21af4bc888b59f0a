/*
 * Builds a text-guess menu stage with two views in one scroll pane. The first is a staggered grid
 * of diamond category buttons. The second, shown for a category without children, is a
 * three-column grid of level buttons, one for each text-guess question in that category.
 * currentCategory decides what is drawn, and setupCategories and setupQuestions both clear
 * innerTable and buttons before refilling them. All buttons share setupBasicButtonBehaviour, where
 * a null or non-null categoryId decides whether a click plays a question through MainMenuScreen or
 * opens a category. Back steps up to the parent and leaves for CategoryChoiceStage at the top.
 */
package com.quatalin.quizframework.menu.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.config.QuizType;
import com.quatalin.quizframework.domain.Category;
import com.quatalin.quizframework.domain.TextGuessQuestion;
import com.quatalin.quizframework.menu.button.TextABCDLevelProgressButton;
import com.quatalin.quizframework.menu.screen.MainMenuScreen;
import com.quatalin.quizframework.utilities.CategoryList;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.GameHelper;
import com.quatalin.quizframework.utilities.QuizAssetManager;
import com.quatalin.quizframework.utilities.TextGuessQuestionList;

import java.util.ArrayList;
import java.util.List;

public class TextGuessLevelChoiceStage extends BaseMenuStage {

    MainMenuScreen mainMenuScreen;
    private ImageTextButton headingButton;
    private Image logo;
    private Table innerTable;
    private ScrollPane scrollPane;
    private Category currentCategory = null;
    /**
     * Buttons of the current view in display order. Each listener scales the entry at its own
     * index, so this list must be rebuilt together with the view.
     */
    private List<Button> buttons = new ArrayList<>();

    public TextGuessLevelChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport, Category category) {
        super(viewport);

        this.mainMenuScreen = mainMenuScreen;
        // setupLayout creates innerTable, scrollPane and headingButton, so it must run before
        // setupCategories fills and labels them.
        setupLayout();
        currentCategory = category;
        setupCategories();
    }

    private void setupLayout() {
        // Stage.clear removes all actors and actions, so the layout is built on an empty stage.
        clear();

        table.top().padTop(100);

        headingButton = new ImageTextButton(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.questionSet.choose"),
                QuizAssetManager.get().get("skin/skin.json", Skin.class).get("headingButtonStyle", ImageTextButton.ImageTextButtonStyle.class));
        headingButton.setTouchable(Touchable.disabled);
        table.add(headingButton).width(615).height(100);

        innerTable = new Table();
        innerTable.center();
        innerTable.padTop(150);
        scrollPane = new ScrollPane(innerTable);
        // Only vertical scrolling is enabled, so the 720-wide column does not shift sideways.
        scrollPane.setScrollingDisabled(true, false);
        table.row();
        table.add(scrollPane).width(720).padBottom(120);

        addActor(table);

        Button backButton = new Button(QuizAssetManager.get().get("skin/skin.json", Skin.class).get("emptyButtonStyle", Button.ButtonStyle.class));
        backButton.setSize(100, 100);
        backButton.setPosition(50, 1100);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainMenuScreen.getGame().playSound("sounds/click.wav");
                handleBackKeyPress();
            }
        });
        addActor(backButton);

        // The back button is positioned absolutely and drawn last, so it stays above the scroll
        // pane.
        backButton.toFront();
    }

    private void setupCategories() {
        buttons.clear();
        innerTable.clear();

        String sourceFile = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.categories");
        List<Category> categories;
        if(currentCategory == null)
            categories = QuizAssetManager.get().get(sourceFile, CategoryList.class);
        else
            categories = currentCategory.getCategories();

        boolean isCategoryUnlocked;
        int progress;
        for (int i = 0; i < categories.size(); i++) {
            // Here a category is unlocked only by its stored flag; the previous category's
            // progress plays no part.
            isCategoryUnlocked = GameDataManager.INSTANCE.isCategoryUnlocked(categories.get(i).getId());

            progress = GameHelper.getTextGuessCategoryProgress(categories.get(i).getId());
            // Progress is shown out of a fixed maximum of 9.
            TextABCDLevelProgressButton categoryButton = new TextABCDLevelProgressButton(categories.get(i).getName(), progress, 9);

            categoryButton.setTransform(true);
            categoryButton.setOrigin(categoryButton.getWidth() / 2, categoryButton.getHeight() / 2);
            categoryButton.setRotation(45);

            buttons.add(categoryButton);

            // Same pairwise stagger as elsewhere: the first of a pair gets -230 when another
            // follows, the second gets 80 and ends the row, and a lone last button keeps -75.
            float topPad = -75;
            if ((i + 1) % 2 == 0)
                topPad = 80;
            else if (i + 1 < categories.size())
                topPad = -230;
            innerTable.add(categoryButton).pad(20).padTop(topPad);

            if ((i + 1) % 2 == 0)
                innerTable.row();

            // A category button passes i as both indexes; the index is ignored when the
            // categoryId is non-null, which marks a category button rather than a question button.
            setupBasicButtonBehaviour(categoryButton, i, i, categories.get(i).getId(), new Vector2(1.1f, 1.1f), isCategoryUnlocked);

            if (!isCategoryUnlocked)
                categoryButton.setColor(1f, 1f, 1f, 0.7f);
        }
    }

    private void setupQuestions(Category category) {
        innerTable.clear();
        buttons.clear();

        boolean isCategoryUnlocked;
        // Whether the grid can be clicked follows the category's unlock flag. Each level's own
        // flag only chooses how its button is drawn.
        isCategoryUnlocked = GameDataManager.INSTANCE.isCategoryUnlocked(category.getId());

        innerTable.row();
        Label headingLabel = new Label(category.getName(), QuizAssetManager.get().get("skin/skin.json", Skin.class), "levelGroupNameLabelStyle");

        String sourceFile = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.textGuessQuestions");
        List<TextGuessQuestion> questions = QuizAssetManager.get().get(sourceFile, TextGuessQuestionList.class);

        // uiQuestionIndex counts the buttons added and matches positions in buttons for the press
        // scale. absoluteQuestionIndex counts every question scanned, so it is the question's
        // position in the full list and is what a click passes to play. Example: if matching
        // questions sit at positions 4 and 9, their buttons get ui indexes 0 and 1, but play
        // receives 4 and 9.
        int uiQuestionIndex = 0;
        int absoluteQuestionIndex = 0;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getCategoryId().equals(category.getId())){
                // A level's unlock state is keyed by the category id, the literal "_+_", and the
                // question id.
                boolean isLevelUnlocked = GameDataManager.INSTANCE.isLevelUnlocked(questions.get(i).getCategoryId() + "_+_" + questions.get(i).getId());

                ImageButton levelButton = new ImageButton(QuizAssetManager.get().get("skin/skin.json", Skin.class), "levelButtonBase");
                levelButton.setTransform(true);
                levelButton.setWidth(180);
                levelButton.setHeight(180);
                levelButton.setOrigin(levelButton.getWidth()/2, levelButton.getHeight()/2);

                setupBasicButtonBehaviour(levelButton, uiQuestionIndex, absoluteQuestionIndex, null, new Vector2(1.1f, 1.1f), isCategoryUnlocked);

                // An unlocked level shows an overlay with its shortened answer on top; a locked
                // level shows a question-mark image instead.
                if(isLevelUnlocked) {
                    Image questionImageOverlay = new Image();
                    questionImageOverlay.setSize(180, 180);
                    questionImageOverlay.setDrawable(QuizAssetManager.get().get("skin/skin.json", Skin.class).getDrawable("button-level-overlay"));
                    questionImageOverlay.setOrigin(questionImageOverlay.getWidth() / 2, questionImageOverlay.getHeight() / 2);
                    questionImageOverlay.setPosition(levelButton.getX(Align.center), levelButton.getY(Align.center), Align.center);
                    levelButton.addActor(questionImageOverlay);

                    // Each answer line longer than 10 characters is cut to its first 7 characters
                    // plus "...", so a 13-character line becomes 10 characters. Lines of up to 10
                    // characters are kept whole, and the line breaks are kept.
                    String[] words = questions.get(i).getAnswer().split("\n");
                    String answerToShow = "";
                    for(int wordI = 0; wordI < words.length; wordI++) {
                        if(wordI > 0) {
                            answerToShow += "\n";
                        }
                        if(words[wordI].length() > 10)
                            words[wordI] = words[wordI].substring(0, 7) + "...";
                        answerToShow += words[wordI];
                    }
                    Label answerLabel = new Label(answerToShow, QuizAssetManager.get().get("skin/skin.json", Skin.class).get("levelChoiceAnswerLabelStyle", Label.LabelStyle.class));
                    answerLabel.setAlignment(Align.center);
                    answerLabel.setOrigin(answerLabel.getWidth() / 2, answerLabel.getHeight() / 2);
                    answerLabel.setPosition(levelButton.getX(Align.center), levelButton.getY(Align.center), Align.center);
                    levelButton.addActor(answerLabel);
                }
                else {
                    Image questionMarkImage = new Image();
                    questionMarkImage.setDrawable(QuizAssetManager.get().get("skin/skin.json", Skin.class).getDrawable("button-level-question"));

                    questionMarkImage.setSize(180, 180);
                    questionMarkImage.setOrigin(questionMarkImage.getWidth()/2, questionMarkImage.getHeight()/2);
                    questionMarkImage.setPosition(levelButton.getX(Align.center), levelButton.getY(Align.center), Align.center);
                    levelButton.addActor(questionMarkImage);
                }

                buttons.add(levelButton);
                innerTable.add(levelButton).width(180).height(180).padRight(10).padBottom(20).padLeft(10);
                // The counter is incremented before the row check, so a row ends after the 3rd,
                // 6th and later buttons.
                uiQuestionIndex++;

                if (isLastQuestionInRow(uiQuestionIndex))
                    innerTable.row();
            }
            // Incremented for every question, matching or not, so it keeps tracking the position
            // in the full list.
            absoluteQuestionIndex++;
        }
    }

    /**
     * Takes the number of buttons already placed and returns true on multiples of 3; callers pass
     * it only after incrementing, so it is never 0.
     */
    boolean isLastQuestionInRow(int indexOfQuestion) {
        return indexOfQuestion%3 == 0;
    }

    /**
     * scaleOnDown sets the pressed scale, and release restores scale 1. The index argument is what
     * reaches onClickLevelItem, while buttonIndex only selects the button to scale.
     */
    private void setupBasicButtonBehaviour(final Button button, final int buttonIndex, final int index, final String categoryId, final Vector2 scaleOnDown, final boolean enabledCategory) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClickLevelItem(index, categoryId, enabledCategory);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buttons.get(buttonIndex).setScale(scaleOnDown.x,scaleOnDown.y);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // touchUp is overridden without calling the parent, so clicked runs only from
                // here, when the release lands over the listener's actor.
                buttons.get(buttonIndex).setScale(1);
                if(isOver(event.getListenerActor(), x, y))
                    clicked(event, x, y);
            }
        });
    }

    private void onClickLevelItem(int index, String categoryId, boolean enabledCategory) {
        // A disabled item only plays the disabled sound; navigation and play are skipped.
        if (!enabledCategory)
            mainMenuScreen.getGame().playSound("sounds/click-disabled.wav");
        else {
            mainMenuScreen.getGame().playSound("sounds/click.wav");

            // A null categoryId marks a level button, and index is then the question's absolute
            // position in the question list.
            if(categoryId == null)
                 mainMenuScreen.play(index, QuizType.TEXT_GUESS_QUESTION_QUIZ);
            else {
                Category category = GameHelper.getCategory(categoryId);
                headingButton.setText(category.getName());
                currentCategory = category;
                // A category with null or empty children opens its level grid; any other category
                // redraws with its children.
                if (category.getCategories() == null || category.getCategories().isEmpty()) {
                    setupQuestions(category);
                } else {
                    setupCategories();
                }
            }
        }
    }

    /**
     * Jumps straight to the level grid of categoryId with the category's name as heading. If
     * GameHelper returns no category, the view is left unchanged.
     */
    public void showCategory(String categoryId) {
        Category category = GameHelper.getCategory(categoryId);
        if(category != null) {
            headingButton.setText(category.getName());
            currentCategory = category;
            setupQuestions(currentCategory);
        }
    }

    @Override
    public void handleBackKeyPress() {
        // currentCategory is replaced by its parent before the check; the top-level list has none.
        // A null parent or a main category leaves for CategoryChoiceStage; otherwise the parent's
        // children are redrawn.
        currentCategory = currentCategory == null ? null : GameHelper.getParentCategory(currentCategory.getId());
        if(currentCategory == null || currentCategory.isMainCategory()) {
            mainMenuScreen.changeStage(new CategoryChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), currentCategory));
        } else {
            // The heading goes back to the generic prompt, because the redrawn list is the
            // children of the parent now held in currentCategory.
            headingButton.setText(QuizAssetManager.get().get("i18n/strings",I18NBundle.class).get("ui.questionSet.choose"));
            setupCategories();
        }
    }
}
