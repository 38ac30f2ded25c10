/*
 * Base for detail screens that show one item's header and songs under the mini player. onCreate
 * reads the id, lets the base set up the mini player, finds the views and builds the song adapter,
 * then starts loader 6; the loader calls findItem off the main thread and onLoadFinished hands the
 * result to bindData. A DELETE_SONG_FILE event restarts the same loader, and playback callbacks
 * redraw the song rows.
 */
package com.normedor.booster.max.sound.ui.activity.base;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.BaseLoader;
import com.Song;
import com.ThemeHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.adapter.RecyclerSongAdapter;

import java.util.List;

/**
 * Detail screen of one item (album or playlist) whose id comes in "KEY_DATA_ID". Loader 6 looks the
 * item up with findItem and hands it to bindData; subclasses fill the header and the song list.
 */
public abstract class BaseDetailActivity extends BaseMiniPlayerActivity implements LoaderManager.LoaderCallbacks {

    protected ImageView mIvThumb;
    protected ImageView mIvThumbBg;
    protected View mIvThumbCover;
    protected TextView mTvToolbarTitle;
    protected TextView mTvTitle;
    protected TextView mTvSubTitle;
    protected TextView mTvSongCount;
    protected RecyclerSongAdapter adapter;

    /**
     * Both hold the id from "KEY_DATA_ID"; each subclass reads the name of its own item.
     */
    protected String albumId;
    protected String playlistId;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_base_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the id is already set for anything the base classes call
        // while creating.
        albumId = getIntent().getStringExtra("KEY_DATA_ID");
        playlistId = albumId;
        // super.onCreate sets the content view from getLayoutId, which every findViewById below
        // depends on.
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyTheme(this);
        // Binds the mini player (BaseMiniPlayerActivity_ViewBinding); the views below have no binding.
        ButterKnife.bind(this);

        mIvThumb = findViewById(R.id.iv_thumb);
        mIvThumbBg = findViewById(R.id.iv_thumb_bg);
        mIvThumbCover = findViewById(R.id.iv_thumb_cover);
        mTvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        mTvTitle = findViewById(R.id.tv_title);
        mTvSubTitle = findViewById(R.id.tv_sub_title);
        mTvSongCount = findViewById(R.id.tv_song_count);
        // Both the play-all label and the song count play the whole adapter list.
        findViewById(R.id.tv_play_all).setOnClickListener(v -> playAll());
        mTvSongCount.setOnClickListener(v -> playAll());
        findViewById(R.id.iv_multi_pick).setOnClickListener(v -> multiPick());
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        RecyclerView rvSong = findViewById(R.id.rv_song);
        rvSong.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerSongAdapter(R.layout.recycler_item_song_in_album);
        adapter.bindToRecyclerView(rvSong);
        // Shown whenever the adapter's list is empty, including before the loader has delivered.
        adapter.setEmptyView(R.layout.layout_empty_songs, rvSong);

        observeEvents();
        // Id 6 is shared with restartLoader in observeEvents; initLoader reuses an existing loader
        // with that id instead of making a new one.
        LoaderManager.getInstance(this).initLoader(6, null, this);
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        return new BaseLoader(this) {
            @Override
            public Object loadInBackground() {
                // Reads albumId, which equals playlistId, so one loader serves both kinds of item.
                return findItem(albumId);
            }
        };
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        bindData(loader, data);
    }

    /**
     * Looks the item up by id; runs in the loader. Null when there is no such item.
     */
    public abstract Object findItem(String id);

    /**
     * Shows the loaded item; data is null when findItem found none, and then the views keep their content.
     */
    public void bindData(Loader loader, Object data) {
    }

    /**
     * A deleted song file reloads the item.
     */
    public void observeEvents() {
        LiveEventBus.get().with("DELETE_SONG_FILE", List.class)
                .observe(this, songs -> LoaderManager.getInstance(this).restartLoader(6, null, this));
    }

    public abstract void multiPick();

    private void playAll() {
        // Plays exactly what the list shows, in the list's order.
        Song.playSongs(this, adapter.getData());
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        // Rows are redrawn only for non-null metadata and once onCreate has built the adapter.
        if (metadata != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (state != null && adapter != null) {
            // isPlaying comes from the base class, which has already handled this state in the
            // super call above.
            adapter.setGifTag(isPlaying);
        }
    }
}
