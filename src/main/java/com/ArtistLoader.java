/*
 * Builds Artist objects from SongLoader queries, either for one artist_id or for all songs grouped
 * by artist.
 */
package com;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the MediaStore songs by artist_id; songs of an artist by title.
 */
public class ArtistLoader {

    /** An artist with an empty name and no songs when no song has this artist id. */
    public static Artist load(Context context, String artistId) {
        List<Song> songs = SongLoader.query(context, "artist_id", artistId, "title COLLATE NOCASE ASC");
        // The name comes from the first song, because Artist has no other source for it; with no
        // songs the name is empty.
        return new Artist(songs.isEmpty() ? "" : songs.get(0).artistName, songs);
    }

    /** Artists ordered by name. */
    public static List<Artist> getAllArtists(Context context) {
        // Grouping by id in a LinkedHashMap keeps artists in the order their first song arrives.
        // The query sorts by artist name and then title, so each artist's list stays in title
        // order.
        Map<String, Artist> artists = new LinkedHashMap<>();
        for (Song song : SongLoader.query(context, null, null, "artist COLLATE NOCASE ASC, title COLLATE NOCASE ASC")) {
            Artist artist = artists.get(song.artistId);
            if (artist == null) {
                artist = new Artist(song.artistName, new ArrayList<>());
                artists.put(song.artistId, artist);
            }
            artist.getSongs().add(song);
        }
        return new ArrayList<>(artists.values());
    }
}
