/*
 * Browses local folders and the songs in one folder on a single screen, switching between the two
 * by visibility. The first visit starts a scan screen, and its result either reloads the folders
 * or closes this screen. Song deletion events reload the folders and remove the deleted songs from
 * the shown list. Playback callbacks refresh the song rows, and the back action leaves the song
 * pane before leaving the screen.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FolderInfo;
import com.Song;
import com.SongRegistry;
import com.ThemeHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.adapter.RecyclerFolderAdapter;
import com.normedor.booster.max.sound.adapter.RecyclerSongAdapter;
import com.normedor.booster.max.sound.ui.activity.base.BaseMiniPlayerActivity;

import java.util.List;
import java.util.Locale;

public class LocalFolderActivity extends BaseMiniPlayerActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_folder)
    RecyclerView mRvFolder;
    @BindView(R.id.layout_song)
    ViewGroup mLayoutSong;
    @BindView(R.id.layout_play_all)
    ViewGroup mLayoutPlayAll;
    @BindView(R.id.tv_song_count)
    TextView mTvSongCount;
    @BindView(R.id.rv_song)
    RecyclerView mRvSong;

    private RecyclerFolderAdapter folderAdapter;
    private RecyclerSongAdapter songAdapter;

    /**
     * Set on a folder click and kept after returning to the folder list; while it is null,
     * multi-pick does nothing.
     */
    private FolderInfo selectedFolder;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_local_folder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ThemeHelper.applyTheme(this);
        ButterKnife.bind(this);

        mRvFolder.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new RecyclerFolderAdapter(SongRegistry.getFolders(this));
        folderAdapter.bindToRecyclerView(mRvFolder);
        folderAdapter.setOnItemClickListener(this::onFolderClick);

        mRvSong.setLayoutManager(new LinearLayoutManager(this));
        songAdapter = new RecyclerSongAdapter(R.layout.recycler_item_song_in_album);
        songAdapter.bindToRecyclerView(mRvSong);
        // The empty view shows when the chosen folder has no songs.
        songAdapter.setEmptyView(R.layout.layout_empty_songs, mRvSong);
        // The adapter reports its size after data changes, which keeps the count and the play-all
        // row in step.
        songAdapter.setDataSizeListener(this::updateSongCount);

        // The observer is bound to this activity's lifecycle, so events stop once it is destroyed.
        // The payload is the list of deleted songs.
        LiveEventBus.get()
                .with("DELETE_SONG_FILE", List.class)
                .observe(this, this::refreshSongs);

        // Until a scan has been done, opening this screen goes straight to the scanner.
        if (!LocalFolderScannerActivity.isScanned()) {
            openScanner();
        }
    }

    /**
     * An empty list hides the play-all row.
     */
    private void updateSongCount(int count, boolean emptyData) {
        // For example, 3 songs show "(3)".
        mTvSongCount.setText(String.format(Locale.US, "(%d)", count));
        mLayoutPlayAll.setVisibility(emptyData ? View.GONE : View.VISIBLE);
    }

    private void onFolderClick(BaseQuickAdapter adapter, View view, int position) {
        FolderInfo clickItem = folderAdapter.getItem(position);
        // getItem returns null for a position outside the data, so such a click is ignored.
        if (clickItem != null) {
            selectedFolder = clickItem;
            mTvTitle.setText(clickItem.name);
            mRvFolder.setVisibility(View.GONE);
            mLayoutSong.setVisibility(View.VISIBLE);
            // Switches to the song pane, showing this folder's own song list.
            songAdapter.setNewData(clickItem.songs);
        }
    }

    private void refreshSongs(List list) {
        if (folderAdapter != null) {
            // The folder list is rebuilt from SongRegistry, and the deleted songs are removed from
            // the shown song list.
            folderAdapter.setNewData(SongRegistry.getFolders(this));
        }
        if (songAdapter != null) {
            songAdapter.removeSongs(list);
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metaData) {
        super.onMetadataChanged(metaData);
        if (metaData != null && songAdapter != null) {
            // Redraws every row so each row reflects the new track.
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (state != null && songAdapter != null) {
            // Passes the isPlaying flag kept by the base class to the adapter's animated row
            // marker.
            songAdapter.setGifTag(isPlaying);
        }
    }

    @OnClick(R.id.iv_scan)
    void openScanner() {
        Intent intent = new Intent(this, LocalFolderScannerActivity.class);
        // Request code 100; onActivityResult decides only by the result code.
        startActivityForResult(intent, 100);
    }

    @OnClick({R.id.tv_song_count, R.id.tv_play_all})
    void playAllSongs() {
        if (songAdapter != null) {
            // Plays whatever the song pane holds, which is empty before any folder has been
            // chosen.
            Song.playSongs(this, songAdapter.getData());
        }
    }

    @OnClick(R.id.iv_multi_pick)
    void multiPickSongs() {
        if (selectedFolder != null) {
            Intent intent = new Intent(this, ManageLocalFolderActivity.class);
            intent.putExtra("KEY_FOLDER_PATH", selectedFolder.path);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful scan returns to the folder pane with the folders reloaded. Any other result
        // closes the screen only if no scan has ever completed, so cancelling the first scan
        // leaves.
        if (resultCode == RESULT_OK) {
            mRvFolder.setVisibility(View.VISIBLE);
            mLayoutSong.setVisibility(View.GONE);
            folderAdapter.setNewData(SongRegistry.getFolders(this));
        } else {
            if (!LocalFolderScannerActivity.isScanned()) {
                finish();
            }
        }
    }

    @Override
    @OnClick(R.id.iv_back)
    public void onBackPressed() {
        // While the song pane is open, back restores the folder pane and its title instead of
        // closing the screen.
        if (mLayoutSong.getVisibility() == View.VISIBLE) {
            mRvFolder.setVisibility(View.VISIBLE);
            mLayoutSong.setVisibility(View.GONE);
            mTvTitle.setText(R.string.folder);
        } else {
            super.onBackPressed();
        }
    }
}
