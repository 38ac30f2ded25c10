/*
 * Binds a MusicPermissionDialog to its inflated layout. The constructor looks up the logo, message
 * and allow button by id into the dialog's fields, then attaches debounced click listeners that
 * call allowPermission and close. The allow and close views are kept in fields so unbind can
 * detach their listeners later; unbind clears everything and works only once per binding.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;

public class MusicPermissionDialog_ViewBinding implements Unbinder {
  private MusicPermissionDialog target;

  private View allowView;

  private View closeView;

  public MusicPermissionDialog_ViewBinding(MusicPermissionDialog target, View source) {
    this.target = target;

    View view;
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    // The allow button is both a field and a click target, so it is found once, cast for the
    // field, and then kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_allow, "field 'mBtnAllow' and method 'allowPermission'");
    target.mBtnAllow = Utils.castView(view, R.id.btn_allow, "field 'mBtnAllow'", ImageButton.class);
    allowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allowPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    MusicPermissionDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mTvMsg = null;
    target.mBtnAllow = null;

    allowView.setOnClickListener(null);
    allowView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
