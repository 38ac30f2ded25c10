// Stand-in for androidx.loader.content.Loader: a loader that LoaderManager runs.
package androidx.loader.content;

import android.content.Context;

public class Loader<D> {
    private final Context context;

    /** Keeps the application context, as the library does. */
    public Loader(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
