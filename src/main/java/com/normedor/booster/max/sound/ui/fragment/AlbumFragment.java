/*
 * Shows every album on the device in a grid and keeps the grid in step with playback.
 * onActivityCreated() builds the grid, its spacing and its adapter, subscribes to song-deletion
 * events and starts loader 4. That loader's AlbumListLoader queries albums off the main thread,
 * and onLoadFinished() hands the result to the adapter. Metadata changes redraw all rows, and
 * playback-state changes toggle the adapter's playing animation.
 */
package com.normedor.booster.max.sound.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.Album;
import com.AlbumLoader;
import com.BaseLoader;
import com.BaseMusicFragment;
import com.ScreenUtils;
import com.SpaceItemDecoration;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.adapter.RecyclerAlbumAdapter;

import java.util.List;

public class AlbumFragment extends BaseMusicFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Runs AlbumLoader.getAllAlbums on a background thread; the result comes back to
     * onLoadFinished() as a plain Object.
     */
    static final class AlbumListLoader extends BaseLoader {
        public AlbumListLoader(Context context) {
            super(context);
        }

        @Override
        public final Object loadInBackground() {
            return AlbumLoader.getAllAlbums(getContext());
        }
    }

    private RecyclerAlbumAdapter adapter;
    @BindView(R.id.rv_album)
    RecyclerView mRvAlbum;

    @Override
    public final void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
        super.onMetadataChanged(mediaMetadataCompat);
        // adapter only exists after onActivityCreated() has run, so callbacks that arrive earlier are dropped.
        if (mediaMetadataCompat != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
        super.onPlaybackStateChanged(playbackStateCompat);
        // The playing animation is on only for STATE_PLAYING; paused, stopped or buffering states
        // turn it off.
        if (playbackStateCompat != null && adapter != null) {
            adapter.setAnimatePlaying(playbackStateCompat.getState() == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    /**
     * The deleted list is ignored and all albums are reloaded, so the id 4 here must match the one
     * used in onActivityCreated().
     */
    private void reloadAlbums(List list) {
        LoaderManager.getInstance(this).restartLoader(4, null, this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        // Unchecked cast of whatever AlbumListLoader returned. adapter is set by now because both
        // initLoader and the deletion observer are registered only after it is created in
        // onActivityCreated().
        List<Album> list = (List) obj;
        adapter.setNewData(list);
    }

    @Override
    public final Loader<List<Album>> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored, so every loader id this fragment uses gets an album loader.
        return new AlbumListLoader(getActivity());
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // One column per 150dp of screen width, at least two
        int spanCount = Math.max(ScreenUtils.px2dp(getContext(), getContext().getResources().getDisplayMetrics().widthPixels) / 150, 2);
        mRvAlbum.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        adapter = new RecyclerAlbumAdapter(R.layout.recycler_item_album_main);
        adapter.bindToRecyclerView(mRvAlbum);
        // Sizes are converted from dp to pixels; the same side value goes to both horizontal
        // arguments of the decoration.
        int side = ScreenUtils.dp2px(getActivity(), 22.0f);
        int top = ScreenUtils.dp2px(getActivity(), 27.0f);
        int bottom = ScreenUtils.dp2px(getActivity(), 18.0f);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(spanCount, side, top, side, bottom);
        mRvAlbum.addItemDecoration(spaceItemDecoration);
        // The observer is tied to this fragment's lifecycle, so deletion events trigger reloads
        // only while it is active.
        LiveEventBus.get().with("DELETE_SONG_FILE", List.class).observe(this, list -> reloadAlbums(list));
        // On recreation, initLoader reuses the existing loader 4 and its data instead of querying
        // again.
        LoaderManager.getInstance(this).initLoader(4, null, this);
    }
}
