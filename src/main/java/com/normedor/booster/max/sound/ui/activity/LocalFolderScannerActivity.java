/*
 * Activity with a scan button that feeds every known song's file path to MediaScannerConnection. A
 * saved flag, readable through the static isScanned, records that a scan ran, and the activity
 * then finishes with an OK result.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Bundle;

import com.PreferenceStore;
import com.Song;
import com.SongLoader;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.VBApp;

import java.util.List;

/**
 * The scan button hands the files of the known songs to the media scanner, records that a scan
 * was started and returns RESULT_OK. Leaving before that returns RESULT_CANCELED.
 */
public class LocalFolderScannerActivity extends Activity {

    /**
     * Saved key of the flag that is set once a scan has started.
     */
    private static final String KEY_SCANNED = "is_local_folder_scanned";

    /**
     * True once any scan has been started.
     */
    public static boolean isScanned() {
        // Static with no context argument, so it reads through the application instance.
        return PreferenceStore.getBoolean(VBApp.getInstance(), KEY_SCANNED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_folder_scanner);
        findViewById(R.id.tv_scan).setOnClickListener(v -> scan());
        // Goes back without setting a result, which leaves the canceled result.
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
    }

    private void scan() {
        List<Song> songs = SongLoader.loadSongs(this);
        String[] paths = new String[songs.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = songs.get(i).data;
        }
        // Null MIME types let the scanner infer them. The null listener means nobody waits for the
        // scan, so it may still be running after finish.
        MediaScannerConnection.scanFile(this, paths, null, null);
        // The flag is saved when the scan is handed off, not when it completes.
        PreferenceStore.putBoolean(this, KEY_SCANNED, true);
        setResult(RESULT_OK);
        finish();
    }
}
