/*
 * One process-wide static queue shared by every caller: the song list, the current position and
 * the play mode. setSongs and removeFromPlayer keep the position inside the list, getCurrentSong
 * reads through it, and skip moves it according to the mode. togglePlayMode cycles the mode and
 * announces the change on LiveEventBus. Lists are copied on the way in and out, so callers never
 * hold the live list.
 */
package com;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The player's queue: its songs, the position of the current one and the play mode (0 loop all,
 * 1 shuffle, 2 loop single).
 */
public class PlayQueue {
    private static final Random RANDOM = new Random();
    private static List<Song> songs = new ArrayList<>();
    /**
     * Index into songs; it is 0 whenever the list is empty.
     */
    private static int position;
    private static int playMode;

    /** Null when the queue is empty. */
    public static Song getCurrentSong() {
        return songs.isEmpty() ? null : songs.get(position);
    }

    /** A copy the caller may change and hand back through setSongs. */
    public static List<Song> getSongs() {
        return new ArrayList<>(songs);
    }

    /** The position is kept within the queue. */
    public static void setSongs(List<Song> newSongs, int newPosition) {
        songs = new ArrayList<>(newSongs);
        // Clamped into range: with 5 songs, 7 becomes 4 and -1 (such as indexOf for a missing
        // song) becomes 0; an empty list gives min(x, -1) then max 0, so 0.
        position = Math.max(0, Math.min(newPosition, songs.size() - 1));
    }

    public static int getPosition() {
        return position;
    }

    public static int getPlayMode() {
        return playMode;
    }

    /** Loop all, then shuffle, then loop single, then loop all again; posts CHANGE_PLAY_MODE. */
    public static void togglePlayMode() {
        playMode = (playMode + 1) % 3;
        // Posts null: listeners only learn that the mode changed and read the new value through
        // getPlayMode.
        LiveEventBus.get().with("CHANGE_PLAY_MODE").post(null);
    }

    public static boolean isQueueEmpty() {
        return songs.isEmpty();
    }

    /**
     * The current song stays current if it is kept; otherwise the first kept song after it
     * becomes current, or the first song when none follows.
     */
    public static void removeFromPlayer(List<Song> removed) {
        Song current = getCurrentSong();
        // Counts the kept songs before the current one; that count is the index the next kept song
        // will have once the removed ones are gone.
        int kept = 0;
        for (int i = 0; i < position; i++) {
            if (!removed.contains(songs.get(i))) {
                kept++;
            }
        }
        // removeAll matches by equals and drops every copy of each removed song.
        songs.removeAll(removed);
        int index = songs.indexOf(current);
        // Example: [A, B, C, D] at position 2 (C), removing B and C: kept is 1 (only A), the list
        // becomes [A, D], C is gone, so position becomes 1 and D is current. If kept reaches the
        // new size, position wraps to 0.
        position = index != -1 ? index : kept < songs.size() ? kept : 0;
    }

    /**
     * Moves to the next (step 1) or previous (step -1) song by the play mode: loop all wraps
     * around, loop single stays on the current song and shuffle picks another song at random.
     */
    public static void skip(int step) {
        int size = songs.size();
        if (size == 0 || playMode == 2) {
            return;
        }
        if (playMode == 1) {
            if (size > 1) {
                // Adding 1 to a random offset below size-1 guarantees a different song: with 4
                // songs at position 2 the offset is 1 to 3, giving 3, 0 or 1. step is ignored in
                // shuffle.
                position = (position + 1 + RANDOM.nextInt(size - 1)) % size;
            }
        } else {
            // Adding size keeps the sum non-negative for step -1: at 0 with 4 songs, (0 - 1 + 4) %
            // 4 = 3.
            position = (position + step + size) % size;
        }
    }
}
