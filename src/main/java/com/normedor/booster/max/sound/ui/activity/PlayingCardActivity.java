/*
 * Now-playing card that mirrors the media session. onMetadataChanged fills in the title, artist,
 * artwork, duration and favorite state, and onPlaybackStateChanged sets the play icon and drives
 * the seek bar's progress animation. Both close the screen when the play queue is empty. Event-bus
 * messages keep the favorite and play-mode icons current, and releasing the seek bar seeks to its
 * position. Most button handlers pass straight to BasePlaybackActivity and are wired by the view
 * binding; finish uses a slide-out-bottom exit animation.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BasePlaybackActivity;
import com.PlayQueue;
import com.PlaylistRepository;
import com.Song;
import com.SongLoader;
import com.ThemeHelper;
import com.TimeFormatter;
import com.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.dialog.ShowingQueueDialog;
import com.normedor.booster.max.sound.view.MediaSeekBar;

import java.util.Collections;
import java.util.List;

/**
 * A screen for user to manage the media playback, such as play or pause, play previous or next
 * song, etc.
 */
public class PlayingCardActivity extends BasePlaybackActivity {

  @BindView(R.id.iv_thumb)
  ImageView mIvThumb;
  @BindView(R.id.sb_progress)
  MediaSeekBar mSbProgress;
  @BindView(R.id.tv_current_pos)
  TextView mTvCurrentPos;
  @BindView(R.id.tv_total_duration)
  TextView mTvTotalDuration;
  @BindView(R.id.tv_song_name)
  TextView mTvSongName;
  @BindView(R.id.tv_artist)
  TextView mTvArtist;
  @BindView(R.id.iv_play)
  ImageView mIvPlay;
  @BindView(R.id.iv_mode)
  ImageView mIvMode;
  @BindView(R.id.iv_favorite)
  ImageView mIvFavorite;

  /**
   * Mode 0 shows the loop-all drawable, 1 the shuffle drawable and 2 the loop-single drawable. Any
   * other value leaves the icon as it was.
   */
  private void updatePlayModeIcon() {
    switch (PlayQueue.getPlayMode()) {
      case 0:
        mIvMode.setImageResource(R.drawable.seletor_playing_card_loop_all);
        break;

      case 2:
        mIvMode.setImageResource(R.drawable.seletor_playing_card_loop_single);
        break;

      case 1:
        mIvMode.setImageResource(R.drawable.seletor_playing_card_shuffle);
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_playing_card);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    ThemeHelper.applyTheme(this);
    ButterKnife.bind(this);

    updatePlayModeIcon();

    // The max stays 0 until the first metadata supplies a duration.
    mSbProgress.setMax(0);
    mSbProgress.setProgress(0);
    mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both labels refresh on every progress change, whether it comes from a drag or from
        // setProgress, so the times follow the bar.
        mTvCurrentPos.setText(TimeFormatter.formatTime(progress));
        mTvTotalDuration.setText(TimeFormatter.formatTime(seekBar.getMax()));
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking happens only on release, not once per drag step; the labels still update live
        // through onProgressChanged.
        seekTo(seekBar.getProgress());
      }
    });

    LiveEventBus.get().with("TOGGLE_SONGS_IN_PLAYLIST", Pair.class)
      .observe(this, this::onFavoriteToggled);
    LiveEventBus.get().with("CHANGE_PLAY_MODE", Void.class)
      .observe(this, this::onPlayModeChanged);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.no_anim, R.anim.slide_out_bottom);
  }

  /**
   * pair.second is read as the list of toggled songs. The favorite icon is read again only when
   * that list contains the song now playing.
   */
  private void onFavoriteToggled(Pair pair) {
    Song song = PlayQueue.getCurrentSong();
    //noinspection unchecked
    List<Song> toggledSongs = (List<Song>) pair.second;
    if (song != null && toggledSongs.contains(song)) {
      mIvFavorite.setSelected(PlaylistRepository.isFavoriteSong(this, song));
    }
  }

  private void onPlayModeChanged(Void playModeChangedEvent) {
    updatePlayModeIcon();
  }

  @Override
  public final void onMetadataChanged(MediaMetadataCompat metadata) {
    super.onMetadataChanged(metadata);
    // finish does not return from this method, so the code below still runs with the given
    // metadata.
    if (PlayQueue.isQueueEmpty()) {
      finish();
    }

    if (metadata == null) {
      return;
    }
    // The duration, in milliseconds, is narrowed to int and becomes the seek bar max, which the
    // progress animation later runs toward.
    int duration = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
    mSbProgress.setMax(duration);

    mTvSongName.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
    mTvArtist.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
    Glide.with(this)
      .load(Song.fromMediaMetadata(metadata))
      .placeholder(R.drawable.ic_playing_card_default_thumb)
      .into(mIvThumb);

    String currentSongId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
    // The favorite state is checked against the song loaded by its media id, not the song built
    // from the metadata for Glide.
    Song currentSong = SongLoader.getSongById(this, currentSongId);
    mIvFavorite.setSelected(PlaylistRepository.isFavoriteSong(this, currentSong));
  }

  @Override
  public final void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
    super.onPlaybackStateChanged(playbackState);
    if (PlayQueue.isQueueEmpty()) {
      finish();
    }

    if (playbackState == null) {
      return;
    }

    mIvPlay.setImageResource(isPlaying ? R.drawable.seletor_pause_btn : R.drawable.seletor_play_btn);

    int progress = (int) playbackState.getPosition();
    mSbProgress.setProgress(progress);
    if (isPlaying) {
      // remain is the real time left at the current speed. Example: max 200000 and position 50000
      // at speed 1.0 give 150000 ms; at speed 2.0 this halves to 75000.
      int remain = (int) ((mSbProgress.getMax() - progress) / playbackState.getPlaybackSpeed());
      mSbProgress.startProgressAnimation(progress, mSbProgress.getMax(), remain);
    } else {
      mSbProgress.stopProgressAnimation();
    }
  }

  /**
   * These overrides only call super; the view binding calls them from its click listeners.
   */
  @OnClick
  @Override
  public void toggleFavorite() {
    super.toggleFavorite();
  }

  @OnClick
  @Override
  public void playPrevious() {
    super.playPrevious();
  }

  @OnClick
  @Override
  public void togglePlay() {
    super.togglePlay();
  }

  @OnClick
  @Override
  public void playNext() {
    super.playNext();
  }

  @OnClick
  void showQueue() {
    new ShowingQueueDialog().show(getSupportFragmentManager(), null);
  }

  @OnClick
  void addToPlaylist() {
    // Does nothing when no song is current. Otherwise it passes a one-item list with the current
    // song's id.
    Song currentSong = PlayQueue.getCurrentSong();
    if (currentSong != null) {
      AddToPlaylistActivity.start(this, Collections.singletonList(currentSong.id));
    }
  }

  /**
   * The icon is not updated here. It changes in onPlayModeChanged when a CHANGE_PLAY_MODE event
   * arrives.
   */
  @OnClick
  void changePlayMode() {
    PlayQueue.togglePlayMode();
  }

  @Override
  @OnClick
  public void onBackPressed() {
    super.onBackPressed();
  }
}
