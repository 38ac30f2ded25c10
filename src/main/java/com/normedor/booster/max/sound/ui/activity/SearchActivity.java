/*
 * Searches the music library as the user types and shows matching songs, artists and albums in
 * three sections. The full song, artist and album lists are loaded into fields in onCreate and
 * reloaded when a song file is deleted. Every query change goes through performSearch, which
 * cancels the previous SearchTask and starts a new one. The task filters those fields off the main
 * thread, reaching the activity through a weak reference, and then on the main thread replaces
 * each adapter's data and toggles section and empty-state visibility. Metadata and playback-state
 * callbacks refresh the three adapters.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.Album;
import com.AlbumLoader;
import com.Artist;
import com.ArtistLoader;
import com.Song;
import com.SongLoader;
import com.StringUtils;
import com.ThemeHelper;
import com.ScreenUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.adapter.RecyclerAlbumAdapter;
import com.normedor.booster.max.sound.adapter.RecyclerArtistAdapter;
import com.normedor.booster.max.sound.adapter.RecyclerSongAdapter;
import com.normedor.booster.max.sound.ui.activity.base.BaseMiniPlayerActivity;
import com.normedor.booster.max.sound.view.FixedRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMiniPlayerActivity {
    /**
     * Full library snapshots filled by loadLibraryData; SearchTask reads these from its background
     * thread instead of querying the library itself.
     */
    private List<Song> songs;
    private List<Artist> artists;
    private List<Album> albums;
    private RecyclerSongAdapter songAdapter;
    private RecyclerAlbumAdapter albumAdapter;
    private RecyclerArtistAdapter artistAdapter;
    /**
     * The one in-flight search; performSearch and onDestroy cancel it, so an older, slower query
     * cannot overwrite newer results.
     */
    private AsyncTask<String, Void, Void> searchTask;

    @BindView(R.id.layout_empty_songs)
    ViewGroup mLayoutEmptySongs;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.layout_song)
    ViewGroup mLayoutSong;
    @BindView(R.id.rv_song)
    FixedRecyclerView mRvSong;
    @BindView(R.id.layout_artist)
    ViewGroup mLayoutArtist;
    @BindView(R.id.rv_artist)
    FixedRecyclerView mRvArtist;
    @BindView(R.id.layout_album)
    ViewGroup mLayoutAlbum;
    @BindView(R.id.rv_album)
    FixedRecyclerView mRvAlbum;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyTheme(this);
        ButterKnife.bind(this);

        // The lists must be loaded before the first search, which the posted focusSearchInput
        // starts.
        loadLibraryData();

        mEtSearch.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));

        mEtSearch.setOnTouchListener((v, event) -> onSearchTouch(v, event));

        // Posted, so it runs after onCreate returns, by which time the three adapters below exist
        // to receive results.
        mEtSearch.post(() -> focusSearchInput());

        mRvSong.setLinearLayoutManager(new LinearLayoutManager(this));
        songAdapter = new RecyclerSongAdapter(R.layout.recycler_item_song_main);
        mRvSong.setAdapter(songAdapter);

        mRvArtist.setLinearLayoutManager(new LinearLayoutManager(this));
        artistAdapter = new RecyclerArtistAdapter();
        mRvArtist.setAdapter(artistAdapter);

        mRvAlbum.setLinearLayoutManager(new LinearLayoutManager(this));
        albumAdapter = new RecyclerAlbumAdapter(R.layout.recycler_item_album_search);
        mRvAlbum.setAdapter(albumAdapter);

        // Another screen that deletes song files posts a List under this key; observing with this
        // activity as owner ties the subscription to its lifecycle.
        LiveEventBus.get()
                .with("DELETE_SONG_FILE", List.class)
                .observe(this, deletedSongs -> onSongFileDeleted(deletedSongs));
    }

    /**
     * Reloads the library and reruns the current query so deleted songs drop out of the visible
     * results; the payload itself is not used.
     */
    private void onSongFileDeleted(List deletedSongs) {
        loadLibraryData();
        performSearch(mEtSearch.getText().toString().trim());
    }

    /**
     * Restores the focusability that onSearchEditorAction removed; returning false leaves the
     * touch unconsumed, so the EditText still handles it normally.
     */
    private boolean onSearchTouch(View v, MotionEvent event) {
        if (!mEtSearch.isFocusable()) {
            mEtSearch.setFocusable(true);
            mEtSearch.setFocusableInTouchMode(true);
            updateClearButton();
        }
        return false;
    }

    /**
     * On the keyboard's search key, hides the soft keyboard and makes the field non-focusable so
     * it stops taking input until touched again; other actions return false and get default
     * handling.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && this.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            mEtSearch.setFocusable(false);
            mEtSearch.setFocusableInTouchMode(false);
            updateClearButton();
            handled = true;
        }
        return handled;
    }

    private void loadLibraryData() {
        songs = SongLoader.loadSongs(this);
        artists = ArtistLoader.getAllArtists(this);
        albums = AlbumLoader.getAllAlbums(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending search so its onPostExecute does not run against this destroyed
        // activity.
        cancelSearchTask();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Called for every text change, including the empty string set by clearSearch; the query is
     * trimmed, so spaces alone count as empty.
     */
    @OnTextChanged(R.id.et_search)
    void onInputSearchContent(CharSequence q) {
        updateClearButton();
        performSearch(q.toString().trim());
    }

    @OnClick(R.id.iv_clear)
    void clearSearch() {
        // Setting empty text triggers onInputSearchContent, which hides the clear button and
        // clears all results.
        mEtSearch.setText("");
        ScreenUtils.showKeyboard(this, mEtSearch);
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void updateClearButton() {
        // INVISIBLE keeps the button's layout space while the text is empty.
        int visibility = TextUtils.isEmpty(mEtSearch.getText()) ? View.INVISIBLE : View.VISIBLE;
        mIvClear.setVisibility(visibility);
    }

    private void performSearch(String q) {
        // Cancelling first means only the latest query's task delivers results; each call builds a
        // new task because an AsyncTask can execute only once.
        cancelSearchTask();
        searchTask = new SearchTask(this);
        searchTask.execute(q);
    }

    private void cancelSearchTask() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);

        // Null metadata is ignored; otherwise all three lists re-bind against the new metadata.
        // Adapters are null-checked because they stay null until onCreate assigns them.
        if (metadata != null) {
            if (songAdapter != null) {
                songAdapter.notifyDataSetChanged();
            }
            if (artistAdapter != null) {
                artistAdapter.notifyDataSetChanged();
            }
            if (albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (state != null) {
            // Only STATE_PLAYING turns the animation on; paused, buffering, stopped and any other
            // state turn it off.
            boolean animatePlaying = state.getState() == PlaybackStateCompat.STATE_PLAYING;
            if (songAdapter != null) {
                songAdapter.setGifTag(animatePlaying);
            }
            if (artistAdapter != null) {
                artistAdapter.setAnimatePlaying(animatePlaying);
            }
            if (albumAdapter != null) {
                albumAdapter.setAnimatePlaying(animatePlaying);
            }
        }
    }

    private void focusSearchInput() {
        // Runs the initial search with whatever text the field holds; only when that text is empty
        // are focus and the keyboard requested.
        String q = mEtSearch.getText().toString().trim();
        performSearch(q);

        if (TextUtils.isEmpty(q)) {
            mEtSearch.requestFocus();
            ScreenUtils.showKeyboard(this, mEtSearch);
        }
    }

    /**
     * Filters the activity's library lists for one query in doInBackground and publishes the
     * results in onPostExecute. Holding the activity weakly keeps a task that outlives it from
     * holding it in memory; each instance owns its own result lists.
     */
    private static final class SearchTask extends AsyncTask<String, Void, Void> {
        private final WeakReference<SearchActivity> activityRef;
        private final Object resultsLock = new Object();
        private List<Song> songResults = new ArrayList<>();
        private List<Artist> artistResults = new ArrayList<>();
        private List<Album> albumResults = new ArrayList<>();

        SearchTask(SearchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Does a case-insensitive substring test first, so name "Hello World" with q "world"
         * matches. Otherwise the name is converted by StringUtils.toPinyin with comma separators
         * and split on commas, and each trimmed piece is checked for the upper-cased query.
         */
        private static boolean matches(String name, String q) {
            name = name.trim();
            q = q.trim();
            if (name.toLowerCase().contains(q.toLowerCase())) {
                return true;
            }

            final String[] split = StringUtils.toPinyin(name, ",").split(",");
            for (String piece : split) {
                if (piece.trim().contains(q.toUpperCase())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected Void doInBackground(String... params) {
            // A null query skips all filtering and leaves the result lists empty, so onPostExecute
            // hides every section.
            final String q = params[0];
            final SearchActivity activity = activityRef.get();
            if (activity != null && q != null) {
                // Perform search on songs
                final List<Song> songs = activity.songs;
                synchronized (resultsLock) {
                    songResults.clear();

                    // An empty query produces no song results rather than listing the whole
                    // library.
                    if (TextUtils.isEmpty(q) == false) {
                        for (final Song song : songs) {
                            if (matches(song.title, q) || matches(song.artistName, q)) {
                                songResults.add(song);
                            }
                        }
                    }
                }

                // Perform search on artists
                final List<Artist> artists = activity.artists;
                synchronized (resultsLock) {
                    artistResults.clear();

                    if (TextUtils.isEmpty(q) == false) {
                        for (Artist artist : artists) {
                            if (matches(artist.getName(), q)) {
                                artistResults.add(artist);
                            }
                        }
                    }
                }

                // Perform search on albums
                final List<Album> albums = activity.albums;
                synchronized (resultsLock) {
                    albumResults.clear();

                    if (TextUtils.isEmpty(q) == false) {
                        for (Album album : albums) {
                            // Albums are matched by the album name of their representative song.
                            if (matches(album.representativeSong().albumName, q)) {
                                albumResults.add(album);
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            final SearchActivity activity = activityRef.get();

            if (activity != null) {
                // Stays true only if all three result lists are empty.
                boolean noResults = true;

                activity.songAdapter.replaceData(songResults);
                activity.mLayoutSong.setVisibility(songResults.isEmpty() ? View.GONE : View.VISIBLE);
                if (songResults.isEmpty() == false) {
                    noResults = false;
                }

                activity.artistAdapter.replaceData(artistResults);
                activity.mLayoutArtist.setVisibility(artistResults.isEmpty() ? View.GONE : View.VISIBLE);
                if (artistResults.isEmpty() == false) {
                    noResults = false;
                }

                activity.albumAdapter.replaceData(albumResults);
                activity.mLayoutAlbum.setVisibility(albumResults.isEmpty() ? View.GONE : View.VISIBLE);
                if (albumResults.isEmpty() == false) {
                    noResults = false;
                }

                // Reads the field's current text instead of the task's query. With an empty field
                // the no-results view stays hidden; with text "xyz" that matches nothing in any
                // list, it is shown.
                final String query = activity.mEtSearch.getText().toString().trim();
                final boolean emptyQuery = TextUtils.isEmpty(query);
                activity.mLayoutEmptySongs.setVisibility((emptyQuery == false && noResults) ? View.VISIBLE : View.GONE);
            }
        }
    }
}
