// Stand-in for androidx.fragment.app.FragmentActivity: an Activity that is a LifecycleOwner and hosts a
// FragmentManager whose fragments follow its lifecycle.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class FragmentActivity extends Activity implements LifecycleOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState goes only to Activity here; the library's FragmentActivity also
        // restores its saved fragments from it, so none come back after recreation in this stub.
        moveTo(Lifecycle.State.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        moveTo(Lifecycle.State.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        moveTo(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        moveTo(Lifecycle.State.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        moveTo(Lifecycle.State.CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        moveTo(Lifecycle.State.DESTROYED);
    }

    /** Going up, the activity moves before its fragments; going down, after them. */
    private void moveTo(Lifecycle.State state) {
        if (state.compareTo(lifecycle.getCurrentState()) > 0) {
            lifecycle.setCurrentState(state);
        }
        fragmentManager.dispatchStateChange(state);
        lifecycle.setCurrentState(state);
    }
}
