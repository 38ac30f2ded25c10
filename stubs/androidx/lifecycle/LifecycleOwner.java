// Stand-in for androidx.lifecycle.LifecycleOwner (lifecycle-common).
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
