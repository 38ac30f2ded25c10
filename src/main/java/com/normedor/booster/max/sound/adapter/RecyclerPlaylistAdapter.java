/*
 * Shows playlists with one native ad row at position 1. setNewData slips a null placeholder into
 * that slot, getDefItemViewType maps the slot to the ad view type, onCreateDefViewHolder gives it
 * the ad layout, and convert fills it once the ad requested in the constructor arrives. Playlist
 * rows get a cover from the first song, a name, a song count and a more button whose popup plays,
 * renames or deletes. insertPlaylist keeps new entries out of the ad slot, and removePlaylists
 * drops deleted ones by equality.
 */
package com.normedor.booster.max.sound.adapter;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.BasePlaybackActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.NativeAdListener;
import com.Analytics;
import com.ScreenUtils;
import com.PopupConfig;
import com.PopupMenu;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.Glide;
import com.ImageLoadListener;
import com.ImageLoadError;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.dialog.ConfirmDeletePlaylistDialog;
import com.normedor.booster.max.sound.ui.dialog.UpdatePlaylistDialog;
import com.normedor.booster.max.sound.view.NativeAdTemplateView;
import com.AdConstants;
import com.NativeAdLoader;
import com.Playlist;

import java.util.Collections;
import java.util.List;

public class RecyclerPlaylistAdapter extends BaseQuickAdapter<Playlist, BaseViewHolder> {
    /**
     * View types depend on position alone, not on the item, so index adPosition is the ad type
     * whenever the list is that long.
     */
    private final int adItemType = 1110;
    private final int playlistItemType = 1111;

    public UnifiedNativeAd nativeAd;
    private final int adPosition = 1;

    public RecyclerPlaylistAdapter() {
        super(R.layout.recycler_item_playlist_main);

        // Loading starts as soon as the adapter exists; the callback stores the ad and rebinds the
        // ad slot, whose earlier bind hid the template because nativeAd was still null.
        NativeAdLoader.loadNativeAd(AdConstants.PLAYLIST_NATIVE, new NativeAdListener() {
            @Override
            public void onAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                super.onAdLoaded(unifiedNativeAd);
                nativeAd = unifiedNativeAd;
                refreshNotifyItemChanged(adPosition);
            }
        });
    }

    public final void insertPlaylist(int position, Playlist playlist) {
        // Positions 0 and 1 become 2, so inserting at 0 lands after the ad. The first playlist
        // stays at 0. A list not loaded yet takes it at its end.
        if (position <= adPosition) {
            // Traced: with size 5, position 0 gives min(2, 5) = 2; with size 1 it gives 1; with
            // size 0 it gives 0. Positions above 1 pass through unchanged.
            position = Math.min(adPosition + 1, mData.size());
        }
        super.addData(position, playlist);
    }

    public final void updatePlaylist(Playlist playlist) {
        // Lookup is by equals, so the new instance only needs to equal the stored one; a playlist
        // not in the list is ignored.
        int index = mData.indexOf(playlist);
        if (index != -1) {
            mData.set(index, playlist);
            refreshNotifyItemChanged(index);
        }
    }

    /**
     * Sends this base-class insert through insertPlaylist so it also avoids the ad slot;
     * insertPlaylist calls super.addData, so this does not recurse.
     */
    @Override
    public void addData(int position, Playlist data) {
        insertPlaylist(position, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Playlist item) {
        // The ad row is bound with a null item, so only the view type identifies it.
        if (helper.getItemViewType() == adItemType) {
            NativeAdTemplateView adTemplateView = helper.getView(R.id.native_ad_template_view);
            // Until the ad arrives the template stays GONE.
            if (nativeAd != null) {
                adTemplateView.setNativeAd(nativeAd);
                adTemplateView.setVisibility(View.VISIBLE);
            } else {
                adTemplateView.setVisibility(View.GONE);
            }
        } else {
            // The favorite playlist always uses its own icon and never shows a cover from its
            // songs.
            if (Playlist.isFavorite(mContext, item)) {
                helper.setImageResource(R.id.iv_thumb_bg, R.drawable.ic_playlist_favorite);
                helper.setVisible(R.id.iv_thumb, false);
                helper.setVisible(R.id.iv_thumb_cover, false);
            } else {
                helper.setImageResource(R.id.iv_thumb_bg, R.drawable.ic_playlist_default);
                ImageView ivThumb = helper.getView(R.id.iv_thumb);

                // The first song supplies the cover. The thumb and its overlay show only once that
                // image is ready, and they are hidden on failure or when the playlist is empty,
                // leaving the default background.
                if (!item.songs.isEmpty()) {
                    Glide.with(mContext)
                            .load(item.songs.get(0))
                            .listener(new ImageLoadListener() {
                                @Override
                                public boolean onResourceReady(Object resource) {
                                    helper.setVisible(R.id.iv_thumb, true);
                                    helper.setVisible(R.id.iv_thumb_cover, true);
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(ImageLoadError error) {
                                    helper.setVisible(R.id.iv_thumb, false);
                                    helper.setVisible(R.id.iv_thumb_cover, false);
                                    return false;
                                }
                            })
                            .into(ivThumb);
                } else {
                    helper.setVisible(R.id.iv_thumb, false);
                    helper.setVisible(R.id.iv_thumb_cover, false);
                }
            }

            helper.setText(R.id.tv_playlist, item.name);

            int songsCount = item.songs.size();
            // The plural form is chosen by the count, and the same count fills the format
            // argument; with 3 songs the plural entry for 3 is picked and formatted with 3.
            String songCount = mContext.getResources()
                    .getQuantityString(R.plurals.song_count, songsCount, songsCount);
            helper.setText(R.id.tv_song_count, songCount);

            // The listener is reset on each bind, so the popup acts on the playlist now in this
            // row.
            helper.getView(R.id.iv_more)
                    .setOnClickListener(v -> showOptionsPopup(item, v));
        }
    }

    @Override
    public int getDefItemViewType(int position) {
        if (position == adPosition) {
            return adItemType;
        }
        return playlistItemType;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mLayoutResId;
        if (viewType == adItemType) {
            layoutId = R.layout.recycler_item_playlist_ad;
        }
        return createBaseViewHolder(parent, layoutId);
    }

    @Override
    public void setNewData(List<Playlist> data) {
        // An empty list gets no lone ad slot, and a list that already holds a null placeholder
        // does not get a second one. The list passed in is changed in place, so it must be
        // mutable.
        if (data != null && !data.isEmpty() && !data.contains(null)) {
            data.add(adPosition, null);
        }
        super.setNewData(data);
    }

    private void showOptionsPopup(Playlist playlist, View anchor) {
        // Favorite status hides rename and delete, and it picks the analytics event logged in
        // playAll.
        boolean favorite = Playlist.favoritePlaylist(mContext).equals(playlist);

        View popupView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_popup_options_playlist, null);
        // Measured before it is shown so its height is known for the fits-below test.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        PopupConfig popupConfig = PopupMenu.create();
        popupConfig.contentView = popupView;
        popupConfig.animationStyle = 0;
        popupConfig.focusable = true;
        PopupMenu popupMenu = ((PopupMenu) popupConfig).build();
        int margin = ScreenUtils.dp2px(mContext, 20f);
        int offsetY = ScreenUtils.dp2px(mContext, 11f);

        // get anchor y coordinate
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        int anchorBottom = anchorLocation[1] + offsetY + popupView.getMeasuredHeight();
        Point screenSize = ScreenUtils.getScreenSize(mContext);

        int gravity, yoff;
        // Worked example: anchor top at 1800 px, offset 33 px and popup height 300 px give 2133,
        // which is past a 1920 px screen, so the popup opens above the anchor with a negative
        // offset.
        if (anchorBottom <= screenSize.y) {
            // popup below anchor
            gravity = 3;
            yoff = offsetY;
        } else {
            // popup above anchor
            gravity = 4;
            yoff = -offsetY;
        }

        popupMenu.show(anchor, gravity, margin, yoff);

        // set on click listener
        popupView.findViewById(R.id.tv_play_all)
                .setOnClickListener(v -> playAll(playlist, popupMenu, favorite, v));

        TextView tvRename = popupView.findViewById(R.id.tv_rename);
        tvRename.setVisibility(favorite ? View.GONE : View.VISIBLE);
        tvRename.setOnClickListener(v -> renamePlaylist(playlist, popupMenu, v));

        TextView tvDelete = popupView.findViewById(R.id.tv_delete);
        tvDelete.setVisibility(favorite ? View.GONE : View.VISIBLE);
        tvDelete.setOnClickListener(v -> deletePlaylist(playlist, popupMenu, v));

        Analytics.logEvent(mContext,
                "playlist_tab",
                "more");
    }

    private void playAll(Playlist playlist, PopupMenu popupMenu, boolean favorite, View view) {
        // Playback needs a BasePlaybackActivity; from any other context the popup only closes and
        // the event is logged.
        if (mContext instanceof BasePlaybackActivity) {
            Playlist.playPlaylist((BasePlaybackActivity) mContext, playlist);
        }
        popupMenu.dismiss();

        String event = favorite ? "favourite_more_play" : "more_play";
        Analytics.logEvent(mContext, "playlist_tab", event);
    }

    private void renamePlaylist(Playlist playlist, PopupMenu popupMenu, View view) {
        UpdatePlaylistDialog.show(mContext, playlist, null);
        popupMenu.dismiss();

        Analytics.logEvent(mContext,
                "playlist_tab",
                "more_rename");
    }

    private void deletePlaylist(Playlist playlist, PopupMenu popupMenu, View view) {
        List<Playlist> playlists = Collections.singletonList(playlist);

        // Rows leave this adapter only in the confirm callback, so cancelling leaves the list
        // unchanged.
        ConfirmDeletePlaylistDialog.show(mContext, playlists, () -> removePlaylists(playlists));
        popupMenu.dismiss();

        Analytics.logEvent(mContext,
                "playlist_tab",
                "more_delete");
    }

    private void removePlaylists(List<Playlist> playlists) {
        for (Playlist playlist : playlists) {
            // Each playlist is found by equals; ones already gone are skipped.
            int index = mData.indexOf(playlist);
            if (index != -1) {
                remove(index);
            }
        }
    }
}
