// Stand-in for androidx.loader.app.LoaderManager (the obfuscated name kw is kept; kw.a is LoaderCallbacks): a
// loader runs at once on the calling thread and its data reaches the callbacks through the main looper, unless the
// owner is destroyed by then.
package com;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class kw {

    /** LoaderCallbacks: g_() = onCreateLoader, a(loader, data) = onLoadFinished. */
    public interface a<D> {
        kz<D> g_();

        void a(kz<D> loader, D data);
    }

    private final LifecycleOwner owner;

    private kw(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** LoaderManager.getInstance: owner is an activity or fragment (a LifecycleOwner). */
    public static kw a(Object owner) {
        return new kw((LifecycleOwner) owner);
    }

    /** initLoader. Each caller starts an id once per owner, so this loads as restartLoader does. */
    public <D> kz<D> a(int id, a<D> callbacks) {
        return b(id, callbacks);
    }

    /** restartLoader: a new loader from the callbacks loads now; its data is posted to them. */
    public <D> kz<D> b(int id, a<D> callbacks) {
        kz<D> loader = callbacks.g_();
        D data = loader.loadInBackground();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                callbacks.a(loader, data);
            }
        });
        return loader;
    }
}
