/*
 * Builds a menu button that shows a localized title above a wrapped description, both chosen from
 * the i18n bundle by a fixed English key. The game modes Arcade and Survival and the difficulties
 * Normal, Hard and Extreme each map to a title key and a matching .desc key.
 */
package com.quatalin.quizframework.menu.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;
import com.quatalin.quizframework.config.QuizConfig;
import com.quatalin.quizframework.utilities.QuizAssetManager;

public class DescriptionButton extends Button {

    /**
     * Creates a button with a text
     */
    public DescriptionButton(String title) {
        super(QuizAssetManager.get().get("skin/skin.json", Skin.class), "dimmedRedButtonStyle");

        // main layout table
        Table layoutTable = new Table();
        layoutTable.setDebug(QuizConfig.DEBUG);
        layoutTable.top();
        // row().expandX() sets the defaults for the first row, so the title cell expands to take
        // the spare width.
        layoutTable.row().expandX();

        // Both strings stay empty when title matches none of the five keys, and the match is exact
        // and case-sensitive, so "arcade" gives a button with blank labels. A null title throws
        // NullPointerException at the first equals call.
        String buttonTitle = "";
        String buttonDesc = "";

        // check for title param and set title and description accordingly
        if (title.equals("Arcade")) {
            buttonTitle = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.gameMode.arcade");
            buttonDesc = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.gameMode.arcade.desc");
        } else if (title.equals("Survival")) {
            buttonTitle = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.gameMode.survival");
            buttonDesc = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.gameMode.survival.desc");
        } else if (title.equals("Normal")) {
            buttonTitle = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.survival.difficulty.normal");
            buttonDesc = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.survival.difficulty.normal.desc");
        } else if (title.equals("Hard")) {
            buttonTitle = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.survival.difficulty.hard");
            buttonDesc = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.survival.difficulty.hard.desc");
        } else if (title.equals("Extreme")) {
            buttonTitle = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.survival.difficulty.extreme");
            buttonDesc = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.survival.difficulty.extreme.desc");
        }

        // game mode label, title
        Label gameModeLabel = new Label(buttonTitle, QuizAssetManager.get().get("skin/skin.json", Skin.class), "pwmas60LabelStyle");
        layoutTable.add(gameModeLabel).center().padTop(10);

        layoutTable.row();

        // game mode description
        Label descLabel = new Label(buttonDesc, QuizAssetManager.get().get("skin/skin.json", Skin.class), "pwmas40LabelStyle");
        // Wrapping needs a fixed width to break against, and the 520-pixel cell supplies it, so a
        // long description spans several lines.
        layoutTable.add(descLabel).center().width(520);
        descLabel.setWrap(true);

        // Sets the button's own size. The layout table goes into a single cell sized 580 by 190.
        setSize(600, 170);
        add(layoutTable).width(580).height(190);
    }
}
