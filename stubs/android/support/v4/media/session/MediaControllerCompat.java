// Stand-in for androidx.media's android.support.v4.media.session.MediaControllerCompat: a controller of an
// in-process MediaSessionCompat (see there).
package android.support.v4.media.session;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;

public final class MediaControllerCompat {
    private final MediaSessionCompat session;
    private final TransportControls transportControls;

    public MediaControllerCompat(Context context, MediaSessionCompat session) {
        this.session = session;
        this.transportControls = new TransportControls(session);
    }

    public TransportControls getTransportControls() {
        return transportControls;
    }

    public void registerCallback(Callback callback) {
        // A null callback is added here, where the library throws IllegalArgumentException.
        session.controllerCallbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        session.controllerCallbacks.remove(callback);
    }

    public MediaMetadataCompat getMetadata() {
        return session.metadata;
    }

    /**
     * While playing, the position is carried forward to now by the time passed since the last
     * update and the speed, and kept within the duration.
     */
    public PlaybackStateCompat getPlaybackState() {
        PlaybackStateCompat state = session.state;
        if (state == null || state.state != PlaybackStateCompat.STATE_PLAYING) {
            return state;
        }
        long now = SystemClock.elapsedRealtime();
        long position = state.position + (long) (state.speed * (now - state.updateTime));
        MediaMetadataCompat metadata = session.metadata;
        long duration = metadata == null ? -1 : metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        if (duration > 0 && position > duration) {
            position = duration;
        }
        return new PlaybackStateCompat(state.state, Math.max(position, 0), state.speed, now);
    }

    public abstract static class Callback {
        public void onMetadataChanged(MediaMetadataCompat metadata) {
        }

        public void onPlaybackStateChanged(PlaybackStateCompat state) {
        }
    }

    /** Each call runs the session's callback at once. */
    public static final class TransportControls {
        private final MediaSessionCompat session;

        TransportControls(MediaSessionCompat session) {
            this.session = session;
        }

        public void play() {
            // The library hands each command to the session's thread through a Handler, so the
            // session callback runs later; here it runs inside this call, on the caller's thread.
            if (session.callback != null) session.callback.onPlay();
        }

        public void pause() {
            if (session.callback != null) session.callback.onPause();
        }

        public void skipToNext() {
            if (session.callback != null) session.callback.onSkipToNext();
        }

        public void skipToPrevious() {
            if (session.callback != null) session.callback.onSkipToPrevious();
        }

        public void seekTo(long pos) {
            if (session.callback != null) session.callback.onSeekTo(pos);
        }

        public void sendCustomAction(String action, Bundle args) {
            if (session.callback != null) session.callback.onCustomAction(action, args);
        }
    }
}
