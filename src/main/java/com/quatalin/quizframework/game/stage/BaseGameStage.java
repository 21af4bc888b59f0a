package com.quatalin.quizframework.game.stage;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.game.screen.GameScreen;
import com.quatalin.quizframework.menu.stage.BaseMenuStage;
import com.quatalin.quizframework.utilities.QuizAssetManager;

/**
 * Base for the stages of the game screen: a column of centred labels and buttons. Back leads to
 * the menu the game was started from.
 */
public class BaseGameStage extends BaseMenuStage {
    protected GameScreen gameScreen;
    protected I18NBundle strings = QuizAssetManager.get().get("i18n/strings", I18NBundle.class);
    protected Skin skin = QuizAssetManager.get().get("skin/skin.json", Skin.class);

    public BaseGameStage(GameScreen gameScreen, Viewport viewport) {
        super(viewport);
        this.gameScreen = gameScreen;
        table.top().padTop(150);
        addActor(table);
    }

    protected Label addLabel(String text, String styleName) {
        Label label = new Label(text, skin, styleName);
        label.setWrap(true);
        label.setAlignment(Align.center);
        table.add(label).width(640).padTop(30);
        table.row();
        return label;
    }

    /**
     * Adds a button that plays the click sound and then runs the listener.
     */
    protected ImageTextButton addButton(String text, ClickListener listener) {
        ImageTextButton button = new ImageTextButton(text, skin, "bigButtonStyle");
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameScreen.getGame().playSound("sounds/click.wav");
            }
        });
        button.addListener(listener);
        table.add(button).padTop(40);
        table.row();
        return button;
    }

    protected void addBackButton() {
        addButton(strings.get("ui.backToList"), new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameScreen.backToMenu();
            }
        });
    }

    /**
     * The loaders do not queue the images they name, so each one is loaded when it is first shown.
     */
    protected Texture loadTexture(String fileName) {
        QuizAssetManager.get().load(fileName, Texture.class);
        QuizAssetManager.get().finishLoadingAsset(fileName);
        return QuizAssetManager.get().get(fileName, Texture.class);
    }

    @Override
    public void handleBackKeyPress() {
        gameScreen.backToMenu();
    }
}
