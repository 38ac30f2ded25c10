/*
 * Wraps one list of songs as an album; the list is stored as given, so a loader can keep filling
 * it after construction.
 */
package com;

import java.util.List;

/**
 * The songs of one MediaStore album.
 */
public class Album {
    public final List<Song> songs;

    Album(List<Song> songs) {
        this.songs = songs;
    }

    /** The first song, which gives the album's id, name, artist and artwork; Song.EMPTY if none. */
    public Song representativeSong() {
        return songs.isEmpty() ? Song.EMPTY : songs.get(0);
    }
}
