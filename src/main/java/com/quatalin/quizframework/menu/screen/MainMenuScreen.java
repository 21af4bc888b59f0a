/*
 * Hosts the menu as a libGDX Screen that owns one replaceable menu stage at a time. Each frame it
 * clears to clearColor, draws the background texture through a cropping FillViewport, then acts
 * and draws the stage through an aspect-keeping FitViewport. Stages call back into it to swap
 * pages, to start a GameScreen, or to share the logo and viewport. Input reaches the current stage
 * through a SingleTouchInputMultiplexer that also carries the back-key processor, and changeStage
 * rebuilds it on every swap.
 */
package com.quatalin.quizframework.menu.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.quatalin.quizframework.QuizGame;
import com.quatalin.quizframework.config.QuizType;
import com.quatalin.quizframework.game.data.TextABCDSurvivalGameModeData;
import com.quatalin.quizframework.game.mode.GameMode;
import com.quatalin.quizframework.game.screen.GameScreen;
import com.quatalin.quizframework.menu.stage.BaseMenuStage;
import com.quatalin.quizframework.menu.stage.MainMenuStage;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.GameHelper;
import com.quatalin.quizframework.utilities.QuizAssetManager;
import com.quatalin.quizframework.utilities.SingleTouchInputMultiplexer;

public class MainMenuScreen implements Screen {
    private final QuizGame game;
    private OrthographicCamera camera;
    private FitViewport viewport;
    private FillViewport fillViewport;
    private Image logoImage;

    private BaseMenuStage stage;
    private Color clearColor;
    private InputProcessor backProcessor;

    public MainMenuScreen(final QuizGame quizGame) {
        game = quizGame;
        camera = new OrthographicCamera();
        viewport = new FitViewport(GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT, camera);
        fillViewport = new FillViewport(GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT);
        // The logo texture path is read from the i18n bundle under "source.logo", so each locale
        // can name its own asset; the bundle and that texture must already be loaded, or the asset
        // manager throws.
        logoImage = new Image(QuizAssetManager.get().get(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.logo"), Texture.class));

        stage = new MainMenuStage(this, viewport);

        clearColor = Color.BLACK;

        // Handles ESCAPE and BACK by playing a click and forwarding to whatever the stage field
        // holds when the key arrives, so after changeStage it reaches the new page; returning
        // false never marks the key as consumed.
        backProcessor = new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if(keycode == Keys.ESCAPE ||
                        keycode == Keys.BACK) {
                    game.playSound("sounds/click.wav");
                    stage.handleBackKeyPress();
                }
                return false;
            }
        };

        SingleTouchInputMultiplexer multiplexer = new SingleTouchInputMultiplexer(stage,backProcessor);
        Gdx.input.setInputProcessor(multiplexer);
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float deltaTime) {
        // Clear screen
        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //DRAW BACKGROUND IMAGE
        fillViewport.apply();
        // The background is drawn at the origin in the FillViewport's own camera, which fills the
        // window and may crop the image edges instead of letterboxing.
        game.batch.setProjectionMatrix(fillViewport.getCamera().combined);
        game.batch.begin();
        game.batch.draw(QuizAssetManager.get().get("bg.jpg", Texture.class), 0, 0);
        game.batch.end();

        //Draw menu
        viewport.apply();
        game.batch.setProjectionMatrix(viewport.getCamera().combined);
        // Stage.draw does not set the GL viewport itself, so the apply above is what confines the
        // menu to the letterboxed area.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    public void play(int questionSet, QuizType quizType) {
        game.setScreen(new GameScreen(game, questionSet, quizType));
    }

    /**
     * options is read by position and its meaning depends on the mode: ARCADE takes a category id
     * in options[0] and records that category's parent as last played; SURVIVAL takes a difficulty
     * code in options[0] and a category id in options[1]. Any other mode does nothing after the
     * log line, which already reads options[0].
     */
    public void playTextABCD(GameMode gameMode, String[] options) {
        Gdx.app.log("quiz_tag", "Starting ABCD: " + options[0]);
        if(gameMode.equals(GameMode.ARCADE)) {
            String categoryId = options[0];
            GameDataManager.INSTANCE.setLastCategoryPlayed(GameHelper.getParentCategory(categoryId).getId());

            GameScreen gs = new GameScreen(game, 0, QuizType.TEXT_ABCD_QUESTION_QUIZ);
            gs.startGameMode(gameMode, categoryId);
            game.setScreen(gs);

        } else if (gameMode.equals(GameMode.SURVIVAL)) {
            String difficultyString = options[0];
            String categoryId = options[1];
            GameDataManager.INSTANCE.setLastCategoryPlayed("Survival");

            TextABCDSurvivalGameModeData.Difficulty difficulty;
            // "0" is NORMAL, "1" is HARD, and any other code falls through to EXTREME; for example
            // {"1", "global"} starts a HARD survival run in category "global".
            if(difficultyString.equals("0")) {
                difficulty = TextABCDSurvivalGameModeData.Difficulty.NORMAL;
            } else if(difficultyString.equals("1")) {
                difficulty = TextABCDSurvivalGameModeData.Difficulty.HARD;
            } else {
                difficulty = TextABCDSurvivalGameModeData.Difficulty.EXTREME;
            }

            GameScreen gs = new GameScreen(game, 0, QuizType.TEXT_ABCD_QUESTION_QUIZ);
            gs.startGameMode(gameMode, difficulty, categoryId);
            game.setScreen(gs);
        }
    }

    /**
     * Only ARCADE starts a game; any other mode returns without changing screen.
     */
    public void playTextImageChoice(GameMode gameMode, String option) {
        if(gameMode.equals(GameMode.ARCADE)) {
            String categoryId = option;

            GameScreen gs = new GameScreen(game, 0, QuizType.TEXT_IMAGE_CHOICE_QUESTION_QUIZ);
            gs.startGameMode(gameMode, categoryId);
            game.setScreen(gs);

        }
    }

    /**
     * Disposes the outgoing stage before the swap and builds a new multiplexer, because the old
     * one still refers to the disposed stage; backProcessor is reused since it reads the stage
     * field on each key.
     */
    public void changeStage(BaseMenuStage menuStage) {
        stage.dispose();
        stage = menuStage;
        SingleTouchInputMultiplexer multiplexer = new SingleTouchInputMultiplexer(stage,backProcessor);
        Gdx.input.setInputProcessor(multiplexer);
    }

    public void setClearColor(Color color) {
        clearColor = color;
    }

    public void exitGame() {
        dispose();
        game.exitGame();
    }

    /**
     * The same Image goes to every page; adding it to a new page's table detaches it from the
     * previous one, because a scene2d actor has only one parent at a time.
     */
    public Image getLogoImage() {
        return logoImage;
    }

    public FitViewport getViewport() {
        return viewport;
    }

    @Override
    public void dispose() {
        System.out.println("MainMenuScreen dispose()");
    }

    @Override
    public void resume() {
        stage.resume();
    }

    @Override
    public void resize(int width, int height) {
        // Both viewports follow the window, and true recentres their cameras. Every page shown
        // here is built with this screen's FitViewport, so updating the stage's viewport updates
        // that one.
        stage.getViewport().update(width, height, true);
        fillViewport.update(width, height, true);
    }

    @Override
    public void hide() {
        // This method is called when another screen replaces this one.
    }

    @Override
    public void pause() {
    }

    public QuizGame getGame() {
        return game;
    }
}
