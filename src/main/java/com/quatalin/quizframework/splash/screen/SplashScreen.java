/*
 * Loads assets in two phases: first the strings and the logo, synchronously, so the splash stage
 * can be built; then it queues the skin, background, sounds, store images and the category and
 * question lists, whose paths come from string keys. Each render draws the splash and lets the
 * manager load a further slice of the queue; once the queue is done it asks the game for the main
 * menu. hide disposes the stage, so the screen cannot be shown again.
 */
package com.quatalin.quizframework.splash.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.quatalin.quizframework.QuizGame;
import com.quatalin.quizframework.splash.stage.SplashScreenStage;
import com.quatalin.quizframework.utilities.CategoryList;
import com.quatalin.quizframework.utilities.GameHelper;
import com.quatalin.quizframework.utilities.ImageGuessQuestionList;
import com.quatalin.quizframework.utilities.QuizAssetManager;
import com.quatalin.quizframework.utilities.TextABCDQuestionList;
import com.quatalin.quizframework.utilities.TextGuessQuestionList;
import com.quatalin.quizframework.utilities.TextImageChoiceQuestionList;

/**
 * Shows the logo while the rest of the assets load, then opens the main menu.
 */
public class SplashScreen implements Screen {
    private final QuizGame game;
    private final SplashScreenStage stage;

    public SplashScreen(QuizGame game) {
        this.game = game;

        // The stage needs the strings and the logo they name, so both are loaded at once.
        QuizAssetManager.get().load("i18n/strings", I18NBundle.class);
        // A second blocking load is needed because the logo's path is itself read from the bundle,
        // which must be loaded first.
        QuizAssetManager.get().finishLoading();
        I18NBundle strings = QuizAssetManager.get().get("i18n/strings", I18NBundle.class);
        QuizAssetManager.get().load(strings.get("source.logo"), Texture.class);
        QuizAssetManager.get().finishLoading();

        // Built only after the blocking loads, since the stage needs the strings and the logo.
        stage = new SplashScreenStage(this, new FitViewport(GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT));

        // These are only queued here; render's update calls do the actual loading over several
        // frames.
        QuizAssetManager.get().load("skin/skin.json", Skin.class);
        QuizAssetManager.get().load("bg.jpg", Texture.class);
        QuizAssetManager.get().load("sounds/click.wav", Sound.class);
        QuizAssetManager.get().load("sounds/click-disabled.wav", Sound.class);
        QuizAssetManager.get().load("store/item1.png", Texture.class);
        QuizAssetManager.get().load("store/item2.png", Texture.class);
        QuizAssetManager.get().load("store/item3.png", Texture.class);
        QuizAssetManager.get().load("store/item5.png", Texture.class);
        // The list types are loaded by the custom loaders set in QuizAssetManager.initialize,
        // which must have run before this screen is built.
        QuizAssetManager.get().load(strings.get("source.categories"), CategoryList.class);
        QuizAssetManager.get().load(strings.get("source.textAbcdQuestions"), TextABCDQuestionList.class);
        QuizAssetManager.get().load(strings.get("source.textGuessQuestions"), TextGuessQuestionList.class);
        QuizAssetManager.get().load(strings.get("source.imageGuessQuestions"), ImageGuessQuestionList.class);
        QuizAssetManager.get().load(strings.get("source.textImageChoiceQuestions"), TextImageChoiceQuestionList.class);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The viewport is applied before drawing so that the GL viewport matches this stage's
        // FitViewport.
        stage.getViewport().apply();
        stage.act(delta);
        stage.draw();

        // update loads a slice of the queue and returns true once nothing is left, so the splash
        // is always drawn at least once before the main menu is asked for.
        if (QuizAssetManager.get().update()) {
            game.loadMainMenu();
        }
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recenters the camera on the virtual area after each resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        // Game.setScreen calls hide on the screen it leaves, so the stage is disposed as soon as
        // the main menu replaces this screen.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
