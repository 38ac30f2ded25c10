/*
 * Song-management screen whose list is the recently played songs. It reads no arguments, and
 * getSongs asks the loader again on each call.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.os.Bundle;

import com.PlaylistSongLoader;
import com.Song;
import com.normedor.booster.max.sound.ui.activity.base.BaseManageSongActivity;

import java.util.List;

public class ManageRecentlySongActivity extends BaseManageSongActivity {

  @Override
  public final void readArguments(Bundle arguments) {
  }

  @Override
  public final List<Song> getSongs() {
    return PlaylistSongLoader.getRecentlyPlayedSongs(this);
  }
}
