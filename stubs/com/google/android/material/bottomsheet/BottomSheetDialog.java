// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialog: a Dialog at the bottom of the screen, full
// width, whose content sits in a FrameLayout sheet container (id R.id.design_bottom_sheet) with a BottomSheetBehavior.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.normedor.booster.max.sound.R;

public class BottomSheetDialog extends Dialog {

    public BottomSheetDialog(Context context) {
        super(context);
    }

    @Override
    public void setContentView(View view) {
        // The sheet is a FrameLayout in a plain Dialog window pinned to the bottom, whereas the
        // material dialog puts it in a CoordinatorLayout so that it can be dragged down to
        // dismiss.
        FrameLayout sheet = new FrameLayout(getContext());
        sheet.setId(R.id.design_bottom_sheet);
        sheet.setTag(R.id.design_bottom_sheet, new BottomSheetBehavior<FrameLayout>());
        sheet.addView(view);
        super.setContentView(sheet);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
