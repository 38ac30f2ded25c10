/*
 * Wires the three option views of an OptionsFolderDialog layout to the dialog's single onClick,
 * which tells them apart by view id. Each view is found by id, which fails at bind time if the
 * layout lacks it. Each is kept in a field so unbind can remove its debounced listener. The dialog
 * calls unbind from onDestroyView, and a second call throws.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;

public class OptionsFolderDialog_ViewBinding implements Unbinder {
  private OptionsFolderDialog target;

  private View playNextView;

  private View addToQueueView;

  private View addToPlaylistView;

  public OptionsFolderDialog_ViewBinding(OptionsFolderDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_play_next, "method 'onClick'");
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_queue, "method 'onClick'");
    addToQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_playlist, "method 'onClick'");
    addToPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No dialog fields are bound here, so after target is dropped only the listeners need
    // clearing.
    target = null;

    playNextView.setOnClickListener(null);
    playNextView = null;
    addToQueueView.setOnClickListener(null);
    addToQueueView = null;
    addToPlaylistView.setOnClickListener(null);
    addToPlaylistView = null;
  }
}
