/*
 * Binds the current play queue into rows of title plus a styled artist. The song PlayQueue reports
 * as current gets a playing tag, and each row has a remove button whose clicks go to the adapter's
 * child-click listener. A size listener receives the row count and an empty flag when it is
 * registered and after each setNewData.
 */
package com.normedor.booster.max.sound.adapter;

import android.widget.ImageView;

import com.PlayQueue;
import com.SpannableBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.Glide;
import com.normedor.booster.max.sound.R;
import com.Song;

import java.util.List;

public class RecyclerShowingQueueAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {
    private DataSizeListener dataSizeListener;

    /**
     * Chooses the animated or the static tag drawable at bind time, so rows pick up a change only
     * when they are rebound.
     */
    public boolean playingGif;

    public RecyclerShowingQueueAdapter(List<Song> data) {
        super(R.layout.recycler_item_showing_queue, data);
    }

    /* API BEGIN */

    private void notifyDataSizeChanged() {
        if (dataSizeListener != null) {
            dataSizeListener.onDataSizeChanged(mData.size(), mData.isEmpty());
        }
    }

    public final void setDataSizeListener(DataSizeListener dataSizeListener) {
        this.dataSizeListener = dataSizeListener;
        notifyDataSizeChanged();
    }

    /* API END */


    public interface DataSizeListener {
        void onDataSizeChanged(int size, boolean emptyData);
    }


    @Override
    public void convert(BaseViewHolder helper, Song item) {
        // The tag drawable is loaded into every row but is visible only on the current song.
        helper.setVisible(R.id.iv_tag_playing, item.equals(PlayQueue.getCurrentSong()));

        ImageView ivTags = helper.getView(R.id.iv_tag_playing);
        Glide.with(mContext)
                .load(playingGif
                        ? R.drawable.ic_playing_tag_gif
                        : R.drawable.ic_playing_tag)
                .into(ivTags);

        String title = item.title;
        String artist = "   - " + item.artistName;

        CharSequence titleArtist = SpannableBuilder
                .of(title + artist)
                .target(artist)
                .textSize(11)
                .textColor(R.color.artist_color);

        helper.setText(R.id.tv_content, titleArtist);

        // Clicks on the remove icon go to the child-click listener set on the adapter, which
        // receives the row position.
        helper.addOnClickListener(R.id.iv_remove);
    }

    @Override
    public void setNewData(List<Song> data) {
        super.setNewData(data);
        notifyDataSizeChanged();
    }

}
