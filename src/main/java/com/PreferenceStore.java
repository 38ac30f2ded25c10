/*
 * Typed wrapper over the "app_preferences" SharedPreferences file: every getter reads the current
 * value and every setter saves with apply. Floats not stored read as 0 and booleans not stored
 * read as false, except for the two keys whose defaults are given above.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings in one SharedPreferences file. "boost_degree" defaults to 60, the dial's lowest
 * degree (no boost); "is_first_start_app" defaults to true.
 */
public class PreferenceStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static float getFloat(Context context, String key) {
        return prefs(context).getFloat(key, "boost_degree".equals(key) ? 60.0F : 0.0F);
    }

    public static void putFloat(Context context, String key, float value) {
        // apply writes to disk in the background, but the next get sees the new value at once.
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, "is_first_start_app".equals(key));
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** Null when nothing is stored under key. */
    public static String getString(Context context, String key) {
        // A null default lets callers tell "never stored" apart from an empty string.
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
