/*
 * Feeds the manage-songs screen the most-played list from the playlist song loader, loaded again
 * on each refresh.
 */
package com.normedor.booster.max.sound.ui.activity;

import com.PlaylistSongLoader;
import com.Song;
import com.normedor.booster.max.sound.ui.activity.base.BaseManageSongActivity;

import java.util.List;

/**
 * Picks songs of the most-played list.
 */
public class ManageMostPlayedSongActivity extends BaseManageSongActivity {

    @Override
    public final List<Song> getSongs() {
        return PlaylistSongLoader.getMostPlayedSongs(this);
    }
}
