/*
 * Holds a folder's name, path and songs in fields fixed at construction; the song list is stored
 * as given.
 */
package com;

import java.util.List;

/**
 * One folder holding songs: its name, absolute path and songs.
 */
public class FolderInfo {
    public final String name;
    public final String path;
    public final List<Song> songs;

    FolderInfo(String name, String path, List<Song> songs) {
        this.name = name;
        this.path = path;
        this.songs = songs;
    }
}
