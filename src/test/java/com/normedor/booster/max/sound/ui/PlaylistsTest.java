/*
 * Exercises the Playlist tab, the built-in list screens, the playlist detail, the add-to-playlist
 * screen and the playing card's heart, and checks both the views and what PlaylistRepository
 * stores. setUp registers songs A, B, C; most tests then call store(), so the repository holds the
 * favourite, Road and Empty, in that order. Robolectric records each screen a click asks for, and
 * follow() starts that recorded intent, so a test can walk from screen to screen with the extras
 * intact. The row lookups loop until they reach the wanted row, so a missing row ends in an
 * exception and never in a null.
 */
package com.normedor.booster.max.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.BasePlaybackActivity;
import com.PlayQueue;
import com.PlayQueueStore;
import com.Playlist;
import com.PlaylistRepository;
import com.PlaylistSongLoader;
import com.Song;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.MusicHost;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.adapter.RecyclerPlaylistAdapter;
import com.normedor.booster.max.sound.ui.activity.AddToPlaylistActivity;
import com.normedor.booster.max.sound.ui.activity.ManagePlaylistSongActivity;
import com.normedor.booster.max.sound.ui.activity.MusicActivity;
import com.normedor.booster.max.sound.ui.activity.PlayingCardActivity;
import com.normedor.booster.max.sound.ui.activity.PlaylistDetailActivity;
import com.normedor.booster.max.sound.ui.activity.PlaylistLastAddedActivity;
import com.normedor.booster.max.sound.ui.activity.PlaylistMostPlayedActivity;
import com.normedor.booster.max.sound.ui.activity.PlaylistRecentlyPlayedActivity;
import com.normedor.booster.max.sound.ui.dialog.ConfirmDeletePlaylistDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Playlist tab and the screens it opens, on playlists and songs the test makes. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    /**
     * The Application that MusicHost.setUp returns; it is used for repository calls, string
     * lookups and popup windows.
     */
    private Application app;
    private Song a, b, c;

    /** Songs A, B, C, added in that order. */
    @Before
    public void setUp() {
        app = MusicHost.setUp();
        a = MusicHost.addSong("A", "Ann", "One", "music");
        b = MusicHost.addSong("B", "Bob", "One", "music");
        c = MusicHost.addSong("C", "Cid", "Two", "music");
    }

    /** The favourite list holds fav, Road holds B and C, Empty none. */
    private void store(Song... fav) {
        Playlist favorite = Playlist.favoritePlaylist(app);
        favorite.songs.addAll(Arrays.asList(fav));
        PlaylistRepository.savePlaylists(app, "playlist", Arrays.asList(favorite, playlist("road", "Road", b, c),
                playlist("empty", "Empty")));
    }

    /**
     * Tests compare separately built playlists with equals, so two playlists with the same id,
     * name and songs must be equal.
     */
    private static Playlist playlist(String id, String name, Song... songs) {
        Playlist playlist = new Playlist(id);
        playlist.name = name;
        playlist.songs.addAll(Arrays.asList(songs));
        return playlist;
    }

    @After
    public void tearDown() {
        MusicHost.tearDown();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return MusicHost.start(type, intent);
    }

    /** Starts the screen the activity asked for last. */
    private Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    private Playlist stored(String id) {
        return PlaylistRepository.getPlaylist(app, id);
    }

    /** "name count" of every stored playlist, in order. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Playlist playlist : PlaylistRepository.getAllPlaylists(app)) {
            names.add(playlist.name + " " + playlist.songs.size());
        }
        return names;
    }

    /**
     * Each click is paired with MusicHost.idle, so no step can skip it.
     */
    private static void click(View view) {
        view.performClick();
        MusicHost.idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        // The loop has no bound: it ends only when the row is found, and a missing position ends
        // in an exception.
        for (int i = 0; ; i++) {
            if (rv.getChildViewHolder(rv.getChildAt(i)).getAdapterPosition() == position) {
                return rv.getChildAt(i);
            }
        }
    }

    /** The row of the playlist list that shows this name. */
    private static View row(Activity activity, String name) {
        RecyclerView rv = activity.findViewById(R.id.rv_playlist);
        for (int i = 0; ; i++) {
            // Rows without a tv_playlist view are passed over.
            View tv = rv.getChildAt(i).findViewById(R.id.tv_playlist);
            if (tv != null && text(tv).equals(name)) {
                return rv.getChildAt(i);
            }
        }
    }

    /** The text of the name view, and of the count view if not 0, of each row having them, in list order. */
    private static List<String> rows(View list, int name, int count) {
        RecyclerView rv = (RecyclerView) list;
        List<String> rows = new ArrayList<>();
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            View row = row(rv, p);
            if (row.findViewById(name) != null) {
                rows.add(text(row.findViewById(name)) + (count == 0 ? "" : " " + text(row.findViewById(count))));
            }
        }
        return rows;
    }

    private static List<String> playlists(Activity activity) {
        return rows(activity.findViewById(R.id.rv_playlist), R.id.tv_playlist, R.id.tv_song_count);
    }

    /** Title, count and songs of a song list screen. */
    private static String songList(Activity list) {
        // For example "Last added (3) [C, B, A]": the title, the count text, then the list's
        // string form.
        return text(list.findViewById(R.id.tv_title)) + " " + text(list.findViewById(R.id.tv_song_count)) + " "
                + rows(list.findViewById(R.id.rv_song), R.id.tv_song_name, 0);
    }

    /** Opens the popup of the named row of the Playlist tab. */
    private View popup(Activity music, String name) {
        click(row(music, name).findViewById(R.id.iv_more));
        // The row's menu shows as the application's latest popup window, and its content view
        // holds the action buttons.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** Types the name into the playlist name dialog and presses done. */
    private static Dialog name(String name) {
        // Returns the dialog so a test can check whether it stayed open; an empty name or one
        // already in use keeps it showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        click(dialog.findViewById(R.id.tv_done));
        return dialog;
    }

    @Test
    public void playlistTabListsTheFavouriteFirstThenThePlaylistsWithCountsAndNoAd() {
        store(a);
        Activity music = start(MusicActivity.class, null);
        // Counts are written as "1 song" in the singular and as "0 songs" or "2 songs" otherwise.
        assertEquals(Arrays.asList("Favorite 1 song", "Road 2 songs", "Empty 0 songs"), playlists(music));
        // Adapter position 2 carries the ad view, and on this tab it is GONE.
        View ad = row((RecyclerView) music.findViewById(R.id.rv_playlist), 2).findViewById(R.id.native_ad_template_view);
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void createAddsThePlaylistAfterTheFavouriteAndAnEmptyOrUsedNameOnlyToasts() {
        store();
        Activity music = start(MusicActivity.class, null);
        click(music.findViewById(R.id.iv_create_playlist));
        // An empty name shows only a toast.
        Dialog dialog = name("");
        assertEquals(app.getString(R.string.toast_cannot_empty_playlist_name), ShadowToast.getTextOfLatestToast());
        // A name already in use shows a toast, leaves the dialog open and saves nothing.
        name("Road");
        assertEquals(app.getString(R.string.toast_playlist_name_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("Favorite 0", "Road 2", "Empty 0"), names());

        // Mix is placed straight after the favourite, ahead of the playlists that existed before
        // it.
        name("Mix");
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Favorite 0", "Mix 0", "Road 2", "Empty 0"), names());
        assertEquals(Arrays.asList("Favorite 0 songs", "Mix 0 songs", "Road 2 songs", "Empty 0 songs"), playlists(music));
        // The last log line under the Analytics tag records the finished add.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Analytics");
        assertEquals("playlist_tab:add_done", events.get(events.size() - 1).msg);
    }

    @Test
    public void aPlaylistCreatedBeforeTheTabHasLoadedIsKept() {
        // A fresh adapter that holds no data yet still accepts an insert at position 1, and
        // afterwards holds just that playlist.
        RecyclerPlaylistAdapter adapter = new RecyclerPlaylistAdapter();
        adapter.insertPlaylist(1, playlist("mix", "Mix"));
        assertEquals(Arrays.asList(playlist("mix", "Mix")), adapter.getData());
    }

    @Test
    public void rowPopupRenamesAndDeletesButNotTheFavourite() {
        store();
        Activity music = start(MusicActivity.class, null);
        View favorite = popup(music, "Favorite");
        // The favourite's popup hides both rename and delete.
        assertEquals(View.GONE, favorite.findViewById(R.id.tv_rename).getVisibility());
        assertEquals(View.GONE, favorite.findViewById(R.id.tv_delete).getVisibility());

        click(popup(music, "Road").findViewById(R.id.tv_rename));
        // The rename dialog opens with the current name filled in.
        assertEquals("Road", text(ShadowDialog.getLatestDialog().findViewById(R.id.et_name)));
        name("Trip");
        assertEquals(Arrays.asList("Favorite 0", "Trip 2", "Empty 0"), names());
        assertEquals(Arrays.asList("Favorite 0 songs", "Trip 2 songs", "Empty 0 songs"), playlists(music));

        // The first pass cancels and the second confirms; either button closes the dialog, but
        // only confirming deletes.
        for (int button : new int[]{R.id.tv_cancel, R.id.tv_delete}) {
            click(popup(music, "Trip").findViewById(R.id.tv_delete));
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(confirm instanceof ConfirmDeletePlaylistDialog);
            click(confirm.findViewById(button));
            assertFalse(confirm.isShowing());
        }
        // The rename left the id as road, so the deleted list is looked up by that id.
        assertNull(stored("road"));
        assertEquals(Arrays.asList("Favorite 0 songs", "Empty 0 songs"), playlists(music));
    }

    @Test
    public void playAllQueuesThePlaylistAndAnEmptyOneOnlyToasts() {
        store();
        Activity music = start(MusicActivity.class, null);
        click(popup(music, "Road").findViewById(R.id.tv_play_all));
        assertEquals(Arrays.asList(b, c), PlayQueue.getSongs());
        // Play all replaces the queue with the playlist's songs in order and starts playback.
        assertTrue(((BasePlaybackActivity) music).isPlaying);

        // An empty playlist only shows a toast and leaves the previous queue in place.
        click(popup(music, "Empty").findViewById(R.id.tv_play_all));
        assertEquals(app.getString(R.string.toast_nothing_to_play), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(b, c), PlayQueue.getSongs());
    }

    @Test
    public void builtInListsOpenAtOnceWithTitleCountAndSongs() throws Exception {
        store();
        // History gets C twice, then A: most played gives C (2) before A (1), and recently played
        // gives A before C. B was never played and shows only under last added, which lists the
        // newest first.
        PlaylistSongLoader.addPlay(app, c);
        PlaylistSongLoader.addPlay(app, c);
        PlaylistSongLoader.addPlay(app, a);
        Activity music = start(MusicActivity.class, null);
        int[] buttons = {R.id.layout_last_added, R.id.layout_most_played, R.id.layout_recently_played};
        Class<?>[] screens = {PlaylistLastAddedActivity.class, PlaylistMostPlayedActivity.class,
                PlaylistRecentlyPlayedActivity.class};
        String[] expected = {"Last added (3) [C, B, A]", "Most played (2) [C, A]", "Recently played (2) [A, C]"};
        for (int i = 0; i < 3; i++) {
            click(music.findViewById(buttons[i]));
            Activity list = follow(music);
            assertEquals(screens[i], list.getClass());
            assertEquals(expected[i], songList(list));
        }
    }

    @Test
    public void rowOpensTheDetailWhichReloadsOnEventsNamingIt() throws Exception {
        store(a);
        Activity music = start(MusicActivity.class, null);
        click(row(music, "Favorite"));
        Activity detail = follow(music);
        assertEquals("Favorite (1) [A]", songList(detail));
        ImageView art = detail.findViewById(R.id.iv_thumb_bg);
        // The favourite's detail shows its own large image and hides the thumbnail.
        assertEquals(R.drawable.ic_large_playlist_favorite, shadowOf(art.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.iv_thumb).getVisibility());

        click(row(music, "Road"));
        detail = follow(music);
        assertEquals(PlaylistDetailActivity.class, detail.getClass());
        assertEquals("Road (2) [B, C]", songList(detail));
        // Road gains A in the repository, but the next two events name Empty, so Road's detail
        // must not reload.
        Playlist road = stored("road");
        road.songs.add(a);
        PlaylistRepository.updatePlaylist(app, road);
        LiveEventBus.get().with("UPDATE_PLAYLIST_SONG_ORDER").post(stored("empty"));
        LiveEventBus.get().with("TOGGLE_SONGS_IN_PLAYLIST").post(new Pair<>(stored("empty"), Arrays.asList(a)));
        MusicHost.idle();
        assertEquals("Road (2) [B, C]", songList(detail));
        // An order event that names road reloads the detail, which now shows three songs.
        LiveEventBus.get().with("UPDATE_PLAYLIST_SONG_ORDER").post(road);
        MusicHost.idle();
        assertEquals("Road (3) [B, C, A]", songList(detail));
        road.songs.remove(b);
        PlaylistRepository.updatePlaylist(app, road);
        // A toggle event that names road also reloads the detail, which picks up B's removal.
        LiveEventBus.get().with("TOGGLE_SONGS_IN_PLAYLIST").post(new Pair<>(road, Arrays.asList(b)));
        MusicHost.idle();
        assertEquals("Road (2) [C, A]", songList(detail));

        click(detail.findViewById(R.id.iv_multi_pick));
        Intent manage = shadowOf(detail).getNextStartedActivity();
        assertEquals(ManagePlaylistSongActivity.class.getName(), manage.getComponent().getClassName());
        // Multi-pick opens the manage screen, passing the playlist id road under KEY_PLAYLIST_ID.
        assertEquals("road", manage.getStringExtra("KEY_PLAYLIST_ID"));
    }

    /**
     * Opens the add screen with the song ids under KEY_SONG_IDS, the same extra the playing card
     * sends.
     */
    private Activity addTo(String... ids) {
        return start(AddToPlaylistActivity.class, new Intent(app, AddToPlaylistActivity.class)
                .putStringArrayListExtra("KEY_SONG_IDS", new ArrayList<>(Arrays.asList(ids))));
    }

    @Test
    public void addToPlaylistPutsTheNewSongsAtTheFrontOfTheChosenOneOrOfANewOne() {
        store();
        Activity music = start(MusicActivity.class, null);
        Activity add = addTo(a.id, b.id);
        assertEquals(Arrays.asList("Favorite 0 songs", "Road 2 songs", "Empty 0 songs"), playlists(add));
        Object[] posted = new Object[1];
        // Captures the event the screen posts so that its payload can be checked.
        LiveEventBus.get().with("TOGGLE_SONGS_IN_PLAYLIST").observe((LifecycleOwner) add, event -> posted[0] = event);
        // B is already in Road, so only A is added, at the front, giving A, B, C; the event
        // carries just A, and the screen finishes.
        click(row(add, "Road"));
        assertEquals(Arrays.asList(a, b, c), stored("road").songs);
        assertEquals(new Pair<>(stored("road"), Arrays.asList(a)), posted[0]);
        assertTrue(add.isFinishing());

        add = addTo(c.id);
        click(add.findViewById(R.id.tv_create_playlist));
        // The new playlist is created holding C and goes straight after the favourite.
        name("New");
        assertEquals(Arrays.asList("Favorite 0", "New 1", "Road 3", "Empty 0"), names());
        assertEquals(Arrays.asList(c), PlaylistRepository.getAllPlaylists(app).get(1).songs);
        assertTrue(add.isFinishing());
        // The music tab, still running, lists New as well.
        assertEquals(Arrays.asList("Favorite 0 songs", "New 1 song", "Road 3 songs", "Empty 0 songs"), playlists(music));

        // Ids that name no stored song still finish the screen.
        assertTrue(addTo("", "99999").isFinishing());
    }

    @Test
    public void heartOnThePlayingCardTogglesThePlayingSongInTheFavourites() throws Exception {
        store(a);
        // With no start song given, pressing play starts A, which is already a favourite, so the
        // heart is selected.
        PlayQueueStore.saveQueue(Arrays.asList(a, b), null);
        Activity card = start(PlayingCardActivity.class, null);
        click(card.findViewById(R.id.iv_play));
        View heart = card.findViewById(R.id.iv_favorite);
        assertTrue(heart.isSelected());
        click(heart);
        assertFalse(heart.isSelected());
        // The favourite is stored under the id DefaultPlaylist, and toggling the heart off empties
        // it.
        assertEquals(Arrays.asList(), stored("DefaultPlaylist").songs);
        click(heart);
        assertTrue(heart.isSelected());

        // B is not a favourite, so moving to it clears the heart.
        click(card.findViewById(R.id.iv_next));
        assertEquals(b, PlayQueue.getCurrentSong());
        assertFalse(heart.isSelected());
        click(card.findViewById(R.id.iv_add_to_playlist));
        // Adding B through the add screen's Favorite row puts B in front of A, and the card's
        // heart updates without being pressed.
        click(row(follow(card), "Favorite"));
        assertTrue(heart.isSelected());
        assertEquals(Arrays.asList(b, a), stored("DefaultPlaylist").songs);
    }
}
