/*
 * Looks up the artist list RecyclerView in an ArtistFragment's layout and assigns it to mRvArtist,
 * failing if it is missing or is not a RecyclerView. unbind() clears that field and the target, so
 * only the first call succeeds and later ones throw IllegalStateException.
 */
package com.normedor.booster.max.sound.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;

public class ArtistFragment_ViewBinding implements Unbinder {
    private ArtistFragment target;

    public ArtistFragment_ViewBinding(ArtistFragment artistFragment, View view) {
        this.target = artistFragment;
        artistFragment.mRvArtist = Utils.findRequiredViewAsType(view, R.id.rv_artist, "field 'mRvArtist'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ArtistFragment artistFragment = this.target;
        if (artistFragment != null) {
            this.target = null;
            artistFragment.mRvArtist = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
