/*
 * Drives the multi-pick screens the way a user reaches them. A test builds songs through MusicHost
 * and playlists through PlaylistRepository, then opens a detail or library screen. It taps that
 * screen's multi-pick button and starts whatever activity the tap asked for, using the exact
 * intent the tap produced. The helpers read a screen's RecyclerView adapter data, find laid-out
 * rows by adapter position, and click rows, the select-all toggle and the action buttons. Checks
 * compare the pick screen with its opener and, after a delete or a drag, with PlaylistRepository
 * and with opener screens still left open.
 */
package com.normedor.booster.max.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.Playlist;
import com.PlaylistRepository;
import com.Song;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normedor.booster.max.sound.MusicHost;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.AddToPlaylistActivity;
import com.normedor.booster.max.sound.ui.activity.AlbumDetailActivity;
import com.normedor.booster.max.sound.ui.activity.ArtistDetailActivity;
import com.normedor.booster.max.sound.ui.activity.LocalFolderActivity;
import com.normedor.booster.max.sound.ui.activity.ManageNormalSongActivity;
import com.normedor.booster.max.sound.ui.activity.ManagePlaylistSongActivity;
import com.normedor.booster.max.sound.ui.activity.MusicActivity;
import com.normedor.booster.max.sound.ui.activity.PlaylistDetailActivity;
import com.normedor.booster.max.sound.ui.dialog.ConfirmDeletePlaylistDialog;
import com.normedor.booster.max.sound.ui.dialog.ConfirmDeleteSongDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The multi-pick screens, opened from their lists' buttons, on songs and playlists the test makes. */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectTest {
    private Application app;

    @Before
    public void setUp() {
        app = MusicHost.setUp();
    }

    @After
    public void tearDown() {
        MusicHost.tearDown();
    }

    /**
     * Turns a captured intent into a running screen. The class comes from the intent's component
     * name and the intent itself is passed on, so the started screen sees the extras its opener
     * put in. A null intent, as when a tap started nothing, fails here with a
     * NullPointerException.
     */
    private Activity start(Intent intent) throws Exception {
        return MusicHost.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private Activity start(Class<?> cls, String key, String value) throws Exception {
        return start(new Intent(app, cls).putExtra(key, value));
    }

    /** Clicks the multi-pick button under root and starts the screen the opener asks for. */
    private Activity pick(Activity opener, View root) throws Exception {
        // Clearing first makes the next read return the intent of this click rather than one the
        // opener queued earlier, for example from a row tap.
        shadowOf(opener).clearNextStartedActivities();
        root.findViewById(R.id.iv_multi_pick).performClick();
        return start(shadowOf(opener).getNextStartedActivity());
    }

    private static RecyclerView rv(Activity a, int id) {
        return a.findViewById(id);
    }

    private static List<?> data(Activity a, int id) {
        // Reads the items behind the list rather than the drawn rows, so items off screen still
        // count. The cast fails if the list uses another adapter type.
        return ((BaseQuickAdapter<?, ?>) rv(a, id).getAdapter()).getData();
    }

    /** Titles of songs, names of playlists, in list order. */
    private static String names(List<?> items) {
        StringBuilder b = new StringBuilder();
        for (Object o : items) {
            // Songs give their title, a null entry gives "-", and anything else is cast to
            // Playlist, so an unexpected type fails with ClassCastException. For example,
            // [Favorite, null, P1] gives "Favorite - P1", and an empty list gives an empty string
            // after trim.
            b.append(o instanceof Song ? ((Song) o).title : o == null ? "-" : ((Playlist) o).name).append(' ');
        }
        return b.toString().trim();
    }

    private static View row(Activity a, int id, int pos) {
        RecyclerView rv = rv(a, id);
        // Only attached child views are searched, so pos must be a row that is currently laid out;
        // a scrolled-away or absent row fails with AssertionError.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (rv.getChildViewHolder(child).getAdapterPosition() == pos) {
                return child;
            }
        }
        throw new AssertionError("no row " + pos);
    }

    private static boolean picked(Activity a, int id, int pos) {
        // A row counts as picked when its iv_select view is in the selected state.
        return row(a, id, pos).findViewById(R.id.iv_select).isSelected();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Confirms the delete dialog, which must be a cls. */
    private static void confirm(Class<?> cls) {
        // Idling first lets the dialog appear before it is checked, and idling after the tap lets
        // the delete finish before the caller asserts on lists and files.
        MusicHost.idle();
        assertTrue(cls.isInstance(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        MusicHost.idle();
    }

    /**
     * Appends a playlist whose name equals its id to what the repository already holds, then saves
     * the whole list back, so earlier playlists stay in place and in order.
     */
    private Playlist playlist(String id, Song... songs) {
        Playlist p = new Playlist(id);
        p.name = id;
        p.songs.addAll(Arrays.asList(songs));
        List<Playlist> all = PlaylistRepository.getAllPlaylists(app);
        all.add(p);
        PlaylistRepository.savePlaylists(app, "playlist", all);
        return p;
    }

    @Test
    public void pickSongsOfAnAlbum() throws Exception {
        // Two songs share album Alb and one sits in Other, so the pick screen must filter by album
        // and keep the order A1, A2 that the detail screen shows.
        Song a1 = MusicHost.addSong("A1", "X", "Alb", "f");
        MusicHost.addSong("B", "X", "Other", "f");
        MusicHost.addSong("A2", "X", "Alb", "f");
        Activity detail = start(AlbumDetailActivity.class, "KEY_DATA_ID", a1.albumId);
        Activity m = pick(detail, detail.getWindow().getDecorView());
        assertEquals("A1 A2", names(data(m, R.id.rv_song)));
        assertEquals(names(data(detail, R.id.rv_song)), names(data(m, R.id.rv_song)));
        // The drag handle stays hidden on an album's pick screen; the playlist pick screen shows
        // it, as dragReordersPlaylist checks.
        assertEquals(View.GONE, row(m, R.id.rv_song, 0).findViewById(R.id.iv_sort_order).getVisibility());

        // Tapping a row toggles only that row, and one pick is enough to turn the title into "1
        // selected" and enable delete.
        row(m, R.id.rv_song, 1).performClick();
        assertTrue(picked(m, R.id.rv_song, 1));
        assertFalse(picked(m, R.id.rv_song, 0));
        assertEquals("1 selected", title(m));
        assertTrue(m.findViewById(R.id.tv_delete).isEnabled());
        click(m, R.id.btn_select_all);
        assertTrue(picked(m, R.id.rv_song, 0) && picked(m, R.id.rv_song, 1));
        assertEquals("2 selected", title(m));
        // A second tap on select-all clears every pick and disables the add action again.
        click(m, R.id.btn_select_all);
        assertFalse(picked(m, R.id.rv_song, 0) || picked(m, R.id.rv_song, 1));
        assertEquals("0 selected", title(m));
        assertFalse(m.findViewById(R.id.tv_add_to_playlist).isEnabled());
        // Picking every row by hand sets the select-all button.
        row(m, R.id.rv_song, 0).performClick();
        row(m, R.id.rv_song, 1).performClick();
        assertTrue(((ToggleButton) m.findViewById(R.id.btn_select_all)).isChecked());
        // Unpicking one row of a fully picked list unchecks select-all while the other row stays
        // picked.
        row(m, R.id.rv_song, 1).performClick();
        assertFalse(picked(m, R.id.rv_song, 1) || ((ToggleButton) m.findViewById(R.id.btn_select_all)).isChecked());
        assertEquals("1 selected", title(m));
    }

    @Test
    public void artistAndFolderScreensListTheirOpenersSongs() throws Exception {
        // X1 and X2 share artist Xa but sit in folders f1 and f2, so the artist screen lists both
        // while the second folder lists only X2.
        Song x = MusicHost.addSong("X1", "Xa", "Alb", "f1");
        MusicHost.addSong("Y1", "Ya", "Alb", "f1");
        MusicHost.addSong("X2", "Xa", "Alb", "f2");
        Activity artist = start(ArtistDetailActivity.class, "KEY_ARTIST_ID", x.artistId);
        Activity m = pick(artist, artist.getWindow().getDecorView());
        assertEquals("X1 X2", names(data(m, R.id.rv_song)));
        assertEquals(names(data(artist, R.id.rv_song)), names(data(m, R.id.rv_song)));

        Activity folder = start(new Intent(app, LocalFolderActivity.class));
        // Row 1 of the folder list is the folder whose songs the screen then shows; the assertion
        // below finds there only X2, from f2.
        row(folder, R.id.rv_folder, 1).performClick();
        m = pick(folder, folder.getWindow().getDecorView());
        assertEquals("X2", names(data(m, R.id.rv_song)));
        assertEquals(names(data(folder, R.id.rv_song)), names(data(m, R.id.rv_song)));
    }

    @Test
    public void actOnPickedSongs() throws Exception {
        Song s1 = MusicHost.addSong("S1", "X", "Alb", "f");
        Song s2 = MusicHost.addSong("S2", "X", "Alb", "f");
        Song s3 = MusicHost.addSong("S3", "X", "Alb", "f");
        // P holds all three songs, so removing one from P can be told apart from deleting it from
        // the device.
        playlist("P", s1, s2, s3);
        Activity m = start(ManagePlaylistSongActivity.class, "KEY_PLAYLIST_ID", "P");
        // Row 1 is S2. On the playlist manage screen the delete only drops it from P, so its file
        // stays on disk while the list shrinks to two drawn rows and the count resets.
        row(m, R.id.rv_song, 1).performClick();
        click(m, R.id.tv_delete);
        confirm(ConfirmDeleteSongDialog.class);
        assertEquals("S1 S3", names(PlaylistRepository.getPlaylist(app, "P").songs));
        assertEquals("S1 S3", names(data(m, R.id.rv_song)));
        assertEquals(2, rv(m, R.id.rv_song).getChildCount());
        assertEquals("0 selected", title(m));
        assertTrue(new File(s2.data).exists());

        m = start(new Intent(app, ManageNormalSongActivity.class));
        // The device-wide list shows the newest song first, the reverse of the order in which
        // addSong was called.
        assertEquals("S3 S2 S1", names(data(m, R.id.rv_song)));
        // The actions are grey while nothing is picked, and take their colours with a pick.
        TextView addButton = m.findViewById(R.id.tv_add_to_playlist);
        TextView delete = m.findViewById(R.id.tv_delete);
        assertEquals(app.getColor(R.color.text_disabled), addButton.getCurrentTextColor());
        assertEquals(app.getColor(R.color.text_disabled), delete.getCurrentTextColor());
        row(m, R.id.rv_song, 0).performClick();
        assertEquals(app.getColor(R.color.text_action), addButton.getCurrentTextColor());
        assertEquals(app.getColor(R.color.text_warning), delete.getCurrentTextColor());
        // Rows 0 and 2 are S3 and S1, so the add intent carries their ids in list order, [s3.id,
        // s1.id]. The intent is only captured, not started, so the same screen then handles the
        // delete.
        row(m, R.id.rv_song, 2).performClick();
        click(m, R.id.tv_add_to_playlist);
        Intent add = shadowOf(m).getNextStartedActivity();
        assertEquals(AddToPlaylistActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(Arrays.asList(s3.id, s1.id), add.getStringArrayListExtra("KEY_SONG_IDS"));
        // This delete removes the files themselves, and P, which still held S1 and S3, ends up
        // empty.
        click(m, R.id.tv_delete);
        confirm(ConfirmDeleteSongDialog.class);
        assertFalse(new File(s1.data).exists() || new File(s3.data).exists());
        assertEquals("S2", names(data(m, R.id.rv_song)));
        assertEquals("0 selected", title(m));
        assertEquals("", names(PlaylistRepository.getPlaylist(app, "P").songs));
    }

    @Test
    public void dragReordersPlaylist() throws Exception {
        Song a = MusicHost.addSong("A", "X", "Alb", "f");
        Song b = MusicHost.addSong("B", "X", "Alb", "f");
        Song c = MusicHost.addSong("C", "X", "Alb", "f");
        playlist("P", a, b, c);
        // The music screen is started first and left open so it can be checked for the new order
        // too.
        Activity music = start(new Intent(app, MusicActivity.class));
        Activity detail = start(PlaylistDetailActivity.class, "KEY_DATA_ID", "P");
        Activity m = pick(detail, detail.getWindow().getDecorView());
        assertEquals("A B C", names(data(m, R.id.rv_song)));
        // Unlike the album pick screen, the playlist one shows a drag handle on each row.
        View handle = row(m, R.id.rv_song, 0).findViewById(R.id.iv_sort_order);
        assertEquals(View.VISIBLE, handle.getVisibility());
        View target = row(m, R.id.rv_song, 2);
        RecyclerView rv = rv(m, R.id.rv_song);
        // The drag starts on row 0's handle, then moves and releases over the middle of row 2,
        // dropping A in last place: A B C becomes B C A. The idle afterwards lets the new order
        // reach the repository and both other screens.
        touch(handle, MotionEvent.ACTION_DOWN, 1);
        touch(rv, MotionEvent.ACTION_MOVE, target.getTop() + target.getHeight() / 2f);
        touch(rv, MotionEvent.ACTION_UP, target.getTop() + target.getHeight() / 2f);
        MusicHost.idle();
        assertEquals("B C A", names(data(m, R.id.rv_song)));
        assertEquals("B C A", names(PlaylistRepository.getPlaylist(app, "P").songs));
        assertEquals("B C A", names(data(detail, R.id.rv_song)));
        // Index 2 of the music screen's playlist data is P, after the favourite list at 0 and the
        // null entry at 1 that pickAndDeletePlaylists shows.
        assertEquals("B C A", names(((Playlist) data(music, R.id.rv_playlist).get(2)).songs));
    }

    private static void touch(View v, int action, float y) {
        // Down time and event time are both now, x is fixed at 10 and only y varies; the event is
        // recycled once the view has handled it.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 10, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void pickAndDeletePlaylists() throws Exception {
        playlist("P1");
        playlist("P2");
        playlist("P3");
        Activity music = start(new Intent(app, MusicActivity.class));
        // The library list holds the favourite list, a null entry that names() prints as "-", and
        // the three test playlists.
        assertEquals("Favorite - P1 P2 P3", names(data(music, R.id.rv_playlist)));
        // The multi-pick button is searched for within the playlist list's parent, so the tap hits
        // the one beside that list.
        Activity m = pick(music, (View) rv(music, R.id.rv_playlist).getParent());
        // The pick screen lists only the test playlists: the favourite list and the null entry are
        // left out.
        assertEquals("P1 P2 P3", names(data(m, R.id.rv_playlist)));
        click(m, R.id.btn_select_all);
        assertEquals("3 selected", title(m));
        assertTrue(picked(m, R.id.rv_playlist, 1));
        click(m, R.id.btn_select_all);
        assertEquals("0 selected", title(m));
        // Picking rows 0 and 2 marks P1 and P3, so the delete leaves only P2 on both the pick
        // screen and the still-open music screen.
        row(m, R.id.rv_playlist, 0).performClick();
        row(m, R.id.rv_playlist, 2).performClick();
        assertTrue(picked(m, R.id.rv_playlist, 2));
        assertEquals("2 selected", title(m));
        click(m, R.id.tv_delete);
        confirm(ConfirmDeletePlaylistDialog.class);
        assertEquals("P2", names(data(m, R.id.rv_playlist)));
        assertEquals("0 selected", title(m));
        // Two stored entries remain after the delete, one more than the test's surviving P2.
        assertEquals(2, PlaylistRepository.getAllPlaylists(app).size());
        assertEquals("Favorite - P2", names(data(music, R.id.rv_playlist)));
    }
}
