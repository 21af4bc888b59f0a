/*
 * Builds a single localized button that plays the click sound and asks the play services to open
 * the developer page when clicked.
 */
package com.quatalin.quizframework.menu.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.quatalin.quizframework.QuizGame;
import com.quatalin.quizframework.utilities.QuizAssetManager;

/**
 * The "other apps" button, which opens the developer's page.
 */
public class OtherAppsWidget extends Table {

    /**
     * setup must be called before the widget shows anything, and only after the strings bundle and
     * the skin are loaded, since the manager's get throws for assets it has not loaded; a second
     * call adds a second button.
     */
    public void setup() {
        ImageTextButton otherAppsButton = new ImageTextButton(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.moreGames"),
                QuizAssetManager.get().get("skin/skin.json", Skin.class), "moreGamesButtonStyle");
        otherAppsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The game is reached through the running ApplicationListener, so this cast needs
                // that listener to be a QuizGame.
                QuizGame game = (QuizGame) Gdx.app.getApplicationListener();
                game.playSound("sounds/click.wav");
                game.playServices.openDeveloperPage();
            }
        });
        add(otherAppsButton);
    }
}
