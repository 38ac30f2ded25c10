/*
 * Gives each fragment view its own MediaConnector: it is made and registered in onCreateView,
 * connected in onStart, disconnected in onStop and dropped in onDestroyView. Because onStop runs
 * before onDestroyView, the connector is already unbound by the time it is released.
 */
package com;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that follows the media session while started: metadata and playback state arrive
 * through the listener methods, which subclasses override.
 */
public abstract class BaseMusicFragment extends BaseFragment implements MediaConnector.MediaConnectorListener {
    private MediaConnector mediaConnector;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A new connector is made whenever the view is recreated, e.g. when the fragment comes
        // back from the back stack.
        mediaConnector = new MediaConnector(getContext());
        mediaConnector.addListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check keeps start and stop harmless when no connector exists.
        if (mediaConnector != null) {
            mediaConnector.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaConnector != null) {
            mediaConnector.disconnect();
        }
    }

    @Override
    public void onDestroyView() {
        if (mediaConnector != null) {
            // The listener is removed before the field is cleared, so the old connector stops
            // calling this fragment.
            mediaConnector.removeListener(this);
            mediaConnector = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
    }
}
