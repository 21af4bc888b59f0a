/*
 * Base for the menu pages: a scene2d Stage whose root table fills the stage, plus empty back-key
 * and resume hooks that MainMenuScreen calls on the current page.
 */
package com.quatalin.quizframework.menu.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.config.QuizConfig;

public class BaseMenuStage extends Stage {

    protected Table table;

    public BaseMenuStage(Viewport viewport) {
        super(viewport);

        table = new Table();
        table.setFillParent(true);
        table.setDebug(QuizConfig.DEBUG);
    }

    public void handleBackKeyPress() {

    }

    public void resume() {

    }
}
