package com.quatalin.quizframework.game.data;

/**
 * Base class to represent any GameMode's data.
 *
 */
public class GameModeData {
}
