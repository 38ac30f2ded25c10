package com;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Loads drawables for a theme (null: no theme).
 */
public final class ResourceLoader {
    private ResourceLoader() {
    }

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
