/*
 * Shows a WarningDialog explaining that a permission was denied, and its OK button opens this
 * app's system settings page.
 */
package com;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.MainActivity;
import com.normedor.booster.max.sound.ui.dialog.WarningDialog;

public final class PermissionHelper {
    /**
     * Explains that the LED meters need the microphone permission; OK opens the app's settings page,
     * where it can still be granted.
     */
    public static void handleDenied(MainActivity activity) {
        // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:" URI naming the app, which
        // Uri.fromParts builds from the package name; adjustWidth runs before show.
        new WarningDialog(activity)
                .setContentText(R.string.warning_record_audio_denied)
                .adjustWidth(activity)
                .setOkClickListener(view -> activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }
}
