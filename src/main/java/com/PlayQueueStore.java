/*
 * Persists the play queue in the app preferences using PlaylistRepository's song encoding.
 * getSongs decodes the stored array afresh on every call, and removeFromStore rewrites it without
 * the given songs. Only saveQueue also updates the in-memory PlayQueue, so the other writes leave
 * the player's queue untouched.
 */
package com;

import com.normedor.booster.max.sound.VBApp;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * The stored queue: its songs as a JSON array in the preferences under "play_queue".
 */
public class PlayQueueStore {
    private static final String KEY = "play_queue";

    /**
     * Stores the songs and makes them the player's queue with the given song current (the first
     * when it is null or not among them). The player picks the song up on play or re-prepare.
     */
    public static void saveQueue(List<Song> songs, Song current) {
        saveSongs(songs);
        // indexOf returns -1 for a song not in the list, which setSongs clamps to 0.
        PlayQueue.setSongs(songs, current == null ? 0 : songs.indexOf(current));
    }

    /** A fresh, mutable list. */
    public static List<Song> getSongs() {
        String json = PreferenceStore.getString(VBApp.getInstance(), KEY);
        try {
            // Nothing stored reads as an empty array, giving an empty list.
            return PlaylistRepository.toSongs(new JSONArray(json == null ? "[]" : json));
        } catch (JSONException e) {
            // Malformed stored JSON surfaces as an unchecked exception rather than an empty queue.
            throw new IllegalStateException(e);
        }
    }

    public static void saveSongs(List<Song> songs) {
        try {
            PreferenceStore.putString(VBApp.getInstance(), KEY, PlaylistRepository.toJson(songs).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void removeFromStore(List<Song> songs) {
        List<Song> stored = getSongs();
        // removeAll matches by equals and drops every copy of each song.
        stored.removeAll(songs);
        saveSongs(stored);
    }
}
