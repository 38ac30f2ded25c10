/*
 * Applies a loudness boost to the global audio output through a LoudnessEnhancer on audio session
 * 0, and sets the music stream volume. Clients drive it through the binder stub that onBind
 * returns, and binding also takes a partial wake lock that onUnbind releases. onStartCommand turns
 * a stored degree into a percentage and either keeps the service in the foreground with that
 * percentage in a notification or stops it. The enhancer field is shared by the binder methods and
 * the lifecycle callbacks: pause releases it, and the next setVolume builds a new one.
 */
package com.normedor.booster.max.sound.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Process;

import com.IBoostVolumeService;
import com.PreferenceStore;
import com.NotificationHelper;
import com.VolumeActions;
import com.normedor.booster.max.sound.R;

public class BoostVolumeService extends Service {

    /**
     * Volatile because binder calls run on binder pool threads while onCreate and onDestroy run on
     * the main thread, so a null written by pause must be visible to the others.
     */
    private volatile LoudnessEnhancer loudnessEnhancer;
    public AudioManager audioManager;
    boolean enabled;
    boolean showNotification;
    private PowerManager.WakeLock wakeLock;
    /**
     * setVolume and pause are synchronized on this stub instance, so one cannot release the
     * enhancer while the other is using it; the lifecycle callbacks do not take this lock.
     */
    private final IBoostVolumeService.Stub binder = new IBoostVolumeService.Stub() {
        @Override
        public synchronized void setVolume(int targetGain) {
            // Rebuilds the enhancer if pause released it, then enables it and sets the gain in
            // millibels, so 1000 means +10 dB. A RuntimeException from creating or configuring the
            // effect is printed and swallowed, so the remote caller gets no error.
            try {
                if (loudnessEnhancer == null)
                    loudnessEnhancer = new LoudnessEnhancer(0);
                if (!loudnessEnhancer.getEnabled()) {
                    loudnessEnhancer.setEnabled(true);
                }
                loudnessEnhancer.setTargetGain(targetGain);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setBoostLevel(int streamVolume) {
            if (audioManager == null) {
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            }
            // streamVolume is a STREAM_MUSIC index, not a percentage. Flags 0 means no volume
            // panel and no feedback sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
        }

        @Override
        public void setBoostEnabled(boolean value) {
            enabled = value;
        }

        @Override
        public void setBoostEnabledWithLevel(boolean value, int level) {
            // Only level is used here, and only in the text: 40 gives "Boost: 40%". Nothing is
            // posted unless showNotification is true.
            if (showNotification) {
                NotificationHelper.createNotification(getApplicationContext(), getString(R.string.app_name), "Boost: " + level + "%");
            }
        }

        @Override
        public void setMuted(boolean value) {
            enabled = value;
        }

        @Override
        public void disableBoost() {
            VolumeActions.performAction(getApplicationContext(), 1);
        }

        @Override
        public void enableBoost() {
            VolumeActions.performAction(getApplicationContext(), 2);
        }

        @Override
        public synchronized void pause() {
            // Releasing frees the native effect, and nulling the field makes the next setVolume
            // create a fresh one.
            if (loudnessEnhancer != null) {
                loudnessEnhancer.release();
                loudnessEnhancer = null;
            }
        }

        @Override
        public void reset() {

        }

        @Override
        public void restore() {

        }

        @Override
        public void resume() {
            // Leaves the foreground state and clears the notification.
            stopAndRemoveNotification();
        }

        @Override
        public void stop() {
            VolumeActions.performAction(getApplicationContext(), 0);
        }
    };

    protected final void stopAndRemoveNotification() {
        // true removes the foreground notification together with the foreground state;
        // NotificationHelper is then asked to remove its notification as well.
        stopForeground(true);
        NotificationHelper.removeNotification(getApplicationContext());
    }

    public IBinder onBind(Intent intent) {
        // A new wake lock is created on every bind and stored in the field, so onUnbind releases
        // whichever lock the field holds last. acquire has no timeout, so the lock stays held
        // until that release.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "extra:BoostVolumeService");
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        return binder;
    }

    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Session 0 attaches the effect to the global output mix rather than to one player. It is
        // enabled at its default gain until setVolume changes it.
        loudnessEnhancer = new LoudnessEnhancer(0);
        loudnessEnhancer.setEnabled(true);
    }

    public void onDestroy() {
        super.onDestroy();
        // Frees the native effect on the global mix that onCreate or setVolume made.
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        float boostDegree = PreferenceStore.getFloat(this, "boost_degree");

        // Maps the degree range 60 to 300 onto 0 to 100 percent. For example, 180 gives
        // (180-60)/240*100 = 50 and 300 gives 100.
        float boostLevel = (boostDegree - 60.0F) / 240.0F * 100.0F;
        // The cast truncates, so a small positive value such as 61, which gives about 0.42, would
        // become 0. It is rounded up to 1 first so that any positive boost keeps the service
        // running.
        int level = (int) ((boostLevel < 1.0f && boostLevel > 0.0f) ? 1.0f : boostLevel);
        // Level 0, for example from the stored value 60, leaves the foreground and asks to stop. A
        // service that is still bound stays alive until it is unbound.
        if (level == 0) {
            this.stopForeground(true);
            stopSelf();
        } else {
            startForeground(NotificationHelper.NOTIFICATION_ID, NotificationHelper.createNotification(this, getString(R.string.app_name), "Boost: " + level + "%"));
        }
        // After being killed, the system may restart the service with a null intent.
        return START_STICKY;
    }

    @SuppressLint("NewApi")
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        // Storing 60 makes the next onStartCommand compute level 0 and stop. The process is then
        // killed at once, so nothing after this line runs.
        PreferenceStore.putFloat(this, "boost_degree", 60.0F);
        stopAndRemoveNotification();
        Process.killProcess(Process.myPid());
    }

    public boolean onUnbind(Intent intent) {
        // wakeLock is null if the service was never bound, and it is released only while held, so
        // a second unbind does not throw.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        return super.onUnbind(intent);
    }
}
