/*
 * Backs a song-management screen for one playlist, chosen by an id read from the intent or from
 * saved state. readArguments loads the playlist, getSongs hands its songs to the base screen, and
 * refreshSongs also gives the adapter the playlist. A TOGGLE_SONGS_IN_PLAYLIST event for this
 * playlist reloads it and resets the adapter's data. The id is saved again in onSaveInstanceState,
 * so a recreated screen loads the same playlist.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.PlaylistRepository;
import com.Playlist;
import com.Song;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.ui.activity.base.BaseManageSongActivity;

import java.util.List;

/**
 * A screen for choosing songs to add to / remove from playlist.
 */
public class ManagePlaylistSongActivity extends BaseManageSongActivity {

  private String playlistId;
  private Playlist playlist;

  private void onSongToggled(Pair pair) {
    if (adapter == null) {
      return;
    }

    // Only events whose pair.first equals this playlist cause a reload. playlist is not null here,
    // because loadPlaylist falls back to Playlist.EMPTY.
    if (playlist.equals(pair.first)) {
      loadPlaylist();
      adapter.setNewData(playlist.songs);
      adapter.setPlaylist(playlist);
    }
  }

  private void loadPlaylist() {
    playlist = PlaylistRepository.getPlaylist(this, playlistId);
    if (playlist == null) {
      // The EMPTY fallback keeps getSongs and the equals check in onSongToggled from working on a
      // null playlist.
      playlist = Playlist.EMPTY;
    }
  }

  @Override
  public final void readArguments(Bundle savedInstanceState) {
    playlistId = savedInstanceState == null
      ? getIntent().getStringExtra("KEY_PLAYLIST_ID")
      : savedInstanceState.getString("KEY_PLAYLIST_ID");
    // A missing or empty id becomes the empty string, so the repository lookup never receives
    // null.
    if (TextUtils.isEmpty(playlistId)) {
      playlistId = "";
    }
    loadPlaylist();
  }

  @Override
  public final List<Song> getSongs() {
    return playlist.songs;
  }

  @Override
  public final void refreshSongs() {
    super.refreshSongs();
    adapter.setPlaylist(playlist);
  }

  @Override
  public final void observeEvents() {
    super.observeEvents();

    LiveEventBus.get().with("TOGGLE_SONGS_IN_PLAYLIST", Pair.class)
      .observe(this, this::onSongToggled);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("KEY_PLAYLIST_ID", playlistId);
  }
}
