/*
 * Shows the user's playlists below a header of fixed entries, keeps the list current through
 * app-wide events, and puts some navigation behind an interstitial ad. onActivityCreated() builds
 * the list, moves the header into the adapter, subscribes to playlist and song events, starts
 * loader 1 and begins loading an ad. Create, rename, reorder and toggle events patch single rows,
 * while bulk updates and song deletions reload everything. Taps on three header entries and on the
 * favourite playlist go through showAdThen(), which either runs the navigation now or stores it in
 * pendingAction until the ad closes.
 */
package com.normedor.booster.max.sound.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.AdConstants;
import com.Analytics;
import com.BaseFragment;
import com.BaseLoader;
import com.InterstitialAdListener;
import com.NativeAds;
import com.Playlist;
import com.PlaylistRepository;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.InterstitialAd;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.VBApp;
import com.normedor.booster.max.sound.adapter.RecyclerPlaylistAdapter;
import com.normedor.booster.max.sound.ui.activity.ManagePlaylistActivity;
import com.normedor.booster.max.sound.ui.activity.PlaylistDetailActivity;
import com.normedor.booster.max.sound.ui.activity.PlaylistLastAddedActivity;
import com.normedor.booster.max.sound.ui.activity.PlaylistMostPlayedActivity;
import com.normedor.booster.max.sound.ui.activity.PlaylistRecentlyPlayedActivity;
import com.normedor.booster.max.sound.ui.dialog.UpdatePlaylistDialog;

import java.util.List;

public class PlaylistFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Fetches all playlists from PlaylistRepository on a background thread for loader 1.
     */
    static final class PlaylistLoader extends BaseLoader {
        public PlaylistLoader(Context context) {
            super(context);
        }

        @Override
        public final Object loadInBackground() {
            return PlaylistRepository.getAllPlaylists(getContext());
        }
    }

    /**
     * Static, so the count is shared by every instance and survives the fragment being recreated;
     * its parity decides whether showAdThen() tries an ad.
     */
    private static int adShowCount;
    private RecyclerPlaylistAdapter adapter;
    /**
     * Null until the listener's onAdLoaded() stores the loaded ad.
     */
    InterstitialAd interstitialAd;
    @BindView(R.id.layout_header)
    LinearLayout mLayoutHeader;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    /**
     * Holds the navigation that waits while an ad is on screen; onAdClosed() runs it.
     */
    VBApp.NextActionCallback pendingAction;

    private void onPlaylistToggled(Pair pair) {
        // Only the playlist in pair.first is used; the second element of the toggle event is
        // ignored.
        updatePlaylist((Playlist) pair.first);
    }

    private void updatePlaylist(Playlist playlist) {
        // Re-reads the playlist by id so the row shows the stored state rather than the copy sent
        // with the event. If the playlist is no longer stored, the row is left alone.
        Playlist stored = PlaylistRepository.getPlaylist(getContext(), playlist.id);
        if (adapter != null && stored != null) {
            adapter.updatePlaylist(stored);
        }
    }

    private void onSongFileDeleted(List list) {
        // Loader id 1 must match initLoader in onActivityCreated(). A restart discards the old
        // result and queries all playlists again.
        LoaderManager.getInstance(this).restartLoader(1, null, this);
    }

    private void onAllPlaylistsUpdated(Void unused) {
        LoaderManager.getInstance(this).restartLoader(1, null, this);
    }

    private void onPlaylistAdded(Playlist playlist) {
        // Duplicate events are dropped because contains() checks the adapter's data first;
        // otherwise the playlist is passed to insertPlaylist at position 1.
        if (!(adapter == null || playlist == null)) {
            if (!adapter.getData().contains(playlist)) {
                adapter.insertPlaylist(1, playlist);
            }
        }
    }

    private void onPlaylistRenamed(Playlist playlist) {
        if (adapter != null && playlist != null) {
            adapter.updatePlaylist(playlist);
        }
    }

    private void onPlaylistCreated(Playlist playlist) {
        // Only logs analytics; this callback does not touch the list, which changes only through
        // the event handlers.
        Analytics.logEvent(getContext(), "playlist_tab", "add_done");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_playlist;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        List<Playlist> list = (List) obj;
        adapter.setNewData(list);
    }

    @OnClick
    void createPlaylist() {
        UpdatePlaylistDialog.showNew(getActivity(), playlist -> onPlaylistCreated(playlist));
    }

    @Override
    public final void onDestroyView() {
        // The native ad is destroyed and then nulled, so a second call skips it before super.onDestroyView()
        // runs.
        if (!(adapter == null || adapter.nativeAd == null)) {
            adapter.nativeAd.destroy();
            adapter.nativeAd = null;
        }
        super.onDestroyView();
    }

    @Override
    public final Loader<List<Playlist>> onCreateLoader(int id, Bundle args) {
        return new PlaylistLoader(getActivity());
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerPlaylistAdapter();
        adapter.bindToRecyclerView(mRvPlaylist);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter, view, position));
        ((ViewGroup) mLayoutHeader.getParent()).removeView(mLayoutHeader);
        adapter.setHeaderView(mLayoutHeader);
        LiveEventBus.get().with("CREATE_PLAYLIST", Playlist.class).observe(this, playlist -> onPlaylistAdded(playlist));
        LiveEventBus.get().with("RENAME_PLAYLIST", Playlist.class).observe(this, playlist -> onPlaylistRenamed(playlist));
        LiveEventBus.get().with("UPDATE_ALL_PLAYLIST", Void.class).observe(this, unused -> onAllPlaylistsUpdated(unused));
        LiveEventBus.get().with("UPDATE_PLAYLIST_SONG_ORDER", Playlist.class).observe(this, playlist -> updatePlaylist(playlist));
        LiveEventBus.get().with("TOGGLE_SONGS_IN_PLAYLIST", Pair.class).observe(this, pair -> onPlaylistToggled(pair));
        LiveEventBus.get().with("DELETE_SONG_FILE", List.class).observe(this, list -> onSongFileDeleted(list));
        LoaderManager.getInstance(this).initLoader(1, null, this);
        // The ad loads asynchronously, and until onAdLoaded() fires, showAdThen() runs actions
        // without an ad.
        NativeAds.loadInterstitial(getContext(), AdConstants.PLAYLIST_INTERSTITIAL, new InterstitialAdListener() {
            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                if (pendingAction != null) {
                    pendingAction.toNextAction();
                }
            }

            @Override
            public final void onAdLoaded(InterstitialAd interstitialAd) {
                PlaylistFragment.this.interstitialAd = interstitialAd;
            }
        });
    }

    @OnClick
    void multiPick() {
        // Opens the manage screen directly, never through the ad gate.
        startActivity(new Intent(getActivity(), ManagePlaylistActivity.class));
        Analytics.logEvent(getContext(), "playlist_tab", "multi_choose");
    }

    @OnClick
    void openLastAdded() {
        // The ad gate may delay the activity start, but the analytics event below is logged right
        // away.
        showAdThen(() -> openLastAddedActivity());
        Analytics.logEvent(getContext(), "playlist_tab", "last_added");
    }

    private void openLastAddedActivity() {
        startActivity(new Intent(getActivity(), PlaylistLastAddedActivity.class));
    }

    @OnClick
    void openMostPlayed() {
        showAdThen(() -> openMostPlayedActivity());
        Analytics.logEvent(getContext(), "playlist_tab", "most_played");
    }

    private void openMostPlayedActivity() {
        startActivity(new Intent(getActivity(), PlaylistMostPlayedActivity.class));
    }

    @OnClick
    void openRecentlyPlayed() {
        showAdThen(() -> openRecentlyPlayedActivity());
        Analytics.logEvent(getContext(), "playlist_tab", "recently_played");
    }

    private void openRecentlyPlayedActivity() {
        startActivity(new Intent(getActivity(), PlaylistRecentlyPlayedActivity.class));
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Favourite playlists pass through the ad gate before their detail screen opens; any other
        // playlist opens its detail screen at once with the same KEY_DATA_ID extra.
        Playlist playlist = adapter.getItem(i);
        if (playlist != null) {
            if (Playlist.isFavorite(getContext(), playlist)) {
                showAdThen(() -> openPlaylistDetail(playlist));
                Analytics.logEvent(getContext(), "playlist_tab", "favourite");
                return;
            }
            Intent intent = new Intent(getContext(), PlaylistDetailActivity.class);
            intent.putExtra("KEY_DATA_ID", playlist.id);
            startActivity(intent);
        }
    }

    // With an even counter and a loaded ad, shows the ad and runs the action once it closes;
    // otherwise runs the action right away.
    private void showAdThen(VBApp.NextActionCallback pendingAction) {
        // Trace from 0: a loaded ad is shown and the count becomes 1. The next call sees an odd
        // count, so it becomes 2 and the action runs at once. The third call tries an ad again. If
        // the count is even but no ad is loaded, the count stays put and the action runs now, so
        // the next call tries again.
        if (adShowCount % 2 == 0) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                this.pendingAction = pendingAction;
                interstitialAd.show();
                adShowCount++;
            } else if (pendingAction != null) {
                pendingAction.toNextAction();
            }
        } else {
            adShowCount++;
            if (pendingAction != null) {
                pendingAction.toNextAction();
            }
        }
    }

    /**
     * Builds the same intent as the non-favourite branch of onItemClick(), and is used as the
     * delayed action after an ad.
     */
    private void openPlaylistDetail(Playlist playlist) {
        Intent intent = new Intent(getContext(), PlaylistDetailActivity.class);
        intent.putExtra("KEY_DATA_ID", playlist.id);
        startActivity(intent);
    }
}
