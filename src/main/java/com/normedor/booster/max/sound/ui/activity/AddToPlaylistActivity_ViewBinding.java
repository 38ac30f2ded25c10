/*
 * Binds the add-to-playlist layout with Butter Knife: it finds the required views, assigns them to
 * the activity's fields, and attaches debounced click listeners for creating a playlist and for
 * going back. unbind undoes all of this once.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.base.BaseMiniPlayerActivity_ViewBinding;

public class AddToPlaylistActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
    private AddToPlaylistActivity target;

    private View viewCreatePlaylist;

    private View viewBack;

    public AddToPlaylistActivity_ViewBinding(AddToPlaylistActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the member in that error.
        view = Utils.findRequiredView(source, R.id.tv_create_playlist, "field 'mTvCreatePlaylist' and method 'createPlaylist'");
        target.mTvCreatePlaylist = Utils.castView(view, R.id.tv_create_playlist, "field 'mTvCreatePlaylist'", TextView.class);
        // The view is kept so unbind can detach its listener.
        viewCreatePlaylist = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the next frame, so a
        // double tap opens the dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.createPlaylist();
            }
        });
        target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
        // The back arrow has no field; it is stored only for its listener.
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
     * throws. The base class's bindings are cleared last.
     */
    public void unbind() {
        AddToPlaylistActivity target = this.target;
        if (target != null) {
            this.target = null;

            target.mTvCreatePlaylist = null;
            target.mRvPlaylist = null;

            viewCreatePlaylist.setOnClickListener(null);
            viewCreatePlaylist = null;
            viewBack.setOnClickListener(null);
            viewBack = null;

            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
