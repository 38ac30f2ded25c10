/*
 * Finds SongFragment's three annotated views in the inflated root and wires four clickable views
 * to its handlers. The song count view is both a field and a playAll trigger, alongside the
 * play-all, multi-pick and sort icons. Each clickable view is kept in a field so that unbind can
 * remove its listener later. unbind nulls the fragment's fields and may run only once per binding.
 */
package com.normedor.booster.max.sound.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.view.NativeAdTemplateView;

public class SongFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SongFragment target;

  private View multiPickView;

  private View sortOrderView;

  private View playAllView;

  private View songCountView;

  /**
   * Utils.findRequiredView throws when an id is missing from the layout, so the layout must
   * contain all six ids.
   */
  public SongFragment_ViewBinding(final SongFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_song_count, "field 'mTvSongCount' and method 'playAll'");
    target.mTvSongCount = Utils.castView(view, R.id.tv_song_count, "field 'mTvSongCount'", TextView.class);
    songCountView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a double tap does not start
    // playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playAll();
      }
    });
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
    target.mNativeAdTemplateView = Utils.findRequiredViewAsType(source, R.id.native_ad_template_view, "field 'mNativeAdTemplateView'", NativeAdTemplateView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_all, "method 'playAll'");
    playAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'multiPick'");
    multiPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.multiPick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort_order, "method 'changeSortOrder'");
    sortOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeSortOrder();
      }
    });
  }

  @Override
  public void unbind() {
    SongFragment target = this.target;
    // A second call fails fast instead of dereferencing listener views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSongCount = null;
    target.mRvSong = null;
    target.mNativeAdTemplateView = null;

    // Removing the listeners drops their references to the fragment held by views that may outlive
    // it.
    songCountView.setOnClickListener(null);
    songCountView = null;
    playAllView.setOnClickListener(null);
    playAllView = null;
    multiPickView.setOnClickListener(null);
    multiPickView = null;
    sortOrderView.setOnClickListener(null);
    sortOrderView = null;
  }
}
