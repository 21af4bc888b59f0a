/*
 * Builds the splash screen's scene2d stage: the constructor loads the logo texture through
 * QuizAssetManager and then lays it out in a table that fills the stage and sits at the top. The
 * logo's file path is read from the "i18n/strings" bundle under "source.logo", so both assets must
 * be obtainable from the asset manager when the stage is constructed.
 */
package com.quatalin.quizframework.splash.stage;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.splash.screen.SplashScreen;
import com.quatalin.quizframework.utilities.QuizAssetManager;

public class SplashScreenStage extends Stage {

	private Table table;
	private Image logo;
	SplashScreen splashScreen;

	public SplashScreenStage(SplashScreen splashScreen, Viewport vp) {
		
		super(vp);
		
		this.splashScreen = splashScreen;

		// The path is not fixed in code but taken from the localized string bundle, so each locale
		// can name its own logo file; the texture is then fetched by that path.
		logo = new Image(QuizAssetManager.get().get(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.logo"), Texture.class));

		// Setup main game layout
		setupLayout();
	}

	private void setupLayout() {

		table = new Table();

		// Set table to fill the stage
		table.setFillParent(true);

		// Set alignment of contents in the table.
		table.top();

		// With the table aligned to the top, this padding sets the logo 200 viewport units below
		// the top edge.
		table.add(logo).padTop(200);
		

		// Opens a second row with 100 units of top padding; nothing is added to it here.
		table.row().padTop(100);
		

		// Add table to stage
		addActor(table);
	}

}
