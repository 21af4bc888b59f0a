package com.quatalin.quizframework.game.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.quatalin.quizframework.game.mode.TextABCDSurvivalGameModeManager;
import com.quatalin.quizframework.utilities.QuizAssetManager;

/**
 * Survival game mode specific topbar
 */
public class SurvivalTopBar extends TopBar {

    /**
     * Receives wrong(-1, -1) when the countdown runs out. It is only set by setup, so setup must
     * run before restartTimer lets act count down.
     */
    private TextABCDSurvivalGameModeManager gameModeManager;

    private Label timeLeftLabel;
    private Label scoreLabel;

    // stores the base time for calculations
    private int baseTime;

    /**
     * Starts paused, so act changes nothing until restartTimer is called.
     */
    private boolean paused = true;

    /**
     * Wall-clock milliseconds at the last restartTimer. The countdown is worked out from this, not
     * by adding up frame deltas, so slow frames do not slow it.
     */
    private long startTime;
    private int secondsLeft;

    private int score;

    public SurvivalTopBar() {
        setVisible(false);
    }

    public void setup(TextABCDSurvivalGameModeManager manager) {
        this.gameModeManager = manager;

        // Stays 30 until restartTimer gives another value.
        this.baseTime = 30;
        secondsLeft = 0;
        score = 0;

        // add background
        setVisible(true);
        // A 1x1 half-transparent black pixel, stretched over the whole bar as its background.
        Pixmap dimmedPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        dimmedPixmap.setColor(0f, 0f, 0f, 0.5f);
        dimmedPixmap.fill();
        setSize(720, 164);
        setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(dimmedPixmap))));
        dimmedPixmap.dispose();

        // layout widgets = col & rows
        left().center();

        // Both labels first show 0, because secondsLeft and score were just reset.
        timeLeftLabel = new Label(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).format("ui.survival.timeLeft", secondsLeft),
                QuizAssetManager.get().get("skin/skin.json", Skin.class), "pwmas60LabelStyle");
        scoreLabel = new Label(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).format("ui.survival.score", score),
                QuizAssetManager.get().get("skin/skin.json", Skin.class), "pwmas60LabelStyle");
        scoreLabel.setColor(Color.valueOf("fdd701"));

        // the labels
        add(timeLeftLabel).padRight(20);
        add(scoreLabel);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // only update time if not paused
        if (!paused) {
            // update time
            int newSecondsLeft = baseTime - ((int)((System.currentTimeMillis() - startTime) / 1000));

            // if  change update
            if (newSecondsLeft != secondsLeft) {
                // For example, baseTime 30 with 12.4 s elapsed gives 30 - 12 = 18. The label is
                // only rewritten when the whole-second value changes.
                secondsLeft = newSecondsLeft;

                // if <= 0 wrong answer
                if (secondsLeft <= 0) {
                    // The label is not updated here, so it keeps showing 1. The timer stays
                    // unpaused, so each later second calls wrong again until pause or restartTimer
                    // is called.
                    gameModeManager.wrong(-1, -1);
                } else {
                    // update label
                    timeLeftLabel.setText(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).format("ui.survival.timeLeft", secondsLeft));
                }
            }
        }
    }

    /**
     * Restarts the timer, using base parameter
     * @param baseTime the number of seconds to count down from
     */
    public void restartTimer(int baseTime) {
        // Setting secondsLeft to baseTime makes getElapsedTime return 0 right away. act sees no
        // change until the first full second has passed.
        this.baseTime = baseTime;
        paused = false;
        startTime = System.currentTimeMillis();
        secondsLeft = baseTime;
        timeLeftLabel.setText(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).format("ui.survival.timeLeft", secondsLeft));
    }

    /**
     * Pauses the timer
     */
    public void pause() {
        // Only stops act from updating. startTime is kept and there is no resume, so counting
        // starts again only through restartTimer, from the full base time.
        paused = true;
    }

    /**
     * Sets the current score displayed on the top bar
     * @param score the score
     */
    public void setScore(int score) {
        // The score is shown as given, with no range check.
        this.score = score;
        scoreLabel.setText(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).format("ui.survival.score", score));
    }

    /**
     * Gets the amount of time seconds elapsed since a restartTimer call
     * @return the amount of time elapsed in seconds
     */
    public int getElapsedTime(){
        // Based on the last whole-second value act saw, so it can trail by up to a second. After a
        // pause it keeps the value from that moment. Once secondsLeft goes below zero it is larger
        // than baseTime: base 20 and -1 give 21.
        return baseTime-secondsLeft;
    }
}
