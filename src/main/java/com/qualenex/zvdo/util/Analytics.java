/*
 * Logs each event name at info level under the tag Analytics.
 */
package com.qualenex.zvdo.util;

import android.util.Log;

/**
 * Records app events in the log.
 */
public class Analytics {

    public static void track(String event) {
        Log.i("Analytics", event);
    }
}
