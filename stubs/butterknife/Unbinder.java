// Stand-in for the ButterKnife 10.2.3 runtime (com.jakewharton:butterknife): Unbinder.
package butterknife;

/** Undoes a binding made by ButterKnife.bind. */
public interface Unbinder {
    void unbind();

    Unbinder EMPTY = () -> { };
}
