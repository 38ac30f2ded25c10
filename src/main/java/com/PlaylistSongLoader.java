/*
 * Keeps a per-song play history and turns it into ranked song lists. addPlay stores "count:order"
 * under a song id, taking the next order after the highest stored one. loadHistory sorts all
 * entries by count or by order and resolves each id through SongLoader, skipping ids that no
 * longer match a song. Every value in the history file is parsed as that string, so nothing else
 * may be stored there.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The play history behind the most played and recently played lists. Each played song id keeps
 * "count:order" in the preferences file "play_history"; order grows with every play.
 */
public class PlaylistSongLoader {

    /** Most plays first; songs no longer in the library are left out. */
    public static List<Song> getMostPlayedSongs(Context context) {
        return loadHistory(context, 0);
    }

    /** Latest played first; songs no longer in the library are left out. */
    public static List<Song> getRecentlyPlayedSongs(Context context) {
        return loadHistory(context, 1);
    }

    /** Counts one more play of the song and makes it the latest played. */
    public static void addPlay(Context context, Song song) {
        SharedPreferences prefs = prefs(context);
        long latest = 0;
        // Scans every entry for the highest order; an empty history gives 0, so the first play
        // ever gets order 1.
        for (Object value : prefs.getAll().values()) {
            latest = Math.max(latest, parse(value)[1]);
        }
        // A song never played defaults to "0:0". Example: with {a: "3:5", b: "1:2"}, addPlay(b)
        // finds latest 5 and stores b as "2:6".
        long count = parse(prefs.getString(song.id, "0:0"))[0];
        prefs.edit().putString(song.id, (count + 1) + ":" + (latest + 1)).apply();
    }

    /** Ids by the given field of their entry (0 count, 1 order), highest first, ties by order. */
    private static List<Song> loadHistory(Context context, int field) {
        List<Map.Entry<String, ?>> entries = new ArrayList<>(prefs(context).getAll().entrySet());
        entries.sort((a, b) -> {
            long[] x = parse(a.getValue());
            long[] y = parse(b.getValue());
            // Descending by the chosen field; equal counts fall back to order so the more recently
            // played song comes first. Orders written by addPlay are distinct, so field 1 never
            // needs the tie rule.
            return x[field] != y[field] ? Long.compare(y[field], x[field]) : Long.compare(y[1], x[1]);
        });
        List<Song> songs = new ArrayList<>();
        for (Map.Entry<String, ?> entry : entries) {
            // One MediaStore query per history entry.
            Song song = SongLoader.getSongById(context, entry.getKey());
            if (song != Song.EMPTY) {
                songs.add(song);
            }
        }
        return songs;
    }

    private static long[] parse(Object value) {
        // Expects a String with two numeric parts; any other value throws.
        String[] parts = ((String) value).split(":");
        return new long[]{Long.parseLong(parts[0]), Long.parseLong(parts[1])};
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("play_history", Context.MODE_PRIVATE);
    }
}
