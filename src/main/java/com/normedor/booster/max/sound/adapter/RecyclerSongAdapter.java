/*
 * Binds songs into rows of a layout the caller chooses; the thumbnail, serial number and playing
 * tag are bound only when that layout has them. The current song from PlayQueue gets a gradient
 * and a playing tag, and its serial is hidden. Tapping a row saves the whole list as the queue,
 * starting at that song, and plays it. The more button opens an options dialog that carries the
 * playlist field. Size listeners are told about setNewData and removeSongs.
 */
package com.normedor.booster.max.sound.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.PlayQueue;
import com.PlayQueueStore;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.Analytics;
import com.Glide;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.MusicActivity;
import com.normedor.booster.max.sound.ui.activity.base.BaseMiniPlayerActivity;
import com.normedor.booster.max.sound.ui.dialog.OptionsSongDialog;
import com.normedor.booster.max.sound.view.VerticalGradientTextView;
import com.Playlist;
import com.Song;

import java.util.List;
import java.util.Locale;

public class RecyclerSongAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {

    private DataSizeListener dataSizeListener;

    private boolean gifTag;

    public Playlist playlist;


    public RecyclerSongAdapter(int layoutResId) {
        // Starts with no data; rows arrive through setNewData, which also reports the size.
        super(layoutResId, null);
    }


    private void notifyDataSizeChanged() {
        if (dataSizeListener != null) {
            dataSizeListener.onDataSizeChanged(mData.size(), mData.isEmpty());
        }
    }

    private void playSong(Song song, View view) {
        // Only a mini-player activity can start playback; in any other context a tap does nothing.
        if (mContext instanceof BaseMiniPlayerActivity) {
            PlayQueueStore.saveQueue(mData, song);
            ((BaseMiniPlayerActivity) mContext).playQueue();
        }
    }

    private void showOptionsDialog(Song song, View anchor) {
        OptionsSongDialog optionsSongDialog = new OptionsSongDialog();
        optionsSongDialog.playlist = playlist;
        optionsSongDialog.song = song;
        optionsSongDialog.updateDeleteLabel();
        // mContext must be a FragmentActivity here, or the cast throws ClassCastException.
        optionsSongDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), null);

        if (mContext instanceof MusicActivity) {
            Analytics.logEvent(mContext,
                    "songs_tab",
                    "more");
        }
    }


    /* API BEGIN */

    public final void setDataSizeListener(DataSizeListener dataSizeListener) {
        this.dataSizeListener = dataSizeListener;
        notifyDataSizeChanged();
    }

    /**
     * Songs are matched by equals and missing ones are skipped; the listener is told the size
     * once, after all removals.
     */
    public final void removeSongs(List<Song> songs) {
        for (Song song : songs) {
            int index = mData.indexOf(song);
            if (index != -1) {
                remove(index);
            }
        }
        notifyDataSizeChanged();
    }

    public final void setGifTag(boolean gifTag) {
        this.gifTag = gifTag;
        // Full rebind, since every row's tag drawable depends on this flag.
        notifyDataSetChanged();
    }

    /* API END */


    @Override
    public void convert(BaseViewHolder helper, Song item) {
        ImageView ivSongArt = helper.getView(R.id.iv_thumb);
        // These null checks let layouts without a thumbnail, serial or tag share this adapter.
        if (ivSongArt != null) {
            Glide.with(mContext)
                    .load(item)
                    .placeholder(R.drawable.ic_song_default)
                    .circleCrop()
                    .into(ivSongArt);
        }

        boolean playing = item.equals(PlayQueue.getCurrentSong());

        TextView tvSerial = helper.getView(R.id.tv_serial);
        if (tvSerial != null) {
            // The number comes from the row's index in the data. Index 4 shows "05" and index 99
            // shows "100", because %02d only pads to two digits, and Locale.US keeps the digits
            // ASCII. Equal songs share the first match's number.
            tvSerial.setText(String.format(Locale.US, "%02d", mData.indexOf(item) + 1));
            // INVISIBLE keeps the serial's space while it is hidden.
            tvSerial.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
        }

        ImageView ivTags = helper.getView(R.id.iv_tag_playing);
        if (ivTags != null) {
            ivTags.setVisibility(playing ? View.VISIBLE : View.GONE);

            Glide.with(mContext)
                    .load(gifTag
                            ? R.drawable.ic_playing_tag_gif
                            : R.drawable.ic_playing_tag)
                    .into(ivTags);
        }

        VerticalGradientTextView tvSongName = helper.getView(R.id.tv_song_name);
        tvSongName.setText(item.title);
        tvSongName.setGradientEnabled(playing);

        VerticalGradientTextView tvArtist = helper.getView(R.id.tv_artist);
        tvArtist.setText(item.artistName);
        tvArtist.setGradientEnabled(playing);

        helper.getView(R.id.iv_more)
                .setOnClickListener(v -> showOptionsDialog(item, v));
        helper.itemView.setOnClickListener(v -> playSong(item, v));
    }

    @Override
    public void setNewData(List<Song> data) {
        super.setNewData(data);
        notifyDataSizeChanged();
    }


    public interface DataSizeListener {
        void onDataSizeChanged(int size, boolean emptyData);
    }

}
