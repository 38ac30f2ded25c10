// Stand-in for androidx.fragment.app.Fragment: a LifecycleOwner hosted by a FragmentActivity through its
// FragmentManager, which creates its view and calls its lifecycle methods.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.State;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class Fragment implements LifecycleOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    /** Set by the FragmentManager while the fragment is added. */
    FragmentActivity host;
    /** Where the view goes; null for a dialog fragment. */
    ViewGroup container;
    View view;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Runs right after onCreateView, with the view in place. */
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host;
    }

    public View getView() {
        return view;
    }

    public void startActivity(Intent intent) {
        requireContext().startActivity(intent);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Inflates the view into the container. */
    void createView() {
        view = onCreateView(host.getLayoutInflater(), container, null);
        if (view != null && container != null) {
            container.addView(view);
        }
    }

    void destroyView() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    /** Steps the fragment's lifecycle to target, calling the matching methods; a destroyed fragment stays so. */
    void moveTo(State target) {
        State s;
        while ((s = lifecycle.getCurrentState()) != target && s != State.DESTROYED) {
            if (s.compareTo(target) < 0) {
                if (s == State.INITIALIZED) {
                    lifecycle.setCurrentState(State.CREATED);
                    createView();
                    onActivityCreated(null);
                } else if (s == State.CREATED) {
                    lifecycle.setCurrentState(State.STARTED);
                    onStart();
                } else {
                    lifecycle.setCurrentState(State.RESUMED);
                    onResume();
                }
            } else if (s == State.RESUMED) {
                // Leaving RESUMED calls no pause method here; the library calls onPause at this
                // step.
                lifecycle.setCurrentState(State.STARTED);
            } else if (s == State.STARTED) {
                lifecycle.setCurrentState(State.CREATED);
                onStop();
            } else {
                if (s == State.CREATED) {
                    onDestroyView();
                    destroyView();
                }
                // The library also calls onDestroy and onDetach when a fragment is destroyed;
                // neither exists or is called in this stub.
                lifecycle.setCurrentState(State.DESTROYED);
            }
        }
    }
}
