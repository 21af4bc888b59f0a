/*
 * Empty Table subclass that the game-mode top bars extend as a common base type.
 */
package com.quatalin.quizframework.game.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class TopBar extends Table {
}
