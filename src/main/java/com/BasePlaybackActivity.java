/*
 * Owns one MediaConnector for the activity's life: created in onCreate, bound in onStart and
 * unbound in onStop. The play, skip and seek methods forward to the session's transport controls.
 * togglePlay chooses pause or play from isPlaying, which the playback state callback keeps
 * current.
 */
package com;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Collections;

/**
 * Screen connected to the music service while it is started. It keeps isPlaying in step with the
 * playback state and sends the player's controls.
 */
public abstract class BasePlaybackActivity extends FragmentActivity implements MediaConnector.MediaConnectorListener {
    public boolean isPlaying;
    private MediaConnector mediaConnector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaConnector = new MediaConnector(this);
        mediaConnector.addListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mediaConnector.connect();
    }

    @Override
    protected void onStop() {
        // Unbinds before the base onStop runs; isPlaying keeps its last value while the activity
        // is stopped.
        mediaConnector.disconnect();
        super.onStop();
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        // A null state counts as not playing, and so does every state other than playing, e.g.
        // buffering or paused.
        isPlaying = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    public void togglePlay() {
        if (isPlaying) {
            mediaConnector.getTransportControls().pause();
        } else {
            mediaConnector.getTransportControls().play();
        }
    }

    /** Adds the current song to the front of the favourite list, or takes it out if there. */
    public void toggleFavorite() {
        Song song = PlayQueue.getCurrentSong();
        if (song == null) {
            return;
        }
        Playlist favorite = PlaylistRepository.getPlaylist(this, Playlist.favoritePlaylist(this).id);
        // remove returns true when the song was in the list, which ends the toggle; otherwise the
        // song goes in at index 0.
        if (!favorite.songs.remove(song)) {
            favorite.songs.add(0, song);
        }
        PlaylistRepository.updatePlaylist(this, favorite);
        // The event key must match the one subscribers listen on; the payload pairs the whole
        // playlist with a list of just the toggled song.
        LiveEventBus.get().with("TOGGLE_SONGS_IN_PLAYLIST").post(new Pair<>(favorite, Collections.singletonList(song)));
    }

    public void playPrevious() {
        mediaConnector.getTransportControls().skipToPrevious();
    }

    public void playNext() {
        mediaConnector.getTransportControls().skipToNext();
    }

    public void seekTo(int position) {
        // The int position widens to the long that seekTo takes, in milliseconds.
        mediaConnector.getTransportControls().seekTo(position);
    }

    /** Plays the queue just stored by PlayQueueStore.saveQueue, from its current song. */
    public void playQueue() {
        // The custom action is sent before play, so the request to re-prepare reaches the session
        // first and play then applies to the saved queue.
        mediaConnector.getTransportControls().sendCustomAction("ACTION_REPREPARE_MEDIA", null);
        mediaConnector.getTransportControls().play();
    }
}
