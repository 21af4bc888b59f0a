/*
 * Declares the ad actions a platform must supply: rewarded ads, interstitials reported through an
 * AdListener, and turning ads off.
 */
package com.quatalin.quizframework.utilities;

public interface AdHandler {
	
	   public void showRewardedAd();
	    public void disableAds();
	    public void showInterstitialAd(AdListener listener);
}
