// Stand-in for androidx.media's android.support.v4.media.session.PlaybackStateCompat: the player's state,
// its position at the last update, the playback speed and the time of that update.
package android.support.v4.media.session;

import android.os.SystemClock;

public final class PlaybackStateCompat {
    public static final int STATE_STOPPED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;

    final int state;
    final long position;
    final float speed;
    final long updateTime;

    PlaybackStateCompat(int state, long position, float speed, long updateTime) {
        this.state = state;
        this.position = position;
        this.speed = speed;
        this.updateTime = updateTime;
    }

    public int getState() {
        return state;
    }

    /** Position in ms when the state was last updated. */
    public long getPosition() {
        return position;
    }

    public float getPlaybackSpeed() {
        return speed;
    }

    public static final class Builder {
        private int state;
        private long position;
        private float speed;
        private long updateTime;

        /** The update time is now (SystemClock.elapsedRealtime()). */
        public Builder setState(int state, long position, float playbackSpeed) {
            this.state = state;
            this.position = position;
            this.speed = playbackSpeed;
            this.updateTime = SystemClock.elapsedRealtime();
            return this;
        }

        public PlaybackStateCompat build() {
            return new PlaybackStateCompat(state, position, speed, updateTime);
        }
    }
}
