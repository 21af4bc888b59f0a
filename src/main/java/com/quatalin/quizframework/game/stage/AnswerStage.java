/*
 * Shows the outcome of one answered question: a green or red verdict, the right answer as an actor
 * the subclass builds, and a next button. It keeps no state of its own.
 */
package com.quatalin.quizframework.game.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.game.screen.GameScreen;

/**
 * Says whether the answer was right and shows the right answer; next asks the manager for the
 * next question.
 */
public class AnswerStage extends BaseGameStage {

    public AnswerStage(final GameScreen gameScreen, Viewport viewport, boolean correct, Actor rightAnswer) {
        super(gameScreen, viewport);
        // The one flag picks both the verdict text and its colour.
        addLabel(strings.get(correct ? "ui.answer.correct" : "ui.answer.wrong"), "pwmas60LabelStyle")
                .setColor(correct ? Color.GREEN : Color.RED);
        addLabel(strings.get("ui.answer.rightAnswer"), "pwmas40LabelStyle");
        table.add(rightAnswer).padTop(30);
        table.row();
        addButton(strings.get("ui.next"), new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The manager decides whether another question follows or the round ends; this
                // stage does not know which.
                gameScreen.getGameModeManager().nextQuestion();
            }
        });
    }
}
