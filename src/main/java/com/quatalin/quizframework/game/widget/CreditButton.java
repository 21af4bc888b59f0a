/*
 * Pairs a 60 by 60 icon with a label and refreshes that label from the game data on every act
 * call, so the shown credit count follows changes made anywhere without a listener.
 */
package com.quatalin.quizframework.game.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.QuizAssetManager;

/**
 * The credits icon with the credits left, kept current while it is shown.
 */
public class CreditButton extends Button {
    private Label creditsLabel;

    public CreditButton(Image image) {
        // An empty ButtonStyle gives the button no background of its own, so only the icon and the
        // label are drawn.
        super(new ButtonStyle());
        add(image).size(60, 60);
        creditsLabel = new Label("", QuizAssetManager.get().get("skin/skin.json", Skin.class), "riffic36LabelStyle");
        add(creditsLabel).padLeft(15);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Reread each frame rather than set once, so a spend or a reward shows up on the next
        // frame.
        creditsLabel.setText(GameDataManager.INSTANCE.getCreditsLeft());
    }
}
