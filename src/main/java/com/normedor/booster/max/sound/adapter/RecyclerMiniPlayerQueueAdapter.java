/*
 * Binds the mini player's queue, given as media metadata, into rows with a circular spinning
 * thumbnail. Each row is turned into a Song so it can be compared with PlayQueue's current song
 * and used to load art, while title and artist come straight from the metadata.
 */
package com.normedor.booster.max.sound.adapter;

import android.support.v4.media.MediaMetadataCompat;

import com.PlayQueue;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.Glide;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.view.RotateImageView;
import com.Song;

public class RecyclerMiniPlayerQueueAdapter extends BaseQuickAdapter<MediaMetadataCompat, BaseViewHolder> {

    /**
     * Set from outside and read only at bind time, so a change needs a rebind to start or stop the
     * spin.
     */
    public boolean playing;

    public RecyclerMiniPlayerQueueAdapter() {
        super(R.layout.recycler_item_mini_player_queue);
    }


    @Override
    public void convert(BaseViewHolder helper, MediaMetadataCompat item) {
        Song song = Song.fromMediaMetadata(item);
        boolean current = song.equals(PlayQueue.getCurrentSong());

        RotateImageView ivThumb = helper.getView(R.id.iv_thumb);
        Glide.with(mContext)
                .load(song)
                .placeholder(R.drawable.ic_song_default)
                .circleCrop()
                .into(ivThumb);

        if (playing && current) {
            ivThumb.animator.resume();
        } else {
            ivThumb.animator.pause();
        }
        // Rewinds non-current rows, so a recycled view does not keep an angle left by an earlier
        // song.
        if (!current) {
            ivThumb.animator.setCurrentPlayTime(0);
        }

        helper.setText(R.id.tv_song_name,
                item.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        helper.setText(R.id.tv_artist,
                item.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
    }

}
