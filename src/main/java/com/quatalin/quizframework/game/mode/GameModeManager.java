/*
 * Holds the mode and mode data that every mode manager shares; the question and answer hooks here
 * have empty bodies, so a manager that does not override one ignores that call.
 */
package com.quatalin.quizframework.game.mode;

import com.quatalin.quizframework.game.data.GameModeData;

/**
 * Base class for gamemode managers.
 */
public class GameModeManager {

    protected GameMode gameMode;
    /**
     * Null unless a subclass assigns it.
     */
    protected GameModeData gameModeData;

    public GameModeData getGameModeData() {
        return gameModeData;
    }

    public void nextQuestion() {

    }

    public void showQuestionOfCategory(String categoryId) {

    }

    public void correct(int questionId, int answerIndex) {

    }

    public void wrong(int questionId, int answerIndex) {

    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }
}
