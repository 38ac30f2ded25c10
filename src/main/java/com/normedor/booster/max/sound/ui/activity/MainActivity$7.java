package com.normedor.booster.max.sound.ui.activity;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Receives the permission answer (the granted permissions) and hands it to the callback: granted
 * when the requested permission is among them.
 */
public class MainActivity$7 implements Consumer<Object> {
    private final MainActivity activity;
    private final MainActivity.PermissionCallback callback;
    private final String permission;

    public MainActivity$7(MainActivity activity, MainActivity.PermissionCallback callback, String permission) {
        this.activity = activity;
        this.callback = callback;
        this.permission = permission;
    }

    @Override
    public void accept(Object granted) {
        if (activity.isDestroyed()) {
            return;
        }
        if (((List<?>) granted).contains(permission)) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
