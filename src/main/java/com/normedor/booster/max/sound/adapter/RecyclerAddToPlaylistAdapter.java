/*
 * Binds each playlist to a picker row. The icon depends on whether the playlist is the favourites
 * one.
 */
package com.normedor.booster.max.sound.adapter;

import com.Playlist;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normedor.booster.max.sound.R;

import java.util.List;

/**
 * Playlist rows to pick a target from: name and song count.
 */
public class RecyclerAddToPlaylistAdapter extends BaseQuickAdapter<Playlist, BaseViewHolder> {

    public RecyclerAddToPlaylistAdapter(List<Playlist> playlists) {
        super(R.layout.recycler_item_add_to_playlist, playlists);
    }

    @Override
    public void convert(BaseViewHolder helper, Playlist item) {
        helper.setImageResource(R.id.iv_thumb, Playlist.isFavorite(mContext, item)
                ? R.drawable.ic_playlist_favorite : R.drawable.ic_playlist_default);
        helper.setText(R.id.tv_playlist, item.name);
        int count = item.songs.size();
        // count is passed twice: once to choose the plural form and once as the format argument.
        helper.setText(R.id.tv_song_count, mContext.getResources().getQuantityString(R.plurals.song_count, count, count));
    }
}
