/*
 * Drives the Artists and Albums tabs of MusicActivity, their detail screens and SearchActivity
 * against three songs added in setUp(), asserting on the texts shown in list rows. tab() starts
 * MusicActivity and pages its ViewPager. row() and rows() read laid-out RecyclerView children by
 * adapter position. next() takes the intent a click produced, which the test then passes to
 * start() to run the opened screen as it would be launched. delete() goes through the
 * confirm-delete dialog, so the tests can check that open lists and search results drop a deleted
 * song without being restarted.
 */
package com.normedor.booster.max.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Song;
import com.normedor.booster.max.sound.MusicHost;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.AlbumDetailActivity;
import com.normedor.booster.max.sound.ui.activity.ArtistDetailActivity;
import com.normedor.booster.max.sound.ui.activity.ManageAlbumSongActivity;
import com.normedor.booster.max.sound.ui.activity.ManageArtistSongActivity;
import com.normedor.booster.max.sound.ui.activity.MusicActivity;
import com.normedor.booster.max.sound.ui.activity.SearchActivity;
import com.normedor.booster.max.sound.ui.dialog.ConfirmDeleteSongDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;

/**
 * The Artists and Albums tabs of the music screen, their detail screens, and the search screen,
 * over songs the test adds: Rain and Moon by Bob on Sky, Sun by Amy on Night.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtistsAlbumsSearchTest {
    /**
     * Added in this order, so Rain has the oldest date_added and Sun the newest. Rain and Moon
     * share artist and album ids.
     */
    private Song rain, moon, sun;

    @Before
    public void setUp() {
        MusicHost.setUp();
        // The search task's background work runs inside execute(); its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // All three songs sit in the same folder "m", so folder grouping plays no part here.
        rain = MusicHost.addSong("Rain", "Bob", "Sky", "m");
        moon = MusicHost.addSong("Moon", "Bob", "Sky", "m");
        sun = MusicHost.addSong("Sun", "Amy", "Night", "m");
    }

    @After
    public void tearDown() {
        MusicHost.tearDown();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return MusicHost.start(type, intent);
    }

    /**
     * position is a page index of vp_music. The tests use 2 for Artists and 3 for Albums. Idling
     * after the switch lets the page's list load and lay out.
     */
    private MusicActivity tab(int position) {
        MusicActivity activity = start(MusicActivity.class, null);
        ((ViewPager) activity.findViewById(R.id.vp_music)).setCurrentItem(position);
        MusicHost.idle();
        return activity;
    }

    /**
     * Takes the intent off the application's queue of started activities, so each call returns the
     * next one.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row of adapter position p (rows added later sit at the end of the child list). */
    private static View row(Activity root, int list, int p) {
        // Children are searched by adapter position because child order need not match it. Only
        // rows currently laid out can be found.
        RecyclerView rv = root.findViewById(list);
        for (int i = 0; ; i++) {
            if (rv.getChildViewHolder(rv.getChildAt(i)).getAdapterPosition() == p) {
                return rv.getChildAt(i);
            }
        }
    }

    /** The texts of the given views in each row, a row ending with "; ". */
    private static String rows(Activity activity, int list, int... ids) {
        // For example, rows(music, R.id.rv_artist, R.id.tv_artist, R.id.tv_song_count) yields "Amy
        // 1 song; Bob 2 songs; ".
        StringBuilder b = new StringBuilder();
        RecyclerView rv = activity.findViewById(list);
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            for (int id : ids) {
                b.append(((TextView) row(activity, list, p).findViewById(id)).getText()).append(id == ids[ids.length - 1] ? "; " : " ");
            }
        }
        return b.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void delete(Activity activity, Song song) {
        // The first idle lets the dialog appear. The second lets the deletion and the list updates
        // it triggers run before the caller asserts.
        ConfirmDeleteSongDialog.show(activity, Collections.singletonList(song), null);
        MusicHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        MusicHost.idle();
    }

    @Test
    public void artistsTabListsArtistsWhoseRowOpensTheirSongs() {
        MusicActivity music = tab(2);
        assertEquals("Amy 1 song; Bob 2 songs; ", rows(music, R.id.rv_artist, R.id.tv_artist, R.id.tv_song_count));

        // Position 1 is Bob, the second row of the list above.
        row(music, R.id.rv_artist, 1).performClick();
        Intent intent = next();
        assertEquals(ArtistDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Moon shares this id, since ids come from the artist name.
        assertEquals(rain.artistId, intent.getStringExtra("KEY_ARTIST_ID"));
        ArtistDetailActivity detail = start(ArtistDetailActivity.class, intent);
        assertEquals("Bob", text(detail, R.id.tv_title));
        assertEquals("(2)", text(detail, R.id.tv_song_count));
        assertEquals("Moon; Rain; ", rows(detail, R.id.rv_song, R.id.tv_song_name));

        detail.findViewById(R.id.iv_multi_pick).performClick();
        intent = next();
        assertEquals(ManageArtistSongActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(rain.artistId, intent.getStringExtra("KEY_ARTIST_ID"));

        // Deleted through the still-open music screen. Bob's count must drop from 2 to 1 without
        // the activity being restarted.
        delete(music, moon);
        assertEquals("Amy 1 song; Bob 1 song; ", rows(music, R.id.rv_artist, R.id.tv_artist, R.id.tv_song_count));
    }

    @Test
    public void albumsTabShowsAGridWhoseAlbumOpensItsDetail() {
        MusicActivity music = tab(3);
        assertEquals("Night Amy 1 song; Sky Bob 2 songs; ",
                rows(music, R.id.rv_album, R.id.tv_album, R.id.tv_artist, R.id.tv_song_count));
        View night = row(music, R.id.rv_album, 0), sky = row(music, R.id.rv_album, 1);
        // Two albums with the same top sit on one line, which shows the list is laid out as a
        // grid.
        assertEquals(night.getTop(), sky.getTop());

        sky.performClick();
        Intent intent = next();
        assertEquals(AlbumDetailActivity.class.getName(), intent.getComponent().getClassName());
        AlbumDetailActivity detail = start(AlbumDetailActivity.class, intent);
        assertEquals("Sky", text(detail, R.id.tv_title));
        assertEquals("Bob", text(detail, R.id.tv_sub_title));
        assertEquals("(2)", text(detail, R.id.tv_song_count));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_song)).getAdapter().getItemCount());

        detail.findViewById(R.id.iv_multi_pick).performClick();
        intent = next();
        assertEquals(ManageAlbumSongActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(rain.albumId, intent.getStringExtra("KEY_ALBUM_ID"));
    }

    /** Albums on the first line of the Albums tab started at the given screen width. */
    private int columns(String width) {
        // Qualifiers must be set before tab() builds a new activity so its layout sees the width.
        // Each call starts a fresh MusicActivity, which tearDown() later destroys.
        RuntimeEnvironment.setQualifiers(width);
        MusicActivity music = tab(3);
        int n = 0;
        // Only positions 0 to 2 are checked, so the count never exceeds 3. That is why the test
        // adds a third album.
        for (int p = 0; p < 3; p++) {
            n += row(music, R.id.rv_album, p).getTop() == row(music, R.id.rv_album, 0).getTop() ? 1 : 0;
        }
        return n;
    }

    @Test
    public void albumGridHasAColumnPer150dpOfWidthButAtLeastTwo() {
        MusicHost.addSong("Star", "Amy", "Dusk", "m");
        // 240 / 150 gives 1 column, raised to the minimum of 2. 480 / 150 gives 3.
        assertEquals(2, columns("w240dp"));
        assertEquals(3, columns("w480dp"));
    }

    /**
     * Set by each search test before type() or results() is used.
     */
    private SearchActivity search;

    private void type(String q) {
        ((EditText) search.findViewById(R.id.et_search)).setText(q);
        MusicHost.idle();
    }

    /** Visible sections (songs, artists, albums, empty view) and their rows. */
    private String results() {
        // For example, "[Moon; Rain; ][Bob; ]" means the songs and artists sections are visible
        // and the albums section is hidden. "empty" alone means only the empty view is visible.
        StringBuilder b = new StringBuilder();
        int[][] sections = {{R.id.layout_song, R.id.rv_song, R.id.tv_song_name}, {R.id.layout_artist, R.id.rv_artist, R.id.tv_artist},
                {R.id.layout_album, R.id.rv_album, R.id.tv_album}};
        for (int[] s : sections) {
            if (search.findViewById(s[0]).getVisibility() == View.VISIBLE) {
                b.append("[").append(rows(search, s[1], s[2])).append("]");
            }
        }
        return b + (search.findViewById(R.id.layout_empty_songs).getVisibility() == View.VISIBLE ? "empty" : "");
    }

    @Test
    public void searchShowsMatchesInSectionsAndClearEmptiesTheField() {
        search = start(SearchActivity.class, null);
        // An empty field shows no section and no empty view.
        assertEquals("", results());
        type("bo");
        // "bo" matches artist Bob, so both of Bob's songs show in the songs section.
        assertEquals("[Moon; Rain; ][Bob; ]", results());
        type("ni");
        assertEquals("[Night; ]", results());
        // Blank input behaves like an empty field, not like a query with no match.
        type("  ");
        assertEquals("", results());
        type("zzz");
        assertEquals("empty", results());
        assertEquals("Clear", MusicHost.word(search.findViewById(R.id.iv_clear)));
        search.findViewById(R.id.iv_clear).performClick();
        MusicHost.idle();
        assertEquals("", text(search, R.id.et_search));
        assertEquals("", results());
    }

    @Test
    public void searchIgnoresCaseMatchesPinyinAndDropsDeletedSongs() {
        MusicHost.addSong("你好", "Sunny", "Dawn", "m");
        search = start(SearchActivity.class, null);
        type("SUN");
        // 你好 matches "SUN" through its artist Sunny, alongside the title Sun and the artist Sunny
        // itself.
        assertEquals("[你好; Sun; ][Sunny; ]", results());
        // "hao" matches 你好 only by its pinyin, since no title or name contains those letters.
        type("hao");
        assertEquals("[你好; ]", results());
        type("SUN");
        // Sun must leave the open results without the query being typed again.
        delete(search, sun);
        assertEquals("[你好; ][Sunny; ]", results());
    }
}
