package com.quatalin.quizframework.menu.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.quatalin.quizframework.utilities.QuizAssetManager;

public class ImageGuessLevelProgressButton extends ImageButton {

    /**
     * Creates a new ImageGuessLevelProgressButton with the given categoryName & score
     * @param categoryName The name of the category
     * @param score The current user score in this category
     * @param maxScore The max possible score the user can get in this category
     */
    public ImageGuessLevelProgressButton(String categoryName, int score, int maxScore) {
        // Shows the category name above a score/maxScore line.
        super(QuizAssetManager.get().get("skin/skin.json", Skin.class), "categoryButtonStyle");

        // the main layout table
        Table layoutTable = new Table();


        // Label for the category name
        Label categoryNameLabel = new Label(categoryName, QuizAssetManager.get().get("skin/skin.json", Skin.class), "pwmas60LabelStyle");
        categoryNameLabel.setColor(Color.valueOf("0f3e5b"));
        // First row is the name. The score is added on the row after.
        layoutTable.add(categoryNameLabel);
        layoutTable.row();


        // Label for the score info
        Label scoreLabel = new Label(String.valueOf(score) + "/" + maxScore, QuizAssetManager.get().get("skin/skin.json", Skin.class), "riffic30LabelStyle");
        scoreLabel.setColor(Color.BLACK);
        layoutTable.add(scoreLabel);


        // finish and add to button
        this.add(layoutTable);
    }
}
