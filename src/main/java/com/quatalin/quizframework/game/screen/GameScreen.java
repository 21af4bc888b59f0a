/*
 * Runs one round of a quiz and shows one stage of it at a time. For a guess quiz, the constructor
 * builds the level stage at once. For choice and survival quizzes, a startGameMode overload builds
 * the question stage and a game-mode manager, and the manager then calls the show methods. Those
 * methods swap in answer or result stages through setStage. The question stage outlives these
 * swaps, so enableQuestionStage can return to it. backToMenu rebuilds the main menu at the list
 * the round came from, using the stored categoryId and gameMode.
 */
package com.quatalin.quizframework.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.quatalin.quizframework.QuizGame;
import com.quatalin.quizframework.config.QuizType;
import com.quatalin.quizframework.domain.Category;
import com.quatalin.quizframework.domain.TextABCDQuestion;
import com.quatalin.quizframework.domain.TextImageChoiceQuestion;
import com.quatalin.quizframework.game.data.TextABCDArcadeGameModeData;
import com.quatalin.quizframework.game.data.TextABCDSurvivalGameModeData;
import com.quatalin.quizframework.game.data.TextImageChoiceArcadeGameModeData;
import com.quatalin.quizframework.game.mode.GameMode;
import com.quatalin.quizframework.game.mode.GameModeManager;
import com.quatalin.quizframework.game.mode.TextABCDGameModeManager;
import com.quatalin.quizframework.game.mode.TextABCDSurvivalGameModeManager;
import com.quatalin.quizframework.game.mode.TextImageChoiceGameModeManager;
import com.quatalin.quizframework.game.stage.GuessQuestionStage;
import com.quatalin.quizframework.game.stage.textAbcd.TextABCDAnswerStage;
import com.quatalin.quizframework.game.stage.textAbcd.TextABCDQuestionStage;
import com.quatalin.quizframework.game.stage.textAbcd.TextABCDSubCategoryCompleteStage;
import com.quatalin.quizframework.game.stage.textAbcd.TextABCDSurvivalCompleteStage;
import com.quatalin.quizframework.game.stage.textAbcd.TextABCDSurvivalQuestionStage;
import com.quatalin.quizframework.game.stage.textImageChoice.TextImageChoiceAnswerStage;
import com.quatalin.quizframework.game.stage.textImageChoice.TextImageChoiceQuestionStage;
import com.quatalin.quizframework.game.stage.textImageChoice.TextImageChoiceSubCategoryCompleteStage;
import com.quatalin.quizframework.menu.screen.MainMenuScreen;
import com.quatalin.quizframework.menu.stage.BaseMenuStage;
import com.quatalin.quizframework.menu.stage.ImageGuessLevelChoiceStage;
import com.quatalin.quizframework.menu.stage.SurvivalCategoryChoiceStage;
import com.quatalin.quizframework.menu.stage.TextABCDLevelChoiceStage;
import com.quatalin.quizframework.menu.stage.TextGuessLevelChoiceStage;
import com.quatalin.quizframework.menu.stage.TextImageChoiceLevelChoiceStage;
import com.quatalin.quizframework.utilities.GameHelper;
import com.quatalin.quizframework.utilities.QuizAssetManager;
import com.quatalin.quizframework.utilities.SingleTouchInputMultiplexer;

/**
 * Game screen that shows one game stage at a time: the question stage, or an answer or result
 * stage. Like the main menu, the background is drawn through a FillViewport and the stages
 * through a FitViewport of 720x1280.
 */
public class GameScreen implements Screen {
    /**
     * Used for the click sound, the shared sprite batch and switching screens.
     */
    private final QuizGame game;
    private final QuizType quizType;
    private FitViewport viewport;
    private FillViewport fillViewport;

    /**
     * stage is the one drawn and fed input now; questionStage is kept across answer stages and is
     * disposed only in dispose.
     */
    private BaseMenuStage stage;
    private BaseMenuStage questionStage;
    /**
     * Reads the stage field when the key arrives, so back always goes to whichever stage is
     * current, not the one present when the adapter was made.
     */
    private InputProcessor backProcessor;

    /**
     * Stays null for guess quizzes, which have no manager; getGameModeManager then returns null.
     */
    private GameModeManager gameModeManager;
    /**
     * Null for guess quizzes, so backToMenu falls through to the quiz-type branches for them.
     */
    private GameMode gameMode;
    // The set played, which back leads to.
    private String categoryId;

    /**
     * A guess quiz shows the question at this position of its list at once; the other quiz types
     * wait for startGameMode.
     */
    public GameScreen(QuizGame quizGame, int questionSet, QuizType quizType) {
        game = quizGame;
        this.quizType = quizType;
        viewport = new FitViewport(GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT);
        fillViewport = new FillViewport(GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT);

        backProcessor = new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
                    game.playSound("sounds/click.wav");
                    stage.handleBackKeyPress();
                }
                // Returning false lets the key event go on to the stage in the multiplexer as
                // well.
                return false;
            }
        };

        if (quizType == QuizType.TEXT_GUESS_QUESTION_QUIZ || quizType == QuizType.IMAGE_GUESS_QUESTION_QUIZ) {
            GuessQuestionStage guessQuestionStage = new GuessQuestionStage(this, viewport, quizType, questionSet);
            // The guess stage is the one that looks up the question, so the category comes from
            // it; backToMenu needs it to reopen the right grid.
            categoryId = guessQuestionStage.getCategoryId();
            questionStage = guessQuestionStage;
            enableQuestionStage();
        }
    }

    /**
     * Starts an arcade round of the set categoryId.
     */
    public void startGameMode(GameMode gameMode, String categoryId) {
        this.gameMode = gameMode;
        this.categoryId = categoryId;
        // Only the text-image type gets image answers; every other type given here uses the text
        // ABCD stage and manager.
        if (quizType == QuizType.TEXT_IMAGE_CHOICE_QUESTION_QUIZ) {
            TextImageChoiceQuestionStage textImageChoiceQuestionStage = new TextImageChoiceQuestionStage(this, viewport);
            questionStage = textImageChoiceQuestionStage;
            gameModeManager = new TextImageChoiceGameModeManager(this, textImageChoiceQuestionStage, gameMode);
        } else {
            TextABCDQuestionStage textABCDQuestionStage = new TextABCDQuestionStage(this, viewport);
            questionStage = textABCDQuestionStage;
            gameModeManager = new TextABCDGameModeManager(this, textABCDQuestionStage, gameMode);
        }
        // Control passes to the manager, which picks the question of this set to show.
        gameModeManager.showQuestionOfCategory(categoryId);
    }

    /**
     * Starts a survival run over the questions of categoryId and its sets.
     */
    public void startGameMode(GameMode gameMode, TextABCDSurvivalGameModeData.Difficulty difficulty, String categoryId) {
        this.gameMode = gameMode;
        this.categoryId = categoryId;
        TextABCDSurvivalQuestionStage survivalQuestionStage = new TextABCDSurvivalQuestionStage(this, viewport);
        questionStage = survivalQuestionStage;
        gameModeManager = new TextABCDSurvivalGameModeManager(this, survivalQuestionStage, gameMode);
        // The cast relies on the survival manager holding TextABCDSurvivalGameModeData.
        TextABCDSurvivalGameModeData data = (TextABCDSurvivalGameModeData) gameModeManager.getGameModeData();
        // Difficulty and category are written before the first nextQuestion call, so that call
        // already sees them.
        data.setDifficulty(difficulty);
        data.setCurrentCategory(categoryId);
        gameModeManager.nextQuestion();
    }

    public void enableQuestionStage() {
        setStage(questionStage);
    }

    public void showABCDAnswerStage(TextABCDQuestion question, int questionId, int answerIndex, TextABCDAnswerStage.StageType type) {
        // Each answer is a fresh stage; the one it replaces, if not the question stage, is
        // disposed in setStage.
        setStage(new TextABCDAnswerStage(this, viewport, question, type));
    }

    public void showTextABCDSubCategoryCompleteStage(String categoryId, TextABCDSubCategoryCompleteStage.StageType type) {
        // The score comes from the manager's data; the cast assumes the text ABCD arcade manager
        // started this round.
        int correctAnswers = ((TextABCDArcadeGameModeData) gameModeManager.getGameModeData()).getCorrectAnswers();
        setStage(new TextABCDSubCategoryCompleteStage(this, viewport, correctAnswers, type));
    }

    public void showTextImageChoiceAnswerStage(TextImageChoiceQuestion question, int questionId, int answerIndex, TextImageChoiceAnswerStage.StageType type) {
        setStage(new TextImageChoiceAnswerStage(this, viewport, question, type));
    }

    public void showTextImageChoiceSubCategoryCompleteStage(String categoryId, TextImageChoiceSubCategoryCompleteStage.StageType type) {
        // The same as for text ABCD, but the cast assumes the text-image arcade manager.
        int correctAnswers = ((TextImageChoiceArcadeGameModeData) gameModeManager.getGameModeData()).getCorrectAnswers();
        setStage(new TextImageChoiceSubCategoryCompleteStage(this, viewport, correctAnswers, type));
    }

    public void showSurvivalCompleteStage(int score, TextABCDSurvivalCompleteStage.StageType type) {
        // The score is passed in directly; survival data is not read here.
        setStage(new TextABCDSurvivalCompleteStage(this, viewport, score, type));
    }

    /**
     * Input goes to the new stage, after the back key processor, which a focused text field would
     * otherwise keep from the keys. An answer or result stage that is left is disposed.
     */
    private void setStage(BaseMenuStage newStage) {
        // The question stage is skipped because enableQuestionStage shows it again after an answer
        // stage.
        if (stage != null && stage != questionStage) {
            stage.dispose();
        }
        stage = newStage;
        // A new multiplexer on each switch puts the back processor first, ahead of the new stage.
        Gdx.input.setInputProcessor(new SingleTouchInputMultiplexer(backProcessor, stage));
    }

    /**
     * Opens a new main menu screen on the list the game was started from: the survival
     * categories, or the grid of the set played.
     */
    public void backToMenu() {
        MainMenuScreen mainMenuScreen = new MainMenuScreen(game);
        // Every menu branch below opens on the parent of the set played.
        Category parentCategory = GameHelper.getParentCategory(categoryId);
        // Survival is checked first, so a survival round returns to the survival categories
        // whatever its quiz type.
        if (gameMode == GameMode.SURVIVAL) {
            mainMenuScreen.changeStage(new SurvivalCategoryChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), parentCategory));
        } else if (quizType == QuizType.TEXT_GUESS_QUESTION_QUIZ) {
            TextGuessLevelChoiceStage levelChoiceStage = new TextGuessLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), parentCategory);
            levelChoiceStage.showCategory(categoryId);
            mainMenuScreen.changeStage(levelChoiceStage);
        } else if (quizType == QuizType.IMAGE_GUESS_QUESTION_QUIZ) {
            ImageGuessLevelChoiceStage levelChoiceStage = new ImageGuessLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), parentCategory);
            levelChoiceStage.showCategory(categoryId);
            mainMenuScreen.changeStage(levelChoiceStage);
        } else {
            // The text-image level stage can sit in this variable because it extends the text ABCD
            // level stage, so one showCategory call serves both.
            TextABCDLevelChoiceStage levelChoiceStage = quizType == QuizType.TEXT_IMAGE_CHOICE_QUESTION_QUIZ
                    ? new TextImageChoiceLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), parentCategory)
                    : new TextABCDLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), parentCategory);
            levelChoiceStage.showCategory(categoryId);
            mainMenuScreen.changeStage(levelChoiceStage);
        }
        game.setScreen(mainMenuScreen);
    }

    @Override
    public void render(float deltaTime) {
        Gdx.gl.glClearColor(GameHelper.GAME_CLEAR_COLOR.r, GameHelper.GAME_CLEAR_COLOR.g, GameHelper.GAME_CLEAR_COLOR.b, GameHelper.GAME_CLEAR_COLOR.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The background goes first through the fill viewport, which covers the window without
        // bars; the stage viewport is applied after it so stage coordinates map to the fixed world
        // size.
        fillViewport.apply();
        game.batch.setProjectionMatrix(fillViewport.getCamera().combined);
        game.batch.begin();
        // The texture is drawn at its own size from the origin of the fill viewport's world.
        game.batch.draw(QuizAssetManager.get().get("bg.jpg", Texture.class), 0, 0);
        game.batch.end();

        viewport.apply();
        // act runs actions and input-driven updates before draw, so the frame shows this tick's
        // state.
        stage.act(deltaTime);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true centres each camera on its world, keeping the layout in place after a resize.
        viewport.update(width, height, true);
        fillViewport.update(width, height, true);
    }

    public QuizGame getGame() {
        return game;
    }

    public GameModeManager getGameModeManager() {
        return gameModeManager;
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

    /**
     * Leaving this screen frees its stages at once; a screen that is hidden is not shown again.
     */
    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void dispose() {
        // When the current stage is the question stage, it is disposed once, just below.
        if (stage != questionStage) {
            stage.dispose();
        }
        questionStage.dispose();
    }
}
