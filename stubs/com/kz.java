// Stand-in for androidx.loader.content.Loader with AsyncTaskLoader's loadInBackground (the obfuscated name kz is
// kept): a loader that kw runs.
package com;

import android.content.Context;

public abstract class kz<D> {
    private final Context context;

    /** Keeps the application context, as the library does. */
    public kz(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public abstract D loadInBackground();
}
