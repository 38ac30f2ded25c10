package com.normedor.booster.max.sound.ui.activity;

import android.os.Bundle;

import com.Artist;
import com.ArtistLoader;
import com.Song;
import com.normedor.booster.max.sound.ui.activity.base.BaseManageSongActivity;

import java.util.ArrayList;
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
        Artist artist = ArtistLoader.load(this, artistId);
        return artist == null ? new ArrayList<>() : artist.getSongs();
    }
}
