/*
 * Shows three difficulty buttons for one category id and starts a survival game when one is
 * tapped. The layout matches the category choice stage: logo, non-touchable heading, a vertical
 * scroll pane holding the buttons, and a back button. Each button's list index is the difficulty
 * value. onClickCategoryItem passes it, together with the category id, as string parameters to
 * playTextABCD in SURVIVAL mode. Back rebuilds a SurvivalCategoryChoiceStage.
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
import com.quatalin.quizframework.game.mode.GameMode;
import com.quatalin.quizframework.menu.button.DescriptionButton;
import com.quatalin.quizframework.menu.screen.MainMenuScreen;
import com.quatalin.quizframework.utilities.GameHelper;
import com.quatalin.quizframework.utilities.QuizAssetManager;

import java.util.ArrayList;
import java.util.List;

public class SurvivalDifficultyChoiceStage extends BaseMenuStage {

    private Table innerTable;
    private ImageTextButton headingButton;
    private List<Button> buttons = new ArrayList<Button>();
    MainMenuScreen mainMenuScreen;
    /**
     * Received from the category choice stage and passed unchanged into the game parameters.
     */
    String categoryId;

    public SurvivalDifficultyChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport, String categoryId) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        this.categoryId = categoryId;
        // setupLayout creates innerTable, which setupOptions fills, so the order cannot be
        // swapped.
        setupLayout();

        setupOptions();
    }

    private void setupLayout() {
        // Removes every actor from the stage before the layout is rebuilt.
        clear();
        table.top().padTop(40f);

        Image logo = mainMenuScreen.getLogoImage();
        table.add(logo).height(logo.getHeight());

        // Add the heading button
        table.row().padTop(40f).padBottom(20f);
        headingButton = new ImageTextButton(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.survival.difficulty.choose"),
                QuizAssetManager.get().get("skin/skin.json", Skin.class).get("headingButtonStyle", ImageTextButton.ImageTextButtonStyle.class));
        headingButton.setTouchable(Touchable.disabled);
        table.add(headingButton).width(615f).height(100f);

        // Create the inner table (i.e. the one with the difficulty buttons)
        innerTable = new Table();
        innerTable.setDebug(QuizConfig.DEBUG);
        innerTable.center();
        innerTable.padTop(30f);
        ScrollPane scrollPane = new ScrollPane(innerTable);
        // Horizontal scrolling is off and vertical is on, matching the category stage.
        scrollPane.setScrollingDisabled(true, false);
        table.row();
        table.add(scrollPane).width(720f).padBottom(80);

        addActor(table);

        // Back button
        Button backButton = new Button(QuizAssetManager.get().get("skin/skin.json", Skin.class).get("emptyButtonStyle", Button.ButtonStyle.class));
        backButton.setSize(100f, 100f);
        // Same placement as the category stage: 1200 minus the logo height minus the 100-unit
        // button height.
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

    private void setupOptions() {
        buttons.clear();
        innerTable.clear();

        // Setup option names
        List<String> options = new ArrayList<String>();
        // List position is the difficulty value sent to the game: Normal 0, Hard 1, Extreme 2. The
        // labels are fixed strings, not taken from the i18n bundle.
        options.add("Normal");
        options.add("Hard");
        options.add("Extreme");

        // Go through them, and create buttons for each option
        for (int i = 0; i < options.size(); i++) {
            DescriptionButton button = new DescriptionButton(
                    options.get(i)
            );
            button.setTransform(true);
            // Centring the origin with transform on makes the 1.1 press scale grow the button
            // evenly around its middle.
            button.setOrigin(button.getWidth() / 2f, button.getHeight() / 2f);

            buttons.add(button);

            innerTable.add(button).padTop(20f);
            innerTable.row();

            setupBasicGameModeButtonBehaviour(button, i);
        }

        addActor(table);
    }

    private void setupBasicGameModeButtonBehaviour(DescriptionButton button, final int buttonIndex) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The row index doubles as the difficulty value.
                onClickCategoryItem(buttonIndex);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buttons.get(buttonIndex).setScale(1.1f, 1.1f);
                // Returning true claims the touch so touchUp is delivered here.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                buttons.get(buttonIndex).setScale(1f);
                // clicked runs only when the touch is released over the button, since touchUp is
                // overridden without super.
                if(isOver(event.getListenerActor(), x, y)) clicked(event, x, y);
            }
        });
    }

    private void onClickCategoryItem(int difficulty) {
        mainMenuScreen.getGame().playSound("sounds/click.wav");

        // For example, Extreme in category "pop" gives {"2", "pop"}: difficulty first, then
        // category id.
        String[] params = new String[] {
                String.valueOf(difficulty),
                categoryId
        };
        mainMenuScreen.playTextABCD(GameMode.SURVIVAL, params);
    }

    @Override
    public void handleBackKeyPress() {
        // The stage rebuilt here sets its own current category in its constructor.
        Category parentCategory = GameHelper.getCategory("ftl");
        mainMenuScreen.changeStage(new SurvivalCategoryChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), parentCategory));
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
