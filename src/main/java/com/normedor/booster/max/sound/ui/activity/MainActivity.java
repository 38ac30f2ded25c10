/*
 * Screen of the volume booster. The dial's degree is saved, turned into a gain for the bound
 * BoostVolumeService and followed by a service start. With RECORD_AUDIO granted, onStart creates a
 * Visualizer and a ProgressUpdater that calls update about every 50 ms to drive the LED meters.
 * onStop tears both down, and the next onStart builds new ones. Permission answers are forwarded
 * to PermissionManager, and PermissionResultConsumer turns an answer into a PermissionCallback
 * call.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.Analytics;
import com.IBoostVolumeService;
import com.PermissionManager;
import com.PreferenceStore;
import com.ProgressUpdater;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.VBApp;
import com.normedor.booster.max.sound.service.BoostVolumeService;
import com.normedor.booster.max.sound.ui.dialog.ChoosePlayerDialog;
import com.normedor.booster.max.sound.ui.dialog.PermissionDialog;
import com.normedor.booster.max.sound.view.InnnerCircleBar;
import com.normedor.booster.max.sound.view.LedVisualizerView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * The booster screen: the boost dial drives BoostVolumeService, and two LED meters show the output
 * level read through a Visualizer on the output mix, which needs RECORD_AUDIO.
 */
public class MainActivity extends FragmentActivity implements InnnerCircleBar.OnChangeListener, ServiceConnection {
    private static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    /**
     * LoudnessEnhancer gain in millibels at the dial's end (300 degrees).
     */
    private static final int MAX_GAIN = 2000;
    /**
     * Public, so helpers handed this activity can ask for permissions through it.
     */
    public PermissionManager permissionManager;
    private InnnerCircleBar boostBar;
    private LedVisualizerView[] ledViews;
    /**
     * Null until the binding connects and again after a disconnect. applyBoost checks it.
     */
    private IBoostVolumeService boostService;
    private ProgressUpdater progressUpdater;
    private Visualizer visualizer;
    /**
     * Reused on every poll, which avoids allocating one object per reading.
     */
    private final Visualizer.MeasurementPeakRms peakRms = new Visualizer.MeasurementPeakRms();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        permissionManager = new PermissionManager(this);
        boostBar = findViewById(R.id.boost_bar);
        // Restores the saved dial position before the listener is attached, so restoring triggers
        // no boost change.
        boostBar.setDegree(PreferenceStore.getFloat(this, "boost_degree"));
        boostBar.setOnChangeListener(this);
        ledViews = new LedVisualizerView[]{findViewById(R.id.led_left), findViewById(R.id.led_right)};
        findViewById(R.id.btn_music).setOnClickListener(this::openMusic);
        // Auto-create lets the binding bring up the service. It is undone in onDestroy.
        bindService(new Intent(this, BoostVolumeService.class), this, BIND_AUTO_CREATE);
        // PermissionDialog shows only while the saved first-start flag is true.
        if (PreferenceStore.getBoolean(this, "is_first_start_app")) {
            new PermissionDialog(this).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without RECORD_AUDIO the meters stay off, because a Visualizer on the output needs it.
        if (permissionManager.isGranted(RECORD_AUDIO)) {
            startMain();
        }
    }

    @Override
    protected void onStop() {
        if (progressUpdater != null) {
            // Clearing running ends the polling.
            progressUpdater.running = false;
        }
        if (visualizer != null) {
            visualizer.release();
            // Nulling the field makes a racing update call see no visualizer and skip the read.
            visualizer = null;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unbindService(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionManager can finish any request it started.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Starts the LED meters: a Visualizer on the output mix and the thread that polls it.
     */
    public void startMain() {
        // onStart can run again while a poller is alive. This guard keeps a single visualizer and
        // a single thread.
        if (progressUpdater != null && progressUpdater.running) {
            return;
        }
        // Session 0 attaches the Visualizer to the global output mix, not to one player.
        visualizer = new Visualizer(0);
        visualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS);
        visualizer.setEnabled(true);
        progressUpdater = new ProgressUpdater(this);
        progressUpdater.running = true;
        progressUpdater.start();
    }

    /**
     * One step of ProgressUpdater's loop: reads the output's RMS level (-9600..0 mB) and lights that
     * share of the nine segments.
     */
    public void update() {
        // The field is read once, so the null check and the measurement use the same object even
        // if onStop clears the field in between.
        Visualizer current = visualizer;
        if (current != null) {
            current.getMeasurementPeakRms(peakRms);
            // Example: mRms -9600 lights 0 segments, -4800 gives 4800*9/9600 = 4.5, truncated to
            // 4, and 0 lights all 9. The clamp covers readings outside that range.
            int lit = Math.max(0, Math.min(9, (9600 + peakRms.mRms) * 9 / 9600));
            // lit is final per call, and views may only be touched on the UI thread.
            runOnUiThread(() -> {
                for (LedVisualizerView led : ledViews) {
                    led.ledCount = lit;
                    led.invalidate();
                }
            });
        }
        try {
            // This pause sets the polling rate of about 20 updates a second.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // An interrupt ends polling through the same flag onStop uses.
            progressUpdater.running = false;
        }
    }

    /**
     * Runs once the user picked a player in ChoosePlayerDialog.
     */
    public static void onPlayerChosen() {
        // Static, so the dialog can call it without holding this activity.
        Analytics.logEvent(VBApp.getInstance(), "main_page", "player_chosen");
    }

    private void openMusic(View view) {
        new ChoosePlayerDialog().show(this);
    }

    @Override
    public void onDragging() {
        // Applies on every drag step too, so the volume follows the finger live.
        applyBoost();
    }

    @Override
    public void onDragEnd() {
        applyBoost();
    }

    /**
     * Stores the dial's degree, sets the gain and lets the service show (or drop) its notification
     * for the new level.
     */
    private void applyBoost() {
        float degree = boostBar.getDegree();
        PreferenceStore.putFloat(this, "boost_degree", degree);
        if (boostService != null) {
            try {
                // Degrees map linearly onto the gain. At 60 the gain is 0, at 180 it is
                // (120/240)*2000 = 1000 mB, and at 300 it is 2000. Below 60 the result is
                // negative.
                boostService.setVolume((int) ((degree - 60.0F) / 240.0F * MAX_GAIN));
            } catch (RemoteException e) {
                // A dead service loses only this update. The degree is already saved and the
                // service start below still runs.
                e.printStackTrace();
            }
        }
        // Runs even when the binding is not ready yet, so the service can pick up the saved degree
        // itself.
        startService(new Intent(this, BoostVolumeService.class));
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface wraps the binder, whether the service runs in this process or another.
        boostService = IBoostVolumeService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        boostService = null;
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Receives the permission answer (the granted permissions) and hands it to the callback: granted
     * when the requested permission is among them.
     */
    public static class PermissionResultConsumer implements Consumer<Object> {
        private final MainActivity activity;
        private final PermissionCallback callback;
        private final String permission;

        public PermissionResultConsumer(MainActivity activity, PermissionCallback callback, String permission) {
            this.activity = activity;
            this.callback = callback;
            this.permission = permission;
        }

        @Override
        public void accept(Object granted) {
            // An answer that arrives after the screen is gone is dropped, so the callback never
            // acts on a dead activity.
            if (activity.isDestroyed()) {
                return;
            }
            // The answer must be a List. Only whether it contains the requested permission is
            // checked.
            if (((List<?>) granted).contains(permission)) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
