/*
 * Connects a WarningDialog to the views of its inflated layout and later disconnects it. The
 * constructor looks up the title and content text views and the two relative layouts by id and
 * stores them in the dialog's fields. A missing view, or one of the wrong type, makes the lookup
 * throw. unbind() clears those fields once; calling it a second time throws.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;

public class WarningDialog_ViewBinding implements Unbinder {
    private WarningDialog target;

    public WarningDialog_ViewBinding(WarningDialog warningDialog, View view) {
        this.target = warningDialog;
        warningDialog.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        warningDialog.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
        warningDialog.mRlOk = Utils.findRequiredViewAsType(view, R.id.rl_ok, "field 'mRlOk'", RelativeLayout.class);
        warningDialog.mRlContent = Utils.findRequiredViewAsType(view, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WarningDialog warningDialog = this.target;
        if (warningDialog != null) {
            // Nulling target first is what makes a repeated unbind() fall through to the exception
            // below.
            this.target = null;
            warningDialog.mTvTitle = null;
            warningDialog.mTvContent = null;
            warningDialog.mRlOk = null;
            warningDialog.mRlContent = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
