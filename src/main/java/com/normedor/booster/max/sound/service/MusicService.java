/*
 * Runs the MediaPlayer for the app's music screens. Session callbacks arrive as transport controls
 * and are funnelled into play, pause, skip, seek and re-prepare, all sharing three fields.
 * loadedSong records what the player holds, counted whether that load was logged, and state the
 * last published playback state. load and unload are the only places that change loadedSong.
 * publishState is the only writer of state, so what the session shows and what the service
 * believes always match.
 */
package com.normedor.booster.max.sound.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.PlayQueue;
import com.PlaylistSongLoader;
import com.Song;

import java.io.IOException;

/**
 * Plays PlayQueue's current song with a MediaPlayer behind a media session, which publishes the
 * song's metadata and the playback state. Screens bind to the service (MediaConnector) and get
 * the session from its binder.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener {
    private final SessionBinder binder = new SessionBinder();
    private MediaSessionCompat session;
    private MediaPlayer player;
    /** The song the player holds; null when it holds none. */
    private Song loadedSong;
    /** Whether the play of loadedSong is in the play history yet. */
    private boolean counted;
    /**
     * Starts as stopped, which is also what pause checks before acting.
     */
    private int state = PlaybackStateCompat.STATE_STOPPED;

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        // "MusicService" is the session's debug tag.
        session = new MediaSessionCompat(this, "MusicService");
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                play();
            }

            @Override
            public void onPause() {
                pause();
            }

            @Override
            public void onSkipToNext() {
                skip(1);
            }

            @Override
            public void onSkipToPrevious() {
                skip(-1);
            }

            @Override
            public void onSeekTo(long pos) {
                seekTo(pos);
            }

            @Override
            public void onCustomAction(String action, Bundle extras) {
                // Custom actions other than this one are ignored.
                if ("ACTION_REPREPARE_MEDIA".equals(action)) {
                    reprepare();
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // The session goes before the player, so controllers stop sending commands before the
        // player is freed.
        session.release();
        player.release();
        super.onDestroy();
    }

    /** A finished song hands on to the next one by the play mode. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Skipping reloads the song it lands on even when it is the same one, for example a
        // one-song queue, so play starts again from 0.
        skip(1);
    }

    /** Plays the current song, loading it first when the player holds another. */
    private void play() {
        Song song = PlayQueue.getCurrentSong();
        // If the current song is already loaded, it resumes from where it stopped without
        // reloading. If loading fails, nothing starts.
        if (song != null && (song.equals(loadedSong) || load(song))) {
            start();
        }
    }

    private void pause() {
        // Pausing when not playing would publish a state that is not true, so it is ignored.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            player.pause();
            publishState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    /** Moves through the queue by the play mode and plays the song it lands on from the start. */
    private void skip(int step) {
        PlayQueue.skip(step);
        Song song = PlayQueue.getCurrentSong();
        if (song != null && load(song)) {
            start();
        }
    }

    private void seekTo(long pos) {
        // Without a loaded song the player is idle, so the seek is dropped.
        if (loadedSong != null) {
            player.seekTo((int) pos);
            // The state stays as it was, for example paused.
            publishState(state, pos);
        }
    }

    /**
     * After the queue changed: stops when it is empty; loads the current song when the player holds
     * another, and plays on if it was playing; otherwise sends metadata and state again.
     */
    private void reprepare() {
        Song song = PlayQueue.getCurrentSong();
        if (song == null) {
            unload();
        } else if (!song.equals(loadedSong)) {
            // Read before load, because a failed load calls unload, which publishes STOPPED.
            boolean playing = state == PlaybackStateCompat.STATE_PLAYING;
            if (load(song)) {
                if (playing) {
                    start();
                } else {
                    // A new song that was not playing shows as paused at 0, ready to start.
                    publishState(PlaybackStateCompat.STATE_PAUSED);
                }
            }
        } else {
            // Same song: only republishes, so controllers that connected late catch up.
            session.setMetadata(song.toMediaMetadata());
            publishState(state);
        }
    }

    /** Prepares the song's file from its start and publishes its metadata; false when it can't be read. */
    private boolean load(Song song) {
        // reset returns the player to idle from any state, which setDataSource requires.
        player.reset();
        try {
            player.setDataSource(song.data);
            // Synchronous prepare, so the file is ready when this returns.
            player.prepare();
        } catch (IOException e) {
            // Clears loadedSong so the service never claims a song it failed to load.
            unload();
            return false;
        }
        loadedSong = song;
        // A fresh load may count again, so replaying a song after reloading it is logged again.
        counted = false;
        session.setMetadata(song.toMediaMetadata());
        return true;
    }

    /** Empties the player and publishes that no song is loaded. */
    private void unload() {
        player.reset();
        loadedSong = null;
        session.setMetadata(null);
        publishState(PlaybackStateCompat.STATE_STOPPED);
    }

    /** Each loaded song counts once in the play history, when it first starts. */
    private void start() {
        if (!counted) {
            PlaylistSongLoader.addPlay(this, loadedSong);
            counted = true;
        }
        player.start();
        publishState(PlaybackStateCompat.STATE_PLAYING);
    }

    private void publishState(int newState) {
        // After reset the player holds no file, so its position is not read and 0 is used instead.
        publishState(newState, loadedSong == null ? 0 : player.getCurrentPosition());
    }

    /** After a seek the player may still be on its way, so the seek target is given as the position. */
    private void publishState(int newState, long position) {
        state = newState;
        // Speed 1f means normal playback rate.
        session.setPlaybackState(new PlaybackStateCompat.Builder().setState(state, position, 1f).build());
    }

    /** What MediaConnector receives on binding. */
    public class SessionBinder extends Binder {
        /**
         * Inner class, so it hands out this service's own session.
         */
        public MediaSessionCompat getSession() {
            return session;
        }
    }
}
