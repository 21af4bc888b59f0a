/*
 * Builds the shop menu: a black strip showing the player's credits, five ShopButton rows and a
 * back button. For the first, fourth and fifth rows, prices come from PurchaseSystem when it is
 * installed and the product is available; otherwise they stay "0". Each row's listener passes its
 * position in buttons to onClickShopItem, which starts a store purchase, shows a rewarded ad or
 * triggers a Facebook share. The constructor switches the screen's clear colour to white, and
 * handleBackKeyPress sets it back to black when returning to the main menu.
 */
package com.quatalin.quizframework.menu.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatalin.quizframework.QuizGame;
import com.quatalin.quizframework.config.QuizConfig;
import com.quatalin.quizframework.game.widget.CreditButton;
import com.quatalin.quizframework.menu.button.ShopButton;
import com.quatalin.quizframework.menu.screen.MainMenuScreen;
import com.quatalin.quizframework.utilities.QuizAssetManager;

import java.util.ArrayList;
import java.util.List;

public class ShopStage extends BaseMenuStage {

    /**
     * Row order here is the index that onClickShopItem switches on, so adding or reordering rows
     * means changing both places together.
     */
    private List<Button> buttons = new ArrayList<Button>();

    private MainMenuScreen mainMenuScreen;
    private QuizGame game;

    protected CreditButton creditButton;
    protected Label yourCreditLabel;

    public ShopStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        // Both fields must be set before setupLayout runs, because the listeners it installs read
        // them when clicked.
        this.game = mainMenuScreen.getGame();

        // The shop is drawn on a white background; handleBackKeyPress restores black on the way
        // out.
        mainMenuScreen.setClearColor(Color.WHITE);

        setupLayout();
    }

    private void setupLayout() {
        I18NBundle i18n = QuizAssetManager.get().get("i18n/strings", I18NBundle.class);

        table.center().top();

        // Your credit
        Pixmap pm = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pm.setColor(Color.BLACK);
        pm.fill();

        // The 1x1 black pixmap is wrapped in a Texture and stretched by the drawable to fill the
        // whole credit strip.
        Table yourCreditTable = new Table();
        yourCreditTable.left();
        yourCreditTable.setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(pm))));
        // The Texture has already uploaded the pixmap's pixels when it was built, so the pixmap
        // can be freed straight away.
        pm.dispose();
        yourCreditTable.padTop(30f).padBottom(30f).padLeft(20);

        yourCreditLabel = new Label(i18n.get("ui.shop.yourCredits"), QuizAssetManager.get().get("skin/skin.json", Skin.class), "riffic36LabelStyle");
        yourCreditLabel.setColor(Color.WHITE);
        yourCreditTable.add(yourCreditLabel).left().padLeft(120f);
        creditButton = new CreditButton(new Image(QuizAssetManager.get().get("skin/skin.json", Skin.class).getDrawable("button-credit")));
        yourCreditTable.add(creditButton).padLeft(30);
        // 720 is the same width given to every shop row below, so the strip lines up with them.
        table.add(yourCreditTable).width(720f);

        // ------

        buttons = new ArrayList<Button>();

        // "0" is what a row shows when the purchase system is missing or the store reports a
        // product as unavailable.
        String noAdsPrice = "0";
        String credit200Price = "0";
        String credit800Price = "0";

        // Load prices and show them together with in app purchases.
        if (PurchaseSystem.installed()) {
            // IAP_PRODUCTS is read by position: 0 is the no-ads product, 1 and 2 are the two
            // credit packs that back rows 3 and 4.
            Information noAdsInformation = PurchaseSystem.getInformation(QuizConfig.IAP_PRODUCTS[0]);
            if(!noAdsInformation.equals(Information.UNAVAILABLE)) {
                noAdsPrice = noAdsInformation.getLocalPricing();
            }

            Information credit200Information = PurchaseSystem.getInformation(QuizConfig.IAP_PRODUCTS[1]);
            if(!credit200Information.equals(Information.UNAVAILABLE)) {
                credit200Price = credit200Information.getLocalPricing();
            }

            Information credit800Information = PurchaseSystem.getInformation(QuizConfig.IAP_PRODUCTS[2]);
            if(!credit800Information.equals(Information.UNAVAILABLE)) {
                credit800Price = credit800Information.getLocalPricing();
            }
        }

        // Create buttons to add them to the screen...
        buttons.add(new ShopButton(
                new Image(QuizAssetManager.get().get("store/item1.png", Texture.class)),
                i18n.get("ui.shop.item1.name"),
                i18n.get("ui.shop.item1.desc"),
                noAdsPrice));

        // Rows 1 and 2 are not store products (rewarded ad and share), so they get a fixed "0"
        // price instead of store pricing.
        buttons.add(new ShopButton(
                new Image(QuizAssetManager.get().get("store/item2.png", Texture.class)),
                i18n.get("ui.shop.item2.name"),
                i18n.get("ui.shop.item2.desc"),
                "0"));

        buttons.add(new ShopButton(
                new Image(QuizAssetManager.get().get("store/item2.png", Texture.class)),
                i18n.get("ui.shop.item3.name"),
                i18n.get("ui.shop.item3.desc"),
                "0"));

        buttons.add(new ShopButton(
                new Image(QuizAssetManager.get().get("store/item3.png", Texture.class)),
                i18n.get("ui.shop.item4.name"),
                i18n.get("ui.shop.item4.desc"),
                credit200Price));

        buttons.add(new ShopButton(
                new Image(QuizAssetManager.get().get("store/item5.png", Texture.class)),
                i18n.get("ui.shop.item5.name"),
                i18n.get("ui.shop.item5.desc"),
                credit800Price));

        // Each button goes in its own table row, so the table stacks them vertically at 720 wide.
        for (Button button : buttons) {
            table.row().width(720f);
            table.add(button);
        }

        addActor(table);

        // Must run after buttons is filled, since it attaches listeners by index into that list.
        setupBasicButtonsBehaviour();

        // Back button
        ImageButton backButton = new ImageButton(QuizAssetManager.get().get("skin/skin.json", Skin.class).get("backButtonStyle", ImageButton.ImageButtonStyle.class));
        // Absolute position in viewport units, outside the table layout, placing it near the
        // top-left corner.
        backButton.setPosition(30f, 1170f);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainMenuScreen.getGame().playSound("sounds/click.wav");
                handleBackKeyPress();
            }
        });

        addActor(backButton);
        // Bringing it to the front keeps it above the table in draw order and first in line for
        // touches.
        backButton.toFront();
    }

    private void setupBasicButtonsBehaviour() {
        for (int i = 0; i < buttons.size(); i++) {
            // A final copy of i is needed so each anonymous listener keeps its own row index.
            final int index = i;
            buttons.get(i).setTransform(true);
            // Transform plus a centred origin make any scaling or rotation of the button happen
            // around its middle.
            buttons.get(i).setOrigin(buttons.get(i).getWidth() / 2f, buttons.get(i).getHeight() / 2f);
            buttons.get(i).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onClickShopItem(index);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    buttons.get(index).setColor(Color.LIGHT_GRAY);
                    // Returning true claims the touch so this listener also receives the matching
                    // touchUp.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    buttons.get(index).setColor(Color.WHITE);
                    // Because touchUp is overridden without calling super, this check is what
                    // fires clicked: releasing the finger outside the button resets the tint but
                    // triggers nothing.
                    if (isOver(event.getListenerActor(), x, y)) {
                        clicked(event, x, y);
                    }
                }
            });
        }
    }

    private void onClickShopItem(int index) {
        game.playSound("sounds/click.wav");
        // The event name carries the row index, e.g. tapping the 200-credit row logs
        // "select_shop_item_3".
        game.firebase.logEvent("select_shop_item_" + Integer.toString(index));
        // Index to action mapping follows the order rows were added to buttons; an index outside 0
        // to 4 only plays the sound and logs.
        if(index == 0) {
            // Remove ADS
            PurchaseSystem.purchase(QuizConfig.IAP_PRODUCTS[0]);
        }else if(index == 1) {
            // Show rewarded ad
            game.adHandler.showRewardedAd();
        }else if(index == 2) {
            // Facebook share
            game.playServices.shareOnFacebook();
        }else if(index == 3) {
            // Credits 200
            PurchaseSystem.purchase(QuizConfig.IAP_PRODUCTS[1]);
        }else if(index == 4) {
            // Credits 800
            PurchaseSystem.purchase(QuizConfig.IAP_PRODUCTS[2]);
        }
    }

    @Override
    public void handleBackKeyPress() {
        // A fresh MainMenuStage is built on every return, and the clear colour is reset to the
        // menu's black.
        mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, mainMenuScreen.getViewport()));
        mainMenuScreen.setClearColor(Color.BLACK);
    }
}
