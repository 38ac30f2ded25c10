/*
 * Sets up a Robolectric host so the music screens see a media library, storage permissions and a
 * running music service. setUp() registers the media content provider, grants the storage
 * permissions, builds MusicService and routes binds of that component to its binder, and clears
 * the static play queue. Tests then call addSong() to write files and MediaStore rows, start() to
 * launch screens and idle() to run the main looper, and end with tearDown(). The static fields
 * carry state between these calls within one test, and setUp() resets them for the next.
 */
package com.normedor.booster.max.sound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.PlayQueue;
import com.Song;
import com.SongLoader;
import com.mediastore.MediaStoreProvider;
import com.normedor.booster.max.sound.service.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the music player tests: the media provider, the storage permissions, the
 * bound music service and the song files with their durations.
 */
public final class MusicHost {
    /**
     * Replaced on every setUp(), so a test must not keep a reference from an earlier test.
     */
    public static MusicService service;
    /**
     * Every controller start() made since the last tearDown(), kept so those activities can be
     * destroyed.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Last date_added handed out. setUp() sets it to 1000, so a test's first song gets 1001, the
     * next 1002, and so on.
     */
    private static long added;

    private MusicHost() {
    }

    /**
     * Call first in each test. Frames are paused, so a playing song's animations don't run the
     * clock on; use idle() to let queued work and frames run.
     */
    public static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true);
        // "media" is the MediaStore authority, so inserts into
        // MediaStore.Audio.Media.EXTERNAL_CONTENT_URI reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        service = Robolectric.setupService(MusicService.class);
        // Any bindService() for the MusicService component gets the binder of the instance held in
        // service, so activities and tests talk to the same service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent()));
        added = 1000;
        // The player's queue is static: start each test with an empty one.
        PlayQueue.setSongs(new ArrayList<>(), 0);
        return app;
    }

    /** The word that a layout lays on or under a control drawn as an image; it must be visible. */
    public static String word(View control) {
        // The control's parent is assumed to be a ViewGroup. The first TextView sibling in child
        // order wins, and it must be visible or the assertion fails.
        ViewGroup parent = (ViewGroup) control.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != control && child instanceof TextView) {
                assertEquals(View.VISIBLE, child.getVisibility());
                return ((TextView) child).getText().toString();
            }
        }
        throw new AssertionError("no word for " + control);
    }

    /** Starts the activity through its lifecycle; tearDown() destroys it. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before the
        // controller is recorded.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        // Lets work that the activity posted while starting run before the caller inspects it.
        idle();
        return controller.get();
    }

    /** Call last in each test: destroys the activities start() made, whose event observers would live on. */
    public static void tearDown() {
        // Activities are destroyed in the order they were started. The list is then cleared so the
        // next test doesn't tear them down again.
        started.forEach(controller -> controller.pause().stop().destroy());
        started.clear();
    }

    public static void idle() {
        // Advances the main looper's clock by 50 ms and runs every task due within that window.
        // Tasks delayed further stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Writes an empty file for the song in folder (under the app's files) and adds its MediaStore
     * row; songs added later count as added later.
     */
    public static Song addSong(String title, String artist, String album, String folder) {
        Application app = RuntimeEnvironment.getApplication();
        // For example, title "Rain" in folder "m" gives files/m/Rain.mp3 under the app's files
        // directory.
        File file = new File(new File(app.getFilesDir(), folder), title + ".mp3");
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // Tells the shadow MediaPlayer that this path lasts 180000 ms (three minutes) and prepares
        // with no delay, so playback of the empty file can proceed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("artist", artist);
        // Ids come from the name's hash, so songs with the same artist or album name share an id,
        // such as two songs by "Bob".
        values.put("artist_id", Math.abs(artist.hashCode()));
        values.put("album", album);
        values.put("album_id", Math.abs(album.hashCode()));
        values.put("_data", file.getPath());
        values.put("duration", 180000);
        // The pre-increment makes each song's date_added larger than that of any song added before
        // it in the test.
        values.put("date_added", ++added);
        values.put("date_modified", added);
        Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The inserted row's id is the last path segment of the returned URI. The song is read
        // back through SongLoader, so it carries the fields the app itself loads.
        return SongLoader.getSongById(app, uri.getLastPathSegment());
    }
}
