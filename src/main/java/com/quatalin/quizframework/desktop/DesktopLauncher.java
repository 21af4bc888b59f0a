package com.quatalin.quizframework.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.quatalin.quizframework.QuizGame;
import com.quatalin.quizframework.stubs.DesktopAdHandler;
import com.quatalin.quizframework.stubs.DesktopFirebase;
import com.quatalin.quizframework.stubs.DesktopPlayServices;
import com.quatalin.quizframework.stubs.DesktopPurchaseManager;

/**
 * Starts the game in a desktop window, with stand-ins for the phone platforms' services.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Quiz");
        config.setWindowedMode(360, 640);
        config.setWindowListener(new Lwjgl3WindowAdapter() {
            @Override
            public void created(Lwjgl3Window window) {
                // QuizGame.create() disposes any purchase manager set before it, so the billing
                // stand-in is set right after create().
                window.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        PurchaseSystem.setManager(new DesktopPurchaseManager());
                    }
                });
            }
        });
        new Lwjgl3Application(new QuizGame(new DesktopPlayServices(), new DesktopAdHandler(), new DesktopFirebase()), config);
    }
}
