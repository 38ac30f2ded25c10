/*
 * Connects the choose-player sheet's three clickable text views to the dialog. Both player rows
 * call choosePlayer with the tapped view, which tells them apart by id, and cancel calls
 * clickCancel. No fields are set on the dialog; this object keeps the views only so unbind can
 * take the listeners off again.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;

public class ChoosePlayerDialog_ViewBinding implements Unbinder {
  private ChoosePlayerDialog target;

  private View viewOtherPlayer;

  private View viewBuildinPlayer;

  private View viewCancel;

  public ChoosePlayerDialog_ViewBinding(ChoosePlayerDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_other_player, "method 'choosePlayer'");
    viewOtherPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // Passes v, the tapped view, so choosePlayer can switch on its id.
        target.choosePlayer(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buildin_player, "method 'choosePlayer'");
    viewBuildinPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.choosePlayer(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewOtherPlayer.setOnClickListener(null);
    viewOtherPlayer = null;
    viewBuildinPlayer.setOnClickListener(null);
    viewBuildinPlayer = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
