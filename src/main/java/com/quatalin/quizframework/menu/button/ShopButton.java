/*
 * Builds a 720-wide shop row button: the item image first, then a 340-wide column with the name
 * and an optional green description, then the price expanding into the remaining width.
 */
package com.quatalin.quizframework.menu.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.quatalin.quizframework.utilities.QuizAssetManager;

public class ShopButton extends ImageButton {

    public ShopButton(Image image, String name, String desc, String price) {
        super(QuizAssetManager.get().get("skin/skin.json", Skin.class), "shopItemButtonStyle");

        // prices starting with "0" are shown in green
        Color priceTextColor = Color.BLACK;
        // Only the first character is checked, so "0" and "0.99" both turn green while "10" stays
        // black.
        if(price.startsWith("0")){
            priceTextColor = Color.valueOf("278a2f");
        }

        Table layoutTable = new Table();
        Label itemName = new Label(name,  QuizAssetManager.get().get("skin/skin.json", Skin.class), "riffic36LabelStyle");
        itemName.setColor(Color.BLACK);
        Label itemDesc = new Label(desc,  QuizAssetManager.get().get("skin/skin.json", Skin.class), "riffic30LabelStyle");
        itemDesc.setColor(Color.valueOf("278a2f"));
        Label itemPrice = new Label(price,  QuizAssetManager.get().get("skin/skin.json", Skin.class), "riffic36LabelStyle");
        itemPrice.setColor(priceTextColor);
        layoutTable.left();
        layoutTable.add(image).setActorX(0);
        Table textTable = new Table();
        textTable.center();
        textTable.add(itemName);
        // The description row is added only when its text is non-empty, so an item with just a
        // name keeps that name centred alone in its column.
        if(!itemDesc.getText().toString().isEmpty()){
            textTable.row();
            textTable.add(itemDesc);
        }
        layoutTable.add(textTable).width(340);
        // expandX gives the price cell all the width left over after the image and the 340-wide
        // text column.
        layoutTable.add(itemPrice).expandX();
        add(layoutTable).width(720);
        setWidth(720);
    }
}
