/*
 * Shows the most-played songs in the shared song-list screen: getSongs supplies the list from
 * PlaylistSongLoader, onCreate sets the title after the base setup, and multiPick opens
 * ManageMostPlayedSongActivity for editing that list.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.PlaylistSongLoader;
import com.Song;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.base.BaseSongListActivity;

import java.util.List;

public class PlaylistMostPlayedActivity extends BaseSongListActivity {
    @Override
    public final List<Song> getSongs() {
        return PlaylistSongLoader.getMostPlayedSongs(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.most_played);
    }

    @Override
    public void multiPick() {
        startActivity(new Intent(this, ManageMostPlayedSongActivity.class));
    }
}
