/*
 * Supplies the manage-songs screen with one artist's songs; the id read from the intent in
 * readArguments is the one getSongs later loads.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.os.Bundle;

import com.ArtistLoader;
import com.Song;
import com.normedor.booster.max.sound.ui.activity.base.BaseManageSongActivity;

import java.util.List;

/**
 * Picks songs of the artist named by "KEY_ARTIST_ID".
 */
public class ManageArtistSongActivity extends BaseManageSongActivity {

    private String artistId;

    @Override
    public final void readArguments(Bundle savedInstanceState) {
        artistId = getIntent().getStringExtra("KEY_ARTIST_ID");
    }

    @Override
    public final List<Song> getSongs() {
        // The base screen calls this again on every refresh, so each refresh loads the artist
        // anew.
        return ArtistLoader.load(this, artistId).getSongs();
    }
}
