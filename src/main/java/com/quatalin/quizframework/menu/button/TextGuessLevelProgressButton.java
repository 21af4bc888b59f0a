package com.quatalin.quizframework.menu.button;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.quatalin.quizframework.config.QuizConfig;
import com.quatalin.quizframework.utilities.QuizAssetManager;

public class TextGuessLevelProgressButton extends TextButton {

    /**
     * Creates a new TextGuessLevelProgressButton with the given categoryName & score
     * @param categoryName The name of the category
     * @param score The current user score in this category
     * @param maxScore The max possible score the user can get in this category
     */
    public TextGuessLevelProgressButton(String categoryName, int score, int maxScore) {
        // No button text. All content comes from the rotated layout table.
        super("", QuizAssetManager.get().get("skin/skin.json", Skin.class).get("dimmedButtonStyle", TextButton.TextButtonStyle.class));

        // the main layout table
        Table layoutTable = new Table();
        // Table outlines show only when QuizConfig.DEBUG is on.
        layoutTable.setDebug(QuizConfig.DEBUG);

        // first row is for the category name
        layoutTable.row();

        // Label for the category name
        Label categoryNameLabel = new Label(categoryName, QuizAssetManager.get().get("skin/skin.json", Skin.class).get("pwmas60LabelStyle", Label.LabelStyle.class));
        // No setColor here, so both labels keep their style colours, unlike the TextABCD variant.
        layoutTable.add(categoryNameLabel);

        // second row is for the score
        layoutTable.row();

        // Label for the score info
        Label scoreLabel = new Label(String.valueOf(score) + "/" + maxScore, QuizAssetManager.get().get("skin/skin.json", Skin.class).get("pwmas40LabelStyle", Label.LabelStyle.class));
        // For example, score 7 and maxScore 12 show "7/12". Values are not checked.
        layoutTable.add(scoreLabel);

        // size the layout table
        layoutTable.setSize(200, 200);

        // rotate the layout table
        layoutTable.setTransform(true);
        // Must follow setSize so the pivot is the centre (100, 100). Before it, the size is 0 and
        // the pivot would be the corner.
        layoutTable.setOrigin(layoutTable.getWidth() / 2, layoutTable.getHeight() / 2);
        // Needs setTransform(true) above, or the table is drawn unrotated.
        layoutTable.setRotation(-45);

        // resize text button
        this.setSize(200, 200);

        // finish and add to button
        this.add(layoutTable).width(200).height(200);
    }
}
