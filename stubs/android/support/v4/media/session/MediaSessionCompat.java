// Stand-in for androidx.media's android.support.v4.media.session.MediaSessionCompat: an in-process session.
// Controllers made from it (MediaControllerCompat(Context, MediaSessionCompat)) read its metadata and state,
// hear each change, and hand their transport controls to its callback.
package android.support.v4.media.session;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.List;

public class MediaSessionCompat {
    Callback callback;
    MediaMetadataCompat metadata;
    PlaybackStateCompat state;
    final List<MediaControllerCompat.Callback> controllerCallbacks = new ArrayList<>();

    /**
     * context and tag are ignored; the library throws IllegalArgumentException for a null context
     * or an empty tag.
     */
    public MediaSessionCompat(Context context, String tag) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMetadata(MediaMetadataCompat metadata) {
        this.metadata = metadata;
        // Controller callbacks run inside this call; the library posts them to each controller's
        // Handler.
        for (MediaControllerCompat.Callback callback : new ArrayList<>(controllerCallbacks)) {
            callback.onMetadataChanged(metadata);
        }
    }

    public void setPlaybackState(PlaybackStateCompat state) {
        this.state = state;
        for (MediaControllerCompat.Callback callback : new ArrayList<>(controllerCallbacks)) {
            callback.onPlaybackStateChanged(state);
        }
    }

    /** Controllers get nothing more, and their transport controls do nothing. */
    public void release() {
        callback = null;
        controllerCallbacks.clear();
    }

    public abstract static class Callback {
        public void onPlay() {
        }

        public void onPause() {
        }

        public void onSkipToNext() {
        }

        public void onSkipToPrevious() {
        }

        public void onSeekTo(long pos) {
        }

        public void onCustomAction(String action, Bundle extras) {
        }
    }
}
