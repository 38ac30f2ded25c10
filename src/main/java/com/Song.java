/*
 * Represents one audio track and converts it to and from MediaMetadataCompat and to a playable
 * Uri. Playback goes through the stored queue, as in Playlist. Equality accepts a match on either
 * the id or the file path, which is why the hash is a constant.
 */
package com;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.VBApp;

import java.io.File;
import java.util.List;

public class Song {
    /**
     * Sentinel record: its id "-1" holds a minus sign, so toUri takes the file-path branch for it.
     */
    public static final Song EMPTY = new Song("-1", "", -1, -1, -1, "", -1, "-1", "", "-1", "");
    public String id;
    public String title;
    public long trackNumber;
    public long year;
    public long duration;
    public String data;
    public long dateModified;
    public String albumId;
    public String albumName;
    public String artistId;
    public String artistName;

    private Song() {
    }

    public Song(String id, String title, long trackNumber, long year, long duration, String data, long dateModified, String albumId, String albumName, String artistId, String artistName) {
        this.id = id;
        this.title = title;
        this.trackNumber = trackNumber;
        this.year = year;
        this.duration = duration;
        this.data = data;
        this.dateModified = dateModified;
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistId = artistId;
        this.artistName = artistName;
    }

    /**
     * DATE must hold a decimal string, as toMediaMetadata writes it; a missing or non-numeric
     * value makes Long.parseLong throw NumberFormatException. ALBUM is read back into albumId, and
     * albumName and artistId come back empty.
     */
    public static Song fromMediaMetadata(MediaMetadataCompat metadata) {
        return new Song(metadata.getString("android.media.metadata.MEDIA_ID"),
                metadata.getString("android.media.metadata.TITLE"),
                metadata.getLong("android.media.metadata.TRACK_NUMBER"),
                metadata.getLong("android.media.metadata.YEAR"),
                metadata.getLong("android.media.metadata.DURATION"),
                metadata.getString("android.media.metadata.MEDIA_URI"),
                Long.parseLong(metadata.getString("android.media.metadata.DATE")),
                metadata.getString("android.media.metadata.ALBUM"),
                "", "",
                metadata.getString("android.media.metadata.ARTIST"));
    }

    /**
     * Saves the list as the queue, then starts playback through the activity; nothing is saved for
     * an empty list.
     */
    public static void playSongs(BasePlaybackActivity activity, List<Song> songs) {
        if (!songs.isEmpty()) {
            PlayQueueStore.saveQueue(songs, null);
            activity.playQueue();
            return;
        }
        // Empty input leaves the queue unchanged.
        Toast.makeText(activity, R.string.toast_nothing_to_play, Toast.LENGTH_SHORT).show();
    }

    /**
     * An all-digit id is taken as a MediaStore row id, so "42" gives the external audio content
     * Uri ending in /42. Any other id, such as "-1", resolves through the file path in data. An
     * empty id counts as digits-only and then makes Long.parseLong throw.
     */
    public final Uri toUri() {
        if (!TextUtils.isDigitsOnly(this.id)) {
            return AppPermissions.getUri(VBApp.getInstance(), new File(this.data));
        }
        else {
            return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(this.id));
        }
    }

    /**
     * albumId goes under the ALBUM key and dateModified is written as text; albumName and artistId
     * are not stored, so a round trip through fromMediaMetadata loses them.
     */
    public final MediaMetadataCompat toMediaMetadata() {
        return new MediaMetadataCompat.Builder().putString("android.media.metadata.MEDIA_ID", this.id)
                .putString("android.media.metadata.TITLE", this.title)
                .putLong("android.media.metadata.TRACK_NUMBER", this.trackNumber)
                .putLong("android.media.metadata.YEAR", this.year)
                .putLong("android.media.metadata.DURATION", this.duration)
                .putString("android.media.metadata.MEDIA_URI", this.data)
                .putString("android.media.metadata.DATE", String.valueOf(this.dateModified))
                .putString("android.media.metadata.ALBUM", this.albumId)
                .putString("android.media.metadata.ARTIST", this.artistName)
                .build();
    }

    /**
     * The id is checked first, then the file path: ids "7" and "9" with the same data are equal.
     * Null fields never count as a match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Song)) {
            return super.equals(other);
        }
        String otherId = ((Song) other).id;
        if (otherId != null && this.id != null && this.id.equals(otherId)) {
            return true;
        }
        String otherData = ((Song) other).data;
        return otherData != null && this.data != null && this.data.equals(otherData);
    }

    public int hashCode() {
        // Equal songs may share only the id or only the path, so neither can feed the hash.
        return 0;
    }

    /**
     * Lists all eleven fields in declaration order, quoting only the free-text ones.
     */
    public String toString() {
        return "Song{id=" + this.id + ", title='" + this.title + '\'' + ", trackNumber=" + this.trackNumber + ", year=" + this.year + ", duration=" + this.duration + ", data='" + this.data + '\'' + ", dateModified=" + this.dateModified + ", albumId=" + this.albumId + ", albumName='" + this.albumName + '\'' + ", artistId=" + this.artistId + ", artistName='" + this.artistName + '\'' + '}';
    }
}
