/*
 * Thin wrapper around the platform's write-settings permission check.
 */
package com;

import android.content.Context;
import android.provider.Settings;

public class WriteSettingsChecker {

    /** Whether the app may write system settings. */
    public static boolean canWrite(Context context) {
        return Settings.System.canWrite(context);
    }
}
