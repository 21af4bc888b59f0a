/*
 * Declares the platform services the game calls: sign-in state, leaderboard scores by id, rating,
 * opening social, developer or app pages, Facebook sharing, toast messages, and a check for
 * whether ads are disabled.
 */
package com.quatalin.quizframework.utilities;

public interface PlayServices {
	public void signIn();
	public void signOut();
    public void submitScore(int score, String leaderboardId);
    public void showScore(String leaderboardId);
    public boolean isSignedIn();
    public void rateGame();
    public void openFacebookPage();
    public void openTwitterPage();
    public void openDeveloperPage();
    public void shareOnFacebook();
    public void openAppPage(String packageName);
    public void showToast(String text);
    public boolean hasAdsDisabled();
}
