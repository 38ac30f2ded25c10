/*
 * Selection screen over all playlists but the favourite one. A tap adds or removes a playlist in
 * the selected list, the toggle selects all or none, and updateSelection brings title, toggle and
 * delete button up to date after every change. Delete hands a copy of the selection to a confirm
 * dialog, whose callback posts UPDATE_ALL_PLAYLIST and reloads the list, which also clears the
 * selection.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Playlist;
import com.PlaylistRepository;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.dialog.ConfirmDeletePlaylistDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick playlists (the favourite list is not offered) and delete them.
 */
public class ManagePlaylistActivity extends FragmentActivity {

    /**
     * Shared by the activity and the adapter: convert draws each row's check from membership here,
     * so every change must be followed by a notify.
     */
    private final List<Playlist> selected = new ArrayList<>();
    private PlaylistAdapter adapter;
    private TextView mTvTitle;
    private TextView mTvDelete;
    private ToggleButton mBtnSelectAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_playlist);
        mTvTitle = findViewById(R.id.tv_title);
        mTvDelete = findViewById(R.id.tv_delete);
        mBtnSelectAll = findViewById(R.id.btn_select_all);
        mBtnSelectAll.setOnClickListener(v -> {
            selected.clear();
            if (mBtnSelectAll.isChecked()) {
                // Checked means select every playlist now shown; the clear above keeps any
                // playlist from appearing twice.
                selected.addAll(adapter.getData());
            }
            adapter.notifyDataSetChanged();
            updateSelection();
        });
        // A copy, so later taps or the reload that clears selected don't change the list the
        // dialog was given.
        mTvDelete.setOnClickListener(v -> ConfirmDeletePlaylistDialog.show(this, new ArrayList<>(selected), this::onDeleted));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        RecyclerView rvPlaylist = findViewById(R.id.rv_playlist);
        rvPlaylist.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlaylistAdapter();
        adapter.bindToRecyclerView(rvPlaylist);
        adapter.setOnItemClickListener((a, view, position) -> {
            Playlist playlist = adapter.getItem(position);
            // remove returns false when the playlist was not selected, so one call toggles:
            // selected playlists drop out, others are added.
            if (!selected.remove(playlist)) {
                selected.add(playlist);
            }
            adapter.notifyItemChanged(position);
            updateSelection();
        });
        loadPlaylists();
    }

    private void loadPlaylists() {
        List<Playlist> playlists = PlaylistRepository.getAllPlaylists(this);
        playlists.remove(Playlist.favoritePlaylist(this));
        // Old selections belong to the previous load, so they are dropped before the new data is
        // shown.
        selected.clear();
        adapter.setNewData(playlists);
        updateSelection();
    }

    /**
     * The deleted playlists are gone from storage; the Playlist tab reloads on UPDATE_ALL_PLAYLIST.
     */
    private void onDeleted() {
        LiveEventBus.get().with("UPDATE_ALL_PLAYLIST").post(null);
        loadPlaylists();
    }

    private void updateSelection() {
        int count = selected.size();
        mTvTitle.setText(getString(R.string.manage_selected_count, count));
        // On only when something is selected and the count equals the rows shown; with no
        // playlists it stays off instead of reading 0 == 0 as all.
        mBtnSelectAll.setChecked(count > 0 && count == adapter.getData().size());
        mTvDelete.setEnabled(count > 0);
    }

    private class PlaylistAdapter extends BaseQuickAdapter<Playlist, BaseViewHolder> {

        PlaylistAdapter() {
            super(R.layout.recycler_item_playlist_manage);
        }

        @Override
        public void convert(BaseViewHolder helper, Playlist item) {
            helper.getView(R.id.iv_select).setSelected(selected.contains(item));
            helper.setText(R.id.tv_playlist, item.name);
            int count = item.songs.size();
            helper.setText(R.id.tv_song_count, mContext.getResources().getQuantityString(R.plurals.song_count, count, count));
        }
    }
}
