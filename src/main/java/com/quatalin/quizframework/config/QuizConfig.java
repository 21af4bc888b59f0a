/*
 * Holds global static settings read across the game: leaderboard ids, debug and progress-reset
 * flags, default font and logo names, a platform code and the in-app product ids.
 */
package com.quatalin.quizframework.config;

public class QuizConfig {
    //LEADERBOARDS
    public static final String DEFAULT_LEADERBOARD = "YOUR_LEADERBOARD_ID_0";
    //SURVIVAL
    public static final String SURVIVAL_FTL_SUMMER_2017 = "";
    public static final String SURVIVAL_FTL_POP = "YOUR_LEADERBOARD_ID_0";
    public static final String SURVIVAL_FTL_ROCK = "YOUR_LEADERBOARD_ID_1";
    public static final String SURVIVAL_FTL_HIPHOP = "YOUR_LEADERBOARD_ID_2";
    public static final String SURVIVAL_FTL_COUNTRY = "YOUR_LEADERBOARD_ID_4";
    public static boolean DEBUG = false;
    public static boolean RESET_PROGRESS = false;
    public static String DEFAULT_FONT = "pwmas";
    public static String LOGO = "logo.png";
    /**
     * QuizGame also offers the no-ads entitlement only when this equals "A".
     */
    public static String PLATFORM = "A";
    /**
     * QuizGame reads these by position: 0 removes ads, 1 grants 200 credits and 2 grants 800.
     */
    public static String[] IAP_PRODUCTS = {"noads", "credits200", "credits800"};
}
