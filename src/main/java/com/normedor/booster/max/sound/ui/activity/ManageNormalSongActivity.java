/*
 * Feeds the manage-songs screen every song the song loader returns, loaded again on each refresh.
 */
package com.normedor.booster.max.sound.ui.activity;

import com.Song;
import com.SongLoader;
import com.normedor.booster.max.sound.ui.activity.base.BaseManageSongActivity;

import java.util.List;

/**
 * Picks from all songs, in the Songs tab's order.
 */
public class ManageNormalSongActivity extends BaseManageSongActivity {

    @Override
    public final List<Song> getSongs() {
        return SongLoader.loadSongs(this);
    }
}
