/*
 * Boots the game and owns its shared services. On create it initializes the asset manager, builds
 * the single SpriteBatch, registers in-app purchase offers and shows the splash screen;
 * loadMainMenu later switches to the main menu. Screens receive this object and reach the public
 * batch and the platform service handles through it. Sounds play from the asset manager at a
 * volume that toggleSounds flips between full and silent. Completed purchases become ad removal or
 * credits through the ad handler and GameDataManager.
 */
package com.quatalin.quizframework;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
import com.quatalin.quizframework.config.QuizConfig;
import com.quatalin.quizframework.menu.screen.MainMenuScreen;
import com.quatalin.quizframework.splash.screen.SplashScreen;
import com.quatalin.quizframework.utilities.AdHandler;
import com.quatalin.quizframework.utilities.Firebase;
import com.quatalin.quizframework.utilities.GameDataManager;
import com.quatalin.quizframework.utilities.PlayServices;
import com.quatalin.quizframework.utilities.QuizAssetManager;

/**
 * This is the root Game and manages the necessary components (SpriteBatch, in-app purchases,
 * platform services) and provides some higher level game utilites like playing sounds,
 * exiting the game.
 *
 */
public class QuizGame extends Game {
    /**
     * Created in create() and released in dispose(), so it is null until create has run.
     */
    public SpriteBatch batch;

    /**
     * Stays at either 1 or 0, because it starts at 1 and only toggleSounds changes it.
     */
    private float soundsVolume = 1f;

    public PlayServices playServices;
    public AdHandler adHandler;
    public Firebase firebase;

    public QuizGame(PlayServices playServices, AdHandler adHandler, Firebase firebase) {
        this.playServices = playServices;
        this.adHandler = adHandler;
        this.firebase = firebase;
    }

    @Override
    public void create() {
        QuizAssetManager.initialize();
        batch = new SpriteBatch();

        initializeInAppPurchasesSystem();

        setScreen(new SplashScreen(this));

        // Back key presses are delivered to the app's input handling instead of closing it.
        Gdx.input.setCatchBackKey(true);
    }

    public void loadMainMenu() {
        setScreen(new MainMenuScreen(this));
    }

    @Override
    public void render() {
        // Delegates to the active screen's render, so each frame is drawn by whichever screen
        // setScreen installed last.
        super.render();
    }

    public void exitGame() {
        Gdx.app.exit();
    }

    @Override
    public void dispose() {
        System.out.println("QuizGame dispose()");
        batch.dispose();
    }

    /**
     * Plays a sound
     *
     * @param name key of the sound file
     */
    public void playSound(String name) {
        // The named sound must already be loaded in the asset manager. When muted, the sound is
        // still played, but at volume 0.
        QuizAssetManager.get().get(name, Sound.class).play(soundsVolume);
    }

    /**
     * (Un-)mutes all sounds
     */
    public void toggleSounds() {
        // Flips between full volume and silence: |1 - 1| = 0 mutes, and |0 - 1| = 1 restores.
        soundsVolume = Math.abs(soundsVolume - 1f);
    }

    private void initializeInAppPurchasesSystem() {
        PurchaseSystem.onAppRestarted();
        // When no platform purchase manager is registered, purchase setup is skipped entirely and
        // no offers exist.
        if (PurchaseSystem.hasManager()) {
            PurchaseManagerConfig config = new PurchaseManagerConfig();

            // The no-ads entitlement is offered only when PLATFORM equals "A"; the two consumable
            // credit packs are offered in both branches.
            if (QuizConfig.PLATFORM.equals("A")) {
                config.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(QuizConfig.IAP_PRODUCTS[0])); // noads
                config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(QuizConfig.IAP_PRODUCTS[1])); // 200 credits
                config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(QuizConfig.IAP_PRODUCTS[2])); // 800 credits
            } else {
                config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(QuizConfig.IAP_PRODUCTS[1])); // 200 credits
                config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(QuizConfig.IAP_PRODUCTS[2])); // 800 credits
            }

            //TODO ADD YOUR BILLING KEY
            config.addStoreParam("GooglePlay",
                "YOUR_BILLING_KEY");
            config.addStoreParam("AppleiOS", "");

            // Install, restore and error callbacks take no action, so handlePurchase is the only
            // callback that changes game state.
            PurchaseSystem.install(new PurchaseObserver() {
                @Override
                public void handleInstall() {

                }

                @Override
                public void handleInstallError(Throwable e) {

                }

                @Override
                public void handleRestore(Transaction[] transactions) {

                }

                @Override
                public void handleRestoreError(Throwable e) {

                }

                @Override
                public void handlePurchase(Transaction transaction) {
                    if (transaction != null) {
                        // Rewards are matched against IAP_PRODUCTS by index using separate ifs, so
                        // reordering that array changes what each purchase grants. An identifier
                        // that matches none of them grants nothing.
                        if (transaction.getIdentifier().equals(QuizConfig.IAP_PRODUCTS[0])) {
                            // Ads are turned off both in the live ad handler and in the game data.
                            adHandler.disableAds();
                            GameDataManager.INSTANCE.disableAds();
                        }
                        if (transaction.getIdentifier().equals(QuizConfig.IAP_PRODUCTS[1])) {
                            GameDataManager.INSTANCE.addCredits(200);
                        }
                        if (transaction.getIdentifier().equals(QuizConfig.IAP_PRODUCTS[2])) {
                            GameDataManager.INSTANCE.addCredits(800);
                        }
                    }
                }

                @Override
                public void handlePurchaseError(Throwable e) {

                }

                @Override
                public void handlePurchaseCanceled() {

                }
            }, config);
        }
    }
}
