/*
 * Shows the device's songs as a list with a native ad as its header and lets the user sort,
 * multi-select or play them all. Songs are loaded off the main thread by a loader with id 2 and
 * handed to the adapter in onLoadFinished. A sort choice stores a new order through SongLoader and
 * then restarts that same loader. Playback callbacks refresh the adapter, and "DELETE_SONG_FILE"
 * events remove deleted songs from it. onActivityCreated must build the adapter before the loader
 * starts, because onLoadFinished writes straight into it.
 */
package com.normedor.booster.max.sound.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.AdConstants;
import com.Analytics;
import com.BaseLoader;
import com.BaseMusicFragment;
import com.BasePlaybackActivity;
import com.NativeAdListener;
import com.NativeAdLoader;
import com.SongLoader;
import com.SpaceItemDecoration;
import com.Song;
import com.AppDialog;
import com.ScreenUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.adapter.RecyclerSongAdapter;
import com.normedor.booster.max.sound.ui.activity.ManageNormalSongActivity;
import com.normedor.booster.max.sound.view.NativeAdTemplateView;

import java.util.List;
import java.util.Locale;

public class SongFragment extends BaseMusicFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Created in onActivityCreated and null before that, which is why the playback callbacks and
     * playAll check it first.
     */
    private RecyclerSongAdapter adapter;

    @BindView(R.id.native_ad_template_view)
    NativeAdTemplateView mNativeAdTemplateView;

    @BindView(R.id.tv_song_count)
    TextView mTvSongCount;

    @BindView(R.id.rv_song)
    RecyclerView mRvSong;

    /**
     * Built on the first sort tap and reused afterwards; its click listeners capture the three row
     * views, so the row selection persists between openings.
     */
    private Dialog sortDialog;

    /**
     * Marks only the artist row as selected, closes the dialog, stores the artist order, restarts
     * the loader with the same id 2 used in onActivityCreated, then logs the choice.
     */
    private void onArtistSortSelected(final ViewGroup addedTimeLayout,
                                      final ViewGroup songNameLayout,
                                      final ViewGroup artistNameLayout,
                                      View view) {
        addedTimeLayout.setSelected(false);
        songNameLayout.setSelected(false);
        artistNameLayout.setSelected(true);
        sortDialog.dismiss();
        SongLoader.setSortOrder(getActivity(), "artist COLLATE NOCASE ASC");
        LoaderManager.getInstance(this).restartLoader(2, null, this);
        Analytics.logEvent(getContext(), "songs_tab", "sort_artist_name");
    }

    /**
     * Receives the list posted with "DELETE_SONG_FILE" and drops those songs from the adapter
     * without reloading; an event that arrives before the adapter exists is ignored.
     */
    private void updateSongs(List list) {
        if (adapter != null) {
            adapter.removeSongs(list);
        }
    }

    /**
     * Same steps as the artist handler, with a case-insensitive title order.
     */
    private void onSongNameSortSelected(final ViewGroup addedTimeLayout,
                                        final ViewGroup songNameLayout,
                                        final ViewGroup artistNameLayout,
                                        View view) {
        addedTimeLayout.setSelected(false);
        songNameLayout.setSelected(true);
        artistNameLayout.setSelected(false);
        sortDialog.dismiss();
        SongLoader.setSortOrder(getActivity(), "title COLLATE NOCASE ASC");
        LoaderManager.getInstance(this).restartLoader(2, null, this);
        Analytics.logEvent(getContext(), "songs_tab", "sort_song_name");
    }

    /**
     * Newest first: date_added descending is the only order here that is not alphabetical.
     */
    private void onAddedTimeSortSelected(final ViewGroup addedTimeLayout,
                                         final ViewGroup songNameLayout,
                                         final ViewGroup artistNameLayout,
                                         View view) {
        addedTimeLayout.setSelected(true);
        songNameLayout.setSelected(false);
        artistNameLayout.setSelected(false);
        sortDialog.dismiss();
        SongLoader.setSortOrder(getActivity(), "date_added DESC");
        LoaderManager.getInstance(this).restartLoader(2, null, this);
        Analytics.logEvent(getContext(), "songs_tab", "sort_added_time");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_song;
    }

    /**
     * A null metadata is ignored; otherwise every row is rebound so that rows depending on the
     * current track refresh.
     */
    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        if (metadata == null) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (state == null) {
            return;
        }
        if (adapter != null) {
            // Only STATE_PLAYING passes true; paused, buffering and stopped states all pass false.
            adapter.setGifTag(state.getState() == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    /**
     * The id and args are ignored; each call builds a fresh SongListLoader, so restartLoader after
     * a sort choice reruns the load.
     */
    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        return new SongListLoader(getActivity());
    }

    /**
     * Expects a non-null List and an adapter created in onActivityCreated. The count shows as, for
     * example, "(42)"; Locale.US keeps ASCII digits on every device locale.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        List list = (List) data;
        mTvSongCount.setText(String.format(Locale.US, "(%d)", list.size()));
        adapter.setNewData(list);
    }

    @OnClick(R.id.iv_sort_order)
    void changeSortOrder() {
        // On the first tap the dialog is built and the row whose order string equals the stored
        // one is pre-selected; if the stored order matches none of the three, no row starts
        // selected.
        if (sortDialog == null) {
            sortDialog = new AppDialog.DialogBuilder(getActivity())
                    .setLayout(R.layout.dialog_song_change_sort_order)
                    .build();
            // A transparent window background lets the dialog layout's own background show instead
            // of the default frame.
            sortDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            String sortOrder = SongLoader.getSortOrder(getActivity());

            final ViewGroup addedTimeLayout = sortDialog.findViewById(R.id.layout_added_time);

            // These three strings must match exactly the ones written by the sort handlers, or the
            // selection shown will not reflect the stored order.
            addedTimeLayout.setSelected(TextUtils.equals(sortOrder, "date_added DESC"));
            final ViewGroup songNameLayout = sortDialog.findViewById(R.id.layout_song_name);
            songNameLayout.setSelected(TextUtils.equals(sortOrder, "title COLLATE NOCASE ASC"));
            final ViewGroup artistNameLayout = sortDialog.findViewById(R.id.layout_artist_name);
            artistNameLayout.setSelected(TextUtils.equals(sortOrder, "artist COLLATE NOCASE ASC"));

            addedTimeLayout.setOnClickListener(view ->
                    onAddedTimeSortSelected(addedTimeLayout, songNameLayout, artistNameLayout, view));
            songNameLayout.setOnClickListener(view ->
                    onSongNameSortSelected(addedTimeLayout, songNameLayout, artistNameLayout, view));
            artistNameLayout.setOnClickListener(view ->
                    onArtistSortSelected(addedTimeLayout, songNameLayout, artistNameLayout, view));

        }
        // The isShowing check stops a second show, and a duplicate "sort" event, when the icon is
        // tapped while the dialog is open.
        if (sortDialog != null && !sortDialog.isShowing()) {
            sortDialog.show();
            Analytics.logEvent(getContext(), "songs_tab", "sort");
        }
    }

    @OnClick(R.id.iv_multi_pick)
    void multiPick() {
        Intent multiSelectIntent = new Intent(getActivity(), ManageNormalSongActivity.class);
        startActivity(multiSelectIntent);
        Analytics.logEvent(getContext(), "songs_tab", "multi_choose");
    }

    @OnClick({R.id.tv_play_all, R.id.tv_song_count})
    void playAll() {
        FragmentActivity activity = getActivity();
        // Playback needs a BasePlaybackActivity host; in any other host nothing plays.
        if (activity instanceof BasePlaybackActivity && adapter != null) {
            Song.playSongs((BasePlaybackActivity) activity, adapter.getData());
        }
        // The event is logged even when nothing was started.
        Analytics.logEvent(getContext(), "songs_tab", "play_all");
    }

    /**
     * Destroys the ad view before handing off to super.onDestroyView().
     */
    @Override
    public void onDestroyView() {
        if (mNativeAdTemplateView != null) {
            mNativeAdTemplateView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Order matters: the adapter must exist before the header is set and before the loader starts.
     * The ad view is first detached because a view can have only one parent.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        mRvSong.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerSongAdapter(R.layout.recycler_item_song_main);
        // Binding the adapter to the RecyclerView must come before setHeaderView and before the
        // loader delivers data.
        adapter.bindToRecyclerView(mRvSong);

        // The ad view is moved out of the layout and shown as the list header
        ((ViewGroup) mNativeAdTemplateView.getParent()).removeView(mNativeAdTemplateView);
        adapter.setHeaderView(mNativeAdTemplateView);

        // 8 dp converted to pixels for the item decoration; at density 2 this gives 16 px.
        int spacePx = ScreenUtils.dp2px(getActivity(), 8.0F);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(1, 0, spacePx, 0, 0);
        mRvSong.addItemDecoration(spaceItemDecoration);

        // The header ad view becomes visible only once an ad arrives; the null check covers a
        // callback that lands after the binding has cleared the field.
        NativeAdLoader.loadNativeAd(AdConstants.SONG_NATIVE_AD, new NativeAdListener() {
            @Override
            public void onAdLoaded(UnifiedNativeAd ad) {
                super.onAdLoaded(ad);
                if (mNativeAdTemplateView != null) {
                    mNativeAdTemplateView.setNativeAd(ad);
                    mNativeAdTemplateView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Observing with this fragment as the lifecycle owner ties delivery of deletion events to
        // the fragment's lifecycle.
        LiveEventBus.get().with("DELETE_SONG_FILE", List.class).observe(this, this::updateSongs);

        // Same id 2 that the sort handlers restart.
        LoaderManager.getInstance(this).initLoader(2, null, this);
    }

    /**
     * Loads the song list through SongLoader in loadInBackground().
     */
    static final class SongListLoader extends BaseLoader {
        public SongListLoader(Context context) {
            super(context);
        }

        @Override
        public Object loadInBackground() {
            // Runs on the loader's worker thread; its returned list reaches onLoadFinished.
            return SongLoader.loadSongs(getContext());
        }
    }
}
