// Stand-in for androidx.lifecycle.Lifecycle (lifecycle-common): the states an owner passes through.
package androidx.lifecycle;

public abstract class Lifecycle {

    /** Lifecycle states, in the library's order (DESTROYED lowest, RESUMED highest). */
    public enum State { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

    public abstract State getCurrentState();
}
