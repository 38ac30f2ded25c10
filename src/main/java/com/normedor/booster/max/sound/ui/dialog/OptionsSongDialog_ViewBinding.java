/*
 * Wires the six option views of an OptionsSongDialog layout to the dialog's single onClick, which
 * tells them apart by view id, and fills the dialog's mTvDelete field. Each view is found by id,
 * which fails at bind time if the layout lacks it. Each is kept in its own field so unbind can
 * remove its debounced listener. The dialog binds in onCreateView and unbinds in onDestroyView,
 * and unbind may run only once per binding.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;

public class OptionsSongDialog_ViewBinding implements Unbinder {
  private OptionsSongDialog target;

  private View deleteView;

  private View playNextView;

  private View addToQueueView;

  private View ringtoneView;

  private View addToPlaylistView;

  private View shareView;

  public OptionsSongDialog_ViewBinding(OptionsSongDialog target, View source) {
    this.target = target;

    View view;
    // The delete view is both the mTvDelete field and a click target, so it is looked up once and
    // cast for the field; castView fails if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    deleteView = view;
    // Debounced listeners drop repeat clicks that arrive in quick succession, so one tap does not
    // run an action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.tv_ringtone, "method 'onClick'");
    ringtoneView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OptionsSongDialog target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw before
    // any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this is null, updateDeleteLabel does nothing, which keeps it from touching a released
    // view.
    target.mTvDelete = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    addToQueueView.setOnClickListener(null);
    addToQueueView = null;
    ringtoneView.setOnClickListener(null);
    ringtoneView = null;
    addToPlaylistView.setOnClickListener(null);
    addToPlaylistView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
