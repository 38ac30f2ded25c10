// Stand-in for androidx.loader.app.LoaderManager: a loader runs at once on the calling thread and its data reaches
// the callbacks through the main looper, unless the owner is destroyed by then.
package androidx.loader.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

public class LoaderManager {

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);
    }

    private final LifecycleOwner owner;

    private LoaderManager(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** The owner is an activity or fragment. */
    public static LoaderManager getInstance(LifecycleOwner owner) {
        return new LoaderManager(owner);
    }

    /** Each caller starts an id once per owner, so this loads as restartLoader does. */
    public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        return restartLoader(id, args, callbacks);
    }

    /** A new loader from the callbacks loads now; its data is posted to them. */
    public <D> Loader<D> restartLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        Loader<D> loader = callbacks.onCreateLoader(id, args);
        D data = ((AsyncTaskLoader<D>) loader).loadInBackground();
        new Handler(Looper.getMainLooper()).post(() -> {
            // Data reaches the callbacks in any state short of DESTROYED; the library delivers it
            // only while the owner is at least STARTED.
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                callbacks.onLoadFinished(loader, data);
            }
        });
        return loader;
    }
}
