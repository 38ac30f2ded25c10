/*
 * Binds the dialog's views and click handlers from a view tree, then undoes all of it in unbind.
 * The layout and list fields use optional lookups and stay null when their ids are absent, while
 * the other views are required and Butter Knife's required lookups throw when they are missing.
 * Every click goes through a DebouncingOnClickListener, so taps that arrive in a quick burst lead
 * to one call. Each view given a listener is kept in a field so unbind can detach it later.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;

public class ShowingQueueDialog_ViewBinding implements Unbinder {
  private ShowingQueueDialog target;

  private View viewIvMode;

  private View viewTvMode;

  private View viewSelectAll;

  private View viewRemove;

  private View viewDone;

  private View viewMultiPick;

  private View viewClose;

  public ShowingQueueDialog_ViewBinding(ShowingQueueDialog target, View source) {
    this.target = target;

    target.mLayoutQueue = Utils.findOptionalViewAsType(source, R.id.layout_queue, "field 'mLayoutQueue'", LinearLayout.class);
    View view;
    // The same view fills the field and receives the click, and tv_mode below is wired the same
    // way, so tapping either the icon or the label changes the play mode.
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'changePlayMode'");
    target.mIvMode = Utils.findRequiredViewAsType(view, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    viewIvMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.changePlayMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'mTvMode' and method 'changePlayMode'");
    target.mTvMode = Utils.findRequiredViewAsType(view, R.id.tv_mode, "field 'mTvMode'", TextView.class);
    viewTvMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.changePlayMode();
      }
    });
    target.mRvQueue = Utils.findOptionalViewAsType(source, R.id.rv_queue, "field 'mRvQueue'", RecyclerView.class);
    target.mLayoutManage = Utils.findOptionalViewAsType(source, R.id.layout_manage, "field 'mLayoutManage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mBtnSelectAll' and method 'toggleSelectAllManageSongList'");
    target.mBtnSelectAll = Utils.findRequiredViewAsType(view, R.id.btn_select_all, "field 'mBtnSelectAll'", ToggleButton.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.toggleSelectAllManageSongList();
      }
    });
    target.mRvManageSong = Utils.findOptionalViewAsType(source, R.id.rv_manage_song, "field 'mRvManageSong'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'removeSongsFromQueue'");
    target.mTvRemove = Utils.findRequiredViewAsType(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.removeSongsFromQueue();
      }
    });
    // btn_done and iv_multi_pick both call toggleLayout, so either one switches between the queue
    // and manage panels.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'toggleLayout'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.toggleLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'toggleLayout'");
    viewMultiPick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.toggleLayout();
      }
    });
    // The close icon calls the dialog's dismiss override.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'dismiss'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    ShowingQueueDialog target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the dialog drop its views once they are destroyed.
    target.mLayoutQueue = null;
    target.mIvMode = null;
    target.mTvMode = null;
    target.mRvQueue = null;
    target.mLayoutManage = null;
    target.mBtnSelectAll = null;
    target.mRvManageSong = null;
    target.mTvRemove = null;

    // Each stored view gets its listener removed before the reference is dropped, so no view keeps
    // calling into the dialog.
    viewIvMode.setOnClickListener(null);
    viewIvMode = null;
    viewTvMode.setOnClickListener(null);
    viewTvMode = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewMultiPick.setOnClickListener(null);
    viewMultiPick = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
