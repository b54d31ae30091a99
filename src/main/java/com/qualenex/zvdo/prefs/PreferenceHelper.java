/*
 * Wraps one private SharedPreferences file with typed getters and setters; every read supplies a
 * default, so callers never get null back.
 */
package com.qualenex.zvdo.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and login state. Missing keys read as "" or 0.
 */
public class PreferenceHelper {

    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        // Every helper opens the same "app_prefs" file, so a value written through one instance is
        // read by all the others.
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get straight after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
