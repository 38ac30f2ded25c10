/*
 * Extends the raw AsyncTaskLoader type, so the loaded result is untyped; subclasses only supply
 * the work.
 */
package com;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Loader whose result subclasses produce in loadInBackground.
 */
public abstract class BaseLoader extends AsyncTaskLoader {

    public BaseLoader(Context context) {
        super(context);
    }
}
