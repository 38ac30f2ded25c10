/*
 * Queries MediaStore's external audio table for rows flagged as music and maps each row to a Song,
 * reading the columns in PROJECTION order as the Song constructor's arguments. loadSongs applies
 * the stored ORDER BY, getSongById filters by _id, and both go through query. The sort order is
 * kept in PreferenceStore under "song_sort_order" and passed to the provider unchanged.
 */
package com;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the music rows of MediaStore's external audio table as Songs.
 */
public class SongLoader {
    /**
     * Order matters: query reads these columns by index 0 to 10 and passes them straight to the
     * Song constructor.
     */
    private static final String[] PROJECTION = {"_id", "title", "track", "year", "duration", "_data",
            "date_modified", "album_id", "album", "artist_id", "artist"};

    /** Every song, in the stored sort order. */
    public static List<Song> loadSongs(Context context) {
        return query(context, null, null, getSortOrder(context));
    }

    /** Song.EMPTY when no music row has this id. */
    public static Song getSongById(Context context, String id) {
        // No sort order is given since at most one row matches an id.
        List<Song> songs = query(context, "_id", id, null);
        return songs.isEmpty() ? Song.EMPTY : songs.get(0);
    }

    /** The stored ORDER BY clause, "date_added DESC" until one is set. */
    public static String getSortOrder(Context context) {
        String sortOrder = PreferenceStore.getString(context, "song_sort_order");
        return sortOrder == null ? "date_added DESC" : sortOrder;
    }

    public static void setSortOrder(Context context, String sortOrder) {
        PreferenceStore.putString(context, "song_sort_order", sortOrder);
    }

    /**
     * Music rows, optionally only those whose column equals value, in sortOrder (null: the
     * provider's order).
     */
    static List<Song> query(Context context, String column, String value, String sortOrder) {
        // is_music=1 leaves out ringtones, alarms, notifications and other non-music audio.
        String selection = "is_music=?";
        String[] args = {"1"};
        if (column != null) {
            // column is placed into the SQL text and only value is bound as an argument, so column
            // must be a real column name.
            selection += " AND " + column + "=?";
            args = new String[]{"1", value};
        }
        List<Song> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, args, sortOrder);
        // The resolver can return null, for example when the provider is unavailable; that reads
        // as no songs.
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                songs.add(new Song(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                        cursor.getLong(3), cursor.getLong(4), cursor.getString(5), cursor.getLong(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return songs;
    }
}
