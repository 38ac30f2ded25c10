/*
 * Exercises the music library screen under Robolectric. Each test builds MusicActivity through an
 * ActivityController kept in a field, adds songs through MusicHost, then taps tabs, icons, the
 * Songs tab header and each row's options dialog. Effects are read from many places: the rows
 * drawn in the Songs list, PlayQueue and PlayQueueStore, the song the MusicService session holds,
 * PlaylistRepository, files on disk, started intents, toasts and analytics lines in the log. Taps
 * go through click(), which calls MusicHost.idle() after each one so its effects are in place
 * before the assertions. Every test must call start(), since tearDown always closes the
 * controller.
 */
package com.normedor.booster.max.sound.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.PlayQueue;
import com.PlayQueueStore;
import com.Playlist;
import com.PlaylistRepository;
import com.Song;
import com.SongLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normedor.booster.max.sound.MusicHost;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.adapter.RecyclerSongAdapter;
import com.normedor.booster.max.sound.service.MusicService;
import com.normedor.booster.max.sound.tablayout.TabSegment;
import com.normedor.booster.max.sound.ui.activity.AddToPlaylistActivity;
import com.normedor.booster.max.sound.ui.activity.LocalFolderActivity;
import com.normedor.booster.max.sound.ui.activity.ManageNormalSongActivity;
import com.normedor.booster.max.sound.ui.activity.MusicActivity;
import com.normedor.booster.max.sound.ui.activity.SearchActivity;
import com.normedor.booster.max.sound.ui.dialog.ConfirmDeleteSongDialog;
import com.normedor.booster.max.sound.ui.dialog.MusicPermissionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The music library screen (MusicActivity) and its Songs tab, with songs the tests insert. */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {
    /**
     * Both storage permissions are granted or denied together to switch the screen between its
     * permission dialog and its four tabs.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private Application app;
    /**
     * Set by start(). tearDown pauses, stops and destroys it, so it must be non-null by the end of
     * each test.
     */
    private ActivityController<MusicActivity> controller;
    /**
     * Filled by startWithSongs; they stay null in tests that call only start().
     */
    private Song a, b, c;

    @Before
    public void setUp() {
        app = MusicHost.setUp();
        // PlayQueue is reached through static calls, so it is emptied here to keep one test's
        // queue out of the next.
        PlayQueue.setSongs(new ArrayList<>(), 0);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private MusicActivity start() {
        // setup() takes the activity through create, start and resume, and the idle lets work it
        // posted finish before the test reads views.
        controller = Robolectric.buildActivity(MusicActivity.class).setup();
        MusicHost.idle();
        return controller.get();
    }

    /** Songs b (artist Z), C (x), a (Y), added in this order. */
    private MusicActivity startWithSongs() {
        // Adding b, C, a with artists Z, x and Y makes title, artist and added-time order each
        // give a different list, and the upper-case C shows whether sorting ignores case.
        b = MusicHost.addSong("b", "Z", "al", "f");
        c = MusicHost.addSong("C", "x", "al", "f");
        a = MusicHost.addSong("a", "Y", "al", "f");
        return start();
    }

    private RecyclerView rv() {
        return controller.get().findViewById(R.id.rv_song);
    }

    /** A view of the Songs tab (the Playlist tab has views with the same ids). */
    private <T extends View> T songs(int id) {
        View page = rv();
        // Climbs from the song list to the view held directly by the ViewPager, which is the Songs
        // page, so the lookup stays inside that page.
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        return page.findViewById(id);
    }

    /** The row of the song at index i (the ad header is row 0). */
    private View row(int i) {
        RecyclerView rv = rv();
        for (int k = 0; k < rv.getChildCount(); k++) {
            // The adapter position is i + 1 because of the header row. Only attached child views
            // are searched, so the row must be laid out.
            if (rv.getChildViewHolder(rv.getChildAt(k)).getAdapterPosition() == i + 1) {
                return rv.getChildAt(k);
            }
        }
        throw new AssertionError("no row " + i);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Reads titles from the drawn rows rather than from the adapter data, so the check covers
        // what the list shows; the data size only bounds the loop.
        for (int i = 0; i < ((RecyclerSongAdapter) rv().getAdapter()).getData().size(); i++) {
            titles.add(text(row(i).findViewById(R.id.tv_song_name)));
        }
        return titles;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        MusicHost.idle();
    }

    private void clickIn(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    /** Opens the options of the song at index i and picks the option id. */
    private void option(int i, int id) {
        // The options dialog is the latest one shown, so the option is tapped in it right after
        // the more button opens it.
        click(row(i).findViewById(R.id.iv_more));
        clickIn(ShadowDialog.getLatestDialog(), id);
    }

    private boolean logged(String event) {
        // Analytics events are checked through log lines with tag Analytics whose message equals
        // the event name.
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals(event));
    }

    private Intent next() {
        // Reads from the application rather than an activity, so intents started by dialogs are
        // seen too. Each call takes one intent and gives null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertStarted(Class<? extends Activity> screen) {
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    @Test
    public void grantedStorageBuildsFourTabsAndTheIconsOpenSearchAndFolders() {
        MusicActivity activity = start();
        TabSegment tabs = activity.findViewById(R.id.tab_segment);
        List<String> titles = new ArrayList<>();
        for (TabSegment.TabView tab : tabs.getAdapter().tabViews) {
            titles.add(tab.getText().toString());
        }
        // The tab order is Playlist, Songs, Artists, Albums, and the pager has one page for each
        // tab.
        assertEquals(asList(activity.getString(R.string.playlist), activity.getString(R.string.songs),
                activity.getString(R.string.artists), activity.getString(R.string.albums)), titles);
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.vp_music)).getAdapter().getCount());
        // Tab 1 is Songs; tapping it logs its event.
        click(tabs.getAdapter().tabViews.get(1));
        assertTrue(logged("mp_main_page:songs_tab"));
        click(activity.findViewById(R.id.iv_search));
        assertStarted(SearchActivity.class);
        assertTrue(logged("mp_main_page:search"));
        click(activity.findViewById(R.id.iv_file));
        assertStarted(LocalFolderActivity.class);
        assertTrue(logged("mp_main_page:folder"));
    }

    @Test
    public void missingStorageAsksAndDenialFinishesAllowChecksAgainOnReturn() {
        // With storage denied, start() shows the permission dialog and builds no tabs.
        shadowOf(app).denyPermissions(STORAGE);
        MusicActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MusicPermissionDialog);
        assertEquals("Allow", MusicHost.word(dialog.findViewById(R.id.btn_allow)));
        assertEquals(0, tabCount());
        clickIn(dialog, R.id.btn_allow);
        // Allow opens this app's details page in Settings for a result. Coming back with
        // RESULT_CANCELED while storage is still denied finishes the screen.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        // Each pass rebuilds the screen, which asks again. Way 0 closes the dialog with its close
        // icon and way 1 cancels it, and both finish the screen. Way 2 grants storage before
        // returning RESULT_OK to the same request, which keeps the screen open and builds the four
        // tabs checked after the loop.
        for (int way = 0; way < 3; way++) {
            controller.pause().stop().destroy();
            activity = start();
            dialog = ShadowDialog.getLatestDialog();
            if (way == 0) {
                clickIn(dialog, R.id.iv_close);
            } else if (way == 1) {
                dialog.cancel();
                MusicHost.idle();
            } else {
                clickIn(dialog, R.id.btn_allow);
                shadowOf(app).grantPermissions(STORAGE);
                shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
            }
            assertEquals(way < 2, activity.isFinishing());
        }
        assertEquals(4, tabCount());
    }

    private int tabCount() {
        return ((TabSegment) controller.get().findViewById(R.id.tab_segment)).getTabCount();
    }

    @Test
    public void songsTabListsInStoredOrderAndTheSortDialogSwitchesOrders() {
        // Set before start so the screen opens in title order, a, b, C, with case ignored.
        SongLoader.setSortOrder(app, "title COLLATE NOCASE ASC");
        startWithSongs();
        assertEquals(asList("a", "b", "C"), titles());
        assertEquals("(3)", text(songs(R.id.tv_song_count)));

        click(songs(R.id.iv_sort_order));
        Dialog sort = ShadowDialog.getLatestDialog();
        // The sort dialog marks the current order. Choosing artist saves the artist order, closes
        // the dialog and re-sorts the list to C (x), a (Y), b (Z).
        assertTrue(sort.findViewById(R.id.layout_song_name).isSelected());
        clickIn(sort, R.id.layout_artist_name);
        assertFalse(sort.isShowing());
        assertEquals("artist COLLATE NOCASE ASC", SongLoader.getSortOrder(app));
        assertEquals(asList("C", "a", "b"), titles());
        assertTrue(logged("songs_tab:sort_artist_name"));

        // Reopening shows artist as current. Added time gives a, C, b, newest first since a was
        // added last, and song name returns to a, b, C.
        click(songs(R.id.iv_sort_order));
        assertTrue(sort.findViewById(R.id.layout_artist_name).isSelected());
        clickIn(sort, R.id.layout_added_time);
        assertEquals(asList("a", "C", "b"), titles());
        clickIn(sort, R.id.layout_song_name);
        assertEquals(asList("a", "b", "C"), titles());
    }

    @Test
    public void playAllQueuesTheListAndMultiPickOpensTheManageScreen() {
        startWithSongs();
        // Play all queues the list in its shown order, a, C, b, stores the same queue and loads
        // its first song into the service.
        click(songs(R.id.tv_play_all));
        assertEquals(asList(a, c, b), PlayQueue.getSongs());
        assertEquals(asList(a, c, b), PlayQueueStore.getSongs());
        assertEquals(a.id, loaded());
        assertTrue(logged("songs_tab:play_all"));
        click(songs(R.id.iv_multi_pick));
        assertStarted(ManageNormalSongActivity.class);
        assertTrue(logged("songs_tab:multi_choose"));
    }

    @Test
    public void playAllOfAnEmptyListOnlyToasts() {
        start();
        // With no songs the count reads (0), and play all only shows a toast, leaving the queue
        // empty.
        assertEquals("(0)", text(songs(R.id.tv_song_count)));
        click(songs(R.id.tv_play_all));
        assertEquals(app.getString(R.string.toast_nothing_to_play), ShadowToast.getTextOfLatestToast());
        assertTrue(PlayQueue.isQueueEmpty());
    }

    /** The id of the song the music service holds. */
    private String loaded() {
        // Binds to the service that MusicHost holds and reads the media id from its session's
        // metadata through a MediaControllerCompat.
        return new MediaControllerCompat(app, ((MusicService.SessionBinder) MusicHost.service.onBind(null)).getSession())
                .getMetadata().getString("android.media.metadata.MEDIA_ID");
    }

    @Test
    public void songOptionsQueuePlaylistShareAndDelete() {
        startWithSongs();
        // Tapping row 0 plays a with the list a, C, b as the queue. Play next on row 2, which is
        // b, then places b right after a, giving a, b, c.
        click(row(0));
        option(2, R.id.tv_play_next);
        assertEquals(asList(a, b, c), PlayQueue.getSongs());
        assertEquals(asList(a, b, c), PlayQueueStore.getSongs());
        assertTrue(logged("songs_tab:more_play_next"));

        // The stored queue is replaced by a, c while a plays. Adding b twice appends it only once,
        // giving a, c, b in both PlayQueue and PlayQueueStore.
        PlayQueueStore.saveQueue(asList(a, c), a);
        option(2, R.id.tv_add_to_queue);
        option(2, R.id.tv_add_to_queue);
        assertEquals(asList(a, c, b), PlayQueue.getSongs());
        assertEquals(asList(a, c, b), PlayQueueStore.getSongs());
        assertEquals(app.getString(R.string.toast_add_to_queue_successfully), ShadowToast.getTextOfLatestToast());

        // Row 1 is C, so add to playlist starts AddToPlaylistActivity with only c's id.
        option(1, R.id.tv_add_to_playlist);
        Intent add = next();
        assertEquals(AddToPlaylistActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(asList(c.id), add.getStringArrayListExtra("KEY_SONG_IDS"));

        option(1, R.id.tv_share);
        // Share starts an intent that wraps, under EXTRA_INTENT, an ACTION_SEND carrying c's uri
        // as its stream.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(c.toUri(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete from the options only opens the confirm dialog; nothing is removed until the
        // dialog is confirmed.
        option(1, R.id.tv_delete);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDeleteSongDialog);
        assertTrue(logged("songs_tab:more_delete"));
    }

    private void writeSettings(int mode) {
        // Sets this app's write-settings app-op mode in Robolectric, which the ringtone option's
        // behaviour follows in the test below.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void ringtoneIsWrittenWhenAllowedElseWriteSettingsIsAsked() {
        startWithSongs();
        // With write-settings errored, the ringtone option on row 0, which is a, opens this app's
        // Manage Write Settings page and leaves the default ringtone unset.
        writeSettings(AppOpsManager.MODE_ERRORED);
        option(0, R.id.tv_ringtone);
        Intent ask = next();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        assertEquals("package:" + app.getPackageName(), ask.getDataString());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        // Once allowed, the same option sets a's uri as the default ringtone, shows a toast and
        // starts no activity, so next() returns null.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        option(0, R.id.tv_ringtone);
        assertEquals(a.toUri(), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertEquals(app.getString(R.string.toast_set_as_ringtone_successfully), ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    /** The favourite list and playlist "p" hold a; the favourite list also holds b. */
    private Playlist savePlaylists() {
        // The favourite list is stored first and p second, matching indexes 0 and 1 in songsOf.
        Playlist favorite = Playlist.favoritePlaylist(app), p = new Playlist("p");
        favorite.songs.addAll(asList(a, b));
        p.songs.add(a);
        PlaylistRepository.savePlaylists(app, "playlist", asList(favorite, p));
        return p;
    }

    private List<Song> songsOf(int playlist) {
        // Index 0 is the favourite list and index 1 is p, the order in which savePlaylists stores
        // them.
        return PlaylistRepository.getAllPlaylists(app).get(playlist).songs;
    }

    private int artistCount() {
        // Counts the entries in the Artists tab's adapter: three for artists Z, x and Y.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) controller.get().findViewById(R.id.rv_artist)).getAdapter()).getData().size();
    }

    @Test
    public void deleteRemovesFileRowPlaylistEntriesQueueEntryAndListRowAndReprepares() {
        startWithSongs();
        savePlaylists();
        assertEquals(3, artistCount());
        // Playing row 0 loads a with the queue a, C, b, so deleting a also shows whether the
        // service moves on to c.
        click(row(0));
        option(0, R.id.tv_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm message names the song in quotes.
        assertTrue(text(confirm.findViewById(R.id.tv_msg)).contains("\"a\""));
        clickIn(confirm, R.id.tv_delete);
        // Deleting a removes its file and library row, strips it from both playlists and both
        // queues, and loads c. The list redraws as C, b, and artist Y disappears because a was its
        // only song.
        assertFalse(new File(a.data).exists());
        assertEquals(Song.EMPTY, SongLoader.getSongById(app, a.id));
        assertEquals(asList(b), songsOf(0));
        assertEquals(asList(), songsOf(1));
        assertEquals(asList(c, b), PlayQueue.getSongs());
        assertEquals(asList(c, b), PlayQueueStore.getSongs());
        assertEquals(c.id, loaded());
        assertEquals(asList("C", "b"), titles());
        assertEquals(2, artistCount());
        assertEquals(app.getString(R.string.toast_delete_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteWithAPlaylistOnlyRemovesFromThatPlaylist() {
        MusicActivity activity = startWithSongs();
        // Given a playlist, the confirm dialog removes the song from that playlist alone. Its
        // button shows the remove string, and the favourite list, the file, the library row and
        // the shown list all keep a.
        ConfirmDeleteSongDialog.show(activity, savePlaylists(), asList(a), null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.remove), text(confirm.findViewById(R.id.tv_delete)));
        clickIn(confirm, R.id.tv_delete);
        assertEquals(asList(), songsOf(1));
        assertEquals(asList(a, b), songsOf(0));
        assertTrue(new File(a.data).exists());
        assertEquals(a, SongLoader.getSongById(app, a.id));
        assertEquals(asList("a", "C", "b"), titles());
    }
}
