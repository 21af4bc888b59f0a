/*
 * Stand-in for the ad service, which exists only on the phone platforms. There is no ad to show:
 * an interstitial opens and closes at once, so the game goes on, and a rewarded ad grants nothing.
 */
package com.quatalin.quizframework.stubs;

import com.badlogic.gdx.Gdx;
import com.quatalin.quizframework.utilities.AdHandler;
import com.quatalin.quizframework.utilities.AdListener;

public class DesktopAdHandler implements AdHandler {
    private static final String TAG = "AdHandler";

    @Override
    public void showRewardedAd() {
        Gdx.app.log(TAG, "showRewardedAd: no ad, nothing granted");
    }

    @Override
    public void disableAds() {
        Gdx.app.log(TAG, "disableAds");
    }

    @Override
    public void showInterstitialAd(AdListener listener) {
        Gdx.app.log(TAG, "showInterstitialAd: no ad to show");
        listener.onAdOpen();
        listener.onAdClosed();
    }
}
