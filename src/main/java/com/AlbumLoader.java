/*
 * Builds Album objects from SongLoader queries, either one album picked by its album_id or all
 * songs grouped into albums.
 */
package com;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the MediaStore songs by album_id; songs of an album in track order.
 */
public class AlbumLoader {

    /** Null when no song has this album id. */
    public static Album load(Context context, String albumId) {
        // Filters on the album_id column and sorts by track, so the first song, which
        // representativeSong uses, is the lowest track.
        List<Song> songs = SongLoader.query(context, "album_id", albumId, "track");
        return songs.isEmpty() ? null : new Album(songs);
    }

    /** Albums ordered by name. */
    public static List<Album> getAllAlbums(Context context) {
        // A LinkedHashMap keeps albums in the order their first song arrives, and the query sorts
        // by album name, so the result follows album names. Two albums both named X get separate
        // entries because the key is the id, each in track order.
        Map<String, Album> albums = new LinkedHashMap<>();
        for (Song song : SongLoader.query(context, null, null, "album COLLATE NOCASE ASC, track")) {
            Album album = albums.get(song.albumId);
            if (album == null) {
                album = new Album(new ArrayList<>());
                albums.put(song.albumId, album);
            }
            album.songs.add(song);
        }
        return new ArrayList<>(albums.values());
    }
}
