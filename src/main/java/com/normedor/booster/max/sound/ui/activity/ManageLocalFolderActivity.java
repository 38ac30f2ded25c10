/*
 * Feeds the manage-songs screen the songs of one folder, matched by path among all the folders the
 * song registry returns.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.FolderInfo;
import com.Song;
import com.SongRegistry;
import com.normedor.booster.max.sound.ui.activity.base.BaseManageSongActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks songs of the folder whose path comes in "KEY_FOLDER_PATH".
 */
public class ManageLocalFolderActivity extends BaseManageSongActivity {

    private String folderPath;

    @Override
    public final void readArguments(Bundle savedInstanceState) {
        folderPath = getIntent().getStringExtra("KEY_FOLDER_PATH");
    }

    @Override
    public final List<Song> getSongs() {
        // The first folder whose path equals the intent's path wins; TextUtils.equals also matches
        // two null paths, and no match gives the empty list below.
        for (FolderInfo folder : SongRegistry.getFolders(this)) {
            if (TextUtils.equals(folder.path, folderPath)) {
                return folder.songs;
            }
        }
        return new ArrayList<>();
    }
}
