/*
 * Binds songs into selectable rows for a song-management screen and highlights the song PlayQueue
 * reports as current. A full bind sets the text, the selection mark, the gradient and the sort
 * handle. notifySelectionChanged instead sends a payload through every row, and convertPayloads
 * then refreshes only the gradients. setPlaylist decides whether the sort handle shows and rebinds
 * every row.
 */
package com.normedor.booster.max.sound.adapter;

import android.widget.ImageView;

import com.PlayQueue;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.view.VerticalGradientTextView;
import com.Playlist;
import com.Song;

import java.util.List;

public class RecyclerManageSongAdapter extends BaseMultiSelectedAdapter {

    /**
     * Payload tag sent by notifySelectionChanged and matched in convertPayloads; a rebind with any
     * other payload leaves the gradients alone here.
     */
    private static final int UPDATE_SELECTION_CHANGED = 1;

    public Playlist playlist;


    public RecyclerManageSongAdapter(List<Song> songs) {
        super(R.layout.recycler_item_song_manage, songs);
    }


    /* API BEGIN */

    public final void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
        notifyDataSetChanged();
    }

    public final void notifySelectionChanged() {
        notifyItemRangeChanged(0, getItemCount(), UPDATE_SELECTION_CHANGED);
    }

    /* API END */


    @Override
    public void convert(BaseViewHolder helper, Object object) {
        Song item = (Song) object;
        super.convert(helper, item);

        ImageView ivSelect = helper.getView(R.id.iv_select);
        ivSelect.setSelected(isSelected(item));

        boolean playing = item.equals(PlayQueue.getCurrentSong());
        VerticalGradientTextView tvSongName = helper.getView(R.id.tv_song_name);
        tvSongName.setText(item.title);
        tvSongName.setGradientEnabled(playing);

        VerticalGradientTextView tvArtist = helper.getView(R.id.tv_artist);
        tvArtist.setText(item.artistName);
        tvArtist.setGradientEnabled(playing);

        // With the chad helper, true makes the view VISIBLE and false makes it GONE, so the sort
        // handle appears only while a playlist is set.
        helper.setGone(R.id.iv_sort_order, playlist != null);
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, Object object, List payloads) {
        Song item = (Song) object;
        super.convertPayloads(helper, item, payloads);

        for (Object payload : payloads) {
            // The int constant is boxed, so equals compares Integer values; several queued
            // payloads just repeat the same update.
            if (payload.equals(UPDATE_SELECTION_CHANGED)) {
                boolean playing = item.equals(PlayQueue.getCurrentSong());
                VerticalGradientTextView tvSongName = helper.getView(R.id.tv_song_name);
                tvSongName.setGradientEnabled(playing);

                VerticalGradientTextView tvArtist = helper.getView(R.id.tv_artist);
                tvArtist.setGradientEnabled(playing);
            }
        }
    }

}
