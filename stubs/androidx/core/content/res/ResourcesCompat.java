// Stand-in for androidx.core.content.res.ResourcesCompat: getDrawable hands on to the framework's Resources.
package androidx.core.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Loads drawables for a theme (null: no theme).
 */
public final class ResourcesCompat {
    private ResourcesCompat() {
    }

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
