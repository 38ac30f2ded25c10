/*
 * Shows one album: findItem loads it by id, and bindData fills the header from the album's
 * representative song and fills the list with the album's songs. multiPick opens the album song
 * manager with the inherited albumId.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.loader.content.Loader;

import com.Album;
import com.AlbumLoader;
import com.Glide;
import com.ImageLoadError;
import com.ImageLoadListener;
import com.normedor.booster.max.sound.ui.activity.base.BaseDetailActivity;

import java.util.Locale;

public class AlbumDetailActivity extends BaseDetailActivity {

    @Override
    public final Object findItem(String id) {
        return AlbumLoader.load(this, id);
    }

    @Override
    public final void bindData(Loader loader, Object data) {
        Album album = (Album) data;
        // The base class binds first. A null album leaves the views as the base class left them.
        super.bindData(loader, album);
        if (album != null) {
            Glide.with(this).load(album.representativeSong())
                    .listener(new ImageLoadListener() {
                        @Override
                        public boolean onLoadFailed(ImageLoadError ex) {
                            mIvThumb.setVisibility(View.INVISIBLE);
                            mIvThumbCover.setVisibility(View.INVISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource) {
                            mIvThumb.setVisibility(View.VISIBLE);
                            mIvThumbCover.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(mIvThumb);

            mTvToolbarTitle.setText(album.representativeSong().albumName);
            mTvTitle.setText(album.representativeSong().albumName);
            mTvSubTitle.setText(album.representativeSong().artistName);
            // For example, 12 songs show "(12)". Locale.US keeps the digits ASCII.
            mTvSongCount.setText(String.format(Locale.US, "(%d)", album.songs.size()));
            adapter.setNewData(album.songs);
        }
    }

    @Override
    public void multiPick() {
        Intent intent = new Intent(this, ManageAlbumSongActivity.class);
        intent.putExtra("KEY_ALBUM_ID", albumId);
        startActivity(intent);
    }
}
