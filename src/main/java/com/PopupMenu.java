/*
 * A PopupConfig that builds a wrap-content PopupWindow from its own fields and shows it against an
 * anchor. create returns an instance typed as PopupConfig so the fields can be set; build must
 * then run before show or dismiss, since both use the window it creates.
 */
package com;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup window built from its own config. show() places it below (3) or above (4) the anchor.
 */
public class PopupMenu extends PopupConfig {
    private static final int ABOVE = 4;

    private PopupWindow popupWindow;

    /**
     * Typed as PopupConfig, so callers cast the result back to PopupMenu to reach build.
     */
    public static PopupConfig create() {
        return new PopupMenu();
    }

    public PopupMenu build() {
        // Reads contentView, focusable and animationStyle at this moment; later changes to the
        // fields do not reach the window.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setAnimationStyle(animationStyle);
        return this;
    }

    /**
     * x and y are offsets in px from the anchor's bottom-left corner (below) or from the point
     * where the popup's bottom meets the anchor's top (above).
     */
    public void show(View anchor, int pos, int x, int y) {
        if (pos == ABOVE) {
            // Needs contentView already measured; an unmeasured view reports 0. Example: anchor 48
            // px tall, content 200 px, y 0 gives an offset of -248 from the anchor's bottom, so
            // the popup ends exactly at the anchor's top.
            int height = contentView.getMeasuredHeight();
            popupWindow.showAsDropDown(anchor, x, y - anchor.getHeight() - height);
        } else {
            // Any pos other than 4, including 3, shows below the anchor.
            popupWindow.showAsDropDown(anchor, x, y);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
