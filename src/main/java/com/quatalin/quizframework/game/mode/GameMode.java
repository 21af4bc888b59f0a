/*
 * Names the four modes that game mode managers are constructed with.
 */
package com.quatalin.quizframework.game.mode;

public enum GameMode {
    ARCADE, SURVIVAL, IMAGE_ARCADE, IMAGE_SURVIVAL
}
