/*
 * Starts the real QuizGame once per JVM on libGDX's headless backend with a Mockito GL mock, then
 * gives tests helpers that post work to the game thread and wait on a latch for the result. Tests
 * use it to reset game data, find the stage that gets input now, walk that stage's actor tree for
 * labels and buttons, and tap actors by sending touch events through the installed input
 * processor. The static game and app are shared by all helpers, and start must run before call,
 * since call posts to app.
 */
package com.quatalin.quizframework;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;
import com.quatalin.quizframework.domain.base.ChoiceQuestion;
import com.quatalin.quizframework.menu.screen.MainMenuScreen;
import com.quatalin.quizframework.stubs.DesktopAdHandler;
import com.quatalin.quizframework.stubs.DesktopFirebase;
import com.quatalin.quizframework.stubs.DesktopPlayServices;
import com.quatalin.quizframework.stubs.DesktopPurchaseManager;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.QuizAssetManager;

import java.lang.reflect.Constructor;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

/**
 * The game, started once per JVM as the desktop launcher starts it, on the headless backend with
 * a mock GL. Everything the tests do runs on the game's own thread, between two frames.
 */
public final class TestGame {
    /**
     * Set once by the first start and never cleared, so it doubles as the flag that makes later
     * starts return at once.
     */
    public static QuizGame game;
    public static HeadlessApplication app;
    /**
     * Records a request to exit instead of stopping the loop, so tests can check for it.
     */
    public static boolean exitRequested;
    /**
     * getType returns this on every call, so a test can assign another ApplicationType to steer
     * code that checks the platform.
     */
    public static ApplicationType type = ApplicationType.HeadlessDesktop;

    private TestGame() {
    }

    /**
     * synchronized together with the null check, so concurrent or repeated starts from different
     * test classes build the game only once.
     */
    public static synchronized void start() throws Exception {
        if (game != null) {
            return;
        }
        GL20 gl = mock(GL20.class);
        // Handles of 1 and a status of 1 (GL_TRUE) for compile and link let shader programs build
        // against the mock; every other GL call keeps Mockito's defaults, 0, null or no effect.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;

        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // The headless backend resolves the preferences directory against the user's home, so a
        // path relative to home pointing at a fresh temp directory keeps test saves apart from
        // real ones.
        config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(Files.createTempDirectory("quiz")).toString();
        // Spies keep the desktop stubs' own behaviour while letting tests verify the calls made on
        // them.
        game = new QuizGame(spy(new DesktopPlayServices()), spy(new DesktopAdHandler()), spy(new DesktopFirebase()));
        app = new HeadlessApplication(game, config) {
            @Override
            public ApplicationType getType() {
                return type;
            }

            @Override
            public void exit() {
                exitRequested = true;
            }
        };
        // Runs before the first frame, like the launcher's runnable right after create().
        app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // A plain MockInput keeps no processor, so this subclass stores it; the helpers
                // read back the game's processor and send it touches and keys.
                Gdx.input = new MockInput() {
                    private InputProcessor processor;

                    @Override
                    public void setInputProcessor(InputProcessor processor) {
                        this.processor = processor;
                    }

                    @Override
                    public InputProcessor getInputProcessor() {
                        return processor;
                    }
                };
                PurchaseSystem.setManager(new DesktopPurchaseManager());
            }
        });
        // start returns only once the main menu is open, or throws.
        waitForMainMenu();
    }

    public static void waitForMainMenu() throws Exception {
        // Polls up to 500 times with 10 ms sleeps, about five seconds plus each call's round trip;
        // each check runs on the game thread.
        for (int i = 0; i < 500 && !call(() -> game.getScreen() instanceof MainMenuScreen); i++) {
            Thread.sleep(10);
        }
        // One last check after the loop decides, so a menu that opens on the final try still
        // passes.
        if (!call(() -> game.getScreen() instanceof MainMenuScreen)) {
            throw new AssertionError("the main menu did not open");
        }
    }

    /**
     * Runs the task on the game thread and returns its result, or throws what it threw.
     */
    public static <T> T call(final Callable<T> task) throws Exception {
        // The latch lets the calling thread block until the posted runnable has run on the game
        // thread.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();
        // The task runs at the start of a later frame on the loop thread; calling this from the
        // game thread itself would block that frame and end in the 20 second timeout.
        app.postRunnable(() -> {
            try {
                result.set(task.call());
            } catch (Throwable t) {
                error.set(t);
            }
            done.countDown();
        });
        if (!done.await(20, TimeUnit.SECONDS)) {
            throw new AssertionError("the game thread did not answer");
        }
        // Exceptions are rethrown as they are; any other Throwable is cast to Error, such as an
        // AssertionError from the task.
        if (error.get() instanceof Exception) {
            throw (Exception) error.get();
        } else if (error.get() != null) {
            throw (Error) error.get();
        }
        return result.get();
    }

    public static void run(final Runnable task) throws Exception {
        // Wraps the Runnable as a Callable returning null, so it shares call's waiting and
        // rethrowing.
        call(() -> {
            task.run();
            return null;
        });
    }

    /**
     * A new game's data from empty preferences.
     */
    public static void newGameData() throws Exception {
        // Clearing the preferences the game reads and then building a new GameDataManager from
        // them gives the data of a first start.
        run(() -> Gdx.app.getPreferences("finishthetitle").clear());
        restartGameData();
    }

    /**
     * A new game's data, with the main menu open.
     */
    public static void newGameAtTheMainMenu() throws Exception {
        // Order matters: the game must exist before its data can be reset, and the menu is
        // reloaded after the reset so that it shows the new data.
        start();
        newGameData();
        run(() -> game.loadMainMenu());
    }

    /**
     * The data as a new start of the game builds it from the stored preferences.
     */
    public static void restartGameData() throws Exception {
        // The constructor is fetched reflectively and made accessible because it is not public; it
        // runs on the game thread and replaces the shared INSTANCE.
        Constructor<GameDataManager> constructor = GameDataManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        GameDataManager.INSTANCE = call(constructor::newInstance);
    }

    public static I18NBundle strings() {
        return QuizAssetManager.get().get("i18n/strings", I18NBundle.class);
    }

    /**
     * The stage that gets the input now.
     */
    public static Stage stage() {
        // Expects the input processor to be an InputMultiplexer and returns its first Stage, or
        // null when it holds none.
        for (InputProcessor processor : ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors()) {
            if (processor instanceof Stage) {
                return (Stage) processor;
            }
        }
        return null;
    }

    public static List<Actor> actors() {
        List<Actor> actors = new ArrayList<>();
        collect(stage().getRoot(), actors);
        return actors;
    }

    /**
     * Depth first with the root first and children in order, so helpers that take the first match
     * follow the drawing order of the tree.
     */
    private static void collect(Actor actor, List<Actor> actors) {
        actors.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, actors);
            }
        }
    }

    public static List<String> texts() throws Exception {
        // The whole walk runs inside call, because the actor tree is touched only on the game
        // thread.
        return call(() -> {
            List<String> texts = new ArrayList<>();
            for (Actor actor : actors()) {
                if (actor instanceof Label) {
                    texts.add(((Label) actor).getText().toString());
                }
            }
            return texts;
        });
    }

    /**
     * The button that shows the text, or the label itself. Call it on the game thread.
     */
    public static Actor showing(String text) {
        // Takes the first label in tree order whose text equals the given one exactly, then climbs
        // to its nearest Button ancestor so the tap lands on what handles clicks; with no such
        // ancestor the label itself is returned.
        for (Actor actor : actors()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
                Actor button = actor;
                while (button != null && !(button instanceof Button)) {
                    button = button.getParent();
                }
                return button != null ? button : actor;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    public static void tap(final String text) throws Exception {
        // Lookup and tap run in one task on the game thread, so the tree cannot change between
        // them.
        run(() -> tap(showing(text)));
    }

    /**
     * The question of the list whose text is shown.
     */
    public static <T extends ChoiceQuestion> T shownQuestion(List<T> questions) throws Exception {
        // Returns the first question, in list order, whose text appears among the shown labels.
        List<String> texts = texts();
        for (T question : questions) {
            if (texts.contains(question.getQuestion())) {
                return question;
            }
        }
        throw new AssertionError("no question in " + texts);
    }

    /**
     * A finger down and up in the middle of the actor, through the screen's input. Call it on the
     * game thread.
     */
    public static void tap(Actor actor) {
        // A 720 by 1280 screen gives the stage-to-screen mapping a definite size, with the camera
        // centered, before any point is converted.
        actor.getStage().getViewport().update(720, 1280, true);
        // The actor's center in its own coordinates, 50,25 for a 100 by 50 actor, goes to stage
        // and then to screen coordinates, whose y axis points down.
        Vector2 point = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // Pointer 0 and button 0, sent through the screen's input processor rather than the stage,
        // so each processor sees the touch in order as on a device.
        Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
    }

    /**
     * Taps the button drawn in the skin's style of that name.
     */
    public static void tapStyle(final String styleName) throws Exception {
        run(() -> {
            Skin skin = QuizAssetManager.get().get("skin/skin.json", Skin.class);
            for (Actor actor : actors()) {
                if (actor instanceof Button) {
                    Button.ButtonStyle style = ((Button) actor).getStyle();
                    // The named style is looked up under the button's own style class and compared
                    // by identity, so only buttons built from that exact skin style match; the
                    // first in tree order is tapped.
                    if (skin.has(styleName, style.getClass()) && skin.get(styleName, style.getClass()) == style) {
                        tap(actor);
                        return;
                    }
                }
            }
            // Thrown inside the game-thread task, so call rethrows it to the test.
            throw new AssertionError("no button in the style " + styleName);
        });
    }

    public static void key(final int keycode) throws Exception {
        // Only keyDown is sent; no keyUp follows.
        run(() -> Gdx.input.getInputProcessor().keyDown(keycode));
    }
}
