/*
 * Stores the album grid RecyclerView of an AlbumFragment in its mRvAlbum field, and throws if the
 * layout lacks a RecyclerView with that id. unbind() nulls the field and the target, so a second
 * call throws IllegalStateException.
 */
package com.normedor.booster.max.sound.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;

public class AlbumFragment_ViewBinding implements Unbinder {
    private AlbumFragment target;

    public AlbumFragment_ViewBinding(AlbumFragment albumFragment, View view) {
        this.target = albumFragment;
        albumFragment.mRvAlbum = Utils.findRequiredViewAsType(view, R.id.rv_album, "field 'mRvAlbum'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlbumFragment albumFragment = this.target;
        if (albumFragment != null) {
            this.target = null;
            albumFragment.mRvAlbum = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
