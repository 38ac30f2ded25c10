/*
 * Base for screens that show a mini player over their own layout. onCreate sets the layout from
 * getLayoutId, the subclass binds the views, and onStart builds the horizontal queue strip once
 * before the base class starts. Metadata changes rebuild the strip from the play queue and make
 * the duration the progress maximum; playback state changes swap the play icon, place the progress
 * and animate it to the end while playing.
 */
package com.normedor.booster.max.sound.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BasePlaybackActivity;
import com.PlayQueue;
import com.Song;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.adapter.RecyclerMiniPlayerQueueAdapter;
import com.normedor.booster.max.sound.ui.activity.PlayingCardActivity;
import com.normedor.booster.max.sound.ui.dialog.ShowingQueueDialog;
import com.normedor.booster.max.sound.view.MediaSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with the mini player: the queue strip at the current song, play/pause, the progress and
 * the queue button. The content view comes from getLayoutId; subclasses bind it with ButterKnife
 * in onCreate.
 */
public abstract class BaseMiniPlayerActivity extends BasePlaybackActivity {
    ViewGroup mLayoutBg;
    ViewGroup mLayoutMiniPlayer;
    RecyclerView mRvQueue;
    ImageView mIvPlay;
    MediaSeekBar mSbProgress;
    private RecyclerMiniPlayerQueueAdapter queueAdapter;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /** The views are bound by now; the strip is set up before the connection can report. */
    @Override
    protected void onStart() {
        // Built only on the first start; later starts reuse the same adapter and layout manager.
        if (queueAdapter == null) {
            mRvQueue.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            queueAdapter = new RecyclerMiniPlayerQueueAdapter();
            queueAdapter.bindToRecyclerView(mRvQueue);
        }
        super.onStart();
    }

    /** The strip shows the player's queue at the current song; the duration is the progress's max. */
    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        // The duration is a long cast to int; with no metadata the maximum is 0.
        mSbProgress.setMax(metadata == null ? 0 : (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        List<MediaMetadataCompat> queue = new ArrayList<>();
        for (Song song : PlayQueue.getSongs()) {
            queue.add(song.toMediaMetadata());
        }
        queueAdapter.setNewData(queue);
        // Scrolls so the strip shows the current song, e.g. position 4 brings the fifth item into
        // view.
        mRvQueue.scrollToPosition(PlayQueue.getPosition());
    }

    /** While playing, the progress runs on to the end in the time left. */
    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        mIvPlay.setImageResource(isPlaying ? R.drawable.seletor_pause_btn : R.drawable.seletor_play_btn);
        // The playback position, in the same unit as the duration used as maximum.
        int progress = state == null ? 0 : (int) state.getPosition();
        mSbProgress.setProgress(progress);
        if (isPlaying) {
            int max = mSbProgress.getMax();
            // Time left is divided by speed: with max 60000, progress 20000 and speed 2.0 the bar
            // reaches the end in 20000 ms.
            mSbProgress.startProgressAnimation(progress, max, (int) ((max - progress) / state.getPlaybackSpeed()));
        } else {
            mSbProgress.stopProgressAnimation();
        }
        // The queue adapter reads playing when it draws rows, so all rows are redrawn.
        queueAdapter.playing = isPlaying;
        queueAdapter.notifyDataSetChanged();
    }

    void showPlayingCard() {
        startActivity(new Intent(this, PlayingCardActivity.class));
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_anim);
    }

    void showQueue() {
        new ShowingQueueDialog().show(getSupportFragmentManager(), null);
    }
}
