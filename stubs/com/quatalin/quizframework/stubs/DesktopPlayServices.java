/*
 * Stand-in for the platform's play services (sign-in, leaderboards, store pages, sharing, toasts),
 * which exist only on the phone platforms. Each call logs what it was asked; nobody is signed in.
 */
package com.quatalin.quizframework.stubs;

import com.badlogic.gdx.Gdx;
import com.quatalin.quizframework.utilities.PlayServices;

/**
 * Every method except isSignedIn and hasAdsDisabled only writes a line to the libGDX application
 * log; those two return false without logging anything.
 */
public class DesktopPlayServices implements PlayServices {
    private static final String TAG = "PlayServices";

    @Override
    public void signIn() {
        Gdx.app.log(TAG, "signIn");
    }

    @Override
    public void signOut() {
        Gdx.app.log(TAG, "signOut");
    }

    @Override
    public void submitScore(int score, String leaderboardId) {
        Gdx.app.log(TAG, "submitScore " + score + " to " + leaderboardId);
    }

    @Override
    public void showScore(String leaderboardId) {
        Gdx.app.log(TAG, "showScore " + leaderboardId);
    }

    @Override
    public boolean isSignedIn() {
        return false;
    }

    @Override
    public void rateGame() {
        Gdx.app.log(TAG, "rateGame");
    }

    @Override
    public void openFacebookPage() {
        Gdx.app.log(TAG, "openFacebookPage");
    }

    @Override
    public void openTwitterPage() {
        Gdx.app.log(TAG, "openTwitterPage");
    }

    @Override
    public void openDeveloperPage() {
        Gdx.app.log(TAG, "openDeveloperPage");
    }

    @Override
    public void shareOnFacebook() {
        Gdx.app.log(TAG, "shareOnFacebook: nothing is shared or granted");
    }

    @Override
    public void openAppPage(String packageName) {
        Gdx.app.log(TAG, "openAppPage " + packageName);
    }

    @Override
    public void showToast(String text) {
        Gdx.app.log(TAG, "showToast " + text);
    }

    @Override
    public boolean hasAdsDisabled() {
        return false;
    }
}
