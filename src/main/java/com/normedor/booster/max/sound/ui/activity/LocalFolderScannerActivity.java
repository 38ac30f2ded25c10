package com.normedor.booster.max.sound.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.PreferenceStore;
import com.SongRegistry;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.VBApp;

/**
 * Scans the songs into their folders when the user starts it, records that a scan completed and
 * returns RESULT_OK. Leaving before that returns RESULT_CANCELED.
 */
public class LocalFolderScannerActivity extends Activity {

    private static final String KEY_SCANNED = "is_local_folder_scanned";

    /**
     * True once any scan has completed.
     */
    public static boolean isScanned() {
        return PreferenceStore.getBoolean(VBApp.getInstance(), KEY_SCANNED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_folder_scanner);
        findViewById(R.id.tv_scan).setOnClickListener(v -> scan());
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
    }

    private void scan() {
        SongRegistry.getFolders(this);
        PreferenceStore.putBoolean(this, KEY_SCANNED, true);
        setResult(RESULT_OK);
        finish();
    }
}
