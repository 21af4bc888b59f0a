/*
 * Drives the arcade guess modes end to end through the UI. Each test opens a text or image guess
 * set, reads the expected answers from the loaded question list, and hands them to solveEight.
 * solveEight checks that wrong or blank input is rejected, that each right answer unlocks its
 * level and pays credits, and that the next set opens only after the eighth. type feeds characters
 * to whatever input processor Gdx.input holds at that moment.
 */
package com.quatalin.quizframework.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.quatalin.quizframework.TestGame;
import com.quatalin.quizframework.domain.ImageGuessQuestion;
import com.quatalin.quizframework.domain.TextGuessQuestion;
import com.quatalin.quizframework.menu.stage.ImageGuessLevelChoiceStage;
import com.quatalin.quizframework.menu.stage.TextGuessLevelChoiceStage;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.ImageGuessQuestionList;
import com.quatalin.quizframework.utilities.QuizAssetManager;
import com.quatalin.quizframework.utilities.TextGuessQuestionList;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.quatalin.quizframework.TestGame.game;
import static com.quatalin.quizframework.TestGame.stage;
import static com.quatalin.quizframework.TestGame.strings;
import static com.quatalin.quizframework.TestGame.tap;
import static com.quatalin.quizframework.TestGame.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GuessTest {

    /**
     * Every test starts from a fresh game in arcade mode, so solveEight can expect the starting
     * 140 credits.
     */
    @Before
    public void newGame() throws Exception {
        TestGame.newGameAtTheMainMenu();
        tap(strings().get("ui.play"));
        tap(strings().get("ui.gameMode.arcade"));
    }

    @Test
    public void solvingEightTextGuessLevelsOpensTheNextSet() throws Exception {
        tap("Words");
        tap("Riddles");
        tap("Easy riddles");
        TestGame.tapStyle("levelButtonBase");
        List<String> keys = new ArrayList<>();
        List<String> answers = new ArrayList<>();
        for (TextGuessQuestion question : QuizAssetManager.get().get(strings().get("source.textGuessQuestions"), TextGuessQuestionList.class)) {
            // Text guess levels are unlocked under categoryId_+_id, for example
            // ftt_fr.variete_fr_+_1, while image guess levels are unlocked under their answer,
            // which is why the image test passes its answers list twice.
            keys.add(question.getCategoryId() + "_+_" + question.getId());
            answers.add(question.getAnswer());
        }
        // The solved levels lie in the set before ftt_fr.chanson_fr, so eight of them must unlock
        // that set.
        solveEight(keys, answers, "ftt_fr.chanson_fr");
        tap(strings().get("ui.backToList"));
        assertTrue(stage() instanceof TextGuessLevelChoiceStage);
        // A solved level shows its answer in the level list, so the first answer's text proves
        // that the list reflects the progress.
        assertTrue(texts().contains(answers.get(0)));
    }

    @Test
    public void solvingEightImageGuessLevelsOpensTheNextSet() throws Exception {
        tap("World");
        tap("Countries");
        tap("Countries 1");
        TestGame.tapStyle("levelButtonBase");
        List<String> answers = new ArrayList<>();
        for (ImageGuessQuestion question : QuizAssetManager.get().get(strings().get("source.imageGuessQuestions"), ImageGuessQuestionList.class)) {
            answers.add(question.getAnswer());
        }
        // The image guess keys are the answers themselves.
        solveEight(answers, answers, "country.set2");
        TestGame.key(Keys.ESCAPE);
        assertTrue(stage() instanceof ImageGuessLevelChoiceStage);
        assertTrue(texts().contains(answers.get(0)));
    }

    /**
     * Tries a wrong and an empty answer, then solves the first eight levels one after the other.
     */
    private static void solveEight(List<String> keys, List<String> answers, String nextSet) throws Exception {
        // One wrong answer and one blank answer; each must show the wrong message.
        for (String wrong : new String[]{"nothing like it", " "}) {
            type(wrong);
            tap(strings().get("ui.guess.check"));
            assertTrue(texts().contains(strings().get("ui.guess.wrong")));
        }
        // Neither try may unlock the first level or change the starting credits.
        assertFalse(GameDataManager.INSTANCE.isLevelUnlocked(keys.get(0)));
        assertEquals(140, GameDataManager.INSTANCE.getCreditsLeft());
        for (int level = 0; level < 8; level++) {
            assertFalse(GameDataManager.INSTANCE.isCategoryUnlocked(nextSet));
            // The first level is already open; each later one is reached with the next button.
            if (level > 0) {
                tap(strings().get("ui.next"));
            }
            // Lowercasing, doubling the spaces and adding a trailing space checks that the match
            // ignores case and extra whitespace, for example "Two Words" typed as "two  words ".
            type(answers.get(level).toLowerCase().replace(" ", "  ") + " ");
            tap(strings().get("ui.guess.check"));
            assertTrue(texts().contains(strings().get("ui.guess.right")));
            assertTrue(GameDataManager.INSTANCE.isLevelUnlocked(keys.get(level)));
            // Each right answer pays 5 credits, and the eighth also pays 20 for opening the next
            // set: after the last level this is 140 + 40 + 20 = 200.
            assertEquals(140 + 5 * (level + 1) + (level == 7 ? 20 : 0), GameDataManager.INSTANCE.getCreditsLeft());
        }
        assertTrue(GameDataManager.INSTANCE.isCategoryUnlocked(nextSet));
    }

    /**
     * Clears the answer field and types the text into it, key by key.
     */
    private static void type(final String text) throws Exception {
        TestGame.run(() -> {
            // Forty backspaces empty the field only if it holds at most 40 characters; any more
            // would stay in front of the typed text.
            for (int i = 0; i < 40; i++) {
                Gdx.input.getInputProcessor().keyTyped('\b');
            }
            for (char c : text.toCharArray()) {
                Gdx.input.getInputProcessor().keyTyped(c);
            }
        });
    }
}
