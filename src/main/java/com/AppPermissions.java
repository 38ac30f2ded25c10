/*
 * Static helpers for building a file Uri and checking that a set of permissions is held.
 */
package com;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import java.io.File;

public class AppPermissions {

    public static Uri getUri(Context context, File file) {
        // Builds a file-scheme Uri straight from the path; the context plays no part in the
        // result.
        return Uri.fromFile(file);
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermission(Context context, String[] permissions) {
        // Stops at the first permission not granted, and an empty array gives true. The check uses
        // this process's own pid and uid.
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
