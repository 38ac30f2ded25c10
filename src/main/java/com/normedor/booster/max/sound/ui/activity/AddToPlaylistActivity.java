/*
 * Adds a fixed set of songs, passed in as ids, to a playlist the user picks from a list or creates
 * first. onCreate resolves the ids into songs and finishes at once if none resolve; otherwise it
 * shows all playlists under a create-playlist header row. A row click or a completed create dialog
 * both lead to addSongsToPlaylist, which saves the updated playlists, posts an event, shows a
 * toast and finishes with a slide-down animation. The raw ids are kept in the saved state, so a
 * recreated activity rebuilds the same selection.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Playlist;
import com.PlaylistRepository;
import com.Song;
import com.SongLoader;
import com.ThemeHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.adapter.RecyclerAddToPlaylistAdapter;
import com.normedor.booster.max.sound.ui.activity.base.BaseMiniPlayerActivity;
import com.normedor.booster.max.sound.ui.dialog.UpdatePlaylistDialog;

import java.util.ArrayList;
import java.util.List;

public class AddToPlaylistActivity extends BaseMiniPlayerActivity {

    @BindView(R.id.tv_create_playlist)
    TextView mTvCreatePlaylist;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;

    private ArrayList<String> songIds;
    private List<Song> songsToAdd = new ArrayList<>();
    private RecyclerAddToPlaylistAdapter playlistAdapter;

    public static void start(Context context, List<String> songIds) {
        Intent starter = new Intent(context, AddToPlaylistActivity.class);
        // The ids are copied because the extra needs an ArrayList. The slide-in animation applies
        // only when an Activity starts this screen, since overridePendingTransition is an Activity
        // method.
        starter.putStringArrayListExtra("KEY_SONG_IDS", new ArrayList<>(songIds));
        context.startActivity(starter);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_anim);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_to_playlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ThemeHelper.applyTheme(this);
        ButterKnife.bind(this);

        // After recreation, the saved ids are used instead of the intent extra.
        songIds = savedInstanceState == null ? getIntent().getStringArrayListExtra("KEY_SONG_IDS") : savedInstanceState.getStringArrayList("KEY_SONG_IDS");
        if (songIds != null) {
            for (String id : songIds) {
                // Blank ids are skipped, and so are ids that SongLoader resolves to Song.EMPTY.
                if (!TextUtils.isEmpty(id)) {
                    Song song = SongLoader.getSongById(this, id);
                    if (!Song.EMPTY.equals(song)) {
                        songsToAdd.add(song);
                    }
                }
            }
        }
        // With nothing to add, the screen closes before any views are set up, so playlistAdapter
        // stays null.
        if (songsToAdd.isEmpty()) {
            finish();
            return;
        }

        mRvPlaylist.setLayoutManager(new LinearLayoutManager(this));
        playlistAdapter = new RecyclerAddToPlaylistAdapter(PlaylistRepository.getAllPlaylists(this));
        playlistAdapter.bindToRecyclerView(mRvPlaylist);
        // remove from parent if already has
        //noinspection ConstantConditions
        ((ViewGroup) mTvCreatePlaylist.getParent()).removeView(mTvCreatePlaylist);
        // The create row comes from the inflated layout and is detached above because a view that
        // still has a parent cannot be added to another parent.
        playlistAdapter.addHeaderView(mTvCreatePlaylist);
        playlistAdapter.setOnItemClickListener(this::onPlaylistClick);
    }

    private void onPlaylistClick(BaseQuickAdapter adapter, View view, int position) {
        // A null playlist here still leads to the toast and finish in addSongsToPlaylist, but
        // nothing is saved.
        Playlist playlist = playlistAdapter.getItem(position);
        addSongsToPlaylist(playlist, songsToAdd);
    }

    private void refreshAndAddTo(Playlist newPlaylist) {
        // Reloads the list so it includes the playlist the dialog just created, scrolls to the
        // top, and then adds the songs to that new playlist.
        playlistAdapter.setNewData(PlaylistRepository.getAllPlaylists(this));
        mRvPlaylist.scrollToPosition(0);
        addSongsToPlaylist(newPlaylist, songsToAdd);
    }

    private void addSongsToPlaylist(Playlist playlist, List<Song> songs) {
        if (playlist != null && songs != null) {
            // A fresh copy of all playlists is loaded, and the chosen playlist is matched with
            // equals through indexOf. If it is not found, nothing is saved, but the event is still
            // posted.
            List<Playlist> playlists = PlaylistRepository.getAllPlaylists(this);
            int index = playlists.indexOf(playlist);
            if (index != -1) {
                // update cache
                Playlist it = playlists.get(index);
                // Songs already in the playlist are removed from songs, which is songsToAdd
                // itself; the rest are put in front. For example, adding [A,B] to [B,C] leaves
                // songs as [A] and the playlist as [A,B,C].
                songs.removeAll(it.songs);
                it.songs.addAll(0, songs);
                PlaylistRepository.savePlaylists(this, "playlist", playlists);
            }
            // update ui
            LiveEventBus.get()
                    .with("TOGGLE_SONGS_IN_PLAYLIST")
                    .post(new Pair<>(playlist, songs));
        }
        // The toast and finish run on every path, including a null playlist or null songs.
        Toast.makeText(this, R.string.toast_add_to_playlist_successfully, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Bound by the view binding to the create-playlist row.
     */
    @OnClick
    void createPlaylist() {
        UpdatePlaylistDialog.showNew(this, this::refreshAndAddTo);
    }

    @Override
    @OnClick
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The slide-out-bottom animation mirrors the slide-in used by start; early exits from
        // onCreate also pass through here.
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.slide_out_bottom);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the ids as they were received, not the filtered song list.
        outState.putStringArrayList("KEY_SONG_IDS", songIds);
    }
}
