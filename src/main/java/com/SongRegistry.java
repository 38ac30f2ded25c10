/*
 * Groups the library by folder and removes single songs from MediaStore. getFolders takes every
 * song from SongLoader in its stored order and buckets them by the parent directory of their data
 * path; remove deletes one MediaStore row by id.
 */
package com;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The device's songs as MediaStore records them, seen by folder.
 */
public class SongRegistry {

    /** The songs grouped by the folder of their file, folders ordered by path. */
    public static List<FolderInfo> getFolders(Context context) {
        // TreeMap orders folders by path string; within each folder songs keep SongLoader's order.
        Map<String, FolderInfo> folders = new TreeMap<>();
        for (Song song : SongLoader.loadSongs(context)) {
            File folder = new File(song.data).getParentFile();
            String path = folder.getAbsolutePath();
            FolderInfo info = folders.get(path);
            if (info == null) {
                info = new FolderInfo(folder.getName(), path, new ArrayList<>());
                folders.put(path, info);
            }
            info.songs.add(song);
        }
        return new ArrayList<>(folders.values());
    }

    /** Drops the song's MediaStore row, matched by id. */
    public static void remove(Context context, Song song) {
        // Matches by id only; the song's data path is not used.
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{song.id});
    }
}
