/*
 * Wires a PlaylistFragment to its layout. Two fields get the header layout and the playlist
 * RecyclerView, and five views get click listeners that call the fragment's last-added,
 * recently-played, most-played, multi-pick and create-playlist methods. Each clickable view is
 * kept in a field so unbind() can remove its listener. unbind() also nulls the fragment's fields
 * and works once; a second call throws IllegalStateException.
 */
package com.normedor.booster.max.sound.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;

public class PlaylistFragment_ViewBinding implements Unbinder {
    private PlaylistFragment target;
    /**
     * Held only so unbind() can detach the listener from this view.
     */
    private View viewCreatePlaylist;
    private View viewLastAdded;
    private View viewMostPlayed;
    private View viewMultiPick;
    private View viewRecentlyPlayed;

    public PlaylistFragment_ViewBinding(PlaylistFragment playlistFragment, View view) {
        this.target = playlistFragment;
        playlistFragment.mLayoutHeader = Utils.findRequiredViewAsType(view, R.id.layout_header, "field 'mLayoutHeader'", LinearLayout.class);
        playlistFragment.mRvPlaylist = Utils.findRequiredViewAsType(view, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
        this.viewLastAdded = Utils.findRequiredView(view, R.id.layout_last_added, "method 'openLastAdded'");
        // The debouncing listener drops clicks that arrive before it re-enables on the next
        // main-thread pass, so a quick double tap opens one screen.
        this.viewLastAdded.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                playlistFragment.openLastAdded();
            }
        });
        this.viewRecentlyPlayed = Utils.findRequiredView(view, R.id.layout_recently_played, "method 'openRecentlyPlayed'");
        this.viewRecentlyPlayed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                playlistFragment.openRecentlyPlayed();
            }
        });
        this.viewMostPlayed = Utils.findRequiredView(view, R.id.layout_most_played, "method 'openMostPlayed'");
        this.viewMostPlayed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                playlistFragment.openMostPlayed();
            }
        });
        // iv_multi_pick and iv_create_playlist map to multiPick() and createPlaylist(), which
        // declare no ids themselves.
        this.viewMultiPick = Utils.findRequiredView(view, R.id.iv_multi_pick, "method 'multiPick'");
        this.viewMultiPick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                playlistFragment.multiPick();
            }
        });
        this.viewCreatePlaylist = Utils.findRequiredView(view, R.id.iv_create_playlist, "method 'createPlaylist'");
        this.viewCreatePlaylist.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                playlistFragment.createPlaylist();
            }
        });
    }

    @Override
    public void unbind() {
        // Each listener is set to null before its view reference is dropped, so the views no
        // longer call into the fragment after unbinding.
        PlaylistFragment playlistFragment = this.target;
        if (playlistFragment != null) {
            this.target = null;
            playlistFragment.mLayoutHeader = null;
            playlistFragment.mRvPlaylist = null;
            this.viewLastAdded.setOnClickListener(null);
            this.viewLastAdded = null;
            this.viewRecentlyPlayed.setOnClickListener(null);
            this.viewRecentlyPlayed = null;
            this.viewMostPlayed.setOnClickListener(null);
            this.viewMostPlayed = null;
            this.viewMultiPick.setOnClickListener(null);
            this.viewMultiPick = null;
            this.viewCreatePlaylist.setOnClickListener(null);
            this.viewCreatePlaylist = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind().
        throw new IllegalStateException("Bindings already cleared.");
    }
}
