/*
 * Stand-in for the analytics service, which exists only on the phone platforms. Each event is
 * logged.
 */
package com.quatalin.quizframework.stubs;

import com.badlogic.gdx.Gdx;
import com.quatalin.quizframework.utilities.Firebase;

import java.util.Map;

public class DesktopFirebase implements Firebase {

    @Override
    public void logEvent(String name) {
        Gdx.app.log("Firebase", name);
    }

    @Override
    public void logEvent(String name, Map<String, String> params) {
        Gdx.app.log("Firebase", name + " " + params);
    }
}
