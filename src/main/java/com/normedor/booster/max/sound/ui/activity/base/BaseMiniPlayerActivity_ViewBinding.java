/*
 * Connects a BaseMiniPlayerActivity to its inflated layout. The constructor finds each required
 * view by id under source and stores it in the activity's fields. It attaches debounced click
 * listeners that forward to showPlayingCard, togglePlay and showQueue. The clickable views are
 * also kept in this object's own fields so unbind can take their listeners off later. unbind
 * clears the activity fields and listeners and works once; a second call throws
 * IllegalStateException.
 */
package com.normedor.booster.max.sound.ui.activity.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.view.MediaSeekBar;

public class BaseMiniPlayerActivity_ViewBinding implements Unbinder {
  private BaseMiniPlayerActivity target;

  private View viewMiniPlayer;

  private View viewPlay;

  private View viewQueue;

  public BaseMiniPlayerActivity_ViewBinding(BaseMiniPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", ViewGroup.class);
    // One lookup serves both the field and the click listener. findRequiredView fails with this
    // description when the id is absent, so the error names both members that needed the view.
    view = Utils.findRequiredView(source, R.id.layout_mini_player, "field 'mLayoutMiniPlayer' and method 'showPlayingCard'");
    target.mLayoutMiniPlayer = Utils.castView(view, R.id.layout_mini_player, "field 'mLayoutMiniPlayer'", ViewGroup.class);
    viewMiniPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.showPlayingCard();
      }
    });
    target.mRvQueue = Utils.findRequiredViewAsType(source, R.id.rv_queue, "field 'mRvQueue'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_mini_play, "field 'mIvPlay' and method 'togglePlay'");
    target.mIvPlay = Utils.castView(view, R.id.iv_mini_play, "field 'mIvPlay'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.togglePlay();
      }
    });
    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_mini_progress, "field 'mSbProgress'", MediaSeekBar.class);
    // iv_mini_queue has no field on the activity. Only viewQueue holds it, which is what lets
    // unbind still remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_mini_queue, "method 'showQueue'");
    viewQueue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.showQueue();
      }
    });
  }

  @Override
  public void unbind() {
    BaseMiniPlayerActivity target = this.target;
    // Reading target into a local first lets the activity's fields be nulled after this.target is
    // cleared. That cleared target is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBg = null;
    target.mLayoutMiniPlayer = null;
    target.mRvQueue = null;
    target.mIvPlay = null;
    target.mSbProgress = null;

    // Each anonymous listener captures the activity, so the listeners are detached before the view
    // references are dropped.
    viewMiniPlayer.setOnClickListener(null);
    viewMiniPlayer = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewQueue.setOnClickListener(null);
    viewQueue = null;
  }
}
