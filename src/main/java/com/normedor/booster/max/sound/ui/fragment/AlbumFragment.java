package com.normedor.booster.max.sound.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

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
import com.kw;
import com.kz;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.adapter.RecyclerAlbumAdapter;

import java.util.List;

/**
 * Shows every album in a grid and reloads it when song files are deleted.
 */
public class AlbumFragment extends BaseMusicFragment implements kw.a {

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
        // adapter only exists after k() has run, so callbacks that arrive earlier are dropped.
        if (mediaMetadataCompat != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
        super.onPlaybackStateChanged(playbackStateCompat);
        // The playing animation is on only for STATE_PLAYING (3); paused, stopped or buffering
        // states turn it off.
        if (playbackStateCompat != null && adapter != null) {
            adapter.setAnimatePlaying(playbackStateCompat.getState() == 3);
        }
    }

    /**
     * The deleted list is ignored and all albums are reloaded, so the id 4 here must match the one
     * used in k().
     */
    private void reloadAlbums(List list) {
        kw.a(this).b(4, this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public final void a(kz loader, Object obj) {
        List<Album> list = (List) obj;
        adapter.setNewData(list);
    }

    @Override
    public final kz<List<Album>> g_() {
        return new AlbumListLoader(getActivity());
    }

    @Override
    public final void k(Bundle bundle) {
        super.k(bundle);
        // One column per 150dp of screen width, at least two
        int max = Math.max(ScreenUtils.px2dp(j(), j().getResources().getDisplayMetrics().widthPixels) / 150, 2);
        mRvAlbum.setLayoutManager(new GridLayoutManager(j(), max));
        adapter = new RecyclerAlbumAdapter(R.layout.recycler_item_album_main);
        adapter.bindToRecyclerView(mRvAlbum);
        int a = ScreenUtils.dp2px(getActivity(), 22.0f);
        int a2 = ScreenUtils.dp2px(getActivity(), 27.0f);
        int a3 = ScreenUtils.dp2px(getActivity(), 18.0f);
        // Takes the same span count as the grid, so a change to the column count is passed to
        // both.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(max, a, a2, a, a3);
        mRvAlbum.addItemDecoration(spaceItemDecoration);
        LiveEventBus.get().with("DELETE_SONG_FILE", List.class).observe(this, list -> reloadAlbums(list));
        kw.a(this).a(4, this);
    }
}
