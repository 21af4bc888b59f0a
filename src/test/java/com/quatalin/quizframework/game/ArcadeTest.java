/*
 * Plays whole arcade rounds through the real menus: each test starts from fresh data at the main
 * menu, enters arcade mode, opens a category, set and level by their shown labels and answers ten
 * questions, finding each shown question in the loaded list. It then checks the result texts, the
 * saved progress, credits and unlocks, and the level list after going back.
 */
package com.quatalin.quizframework.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.quatalin.quizframework.TestGame;
import com.quatalin.quizframework.domain.TextABCDQuestion;
import com.quatalin.quizframework.domain.TextImageChoiceQuestion;
import com.quatalin.quizframework.domain.base.ChoiceQuestion;
import com.quatalin.quizframework.game.stage.QuestionStage;
import com.quatalin.quizframework.menu.stage.TextABCDLevelChoiceStage;
import com.quatalin.quizframework.menu.stage.TextImageChoiceLevelChoiceStage;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.QuizAssetManager;
import com.quatalin.quizframework.utilities.TextABCDQuestionList;
import com.quatalin.quizframework.utilities.TextImageChoiceQuestionList;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static com.quatalin.quizframework.TestGame.call;
import static com.quatalin.quizframework.TestGame.game;
import static com.quatalin.quizframework.TestGame.stage;
import static com.quatalin.quizframework.TestGame.strings;
import static com.quatalin.quizframework.TestGame.tap;
import static com.quatalin.quizframework.TestGame.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ArcadeTest {

    @Before
    public void newGame() throws Exception {
        TestGame.newGameAtTheMainMenu();
        tap(strings().get("ui.play"));
        tap(strings().get("ui.gameMode.arcade"));
    }

    @Test
    public void aTextABCDRoundOfNineRightSavesItsProgressAndOpensTheNextSet() throws Exception {
        tap("Music");
        tap("Pop");
        // Checked before the round so that the later assertion proves the round itself unlocked
        // the next set.
        assertFalse(GameDataManager.INSTANCE.isCategoryUnlocked("pop.set2"));
        tap("Pop 1");
        List<TextABCDQuestion> questions = QuizAssetManager.get().get(strings().get("source.textAbcdQuestions"), TextABCDQuestionList.class);
        for (int i = 0; i < 10; i++) {
            TextABCDQuestion question = TestGame.shownQuestion(questions);
            assertEquals("pop.set1", question.getCategory());
            assertTrue(texts().contains(question.getAdditionalInfo()));
            // Nine right answers and a wrong tenth give a score of 9.
            boolean right = i != 9;
            // The wrong answer is the next index mod 4, for example a correct index of 3 gives 0,
            // which needs four answers per question.
            tap(question.getAnswers().get((question.getCorrectAnswer() + (right ? 0 : 1)) % 4));
            assertTrue(texts().contains(strings().get(right ? "ui.answer.correct" : "ui.answer.wrong")));
            // Next follows every answer, the tenth too, which leads to the result screen.
            tap(strings().get("ui.next"));
        }
        assertTrue(texts().contains(strings().format("ui.result.score", 9)));
        assertTrue(texts().contains(strings().get("ui.result.success")));
        assertEquals(9, GameDataManager.INSTANCE.getCategoryProgress("pop.set1"));
        // The test expects 140 credits on fresh data plus 5 per right answer, 185 here.
        assertEquals(140 + 9 * 5, GameDataManager.INSTANCE.getCreditsLeft());
        assertTrue(GameDataManager.INSTANCE.isCategoryUnlocked("pop.set2"));

        tap(strings().get("ui.backToList"));
        assertEquals(TextABCDLevelChoiceStage.class, stage().getClass());
        // The level list shows the saved progress of the finished set as 9/10.
        assertTrue(texts().contains("9/10"));

        // A round with no right answer on the last set: nothing is saved, nothing opens.
        tap("Pop 2");
        for (int i = 0; i < 10; i++) {
            TextABCDQuestion question = TestGame.shownQuestion(questions);
            tap(question.getAnswers().get((question.getCorrectAnswer() + 1) % 4));
            tap(strings().get("ui.next"));
        }
        assertTrue(texts().contains(strings().format("ui.result.score", 0)));
        assertTrue(texts().contains(strings().get("ui.result.failure")));
        assertEquals(0, GameDataManager.INSTANCE.getCategoryProgress("pop.set2"));
        // Zero right answers earn nothing, so the credits stay at 185.
        assertEquals(140 + 9 * 5, GameDataManager.INSTANCE.getCreditsLeft());
    }

    @Test
    public void aTextImageChoiceRoundMarksEachAnswerAndSavesItsProgress() throws Exception {
        tap("Pictures");
        tap("Animals");
        tap("Animals 1");
        List<TextImageChoiceQuestion> questions = QuizAssetManager.get().get(strings().get("source.textImageChoiceQuestions"), TextImageChoiceQuestionList.class);
        for (int i = 0; i < 10; i++) {
            final ChoiceQuestion question = TestGame.shownQuestion(questions);
            assertEquals("animals.set1", question.getCategory());
            // Here only the first answer is wrong, so the marks test both colours early in the
            // round.
            final boolean right = i != 0;
            final int position = i;
            // With right false, answerButton returns a button not showing the correct image, which
            // is a wrong answer.
            TestGame.run(() -> tap(answerButton(question.getAnswers().get(question.getCorrectAnswer()), right)));
            tap(strings().get("ui.next"));
            if (i < 9) {
                // The top bar's second child is read as the row of marks, child i marking question
                // i; it is read after Next, on the following question, so the tenth is skipped
                // because the result screen is then shown.
                Color mark = call(() -> ((Group) ((QuestionStage) stage()).getTopBar().getChildren().get(1)).getChildren().get(position).getColor());
                // A delta of 0 demands exact components: green 1 and red 0 for a right answer, the
                // reverse for a wrong one.
                assertEquals(right ? 1f : 0f, mark.g, 0f);
                assertEquals(right ? 0f : 1f, mark.r, 0f);
            }
        }
        assertTrue(texts().contains(strings().format("ui.result.score", 9)));
        assertTrue(texts().contains(strings().get("ui.result.success")));
        assertEquals(9, GameDataManager.INSTANCE.getCategoryProgress("animals.set1"));
        assertTrue(GameDataManager.INSTANCE.isCategoryUnlocked("animals.set2"));

        tap(strings().get("ui.backToList"));
        assertEquals(TextImageChoiceLevelChoiceStage.class, stage().getClass());
        assertTrue(texts().contains("9/10"));
    }

    /**
     * The answer showing the image of that file, or one showing another image. Questions of the
     * same text may show other images beside the right one.
     */
    private static ImageButton answerButton(String imageFile, boolean showingIt) {
        // Buttons are matched by identity against the manager's texture for this file.
        Texture texture = QuizAssetManager.get().get(imageFile, Texture.class);
        for (Actor actor : TestGame.actors()) {
            // Takes the first image button in tree order whose image shows that texture exactly
            // when showingIt is true; with showingIt false, the first button showing any other
            // image matches.
            if (actor instanceof ImageButton && ((ImageButton) actor).getStyle().imageUp instanceof TextureRegionDrawable
                    && (((TextureRegionDrawable) ((ImageButton) actor).getStyle().imageUp).getRegion().getTexture() == texture) == showingIt) {
                return (ImageButton) actor;
            }
        }
        throw new AssertionError("no answer for " + imageFile);
    }
}
