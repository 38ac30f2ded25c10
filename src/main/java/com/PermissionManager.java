/*
 * Bridges Android's callback-based permission request into RxJava. request stores one pending
 * callback and asks the activity. When the activity forwards its onRequestPermissionsResult, the
 * callback receives the list of granted permission names and is cleared. RequestTransformer wraps
 * this so that each upstream event triggers one request and emits that list. Only one request can
 * wait at a time: a second request made before the answer replaces the first callback, which then
 * never fires.
 */
package com;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Asks the activity for runtime permissions; the activity hands its onRequestPermissionsResult on
 * to onRequestPermissionsResult here.
 */
public class PermissionManager {
    /**
     * A shared object to emit upstream as the event that starts a request; the transformer ignores
     * the trigger's value.
     */
    public static final Object TRIGGER = new Object();
    /**
     * Results carrying any other request code belong to other requests and are ignored.
     */
    private static final int REQUEST_CODE = 42;
    private final Activity activity;
    /**
     * Null when no request is waiting for an answer.
     */
    private Consumer<Object> pending;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    void request(String[] permissions, Consumer<Object> result) {
        pending = result;
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        // Bounded by both arrays, so a cancelled prompt, which delivers empty arrays, yields an
        // empty list instead of an exception.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }
        // The callback is cleared before it runs, so a callback that starts a new request keeps
        // that request's pending value.
        Consumer<Object> result = pending;
        pending = null;
        result.accept(granted);
    }

    /**
     * For each upstream event, requests the permissions and emits the list of those granted once the
     * answer arrives.
     */
    public static class RequestTransformer implements FlowableTransformer<Object, Object> {
        private final PermissionManager manager;
        private final String[] permissions;

        public RequestTransformer(PermissionManager manager, String[] permissions) {
            this.manager = manager;
            this.permissions = permissions;
        }

        @Override
        public Publisher<Object> apply(Flowable<Object> upstream) {
            // Each inner Flowable emits the granted list once the answer arrives; BUFFER holds it
            // until downstream requests it.
            return upstream.flatMap(trigger -> Flowable.create(emitter -> manager.request(permissions, emitter::onNext),
                    BackpressureStrategy.BUFFER));
        }
    }
}
