/*
 * Turns playback positions and durations into clock-style text for display.
 */
package com;

import java.util.Locale;

/**
 * Formats a duration in milliseconds as m:ss, or h:mm:ss from one hour on.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static CharSequence formatTime(int ms) {
        // Negative input counts as 0, and the fraction of a second is dropped. 65,999 ms gives 65
        // s and "1:05". 3,725,000 ms gives 1 h, 2 min, 5 s and "1:02:05".
        int seconds = Math.max(ms, 0) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device language is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }
}
