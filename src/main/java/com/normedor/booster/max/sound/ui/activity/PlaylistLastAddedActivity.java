/*
 * Lists the songs returned by LastAddedSongs under the last-added title, and opens
 * ManageLastAddedSongActivity for multi-selection.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.LastAddedSongs;
import com.Song;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.base.BaseSongListActivity;

import java.util.List;

/**
 * Show songs in last added playlist
 */
public class PlaylistLastAddedActivity extends BaseSongListActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleRes(R.string.last_added);
  }

  @Override
  public final List<Song> getSongs() {
    // Songs are loaded from LastAddedSongs on each call; this class keeps no copy.
    return LastAddedSongs.loadSongs(this);
  }

  @Override
  public void multiPick() {
    startActivity(new Intent(this, ManageLastAddedSongActivity.class));
  }
}
