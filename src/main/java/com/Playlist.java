/*
 * Models a playlist as an id, a display name and an ordered song list, with identity resting on
 * the id alone. The favorite playlist is rebuilt on demand with a fixed id, so isFavorite matches
 * any playlist that carries that id, whatever its name or songs. Playing a playlist stores its
 * songs as the queue before the activity is asked to play.
 */
package com;

import android.content.Context;
import android.widget.Toast;

import com.normedor.booster.max.sound.R;

import java.util.ArrayList;

public class Playlist {
    public static Playlist EMPTY = new Playlist("-1", "EMPTY");
    public String id;
    public String name;
    public ArrayList<Song> songs = new ArrayList<>();

    private Playlist() {
    }

    public Playlist(String id) {
        this.id = id;
    }

    private Playlist(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Playlist favoritePlaylist(Context context) {
        return new Playlist("DefaultPlaylist", context.getString(R.string.favorite));
    }

    public static void playPlaylist(BasePlaybackActivity activity, Playlist playlist) {
        if (!playlist.songs.isEmpty()) {
            PlayQueueStore.saveQueue(playlist.songs, null);
            activity.playQueue();
            return;
        }
        // An empty list leaves the queue untouched and shows only a short toast.
        Toast.makeText(activity, R.string.toast_nothing_to_play, Toast.LENGTH_SHORT).show();
    }

    public static boolean isFavorite(Context context, Playlist playlist) {
        return playlist != null && playlist.equals(favoritePlaylist(context));
    }

    /**
     * Non-playlists fall back to Object identity. A null id on either side makes the result false,
     * even when an instance is compared with itself.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Playlist)) {
            return super.equals(other);
        }
        String otherId = ((Playlist) other).id;
        return otherId != null && this.id != null && this.id.equals(otherId);
    }

    public int hashCode() {
        if (this.id == null) {
            return 0;
        }
        return this.id.hashCode();
    }
}
