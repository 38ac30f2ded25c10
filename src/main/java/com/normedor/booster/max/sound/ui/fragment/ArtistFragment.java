/*
 * Lists every artist on the device in a single column and reflects playback state in the rows.
 * onActivityCreated() sets up a linear list, its adapter and spacing, subscribes to song-deletion
 * events and starts loader 3. That loader's ArtistListLoader fetches artists off the main thread,
 * and onLoadFinished() passes them to the adapter. Metadata changes redraw all rows, and state
 * changes switch the adapter's playing animation.
 */
package com.normedor.booster.max.sound.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.Artist;
import com.ArtistLoader;
import com.BaseLoader;
import com.BaseMusicFragment;
import com.ScreenUtils;
import com.SpaceItemDecoration;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.adapter.RecyclerArtistAdapter;

import java.util.List;

public class ArtistFragment extends BaseMusicFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Calls ArtistLoader.getAllArtists on a background thread and returns the list as an Object
     * for onLoadFinished().
     */
    static final class ArtistListLoader extends BaseLoader {
        public ArtistListLoader(Context context) {
            super(context);
        }

        @Override
        public final Object loadInBackground() {
            return ArtistLoader.getAllArtists(getContext());
        }
    }

    private RecyclerArtistAdapter adapter;
    @BindView(R.id.rv_artist)
    RecyclerView mRvArtist;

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
        // The playing animation is on only for STATE_PLAYING; any other state turns it off.
        if (playbackStateCompat != null && adapter != null) {
            adapter.setAnimatePlaying(playbackStateCompat.getState() == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    /**
     * The deleted list is ignored and all artists are reloaded, so the id 3 here must match the
     * one used in onActivityCreated().
     */
    private void reloadArtists(List list) {
        LoaderManager.getInstance(this).restartLoader(3, null, this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_artist;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        // The cast relies on ArtistListLoader being the only loader this fragment creates. adapter
        // is already set because both loader starts follow its creation.
        List<Artist> list = (List) obj;
        adapter.setNewData(list);
    }

    @Override
    public final Loader<List<Artist>> onCreateLoader(int id, Bundle args) {
        // Ignores id and args, so loader 3 and any other id get the same artist loader.
        return new ArtistListLoader(getActivity());
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        mRvArtist.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerArtistAdapter();
        adapter.bindToRecyclerView(mRvArtist);
        // Spacing is converted from dp to pixels: 12dp and 1dp become the top and bottom values
        // given to the decoration.
        int top = ScreenUtils.dp2px(getActivity(), 12.0f);
        int bottom = ScreenUtils.dp2px(getActivity(), 1.0f);
        // A span count of 1 matches the linear layout manager, and both side arguments are zero.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(1, 0, top, 0, bottom);
        mRvArtist.addItemDecoration(spaceItemDecoration);
        LiveEventBus.get().with("DELETE_SONG_FILE", List.class).observe(this, list -> reloadArtists(list));
        // On recreation, initLoader hands back the existing loader 3 and its last result rather
        // than reloading.
        LoaderManager.getInstance(this).initLoader(3, null, this);
    }
}
