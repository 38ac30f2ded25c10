/*
 * Calls SongLoader.query with no column or value and a date_added DESC sort, and returns its list
 * as is.
 */
package com;

import android.content.Context;

import java.util.List;

/**
 * The "Last added" list: every song, newest first.
 */
public class LastAddedSongs {

    public static List<Song> loadSongs(Context context) {
        return SongLoader.query(context, null, null, "date_added DESC");
    }
}
