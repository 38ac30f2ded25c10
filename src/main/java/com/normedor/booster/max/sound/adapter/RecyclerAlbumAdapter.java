/*
 * Binds Album rows. One representative song supplies the art, the titles and the album id for
 * navigation. The song list decides the count and the playing tag. setAnimatePlaying switches
 * every row between the still and animated tag image by rebinding all rows.
 */
package com.normedor.booster.max.sound.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.Album;
import com.Glide;
import com.PlayQueue;
import com.Song;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.AlbumDetailActivity;

/**
 * Album rows (grid or search list): art, album name, artist and song count. The album holding the
 * current song shows the playing tag; a row opens the album's detail screen.
 */
public class RecyclerAlbumAdapter extends BaseQuickAdapter<Album, BaseViewHolder> {

    private boolean animatePlaying;

    public RecyclerAlbumAdapter(int layoutRes) {
        super(layoutRes);
    }

    /**
     * True shows the animated playing tag; every row is rebound.
     */
    public final void setAnimatePlaying(boolean animatePlaying) {
        this.animatePlaying = animatePlaying;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, Album item) {
        // Both the text and the click target come from this one song, so its albumName, artistName
        // and albumId stand for the whole album.
        Song song = item.representativeSong();
        Glide.with(mContext)
                .load(song)
                .placeholder(R.drawable.ic_large_album_default)
                .into((ImageView) helper.getView(R.id.iv_thumb));
        helper.setText(R.id.tv_album, song.albumName);
        helper.setText(R.id.tv_artist, song.artistName);
        int count = item.songs.size();
        helper.setText(R.id.tv_song_count, mContext.getResources().getQuantityString(R.plurals.song_count, count, count));

        ImageView ivTag = helper.getView(R.id.iv_tag_playing);
        // The tag shows only when the album's list holds the song that PlayQueue reports as
        // current, compared with Song.equals.
        ivTag.setVisibility(item.songs.contains(PlayQueue.getCurrentSong()) ? View.VISIBLE : View.GONE);
        // The tag image is loaded even when the tag is hidden, so a rebind after the current song
        // changes shows the right drawable.
        Glide.with(mContext)
                .load(animatePlaying ? R.drawable.ic_playing_tag_gif : R.drawable.ic_playing_tag)
                .into(ivTag);

        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AlbumDetailActivity.class);
            // The detail screen receives only the album id under "KEY_DATA_ID".
            intent.putExtra("KEY_DATA_ID", song.albumId);
            mContext.startActivity(intent);
        });
    }
}
