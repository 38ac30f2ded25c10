/*
 * Supplies the manage-songs screen with one album's songs: readArguments takes the album id from
 * the intent before the base screen asks getSongs for its list.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.os.Bundle;

import com.Album;
import com.AlbumLoader;
import com.Song;
import com.normedor.booster.max.sound.ui.activity.base.BaseManageSongActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks songs of the album named by "KEY_ALBUM_ID".
 */
public class ManageAlbumSongActivity extends BaseManageSongActivity {

    private String albumId;

    @Override
    public final void readArguments(Bundle savedInstanceState) {
        albumId = getIntent().getStringExtra("KEY_ALBUM_ID");
    }

    @Override
    public final List<Song> getSongs() {
        Album album = AlbumLoader.load(this, albumId);
        // An id the loader can't find gives null here and shows an empty list.
        return album == null ? new ArrayList<>() : album.songs;
    }
}
