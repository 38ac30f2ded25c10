/*
 * connect binds to MusicService. When the binder arrives, a MediaControllerCompat is built on its
 * session, the callback is registered and refresh pushes the current metadata and state. After
 * that, every session change fans out to all listeners. disconnect drops the controller and
 * unbinds. getTransportControls is null whenever there is no controller, so commands work only
 * while connected.
 */
package com;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.normedor.booster.max.sound.service.MusicService;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects a screen to MusicService: binds to it, controls its media session and hands the
 * session's metadata and playback state to the listeners.
 */
public class MediaConnector {
    private final Context context;
    private final List<MediaConnectorListener> listeners = new ArrayList<>();
    private MediaControllerCompat controller;
    /**
     * Tracks whether a bindService call succeeded and has not been undone, so a repeated connect
     * does not bind twice and disconnect unbinds only when bound.
     */
    private boolean bound;

    private final MediaControllerCompat.Callback callback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Loops over a copy, so a listener may add or remove listeners during dispatch without
            // a ConcurrentModificationException.
            for (MediaConnectorListener listener : new ArrayList<>(listeners)) {
                listener.onMetadataChanged(metadata);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            for (MediaConnectorListener listener : new ArrayList<>(listeners)) {
                listener.onPlaybackStateChanged(state);
            }
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Null when nothing answered the binding.
            if (service instanceof MusicService.SessionBinder) {
                controller = new MediaControllerCompat(context, ((MusicService.SessionBinder) service).getSession());
                controller.registerCallback(callback);
                // refresh pushes what the session already holds, so listeners need not wait for
                // the next change.
                refresh();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system keeps the binding after the service's process dies and calls
            // onServiceConnected again when the service restarts, so only the controller is
            // dropped and bound stays true.
            release();
        }
    };

    public MediaConnector(Context context) {
        this.context = context;
    }

    public void addListener(MediaConnectorListener listener) {
        // Listeners are held strongly until removeListener is called; duplicates are allowed, each
        // copy is called, and remove takes out one copy.
        listeners.add(listener);
    }

    public void removeListener(MediaConnectorListener listener) {
        listeners.remove(listener);
    }

    /** Once connected, the listeners get the current metadata and state. */
    public void connect() {
        if (!bound) {
            // bindService returns false when the service cannot be bound; bound then stays false
            // and the next connect tries again.
            bound = context.bindService(new Intent(context, MusicService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void disconnect() {
        // The controller is released before unbinding because unbindService does not trigger
        // onServiceDisconnected, so on a normal stop this is where the callback is removed.
        release();
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
    }

    /** Sends the current metadata and state to the listeners again; nothing before connecting. */
    public void refresh() {
        if (controller != null) {
            callback.onMetadataChanged(controller.getMetadata());
            callback.onPlaybackStateChanged(controller.getPlaybackState());
        }
    }

    /** Null until connected. */
    public MediaControllerCompat.TransportControls getTransportControls() {
        return controller == null ? null : controller.getTransportControls();
    }

    private void release() {
        if (controller != null) {
            controller.unregisterCallback(callback);
            controller = null;
        }
    }

    public interface MediaConnectorListener {
        void onMetadataChanged(MediaMetadataCompat metadata);

        void onPlaybackStateChanged(PlaybackStateCompat state);
    }
}
