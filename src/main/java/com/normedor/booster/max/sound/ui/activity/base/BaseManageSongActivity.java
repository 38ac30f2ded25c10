/*
 * Base of the manage-songs screens. onCreate reads the subclass's arguments first, then builds a
 * drag-enabled adapter and fills it from getSongs; the adapter holds the selection and reports
 * count and all-selected to updateSelection. Add and delete act on selectedSongs, which follows
 * list order, and after a drag savePlaylistOrder writes the new order back into the adapter's
 * playlist.
 */
package com.normedor.booster.max.sound.ui.activity.base;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PlaylistRepository;
import com.Song;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.adapter.RecyclerManageSongAdapter;
import com.normedor.booster.max.sound.ui.activity.AddToPlaylistActivity;
import com.normedor.booster.max.sound.ui.dialog.ConfirmDeleteSongDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick songs from a list that getSongs gives and add them to a playlist or delete
 * them. With adapter.playlist set, delete removes them from that playlist and a drag of the sort
 * handle reorders it.
 */
public abstract class BaseManageSongActivity extends FragmentActivity {

    protected RecyclerManageSongAdapter adapter;
    private TextView mTvTitle;
    private TextView mTvAddToPlaylist;
    private TextView mTvDelete;
    private ToggleButton mBtnSelectAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_manage_song);
        // Must come before refreshSongs below, since the subclasses' getSongs uses the ids read
        // here.
        readArguments(savedInstanceState);

        mTvTitle = findViewById(R.id.tv_title);
        mTvAddToPlaylist = findViewById(R.id.tv_add_to_playlist);
        mTvDelete = findViewById(R.id.tv_delete);
        mBtnSelectAll = findViewById(R.id.btn_select_all);
        mBtnSelectAll.setOnClickListener(v -> {
            // The toggle's new checked state decides between selecting every song and clearing the
            // selection.
            if (mBtnSelectAll.isChecked()) {
                adapter.selectAll();
            } else {
                adapter.clearSelection();
            }
        });
        mTvAddToPlaylist.setOnClickListener(v -> addToPlaylist());
        // Passes adapter.playlist, null unless set, with a fresh list of the picked songs and no
        // callback.
        mTvDelete.setOnClickListener(v -> ConfirmDeleteSongDialog.show(this, adapter.playlist, selectedSongs(), null));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        RecyclerView rvSong = findViewById(R.id.rv_song);
        rvSong.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerManageSongAdapter(null);
        adapter.bindToRecyclerView(rvSong);
        ItemTouchHelper helper = new ItemTouchHelper(new ItemDragAndSwipeCallback(adapter));
        helper.attachToRecyclerView(rvSong);
        // Drag starts only from the sort handle in a row; the false leaves long-press drag off.
        adapter.enableDragItem(helper, R.id.iv_sort_order, false);
        adapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Saving only when the drag ends writes the playlist once per move, not at every
                // step.
                savePlaylistOrder();
            }
        });
        adapter.setSelectionListener(this::updateSelection);

        refreshSongs();
        observeEvents();
    }

    /**
     * Reads what the screen shows; savedInstanceState is null on a first start.
     */
    public void readArguments(Bundle savedInstanceState) {
    }

    public abstract List<Song> getSongs();

    public void refreshSongs() {
        // Replaces the whole list, so the rows shown match the latest getSongs call.
        adapter.setNewData(getSongs());
    }

    /**
     * A deleted song file reloads the list.
     */
    public void observeEvents() {
        LiveEventBus.get().with("DELETE_SONG_FILE", List.class).observe(this, songs -> refreshSongs());
    }

    /**
     * The picked songs in list order.
     */
    private List<Song> selectedSongs() {
        List<Song> songs = new ArrayList<>();
        // Walks the adapter's data rather than the selection, so the result is in list order; e.g.
        // picking the third song, then the first, gives [first, third].
        for (Object song : adapter.getData()) {
            if (adapter.isSelected((Song) song)) {
                songs.add((Song) song);
            }
        }
        return songs;
    }

    private void addToPlaylist() {
        List<String> songIds = new ArrayList<>();
        for (Song song : selectedSongs()) {
            songIds.add(song.id);
        }
        AddToPlaylistActivity.start(this, songIds);
    }

    private void updateSelection(int count, boolean allSelected) {
        mTvTitle.setText(getString(R.string.manage_selected_count, count));
        // all-selected comes from the adapter, so the toggle also follows picks made row by row.
        mBtnSelectAll.setChecked(allSelected);
        mTvAddToPlaylist.setEnabled(count > 0);
        mTvDelete.setEnabled(count > 0);
    }

    /**
     * After a drag the playlist takes the list's order, is saved and the new order is posted.
     */
    private void savePlaylistOrder() {
        if (adapter.playlist != null) {
            // The order is copied out before playlist.songs is cleared, so the refill can't read
            // from a list just emptied, even if both are the same list.
            List<Song> order = new ArrayList<>(adapter.getData());
            adapter.playlist.songs.clear();
            adapter.playlist.songs.addAll(order);
            PlaylistRepository.updatePlaylist(this, adapter.playlist);
            // Posts the playlist itself, saved with its new order, to listeners of
            // UPDATE_PLAYLIST_SONG_ORDER.
            LiveEventBus.get().with("UPDATE_PLAYLIST_SONG_ORDER").post(adapter.playlist);
        }
    }
}
