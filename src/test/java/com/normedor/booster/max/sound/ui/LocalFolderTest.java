/*
 * Drives LocalFolderActivity and its scanner over songs in two folders, "rock" and "jazz", added
 * in setUp(). The "is_local_folder_scanned" preference decides whether the folder screen first
 * opens the scanner for a result, and scannedScreen() sets it to skip that. Activity results are
 * delivered by hand with receiveResult(). The folder screen swaps between its folder list and one
 * folder's song list within the same activity, and back returns to the list before it finishes.
 * The options sheet opened from a folder row acts on all the folder's songs, checked against both
 * PlayQueue and PlayQueueStore.
 */
package com.normedor.booster.max.sound.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FolderInfo;
import com.PlayQueue;
import com.PlayQueueStore;
import com.PreferenceStore;
import com.Song;
import com.SongRegistry;
import com.normedor.booster.max.sound.MusicHost;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.AddToPlaylistActivity;
import com.normedor.booster.max.sound.ui.activity.LocalFolderActivity;
import com.normedor.booster.max.sound.ui.activity.LocalFolderScannerActivity;
import com.normedor.booster.max.sound.ui.activity.ManageLocalFolderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Local folders: songs C, A (newest first) in folder "rock", B in "jazz". */
@RunWith(RobolectricTestRunner.class)
public class LocalFolderTest {
    private Application app;
    /**
     * date_added follows the order of adding: A 1001, B 1002, C 1003. So C is the newest song in
     * "rock".
     */
    private Song a, b, c;

    @Before
    public void setUp() {
        app = MusicHost.setUp();
        a = MusicHost.addSong("A", "Ann", "One", "rock");
        b = MusicHost.addSong("B", "Bo", "Two", "jazz");
        c = MusicHost.addSong("C", "Cy", "One", "rock");
    }

    @After
    public void tearDown() {
        MusicHost.tearDown();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return MusicHost.start(type, intent);
    }

    private LocalFolderActivity scannedScreen() {
        // Set before start so the screen goes straight to its folder list. The assertion confirms
        // no scanner request was made.
        PreferenceStore.putBoolean(app, "is_local_folder_scanned", true);
        LocalFolderActivity activity = start(LocalFolderActivity.class, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        return activity;
    }

    private static View row(View parent, int id, int position) {
        // Searches laid-out children by adapter position and fails fast when the row isn't on
        // screen.
        RecyclerView rv = parent.findViewById(id);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildViewHolder(rv.getChildAt(i)).getAdapterPosition() == position) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        MusicHost.idle();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstVisitOpensTheScannerWhoseScanBringsBackTheFreshFolderList() {
        LocalFolderActivity folders = start(LocalFolderActivity.class, null);
        View decor = folders.getWindow().getDecorView();
        ShadowActivity.IntentForResult request = shadowOf(folders).getNextStartedActivityForResult();
        assertEquals(LocalFolderScannerActivity.class.getName(), request.intent.getComponent().getClassName());
        // The folder screen requests the scanner with request code 100.
        assertEquals(100, request.requestCode);
        click(row(decor, R.id.rv_folder, 0));

        LocalFolderScannerActivity scanner = start(LocalFolderScannerActivity.class, request.intent);
        click(scanner.findViewById(R.id.tv_scan));
        assertTrue(LocalFolderScannerActivity.isScanned());
        // The scan passes every song's file path to the media scanner.
        assertEquals(new HashSet<>(asList(a.data, b.data, c.data)), ShadowMediaScannerConnection.getSavedPaths());
        assertTrue(scanner.isFinishing());
        // Added after the scan, so the folder list can only show "pop" if it reloads when the
        // result arrives.
        MusicHost.addSong("D", "Di", "Three", "pop");
        shadowOf(folders).receiveResult(request.intent, shadowOf(scanner).getResultCode(), null);
        MusicHost.idle();
        assertTrue(shown(folders, R.id.rv_folder));
        assertFalse(shown(folders, R.id.layout_song));
        // The list at this point reads jazz, pop, rock, so "pop" is at position 1.
        assertEquals("pop", text(row(decor, R.id.rv_folder, 1), R.id.tv_folder));

        // Once a scan completed, leaving the scanner keeps the folder screen.
        shadowOf(folders).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(folders.isFinishing());
    }

    @Test
    public void leavingTheScannerBeforeAnyScanClosesTheFolderScreen() {
        LocalFolderActivity folders = start(LocalFolderActivity.class, null);
        Intent request = shadowOf(folders).getNextStartedActivityForResult().intent;
        LocalFolderScannerActivity scanner = start(LocalFolderScannerActivity.class, request);
        click(scanner.findViewById(R.id.iv_back));
        assertTrue(scanner.isFinishing());
        // Leaving by back records no scan, so the result sent to the folder screen closes it.
        assertFalse(LocalFolderScannerActivity.isScanned());
        shadowOf(folders).receiveResult(request, shadowOf(scanner).getResultCode(), null);
        assertTrue(folders.isFinishing());
    }

    @Test
    public void aFolderOpensItsSongsToPlayOrPickAndBackReturnsThenLeaves() {
        // The absolute folder path, shown under the folder's name and passed to the multi-pick
        // screen.
        String rock = new File(app.getFilesDir(), "rock").getAbsolutePath();
        List<FolderInfo> groups = SongRegistry.getFolders(app);
        // Folders come back with "jazz" first, and each folder lists its newest song first.
        assertEquals(asList(b), groups.get(0).songs);
        assertEquals(asList(c, a), groups.get(1).songs);

        LocalFolderActivity activity = scannedScreen();
        View decor = activity.getWindow().getDecorView();
        View rockRow = row(decor, R.id.rv_folder, 1);
        assertEquals("rock", text(rockRow, R.id.tv_folder));
        assertEquals(rock, text(rockRow, R.id.tv_path));
        assertEquals("2 songs", text(rockRow, R.id.tv_song_count));

        click(rockRow);
        assertEquals("rock", text(decor, R.id.tv_title));
        // The count sits in the song list's header, not in the title bar.
        assertEquals("(2)", text(activity.findViewById(R.id.layout_song), R.id.tv_song_count));
        assertFalse(shown(activity, R.id.rv_folder));
        // C is at position 0 and A at 1, newest first.
        assertEquals("A", text(row(decor, R.id.rv_song, 1), R.id.tv_song_name));
        // A different queue is saved first, so Play all must replace it, not append to it.
        PlayQueueStore.saveQueue(asList(b), b);
        click(activity.findViewById(R.id.tv_play_all));
        // The in-memory queue and the stored queue both hold the folder's songs in list order.
        assertEquals(asList(c, a), PlayQueue.getSongs());
        assertEquals(asList(c, a), PlayQueueStore.getSongs());
        click(activity.findViewById(R.id.iv_multi_pick));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageLocalFolderActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(rock, pick.getStringExtra("KEY_FOLDER_PATH"));

        // Back inside the song list returns to the folder list and keeps the activity open. Only a
        // second back finishes it.
        click(activity.findViewById(R.id.iv_back));
        assertEquals("Folder", text(decor, R.id.tv_title));
        assertTrue(shown(activity, R.id.rv_folder));
        assertFalse(shown(activity, R.id.layout_song));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Clicks an option of folder "rock"; the sheet closes. */
    private void option(LocalFolderActivity activity, int id) {
        // Row 1 is "rock". Its more button opens the options sheet, which is then the latest
        // dialog.
        click(row(activity.getWindow().getDecorView(), R.id.rv_folder, 1).findViewById(R.id.iv_more));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(id));
        assertFalse(sheet.isShowing());
    }

    /**
     * The in-memory queue, its position and the stored queue must all agree.
     */
    private static void assertQueue(List<Song> songs, int position) {
        assertEquals(songs, PlayQueue.getSongs());
        assertEquals(position, PlayQueue.getPosition());
        assertEquals(songs, PlayQueueStore.getSongs());
    }

    @Test
    public void folderOptionsApplyToEverySongOfTheFolder() {
        LocalFolderActivity activity = scannedScreen();
        // Each song goes right after the current one, moved there if queued.
        PlayQueueStore.saveQueue(asList(a, b), b);
        // The folder's songs C then A each go right after B, and A is moved out of position 0
        // first. [b, c] becomes [b, a, c], with B now at position 0.
        option(activity, R.id.tv_play_next);
        assertQueue(asList(b, a, c), 0);
        assertEquals("Play next", ShadowToast.getTextOfLatestToast());
        // The current song is skipped; with nothing playing every song is.
        PlayQueueStore.saveQueue(asList(c), c);
        option(activity, R.id.tv_play_next);
        assertQueue(asList(c, a), 0);
        PlayQueueStore.saveQueue(new ArrayList<>(), null);
        option(activity, R.id.tv_play_next);
        // With no current song, nothing is queued and the position is 0.
        assertQueue(new ArrayList<>(), 0);

        // Songs not queued are appended; the position stays.
        PlayQueueStore.saveQueue(asList(a, b), b);
        option(activity, R.id.tv_add_to_queue);
        // C is appended and A, already queued, stays where it was. The current song B keeps
        // position 1.
        assertQueue(asList(a, b, c), 1);
        assertEquals("Added to queue", ShadowToast.getTextOfLatestToast());

        option(activity, R.id.tv_add_to_playlist);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddToPlaylistActivity.class.getName(), intent.getComponent().getClassName());
        // The ids follow the folder's list order, C then A.
        assertEquals(asList(c.id, a.id), intent.getStringArrayListExtra("KEY_SONG_IDS"));

        String events = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            events += item.msg + " ";
        }
        // Each of the three play-next choices logs an event, including the one that queued
        // nothing.
        assertEquals("folder:more_play_next ".repeat(3) + "folder:more_add_to_queue folder:more_add_to_playlist ", events);
    }
}
