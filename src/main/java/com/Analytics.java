/*
 * Gives the app one static entry point for events; each call writes one info-level log line, e.g.
 * category player and event play give player:play.
 */
package com;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service: each event is written to the log (tag "Analytics",
 * message "category:event") instead of being sent.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(Context context, String category, String event) {
        Log.i("Analytics", category + ":" + event);
    }
}
