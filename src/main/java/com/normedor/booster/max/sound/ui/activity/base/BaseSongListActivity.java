/*
 * Shows a list of songs in a RecyclerSongAdapter under the mini player, with a title, a song count
 * and a play-all row. onCreate binds the views, builds the adapter and starts loader 5. The
 * loader's result reaches onLoadFinished, which fills the adapter and the count label. After that
 * the count follows the adapter's data-size listener, and songs posted on DELETE_SONG_FILE are
 * removed from the adapter. Of the base class's playback callbacks, a state change passes
 * isPlaying to setGifTag and a metadata change rebinds every row.
 */
package com.normedor.booster.max.sound.ui.activity.base;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BaseLoader;
import com.ThemeHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.Song;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.adapter.RecyclerSongAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base for screens that list songs. Subclasses supply the songs through getSongs, which
 * SongListLoader calls, and handle multiPick.
 */
public abstract class BaseSongListActivity extends BaseMiniPlayerActivity implements LoaderManager.LoaderCallbacks<List<Song>> {
    @BindView(R.id.rv_song)
    RecyclerView mRvSong;
    @BindView(R.id.layout_play_all)
    ViewGroup mLayoutPlayAll;
    @BindView(R.id.tv_title)
    protected TextView mTvTitle;
    @BindView(R.id.tv_song_count)
    TextView mTvSongCount;
    /**
     * Set only in onCreate. The playback callbacks, playAll and the delete handler each check it
     * for null and do nothing while it is unset.
     */
    private RecyclerSongAdapter adapter;

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        // A null state still reaches the base class but skips the adapter update.
        if (state != null) {
            if (adapter != null) {
                // isPlaying belongs to the base class and is read after super has handled the new
                // state.
                adapter.setGifTag(isPlaying);
            }
        }
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        if (metadata != null) {
            if (adapter != null) {
                // Rebinds every row; no row position is worked out from the metadata.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * mTvTitle is bound only by ButterKnife.bind in onCreate, so this must not be called before
     * that.
     */
    protected final void setTitleRes(int title) {
        this.mTvTitle.setText(title);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_base_song_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyTheme(this);
        // Every mRvSong and mTv* access below depends on this call, since those fields stay null
        // until it runs.
        ButterKnife.bind(this);
        this.mRvSong.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new RecyclerSongAdapter(R.layout.recycler_item_song_in_album);
        this.adapter.bindToRecyclerView(this.mRvSong);
        this.adapter.setEmptyView(R.layout.layout_empty_songs, this.mRvSong);
        // The count label follows every data change in the adapter. An empty list hides the play-all
        // row.
        this.adapter.setDataSizeListener((size, emptyData) -> {
            updateSongCount(size, emptyData);
        });
        // ConfirmDeleteSongDialog posts the deleted songs on this key after removing their files.
        // Observing with this activity as lifecycle owner ties the subscription to its lifecycle.
        LiveEventBus.get().with("DELETE_SONG_FILE", List.class).observe(this, deleteSongs -> {
            updateAdapterData(deleteSongs);
        });
        // initLoader reuses an existing loader with id 5 if the LoaderManager already has one;
        // otherwise it calls onCreateLoader.
        LoaderManager.getInstance(this).initLoader(5, null, this);
    }

    @Override
    public final Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        return new SongListLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<List<Song>> loader, List<Song> data) {
        // Sets the count from the loaded list directly; afterwards the data-size listener keeps it
        // current. For 12 songs the label reads (12).
        this.mTvSongCount.setText(String.format(Locale.US, "(%d)", data.size()));
        this.adapter.setNewData(data);
    }

    @OnClick
    protected void playAll() {
        if (this.adapter != null) {
            // Plays the adapter's current data, so songs already removed after a delete are left
            // out.
            Song.playSongs(this, this.adapter.getData());
        }
    }

    @OnClick
    protected abstract void multiPick();

    @Override
    @OnClick
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Its result becomes the adapter's data in onLoadFinished.
     */
    protected abstract List<Song> getSongs();

    private void updateSongCount(int songCount, boolean emptyData) {
        this.mTvSongCount.setText(String.format(Locale.US, "(%d)", songCount));
        // updateSongCount(0, true) shows "(0)" and hides play-all.
        this.mLayoutPlayAll.setVisibility(emptyData ? View.GONE : View.VISIBLE);
    }

    private void updateAdapterData(List<Song> deleteSongs) {
        if (this.adapter != null) {
            this.adapter.removeSongs(deleteSongs);
        }
    }

    static final class SongListLoader extends BaseLoader {
        /**
         * Held weakly so a running load does not keep a finished activity in memory. If the
         * activity has been collected, loadInBackground returns an empty list instead of calling
         * getSongs.
         */
        private final WeakReference<BaseSongListActivity> activityRef;

        public SongListLoader(BaseSongListActivity activity) {
            super(activity);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final Object loadInBackground() {
            BaseSongListActivity activity = this.activityRef.get();
            return activity != null ? activity.getSongs() : new ArrayList<>();
        }
    }
}
