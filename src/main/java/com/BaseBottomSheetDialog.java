/*
 * Makes a new material BottomSheetDialog each time the fragment asks for its dialog; the dialog
 * field is null before the first call and replaced on each later call.
 */
package com;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Dialog fragment shown as a bottom sheet. The sheet dialog is kept in dialog once created.
 */
public class BaseBottomSheetDialog extends DialogFragment {
    public Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new BottomSheetDialog(getContext());
        return dialog;
    }
}
