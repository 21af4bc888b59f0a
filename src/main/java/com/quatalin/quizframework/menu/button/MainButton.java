/*
 * Builds the main menu play button as a column: the current category, the discovered count, the
 * credits left, and a play or continue prompt. The counts are read once from
 * GameDataManager.INSTANCE while the constructor runs, so the labels keep those values until a new
 * MainButton is built.
 */
package com.quatalin.quizframework.menu.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.QuizAssetManager;

public class MainButton extends ImageButton {

    public MainButton(String currentCategory) {
        super(QuizAssetManager.get().get("skin/skin.json", Skin.class), "mainButtonStyle");

        I18NBundle i18NBundle = QuizAssetManager.get().get("i18n/strings", I18NBundle.class);

        Table layoutTable = new Table();
        // The layout table is added with addActor instead of into a cell. fillParent makes it take
        // the button's size, with its content starting 50 pixels from the top.
        layoutTable.setFillParent(true);
        layoutTable.center().top().padTop(50);

        Label currentCategoryLabel = new Label(i18NBundle.get("ui.main.currentCategory"),  QuizAssetManager.get().get("skin/skin.json", Skin.class), "riffic30LabelStyle");
        currentCategoryLabel.setColor(Color.WHITE);
        layoutTable.add(currentCategoryLabel);

        layoutTable.row();
        Label currentCategoryValueLabel = new Label(currentCategory,  QuizAssetManager.get().get("skin/skin.json", Skin.class), "pwmas60LabelStyle");
        currentCategoryValueLabel.setColor(Color.valueOf("ff6600"));
        layoutTable.add(currentCategoryValueLabel);
        // The 30-pixel top padding is a default for the next row, so it applies to the
        // discovered-count row.
        layoutTable.row().padTop(30);

        // Each count row nests a small table so that the caption and the yellow value sit side by
        // side, 10 pixels apart, inside one column cell.
        Table discoveredTable = new Table();
        Label discoveredLabel = new Label(i18NBundle.get("ui.main.discovered"),  QuizAssetManager.get().get("skin/skin.json", Skin.class), "riffic30LabelStyle");
        discoveredTable.add(discoveredLabel);
        Label discoveredValueLabel = new Label(String.valueOf(GameDataManager.INSTANCE.getDiscoveredAmount()),  QuizAssetManager.get().get("skin/skin.json", Skin.class), "riffic36LabelStyle");
        discoveredValueLabel.setColor(Color.valueOf("ffcb05"));
        discoveredTable.add(discoveredValueLabel).padLeft(10);
        layoutTable.add(discoveredTable);

        layoutTable.row();
        Table creditsTable = new Table();
        Label creditsLabel = new Label(i18NBundle.get("ui.main.credits"),  QuizAssetManager.get().get("skin/skin.json", Skin.class), "riffic30LabelStyle");
        creditsTable.add(creditsLabel);
        Label creditsValueLabel = new Label(String.valueOf(GameDataManager.INSTANCE.getCreditsLeft()),  QuizAssetManager.get().get("skin/skin.json", Skin.class), "riffic36LabelStyle");
        creditsValueLabel.setColor(Color.valueOf("ffcb05"));
        creditsTable.add(creditsValueLabel).padLeft(10);
        layoutTable.add(creditsTable);

        layoutTable.row();
        String playText = i18NBundle.get("ui.main.play");
        // Any discovered item switches the prompt. For example, a discovered count of 0 shows
        // ui.main.play and a count of 3 shows ui.main.continue.
        if (GameDataManager.INSTANCE.getDiscoveredAmount() > 0) {
            playText = i18NBundle.get("ui.main.continue");
        }
        Label playLabel = new Label(playText,  QuizAssetManager.get().get("skin/skin.json", Skin.class), "pwmas60LabelStyle");
        layoutTable.add(playLabel).padTop(80);

        addActor(layoutTable);
    }
}
