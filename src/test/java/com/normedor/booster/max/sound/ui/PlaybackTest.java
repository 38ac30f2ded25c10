/*
 * Drives playback through the app's screens under Robolectric and checks that the shared state
 * agrees afterwards: PlayQueue's songs, current song and play mode, the service's media session
 * state and metadata, and the rows and icons the views show. setUp registers three songs and steps
 * the play mode back to 0, so every test starts from the same queue rules. Playback always begins
 * by saving a list and a start song to PlayQueueStore and then calling playQueue, which is how
 * play() stands in for tapping a song row. The helpers find rows by adapter position, read text
 * and drawable resource ids, and send raw touch events, so the assertions follow what a user would
 * see.
 */
package com.normedor.booster.max.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.BasePlaybackActivity;
import com.PlayQueue;
import com.PlayQueueStore;
import com.PlaylistSongLoader;
import com.Song;
import com.TimeFormatter;
import com.normedor.booster.max.sound.MusicHost;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.service.MusicService;
import com.normedor.booster.max.sound.ui.activity.AddToPlaylistActivity;
import com.normedor.booster.max.sound.ui.activity.MusicActivity;
import com.normedor.booster.max.sound.ui.activity.PlayingCardActivity;
import com.normedor.booster.max.sound.ui.activity.PlaylistMostPlayedActivity;
import com.normedor.booster.max.sound.ui.activity.PlaylistRecentlyPlayedActivity;
import com.normedor.booster.max.sound.ui.dialog.ShowingQueueDialog;
import com.normedor.booster.max.sound.view.RotateImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** Playing songs: the queue, the music service, the mini player, the playing card and the queue sheet. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Controller wrapped around the service's own session, so state() and getMetadata() read
     * exactly what the service publishes; it is rebuilt in every setUp.
     */
    private MediaControllerCompat session;
    /**
     * Registered in setUp in the order a, b, c; the song tab lists newest first, so it shows c, b,
     * a.
     */
    private Song a, b, c;

    @Before
    public void setUp() {
        // Must run first, because the service used on the next line comes from it.
        MusicHost.setUp();
        // The session is reached through the SessionBinder that the service's onBind returns.
        session = new MediaControllerCompat(MusicHost.service,
                ((MusicService.SessionBinder) MusicHost.service.onBind(null)).getSession());
        // Play mode only changes by stepping, so it is toggled until it reads 0; the card test
        // shows the cycle 0, 1 (shuffle), repeat single, then 0 again. The loop guards against a
        // mode left over from an earlier test.
        while (PlayQueue.getPlayMode() != 0) {
            PlayQueue.togglePlayMode();
        }
        // Titles and artists all differ, so text checks can tell the songs apart.
        a = MusicHost.addSong("Rain", "Bob", "Sky", "m");
        b = MusicHost.addSong("Sun", "Amy", "Sky", "m");
        c = MusicHost.addSong("Moon", "Cid", "Night", "m");
    }

    @After
    public void tearDown() {
        MusicHost.tearDown();
    }

    private <T extends Activity> T start(Class<T> cls) {
        return MusicHost.start(cls, null);
    }

    /** Plays a, b, c from the song at pos, as tapping a song row does. */
    private void play(BasePlaybackActivity activity, int pos) {
        // Always the fixed order a, b, c, whatever order the screen shows.
        List<Song> songs = Arrays.asList(a, b, c);
        // For pos 1 the stored queue is a, b, c with b as the start song, and playQueue then plays
        // from b.
        PlayQueueStore.saveQueue(songs, songs.get(pos));
        activity.playQueue();
    }

    private int state() {
        return session.getPlaybackState().getState();
    }

    /**
     * Three places must agree: the queue's current song, the media id in the session metadata, and
     * a playing state.
     */
    private void assertPlaying(Song song) {
        assertEquals(song, PlayQueue.getCurrentSong());
        assertEquals(song.id, session.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
    }

    /**
     * Matches on adapter position rather than child index, because the RecyclerView holds only
     * laid-out rows; a position with no laid-out row fails the test instead of returning null.
     */
    private static View row(RecyclerView rv, int pos) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildViewHolder(rv.getChildAt(i)).getAdapterPosition() == pos) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + pos);
    }

    /** The view with the id in a view, an activity or a dialog. */
    private static View find(Object root, int id) {
        // Any root that is neither a View nor an Activity is cast to Dialog.
        return root instanceof View ? ((View) root).findViewById(id)
                : root instanceof Activity ? ((Activity) root).findViewById(id) : ((Dialog) root).findViewById(id);
    }

    private static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    /**
     * Compares icons as R.drawable ids by reading the resource id that Robolectric's shadow
     * records for the drawable.
     */
    private static int icon(Object root, int id) {
        return shadowOf(((ImageView) find(root, id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Down time and event time are both the current uptime and meta state is 0; x and y are
     * relative to the view that receives the event.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void tappingASongQueuesTheShownListFromItAndPlaysIt() {
        MusicActivity activity = start(MusicActivity.class);
        ((ViewPager) activity.findViewById(R.id.vp_music)).setCurrentItem(1);
        // Page 1 of the pager holds rv_song; idling before the rows are read lets the page lay
        // out.
        MusicHost.idle();
        RecyclerView songs = activity.findViewById(R.id.rv_song);
        // Row 0 is the ad header; newest first.
        row(songs, 2).performClick();
        // The queue is the list as it is shown, c, b, a, and row 2 (song b) is where playback
        // starts.
        assertEquals(Arrays.asList(c, b, a), PlayQueue.getSongs());
        assertPlaying(b);
        MusicHost.idle();
        // In the mini player's strip, b is at position 1 because the queue is c, b, a.
        View current = row(activity.findViewById(R.id.rv_queue), 1);
        assertEquals("Sun", text(current, R.id.tv_song_name));
        assertEquals("Amy", text(current, R.id.tv_artist));
        assertEquals(R.drawable.seletor_pause_btn, icon(activity, R.id.iv_mini_play));
        SeekBar progress = activity.findViewById(R.id.sb_mini_progress);
        // The bar's maximum is b's length in milliseconds; 180000 ms is the 3:00 that the seek
        // test reads.
        assertEquals(180000, progress.getMax());
        // The progress runs on with the clock.
        MusicHost.idle();
        assertTrue(progress.getProgress() > 0);
        // Rows 1 to 3 are the songs; only row 2, the playing b, shows the tag, and the others are
        // GONE.
        for (int i = 1; i <= 3; i++) {
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row(songs, i).findViewById(R.id.iv_tag_playing).getVisibility());
        }
    }

    @Test
    public void miniPlayerTogglesPlayTurnsTheCurrentThumbAndOpensTheCardAndTheQueue() {
        MusicActivity activity = start(MusicActivity.class);
        // With nothing queued the sheet closes itself.
        activity.findViewById(R.id.iv_mini_queue).performClick();
        MusicHost.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Queues a, b, c and plays b, so b is the current song in the strip.
        play(activity, 1);
        RecyclerView strip = activity.findViewById(R.id.rv_queue);
        assertEquals(3, strip.getChildCount());
        View playButton = activity.findViewById(R.id.iv_mini_play);
        assertEquals("Play/Pause", MusicHost.word(playButton));
        // The first click pauses the playing b and the second resumes it; after each click the
        // session state, the button icon and the thumbs must agree.
        for (boolean playing : new boolean[]{false, true}) {
            playButton.performClick();
            assertEquals(playing ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, state());
            assertEquals(playing ? R.drawable.seletor_pause_btn : R.drawable.seletor_play_btn, icon(activity, R.id.iv_mini_play));
            for (int i = 0; i < 3; i++) {
                RotateImageView thumb = row(strip, i).findViewById(R.id.iv_thumb);
                // Only the current song's thumb (row 1) spins, and only while playing; an animator
                // that has started but is paused counts as not spinning.
                assertEquals(playing && i == 1, thumb.animator.isStarted() && !thumb.animator.isPaused());
            }
        }
        activity.findViewById(R.id.layout_mini_player).performClick();
        assertEquals(PlayingCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With a queue present, the same button opens the sheet and it stays open, showing all
        // three songs.
        activity.findViewById(R.id.iv_mini_queue).performClick();
        MusicHost.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(3, ((RecyclerView) sheet.findViewById(R.id.rv_queue)).getChildCount());
    }

    @Test
    public void cardSkipsByPlayModeAndTheModeButtonCyclesModesAndIcons() {
        PlayingCardActivity card = start(PlayingCardActivity.class);
        // Starts at c, the last song in the queue.
        play(card, 2);
        assertEquals("Moon", text(card, R.id.tv_song_name));
        assertEquals("Cid", text(card, R.id.tv_artist));
        View next = card.findViewById(R.id.iv_next);
        View previous = card.findViewById(R.id.iv_previous);
        View mode = card.findViewById(R.id.iv_mode);
        assertEquals("Mode", MusicHost.word(mode));
        assertEquals("Play/Pause", MusicHost.word(card.findViewById(R.id.iv_play)));
        assertEquals("Favorite", MusicHost.word(card.findViewById(R.id.iv_favorite)));
        assertEquals(R.drawable.seletor_playing_card_loop_all, icon(card, R.id.iv_mode));
        // Repeat all wraps around at both ends: next from c goes to a, and previous from a goes
        // back to c.
        next.performClick();
        assertPlaying(a);
        assertEquals("Rain", text(card, R.id.tv_song_name));
        previous.performClick();
        assertPlaying(c);

        // The first step gives mode 1, shuffle; its next only has to leave c and keep playing,
        // because the pick is not fixed.
        mode.performClick();
        assertEquals(1, PlayQueue.getPlayMode());
        assertEquals(R.drawable.seletor_playing_card_shuffle, icon(card, R.id.iv_mode));
        next.performClick();
        assertNotEquals(c, PlayQueue.getCurrentSong());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());

        // Repeat single: both next and previous replay the song that is already current.
        mode.performClick();
        assertEquals(R.drawable.seletor_playing_card_loop_single, icon(card, R.id.iv_mode));
        Song single = PlayQueue.getCurrentSong();
        for (View button : new View[]{next, previous}) {
            button.performClick();
            assertPlaying(single);
        }

        // A third step wraps the mode back to 0 and the repeat-all icon.
        mode.performClick();
        assertEquals(0, PlayQueue.getPlayMode());
        assertEquals(R.drawable.seletor_playing_card_loop_all, icon(card, R.id.iv_mode));
    }

    @Test
    public void cardSeeksOnReleaseShowsTimesAddsToPlaylistAndClosesWhenTheQueueEmpties() {
        PlayingCardActivity card = start(PlayingCardActivity.class);
        // Before a song plays the times read as the formatter writes them.
        assertEquals(TimeFormatter.formatTime(0), text(card, R.id.tv_current_pos));
        play(card, 0);
        MusicHost.idle();
        SeekBar bar = card.findViewById(R.id.sb_progress);
        // The touch lands at the middle of the track between the paddings, so on release the bar's
        // value is half of 180000, which is 90000.
        float y = bar.getHeight() / 2f;
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, x, y);
        // While the finger is down the player has not been moved yet; the seek happens only on
        // release.
        assertTrue(session.getPlaybackState().getPosition() < 1000);
        touch(bar, MotionEvent.ACTION_UP, x, y);
        assertEquals(90000, bar.getProgress());
        assertEquals(90000, session.getPlaybackState().getPosition());
        MusicHost.idle();
        MediaPlayer player = ReflectionHelpers.getField(MusicHost.service, "player");
        // A 50 ms tolerance around 90050 accepts 90000 to 90100, allowing the player to have run
        // on a little after the seek.
        assertEquals(90050, player.getCurrentPosition(), 50);
        // 90000 ms reads as 1:30 and the 180000 ms total reads as 3:00.
        assertEquals("1:30", text(card, R.id.tv_current_pos));
        assertEquals("3:00", text(card, R.id.tv_total_duration));

        card.findViewById(R.id.iv_add_to_playlist).performClick();
        Intent intent = shadowOf(card).getNextStartedActivity();
        assertEquals(AddToPlaylistActivity.class.getName(), intent.getComponent().getClassName());
        // Only the playing song's id, a's, is passed, under KEY_SONG_IDS.
        assertEquals(Collections.singletonList(a.id), intent.getStringArrayListExtra("KEY_SONG_IDS"));

        card.findViewById(R.id.iv_queue).performClick();
        MusicHost.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView queue = sheet.findViewById(R.id.rv_queue);
        // Removing row 0 three times leaves 2, then 1, then 0 songs; emptying the queue closes the
        // sheet, finishes the card and stops playback.
        for (int left = 2; left >= 0; left--) {
            row(queue, 0).findViewById(R.id.iv_remove).performClick();
            assertEquals(left, PlayQueue.getSongs().size());
        }
        assertFalse(sheet.isShowing());
        assertTrue(card.isFinishing());
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state());
    }

    @Test
    public void queueSheetListsFromTheCurrentSongPlaysAndRemovesRows() {
        List<Song> songs = new ArrayList<>(Arrays.asList(a, b, c));
        // Nine extra songs make twelve, enough that the sheet has to scroll to show the current
        // one.
        for (int i = 0; i < 9; i++) {
            songs.add(MusicHost.addSong("S" + i, "X", "Y", "m"));
        }
        PlayingCardActivity card = start(PlayingCardActivity.class);
        // Starts at index 7, so the sheet opens scrolled near the bottom.
        PlayQueueStore.saveQueue(songs, songs.get(7));
        card.playQueue();
        card.findViewById(R.id.iv_queue).performClick();
        MusicHost.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView queue = sheet.findViewById(R.id.rv_queue);
        // Three songs show above the current one.
        assertEquals(row(queue, 4).getTop(), queue.getScrollY());
        // The mode label carries the queue size in parentheses, with two spaces before it.
        assertEquals("Repeat all  (12)", text(sheet, R.id.tv_mode));
        // Unlike the song tab, the sheet hides the playing tag with INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, row(queue, 7).findViewById(R.id.iv_tag_playing).getVisibility());
        assertEquals(View.INVISIBLE, row(queue, 6).findViewById(R.id.iv_tag_playing).getVisibility());
        // Each row's content reads as the title, three spaces, a dash and the artist.
        assertTrue(text(row(queue, 2), R.id.tv_content).startsWith("Moon   - Cid"));

        row(queue, 2).performClick();
        assertPlaying(c);
        // Removing the playing song plays the one after it.
        row(queue, 2).findViewById(R.id.iv_remove).performClick();
        // The list becomes a, b, S0 … S8, so songs.get(2) is S0, the song that followed c.
        songs.remove(c);
        assertEquals(songs, PlayQueueStore.getSongs());
        assertEquals(songs, PlayQueue.getSongs());
        assertPlaying(songs.get(2));
        assertEquals("Repeat all  (11)", text(sheet, R.id.tv_mode));
        // The sheet's own mode button steps to shuffle, and the count stays at 11.
        sheet.findViewById(R.id.iv_mode).performClick();
        assertEquals("Shuffle  (11)", text(sheet, R.id.tv_mode));
    }

    @Test
    public void manageModeSelectsRemovesAndKeepsTheDraggedOrder() {
        Song d = MusicHost.addSong("Wind", "Dee", "Air", "m");
        MusicActivity activity = start(MusicActivity.class);
        PlayQueueStore.saveQueue(Arrays.asList(a, b, c, d), a);
        activity.playQueue();
        activity.findViewById(R.id.iv_mini_queue).performClick();
        MusicHost.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Switches the sheet into manage mode; with nothing selected yet, the remove button stays
        // disabled.
        sheet.findViewById(R.id.iv_multi_pick).performClick();
        MusicHost.idle();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layout_manage).getVisibility());
        RecyclerView manage = sheet.findViewById(R.id.rv_manage_song);
        View remove = sheet.findViewById(R.id.tv_remove);
        assertFalse(remove.isEnabled());

        // Drag a below c by its handle.
        View handle = row(manage, 0).findViewById(R.id.iv_sort_order);
        // The down event on the handle at (1,1) starts the drag; move and up go to the list
        // itself, at the vertical centre of row 2 (c), so a ends up after c.
        touch(handle, MotionEvent.ACTION_DOWN, 1, 1);
        View target = row(manage, 2);
        float y = target.getTop() + target.getHeight() / 2f;
        touch(manage, MotionEvent.ACTION_MOVE, 10, y);
        touch(manage, MotionEvent.ACTION_UP, 10, y);
        // Both the store and the live queue take the new order b, c, a, d, and a stays current.
        assertEquals(Arrays.asList(b, c, a, d), PlayQueueStore.getSongs());
        assertEquals(Arrays.asList(b, c, a, d), PlayQueue.getSongs());
        assertEquals(a, PlayQueue.getCurrentSong());

        // Back in the queue list, the rows read in the new order and a tap plays the row's song.
        sheet.findViewById(R.id.btn_done).performClick();
        MusicHost.idle();
        RecyclerView queue = sheet.findViewById(R.id.rv_queue);
        List<Song> order = Arrays.asList(b, c, a, d);
        for (int i = 0; i < 4; i++) {
            assertTrue(text(row(queue, i), R.id.tv_content).startsWith(order.get(i).title + " "));
            // The playing tag follows a to its new position 2.
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, row(queue, i).findViewById(R.id.iv_tag_playing).getVisibility());
        }
        row(queue, 1).performClick();
        assertPlaying(c);
        row(queue, 2).performClick();
        assertPlaying(a);
        sheet.findViewById(R.id.iv_multi_pick).performClick();
        MusicHost.idle();

        // After the drag, rows 0 and 3 of the manage list are b and d; select all raises the count
        // to 4, and a second press clears the selection and disables remove.
        row(manage, 0).performClick();
        row(manage, 3).performClick();
        assertEquals("Remove (2)", text(sheet, R.id.tv_remove));
        assertTrue(remove.isEnabled());
        sheet.findViewById(R.id.btn_select_all).performClick();
        assertEquals("Remove (4)", text(sheet, R.id.tv_remove));
        sheet.findViewById(R.id.btn_select_all).performClick();
        assertFalse(remove.isEnabled());
        row(manage, 0).performClick();
        row(manage, 3).performClick();
        // Removing b and d leaves c, a, with a still playing and the label count at 2.
        remove.performClick();
        assertEquals(Arrays.asList(c, a), PlayQueueStore.getSongs());
        assertEquals(Arrays.asList(c, a), PlayQueue.getSongs());
        assertPlaying(a);
        assertEquals("Repeat all  (2)", text(sheet, R.id.tv_mode));
    }

    @Test
    public void playHistoryFeedsMostAndRecentlyPlayedScreens() {
        PlayingCardActivity card = start(PlayingCardActivity.class);
        // The plays follow a, next to b, previous to a, and previous wrapping round to c.
        play(card, 0);
        card.findViewById(R.id.iv_next).performClick();
        card.findViewById(R.id.iv_previous).performClick();
        card.findViewById(R.id.iv_previous).performClick();
        // Pausing and playing again counts no new play.
        card.findViewById(R.id.iv_play).performClick();
        card.findViewById(R.id.iv_play).performClick();
        assertPlaying(c);
        // The recorded plays are a, b, a, c: a leads most played with 2, and c comes before b at
        // one play each; recently played runs newest first as c, a, b.
        assertEquals(Arrays.asList(a, c, b), PlaylistSongLoader.getMostPlayedSongs(card));
        assertEquals(Arrays.asList(c, a, b), PlaylistSongLoader.getRecentlyPlayedSongs(card));
        // Each screen's rows match the loader's order; titles() ends every title with a space.
        assertEquals("Rain Moon Sun ", titles(start(PlaylistMostPlayedActivity.class)));
        assertEquals("Moon Rain Sun ", titles(start(PlaylistRecentlyPlayedActivity.class)));
    }

    /**
     * Reads positions 0 up to the child count, so it expects every row to be laid out and no
     * header row.
     */
    private static String titles(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_song);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            s.append(text(row(rv, i), R.id.tv_song_name)).append(' ');
        }
        return s.toString();
    }

    @Test
    public void aSongIsFoundInAHashedSetByItsIdOrItsPath() {
        // Keeps a's id but has a different path; the next song keeps a's path but has a different
        // id.
        Song moved = new Song(a.id, a.title, 0, 0, a.duration, "/sdcard/moved.mp3", 0, "", "", "", "");
        Song sameFile = new Song("x" + a.id, a.title, 0, 0, a.duration, a.data, 0, "", "", "", "");
        // A HashSet holding only a finds both, so equals and hashCode must match a on either the
        // id or the path.
        assertTrue(new HashSet<>(Collections.singleton(a)).containsAll(Arrays.asList(moved, sameFile)));
    }
}
