/*
 * Binds each queued song into a selectable row for the queue-management screen: the base
 * multi-select adapter binds first, then the select icon mirrors isSelected and the title and
 * artist are drawn as one styled line.
 */
package com.normedor.booster.max.sound.adapter;

import android.widget.ImageView;

import com.SpannableBuilder;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normedor.booster.max.sound.R;
import com.Song;

import java.util.List;

public class RecyclerManageShowingQueueAdapter extends BaseMultiSelectedAdapter {

    public RecyclerManageShowingQueueAdapter(List<Song> data) {
        super(R.layout.recycler_item_showing_queue_manage, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object object) {
        Song item = (Song) object;
        super.convert(helper, item);

        // Set on every bind, so a recycled row never keeps the previous song's selection mark.
        ImageView ivSelect = helper.getView(R.id.iv_select);
        ivSelect.setSelected(isSelected(item));

        String title = item.title;
        String artist = "   - " + item.artistName;

        CharSequence titleArtist = SpannableBuilder
                .of(title + artist)
                .target(artist)
                .textSize(11)
                .textColor(R.color.artist_color);

        helper.setText(R.id.tv_content, titleArtist);
    }

}
