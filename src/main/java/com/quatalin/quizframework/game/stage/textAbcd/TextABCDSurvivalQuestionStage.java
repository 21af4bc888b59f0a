package com.quatalin.quizframework.game.stage.textAbcd;

import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.game.screen.GameScreen;
import com.quatalin.quizframework.game.widget.TopBar;

/**
 * The survival question stage. Its layout is built around the survival top bar as soon as the
 * manager hands it in.
 */
public class TextABCDSurvivalQuestionStage extends TextABCDQuestionStage {

    public TextABCDSurvivalQuestionStage(GameScreen gameScreen, Viewport viewport) {
        super(gameScreen, viewport);
    }

    @Override
    public void setTopBar(TopBar topBar) {
        super.setTopBar(topBar);
        standardModeWidgetTable();
    }
}
