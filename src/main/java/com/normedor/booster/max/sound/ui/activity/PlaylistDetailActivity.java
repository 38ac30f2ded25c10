/*
 * Detail screen for one playlist, built on BaseDetailActivity. findItem fetches the playlist by
 * id, and bindData shows its name, song count, songs and a header image. The favorite playlist
 * gets a fixed image. Other playlists show the first song's artwork, and the thumbnail and cover
 * are hidden when there are no songs or loading fails. Events that toggle songs in, or reorder, a
 * playlist with this id restart loader 6, and multiPick opens this playlist's song manager.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ImageLoadError;
import com.ImageLoadListener;
import com.Playlist;
import com.PlaylistRepository;
import com.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.base.BaseDetailActivity;

import java.util.Locale;

public class PlaylistDetailActivity extends BaseDetailActivity {

  private void onPlaylistToggled(Pair pair) {
    Playlist playlist = (Playlist) pair.first;
    if (TextUtils.equals(playlistId, playlist.id)) {
      // Both event handlers restart loader 6 with this activity as callbacks, so the playlist is
      // loaded again.
      LoaderManager.getInstance(this).restartLoader(6, null, this);
    }
  }

  private void onPlaylistUpdated(Playlist playlist) {
    if (TextUtils.equals(playlistId, playlist.id)) {
      LoaderManager.getInstance(this).restartLoader(6, null, this);
    }
  }

  @Override
  public final Object findItem(String itemId) {
    return PlaylistRepository.getPlaylist(this, itemId);
  }

  @Override
  public final void bindData(Loader loader, Object data) {
    Playlist playlist = (Playlist) data;
    super.bindData(loader, playlist);
    // super.bindData receives the data first, even when it is null; the rest of this method is
    // skipped for a missing playlist.
    if (playlist == null) {
      return;
    }

    if (Playlist.isFavorite(this, playlist)) {
      mIvThumbBg.setImageResource(R.drawable.ic_large_playlist_favorite);
      mIvThumb.setVisibility(View.INVISIBLE);
      mIvThumbCover.setVisibility(View.INVISIBLE);
    } else {
      mIvThumbBg.setImageResource(R.drawable.ic_large_album_default);

      // Only the first song's artwork is used; the listener shows the thumbnail and cover only
      // once an image is ready.
      if (!playlist.songs.isEmpty()) {
        Glide.with(this)
          .load(playlist.songs.get(0))
          .listener(new ImageLoadListener() {
            @Override
            public final boolean onLoadFailed(ImageLoadError error) {
              mIvThumb.setVisibility(View.INVISIBLE);
              mIvThumbCover.setVisibility(View.INVISIBLE);
              return false;
            }

            @Override
            public final boolean onResourceReady(Object resource) {
              mIvThumb.setVisibility(View.VISIBLE);
              mIvThumbCover.setVisibility(View.VISIBLE);
              return false;
            }
          })
          .into(mIvThumb);
      } else {
        mIvThumb.setVisibility(View.INVISIBLE);
        mIvThumbCover.setVisibility(View.INVISIBLE);
      }
    }

    mTvToolbarTitle.setText(playlist.name);
    mTvTitle.setText(playlist.name);
    mTvSubTitle.setText("");
    // Locale.US keeps the count in ASCII digits, so 12 songs show as (12).
    mTvSongCount.setText(String.format(Locale.US, "(%d)", playlist.songs.size()));

    adapter.setNewData(playlist.songs);
    // The adapter receives the playlist itself as well as its songs.
    adapter.playlist = playlist;
  }

  @Override
  public final void observeEvents() {
    super.observeEvents();

    LiveEventBus.get().with("TOGGLE_SONGS_IN_PLAYLIST", Pair.class)
      .observe(this, this::onPlaylistToggled);

    LiveEventBus.get().with("UPDATE_PLAYLIST_SONG_ORDER", Playlist.class)
      .observe(this, this::onPlaylistUpdated);
  }

  @Override
  public void multiPick() {
    Intent intent = new Intent(this, ManagePlaylistSongActivity.class);
    intent.putExtra("KEY_PLAYLIST_ID", playlistId);
    startActivity(intent);
  }
}
