/*
 * Pairs an artist name with its song list; the list is stored as given, and ArtistLoader adds
 * songs to it through getSongs.
 */
package com;

import java.util.List;

/**
 * The songs of one MediaStore artist.
 */
public class Artist {
    private final String name;
    private final List<Song> songs;

    Artist(String name, List<Song> songs) {
        this.name = name;
        this.songs = songs;
    }

    public String getName() {
        return name;
    }

    public List<Song> getSongs() {
        return songs;
    }
}
