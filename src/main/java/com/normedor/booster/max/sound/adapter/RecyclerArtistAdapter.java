/*
 * Binds Artist rows from the artist's song list, which drives the count, the playing tag and the
 * id passed on a click. setAnimatePlaying swaps the tag between still and animated images on every
 * row.
 */
package com.normedor.booster.max.sound.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.Artist;
import com.Glide;
import com.PlayQueue;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.ArtistDetailActivity;

/**
 * Artist rows: name and song count. The artist of the current song shows the playing tag; a row
 * opens the artist's song list.
 */
public class RecyclerArtistAdapter extends BaseQuickAdapter<Artist, BaseViewHolder> {

    private boolean animatePlaying;

    public RecyclerArtistAdapter() {
        super(R.layout.recycler_item_artist_main);
    }

    /**
     * True shows the animated playing tag; every row is rebound.
     */
    public final void setAnimatePlaying(boolean animatePlaying) {
        this.animatePlaying = animatePlaying;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, Artist item) {
        helper.setText(R.id.tv_artist, item.getName());
        int count = item.getSongs().size();
        helper.setText(R.id.tv_song_count, mContext.getResources().getQuantityString(R.plurals.song_count, count, count));

        ImageView ivTag = helper.getView(R.id.iv_tag_playing);
        // Hidden unless one of this artist's songs equals PlayQueue's current song.
        ivTag.setVisibility(item.getSongs().contains(PlayQueue.getCurrentSong()) ? View.VISIBLE : View.GONE);
        // Loaded whatever the visibility, so the right frame is in place once the tag is shown.
        Glide.with(mContext)
                .load(animatePlaying ? R.drawable.ic_playing_tag_gif : R.drawable.ic_playing_tag)
                .into(ivTag);

        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ArtistDetailActivity.class);
            // The id comes from the first song, so every bound artist must hold at least one song.
            intent.putExtra("KEY_ARTIST_ID", item.getSongs().get(0).artistId);
            mContext.startActivity(intent);
        });
    }
}
