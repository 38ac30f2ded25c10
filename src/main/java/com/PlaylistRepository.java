/*
 * Reads and writes all playlists as one JSON array of {id, name, songs} objects in the app
 * preferences, and converts songs to and from JSON for PlayQueueStore too. Every change loads the
 * full list through getAllPlaylists, edits it in memory and writes it all back through
 * savePlaylists. The favourite list is rebuilt from Playlist.favoritePlaylist on every load and
 * merged with its stored songs, so it sits at index 0 even if it was never saved.
 */
package com;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Playlists saved as one JSON array in the preferences under the key "playlist". The favourite
 * list always exists and comes first.
 */
public class PlaylistRepository {
    private static final String KEY = "playlist";

    /** A fresh, mutable list: the favourite list, then the user's playlists in stored order. */
    public static List<Playlist> getAllPlaylists(Context context) {
        List<Playlist> playlists = new ArrayList<>();
        Playlist favorite = Playlist.favoritePlaylist(context);
        String json = PreferenceStore.getString(context, KEY);
        try {
            // Nothing stored reads as an empty array, so the result is just the empty favourite
            // list.
            JSONArray array = new JSONArray(json == null ? "[]" : json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // id and songs are required and throw JSONException when absent; a missing name
                // reads as an empty string through optString.
                Playlist playlist = new Playlist(item.getString("id"));
                playlist.name = item.optString("name");
                playlist.songs.addAll(toSongs(item.getJSONArray("songs")));
                // The favourite list keeps its songs but takes the current localized name.
                if (playlist.equals(favorite)) {
                    favorite.songs.addAll(playlist.songs);
                } else {
                    playlists.add(playlist);
                }
            }
        } catch (JSONException e) {
            // Malformed stored JSON surfaces as an unchecked exception rather than a partial list.
            throw new IllegalStateException(e);
        }
        // Inserted last, so the other playlists keep their stored order and the favourite is at 0
        // wherever it was stored.
        playlists.add(0, favorite);
        return playlists;
    }

    /** Null when no playlist has this id. */
    public static Playlist getPlaylist(Context context, String id) {
        // Loads and decodes the whole stored array on every call.
        for (Playlist playlist : getAllPlaylists(context)) {
            if (playlist.id.equals(id)) {
                return playlist;
            }
        }
        return null;
    }

    /** Replaces the whole stored list. */
    public static void savePlaylists(Context context, String key, List<Playlist> playlists) {
        JSONArray array = new JSONArray();
        try {
            for (Playlist playlist : playlists) {
                // The favourite list is written like any other, which is how its songs survive to
                // the next load.
                array.put(new JSONObject().put("id", playlist.id).put("name", playlist.name).put("songs", toJson(playlist.songs)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        PreferenceStore.putString(context, key, array.toString());
    }

    public static boolean isFavoriteSong(Context context, Song song) {
        // Index 0 is always the favourite list, as getAllPlaylists guarantees.
        return getAllPlaylists(context).get(0).songs.contains(song);
    }

    /** Removes the song from every playlist. */
    public static void deleteSong(Context context, Song song) {
        List<Playlist> playlists = getAllPlaylists(context);
        for (Playlist playlist : playlists) {
            // A singleton collection makes removeAll drop every copy of the song, where remove
            // would drop only the first.
            playlist.songs.removeAll(Collections.singleton(song));
        }
        // Writes back every playlist, the favourite included, even if none contained the song.
        savePlaylists(context, KEY, playlists);
    }

    /** Stores the playlist in place of the saved one with the same id; unknown ids are ignored. */
    public static void updatePlaylist(Context context, Playlist playlist) {
        List<Playlist> playlists = getAllPlaylists(context);
        // indexOf matches by Playlist.equals against the freshly loaded list, so the favourite at
        // 0 can be updated this way too.
        int index = playlists.indexOf(playlist);
        if (index != -1) {
            playlists.set(index, playlist);
            savePlaylists(context, KEY, playlists);
        }
    }

    /**
     * Package-private so PlayQueueStore shares this encoding. JSONObject.put with a null value
     * omits the key, and toSongs then reads that field back as an empty string.
     */
    static JSONArray toJson(List<Song> songs) throws JSONException {
        JSONArray array = new JSONArray();
        for (Song song : songs) {
            array.put(new JSONObject().put("id", song.id).put("title", song.title).put("trackNumber", song.trackNumber)
                    .put("year", song.year).put("duration", song.duration).put("data", song.data)
                    .put("dateModified", song.dateModified).put("albumId", song.albumId).put("albumName", song.albumName)
                    .put("artistId", song.artistId).put("artistName", song.artistName));
        }
        return array;
    }

    static List<Song> toSongs(JSONArray array) throws JSONException {
        List<Song> songs = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // opt getters default missing fields to an empty string or 0, so partial entries still
            // decode.
            songs.add(new Song(item.optString("id"), item.optString("title"), item.optLong("trackNumber"),
                    item.optLong("year"), item.optLong("duration"), item.optString("data"), item.optLong("dateModified"),
                    item.optString("albumId"), item.optString("albumName"), item.optString("artistId"),
                    item.optString("artistName")));
        }
        return songs;
    }
}
