package com.quatalin.quizframework.game.stage.textAbcd;

import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.game.screen.GameScreen;
import com.quatalin.quizframework.game.stage.BaseGameStage;
import com.quatalin.quizframework.utilities.GameDataManager;

/**
 * The end of a survival run: the score, a line for how it went, the highscore and the way back
 * to the survival categories.
 */
public class TextABCDSurvivalCompleteStage extends BaseGameStage {

    public TextABCDSurvivalCompleteStage(GameScreen gameScreen, Viewport viewport, int score, StageType type) {
        super(gameScreen, viewport);
        addLabel(strings.format("ui.survival.score", score), "pwmas60LabelStyle");
        addLabel(strings.get("ui.survival.result." + type.name()), "pwmas40LabelStyle");
        addLabel(strings.format("ui.survival.highscore", GameDataManager.INSTANCE.getSurvivalHighscore()), "pwmas40LabelStyle");
        addBackButton();
    }

    public enum StageType {
        SURVIVAL_COMPLETE, SURVIVAL_NEW_HIGHSCORE, SURVIVAL_FAIL, SURVIVAL_NORMAL, SURVIVAL_GREAT_SCORE
    }
}
