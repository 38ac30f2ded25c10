// Stand-in for the ButterKnife 10.2.3 runtime (com.jakewharton:butterknife): butterknife.internal.Utils.
package butterknife.internal;

import android.content.res.Resources;
import android.view.View;

/**
 * View lookups for the generated view bindings. A missing required view or a view of the wrong
 * type fails with a message naming the id and the field or method it was meant for.
 */
public final class Utils {
    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            // The message stops after "was not found."; ButterKnife's adds advice to annotate an
            // optional view with @Nullable or @Optional.
            throw new IllegalStateException("Required view '" + idName(source, id) + "' with ID " + id
                    + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(source.findViewById(id), id, who, cls);
    }

    /**
     * A null view stays null.
     */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View '" + idName(view, id) + "' with ID " + id + " for " + who
                    + " was of the wrong type.", e);
        }
    }

    private static String idName(View view, int id) {
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
