/*
 * Binds the delete-playlist dialog's message text into mTvMsg. It routes the delete button to
 * confirm and the cancel button to dismiss through debounced listeners. The two buttons are kept
 * here only so unbind can remove their listeners. unbind also clears mTvMsg and throws
 * IllegalStateException when called twice.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;

public class ConfirmDeletePlaylistDialog_ViewBinding implements Unbinder {
  private ConfirmDeletePlaylistDialog target;

  private View viewDelete;

  private View viewCancel;

  public ConfirmDeletePlaylistDialog_ViewBinding(ConfirmDeletePlaylistDialog target, View source) {
    this.target = target;

    View view;
    // The dialog's constructor writes the message right after binding, so this field must be set
    // here.
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'confirm'");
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
    ConfirmDeletePlaylistDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsg = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
