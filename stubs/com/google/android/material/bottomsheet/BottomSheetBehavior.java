// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior: the behavior a BottomSheetDialog gives
// its sheet container. The sheet is always shown whole (no collapsed state), so the peek height has no effect.
package com.google.android.material.bottomsheet;

import android.view.View;

import com.normedor.booster.max.sound.R;

public class BottomSheetBehavior<V extends View> {
    /** The behavior of a sheet container, as BottomSheetDialog tagged it. */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        // This reads the behavior from a view tag that only this stub's BottomSheetDialog sets,
        // whereas the material class takes it from the view's CoordinatorLayout layout params and
        // throws for other views.
        Object behavior = view.getTag(R.id.design_bottom_sheet);
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    public void setPeekHeight(int peekHeight) {
    }
}
