// Stand-in for androidx.loader.content.AsyncTaskLoader: a loader whose data comes from loadInBackground.
package androidx.loader.content;

import android.content.Context;

public abstract class AsyncTaskLoader<D> extends Loader<D> {

    public AsyncTaskLoader(Context context) {
        super(context);
    }

    public abstract D loadInBackground();
}
