/*
 * Binds the delete-song dialog's message and delete button into mTvMsg and mTvDelete. It routes
 * the delete button to confirm and the cancel button to dismiss through debounced listeners. Both
 * buttons are kept so unbind can detach their listeners. The dialog rewrites both texts right
 * after binding, so both fields must be set here. unbind clears the fields, removes the listeners
 * and throws IllegalStateException on a second call.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;

public class ConfirmDeleteSongDialog_ViewBinding implements Unbinder {
  private ConfirmDeleteSongDialog target;

  private View viewDelete;

  private View viewCancel;

  public ConfirmDeleteSongDialog_ViewBinding(ConfirmDeleteSongDialog target, View source) {
    this.target = target;

    View view;
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    // One lookup gives both the field, whose text the dialog sets to delete or remove, and the
    // confirm click.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'confirm'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'dismiss'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDeleteSongDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsg = null;
    target.mTvDelete = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
