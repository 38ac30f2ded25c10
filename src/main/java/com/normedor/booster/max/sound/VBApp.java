/*
 * Application subclass that stores itself in a static field when the process starts. It also
 * declares the callback type used to resume work after an ad.
 */
package com.normedor.booster.max.sound;

import android.app.Application;
import android.content.Context;

/**
 * Application class; keeps the instance so code without a context (Song.toUri, ads) can reach it.
 */
public class VBApp extends Application {
    /**
     * Null until onCreate runs, so code that runs earlier in process start sees null.
     */
    private static VBApp instance;

    public static Context getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Runs the action that waited for an ad to close.
     */
    public interface NextActionCallback {
        void toNextAction();
    }
}
