/*
 * Sends the user to the system page that grants this app write-settings access.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class WriteSettingsRequester {

    /** Opens the system screen where the user lets this app write system settings. */
    public static void request(Context context) {
        // The package: URI opens the page for this app only, rather than the list of all apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context needs a new task, otherwise the
            // platform refuses the launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
