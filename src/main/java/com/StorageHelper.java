/*
 * Checks whether storage access is already held and reports it through Callback at once. If it is
 * not held, a permission dialog is shown instead. Its allow button hands the user to this app's
 * system settings page, so the answer comes back later through the activity's result handling for
 * request code 1000 and not through Callback.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.dialog.MusicPermissionDialog;

public class StorageHelper {

    /**
     * Per request from requestPermission, at most one of these runs. The allow path calls neither.
     */
    public interface Callback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * Granted storage permission reports at once. Otherwise a permission dialog asks: allow opens
     * the app's settings screen for result 1000 (the activity checks again on return), deny or
     * cancel reports denial.
     */
    public static void requestPermission(Activity activity, Callback callback) {
        if (AppPermissions.hasPermission(activity, Permissions.Group.STORAGE)) {
            callback.onPermissionGranted();
            return;
        }
        // The anonymous listener captures both activity and callback, so they stay reachable for
        // as long as the dialog does.
        new StoragePermissionDialog(activity, new PermissionListener() {
            @Override
            public void allow() {
                activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)), 1000);
            }

            @Override
            public void deny() {
                callback.onPermissionDenied();
            }
        }).show();
    }

    static final class StoragePermissionDialog extends MusicPermissionDialog {
        StoragePermissionDialog(Activity activity, PermissionListener listener) {
            // The same listener goes both into createBuilder and to the superclass constructor.
            // The drawable and string resources choose the icon and message this dialog shows.
            super(createBuilder(activity, listener), R.drawable.ic_song_default, R.string.dialog_storage_permission_msg, listener);
        }
    }
}
