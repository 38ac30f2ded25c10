/*
 * Feeds the manage-songs screen the last-added list; having no arguments, it keeps the base
 * class's empty readArguments.
 */
package com.normedor.booster.max.sound.ui.activity;

import com.LastAddedSongs;
import com.Song;
import com.normedor.booster.max.sound.ui.activity.base.BaseManageSongActivity;

import java.util.List;

/**
 * Picks songs of the last-added list.
 */
public class ManageLastAddedSongActivity extends BaseManageSongActivity {

    @Override
    public final List<Song> getSongs() {
        return LastAddedSongs.loadSongs(this);
    }
}
