// Stand-in for androidx.fragment.app.FragmentManager: holds the fragments of one FragmentActivity and moves them
// with its lifecycle. Adds and removes run at once.
package androidx.fragment.app;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity host;
    private final List<Fragment> fragments = new ArrayList<>();

    /** Made by the host activity. */
    public FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    /** Host hook: the activity's lifecycle moved to state; its fragments follow. */
    public void dispatchStateChange(Lifecycle.State state) {
        for (Fragment f : new ArrayList<>(fragments)) {
            f.moveTo(state);
        }
        if (state == Lifecycle.State.DESTROYED) {
            for (Fragment f : fragments) {
                f.host = null;
            }
            fragments.clear();
        }
    }

    /** Adds the fragment (its view goes into container, if any) and brings it to the host's state. */
    void add(Fragment fragment, ViewGroup container) {
        fragment.host = host;
        fragment.container = container;
        // The same fragment can be added twice here; the library's FragmentManager throws
        // IllegalStateException for a fragment already added.
        fragments.add(fragment);
        fragment.moveTo(host.getLifecycle().getCurrentState());
    }

    /** Destroys the fragment's view and the fragment, and detaches it. */
    void remove(Fragment fragment) {
        if (fragments.remove(fragment)) {
            fragment.moveTo(Lifecycle.State.DESTROYED);
            fragment.host = null;
        }
    }
}
