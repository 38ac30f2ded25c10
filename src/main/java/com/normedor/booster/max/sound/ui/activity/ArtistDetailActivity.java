/*
 * Shows one artist's songs. getSongs loads the artist by id and keeps it, so onLoadFinished can
 * set the title; the id comes from the intent or the saved state and is also handed to the artist
 * song manager.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.content.Loader;

import com.Artist;
import com.ArtistLoader;
import com.Song;
import com.normedor.booster.max.sound.ui.activity.base.BaseSongListActivity;

import java.util.List;

public class ArtistDetailActivity extends BaseSongListActivity {
    private String artistId;
    private Artist artistInfo;

    @Override
    public final void onLoadFinished(Loader<List<Song>> loader, List<Song> data) {
        super.onLoadFinished(loader, data);
        // Relies on getSongs having already stored artistInfo during the load.
        mTvTitle.setText(artistInfo.getName());
    }

    @Override
    public final List<Song> getSongs() {
        // The loaded artist is cached for the title shown in onLoadFinished.
        artistInfo = ArtistLoader.load(this, artistId);
        return artistInfo.getSongs();
    }

    @Override
    public void multiPick() {
        Intent intent = new Intent(this, ManageArtistSongActivity.class);
        intent.putExtra("KEY_ARTIST_ID", artistId);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The id is set before super.onCreate, so it is ready for any setup the base class starts.
        // An empty or missing id becomes "-1".
        artistId = savedInstanceState == null ? getIntent().getStringExtra("KEY_ARTIST_ID") : savedInstanceState.getString("KEY_ARTIST_ID");
        if (TextUtils.isEmpty(artistId)) {
            artistId = "-1";
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_ARTIST_ID", artistId);
    }
}
