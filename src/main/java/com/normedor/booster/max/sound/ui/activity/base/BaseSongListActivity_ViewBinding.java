/*
 * Gives the song-list screen both sets of views. super binds the mini-player views, then this
 * constructor binds the title, play-all row, song count and song list on the same source. Clicks
 * are routed to playAll, multiPick and onBackPressed, and both tv_song_count and tv_play_all start
 * playAll. unbind clears this level's fields and listeners, then calls super.unbind for the
 * mini-player ones.
 */
package com.normedor.booster.max.sound.ui.activity.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;

public class BaseSongListActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
  /**
   * Shadows the parent's target with the narrower type so the song-list fields can be set without
   * a cast. Each level keeps and clears its own copy.
   */
  private BaseSongListActivity target;

  private View viewPlayAll;

  private View viewSongCount;

  private View viewMultiPick;

  private View viewBack;

  public BaseSongListActivity_ViewBinding(BaseSongListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayoutPlayAll = Utils.findRequiredViewAsType(source, R.id.layout_play_all, "field 'mLayoutPlayAll'", ViewGroup.class);
    // The count label is both a field and a second play-all button.
    view = Utils.findRequiredView(source, R.id.tv_song_count, "field 'mTvSongCount' and method 'playAll'");
    target.mTvSongCount = Utils.castView(view, R.id.tv_song_count, "field 'mTvSongCount'", TextView.class);
    viewSongCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.playAll();
      }
    });
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_all, "method 'playAll'");
    viewPlayAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.playAll();
      }
    });
    // multiPick is abstract, so the click lands in the subclass's implementation.
    view = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'multiPick'");
    viewMultiPick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.multiPick();
      }
    });
    // The back icon takes the same onBackPressed path as the system back key.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    BaseSongListActivity target = this.target;
    // A second unbind throws here, before the parent's unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLayoutPlayAll = null;
    target.mTvSongCount = null;
    target.mRvSong = null;

    viewSongCount.setOnClickListener(null);
    viewSongCount = null;
    viewPlayAll.setOnClickListener(null);
    viewPlayAll = null;
    viewMultiPick.setOnClickListener(null);
    viewMultiPick = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Runs last, after this level's fields are cleared. The parent checks its own target copy, so
    // its fields and listeners are released exactly once.
    super.unbind();
  }
}
