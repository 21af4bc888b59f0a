package com.quatalin.quizframework.game.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.domain.base.ChoiceQuestion;
import com.quatalin.quizframework.game.screen.GameScreen;
import com.quatalin.quizframework.game.widget.TopBar;

/**
 * A question with four answer buttons under the top bar that the game-mode manager hands in.
 * Tapping an answer tells the manager whether it was right.
 */
public class QuestionStage extends BaseGameStage {
    private TopBar topBar;
    private Label categoryLabel;
    private Label questionLabel;
    private Table answersTable = new Table();

    public QuestionStage(GameScreen gameScreen, Viewport viewport) {
        super(gameScreen, viewport);
        table.padTop(0);
    }

    public void setTopBar(TopBar topBar) {
        this.topBar = topBar;
    }

    public TopBar getTopBar() {
        return topBar;
    }

    public Label getCategoryLabel() {
        return categoryLabel;
    }

    /**
     * Lays out the top bar, the heading label, the question and its answers.
     */
    public void standardModeWidgetTable() {
        table.clear();
        table.add(topBar).width(720).height(topBar.getHeight());
        table.row();
        categoryLabel = addLabel("", "headingLabelStyle");
        questionLabel = addLabel("", "pwmas60LabelStyle");
        table.add(answersTable).padTop(30);
    }

    /**
     * Shows the question with the given answer buttons, laid out in rows of the given length.
     */
    protected void showQuestion(final int questionId, final ChoiceQuestion question, Button[] answerButtons, int columns) {
        questionLabel.setText(question.getQuestion());
        answersTable.clear();
        for (int i = 0; i < answerButtons.length; i++) {
            final int answerIndex = i;
            answerButtons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    gameScreen.getGame().playSound("sounds/click.wav");
                    if (answerIndex == question.getCorrectAnswer()) {
                        gameScreen.getGameModeManager().correct(questionId, answerIndex);
                    } else {
                        gameScreen.getGameModeManager().wrong(questionId, answerIndex);
                    }
                }
            });
            answersTable.add(answerButtons[i]).pad(15);
            if ((i + 1) % columns == 0) {
                answersTable.row();
            }
        }
    }
}
