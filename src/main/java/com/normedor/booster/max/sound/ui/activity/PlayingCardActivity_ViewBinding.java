/*
 * Binds PlayingCardActivity to its layout. The constructor fills the activity's nine view fields
 * by id and attaches debouncing click listeners. These send the play, mode, favorite, previous,
 * next, add-to-playlist, queue and back icons to the matching activity methods. Three icons are
 * both fields and click targets, so each is found once, cast, and kept as a View so its listener
 * can be cleared. unbind clears every field and listener and throws if called twice; unlike
 * MusicActivity's binding, it has no base binding to unbind.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.view.MediaSeekBar;

public class PlayingCardActivity_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind; its null state is what makes a second unbind throw.
   */
  private PlayingCardActivity target;

  /**
   * Each view that gets a listener is kept, so unbind can detach that listener.
   */
  private View playView;

  private View modeView;

  private View favoriteView;

  private View previousView;

  private View nextView;

  private View addToPlaylistView;

  private View queueView;

  private View backView;

  public PlayingCardActivity_ViewBinding(final PlayingCardActivity target, View source) {
    this.target = target;

    View view;
    // Fields with no click handler use findRequiredViewAsType, which throws with the quoted
    // description if the id is missing or the view is of another type.
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbProgress'", MediaSeekBar.class);
    target.mTvCurrentPos = Utils.findRequiredViewAsType(source, R.id.tv_current_pos, "field 'mTvCurrentPos'", TextView.class);
    target.mTvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'mTvTotalDuration'", TextView.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    // For a view that is both a field and a click target, the description names both uses, so a
    // missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'togglePlay'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    playView = view;
    // DebouncingOnClickListener ignores a click that comes before the main thread has re-enabled
    // clicks after the previous one, so a quick double tap calls togglePlay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.togglePlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'changePlayMode'");
    target.mIvMode = Utils.castView(view, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.changePlayMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavorite' and method 'toggleFavorite'");
    target.mIvFavorite = Utils.castView(view, R.id.iv_favorite, "field 'mIvFavorite'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.toggleFavorite();
      }
    });
    // Previous, next, add-to-playlist, queue and back are only click targets, so no activity field
    // is set for them.
    view = Utils.findRequiredView(source, R.id.iv_previous, "method 'playPrevious'");
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.playPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'playNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.playNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_to_playlist, "method 'addToPlaylist'");
    addToPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.addToPlaylist();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_queue, "method 'showQueue'");
    queueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.showQueue();
      }
    });
    // The back icon calls onBackPressed, the same as the system back key.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    PlayingCardActivity target = this.target;
    // Clearing target right after this check makes a repeat call fail here, before it touches
    // fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views of the unbound layout.
    target.mIvThumb = null;
    target.mSbProgress = null;
    target.mTvCurrentPos = null;
    target.mTvTotalDuration = null;
    target.mTvSongName = null;
    target.mTvArtist = null;
    target.mIvPlay = null;
    target.mIvMode = null;
    target.mIvFavorite = null;

    // Removing each listener breaks the reference its anonymous class holds to the activity.
    playView.setOnClickListener(null);
    playView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    addToPlaylistView.setOnClickListener(null);
    addToPlaylistView = null;
    queueView.setOnClickListener(null);
    queueView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
