/*
 * Binds the local folder layout with Butter Knife: six views go into the activity's fields, and
 * five views get debounced click listeners. The song count and the play-all label both start
 * playAllSongs, and the back arrow calls onBackPressed, which first closes the song pane. unbind
 * clears the fields, detaches every listener and then lets the base binding clear its own part; it
 * may run once.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.base.BaseMiniPlayerActivity_ViewBinding;

public class LocalFolderActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
    private LocalFolderActivity target;

    /**
     * Each stored view exists only so unbind can remove its listener.
     */
    private View viewPlayAll;

    private View viewScan;

    private View viewMultiPick;

    private View viewSongCount;

    private View viewBack;

    public LocalFolderActivity_ViewBinding(LocalFolderActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRvFolder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'mRvFolder'", RecyclerView.class);
        target.mLayoutSong = Utils.findRequiredViewAsType(source, R.id.layout_song, "field 'mLayoutSong'", ViewGroup.class);
        target.mLayoutPlayAll = Utils.findRequiredViewAsType(source, R.id.layout_play_all, "field 'mLayoutPlayAll'", ViewGroup.class);
        // The song count is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_song_count, "field 'mTvSongCount' and method 'playAllSongs'");
        target.mTvSongCount = Utils.castView(view, R.id.tv_song_count, "field 'mTvSongCount'", TextView.class);
        viewSongCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.playAllSongs();
            }
        });
        target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
        // The scan icon opens the scanner again, even after a completed scan.
        view = Utils.findRequiredView(source, R.id.iv_scan, "method 'openScanner'");
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.openScanner();
            }
        });
        // This second route to playAllSongs shares the click behaviour of the song count.
        view = Utils.findRequiredView(source, R.id.tv_play_all, "method 'playAllSongs'");
        viewPlayAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.playAllSongs();
            }
        });
        // Does nothing until a folder has been picked, because multiPickSongs checks
        // selectedFolder.
        view = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'multiPickSongs'");
        viewMultiPick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.multiPickSongs();
            }
        });
        // Routes through onBackPressed, so a tap first closes the song pane rather than the
        // screen.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    /**
     * Clears the fields and listeners so the views no longer point at the activity; a second call
     * throws.
     */
    public void unbind() {
        LocalFolderActivity target = this.target;
        if (target != null) {
            this.target = null;

            target.mTvTitle = null;
            target.mRvFolder = null;
            target.mLayoutSong = null;
            target.mLayoutPlayAll = null;
            target.mTvSongCount = null;
            target.mRvSong = null;

            viewSongCount.setOnClickListener(null);
            viewSongCount = null;
            viewScan.setOnClickListener(null);
            viewScan = null;
            viewPlayAll.setOnClickListener(null);
            viewPlayAll = null;
            viewMultiPick.setOnClickListener(null);
            viewMultiPick = null;
            viewBack.setOnClickListener(null);
            viewBack = null;

            // The base binding clears its part last, after this class's fields and listeners.
            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
