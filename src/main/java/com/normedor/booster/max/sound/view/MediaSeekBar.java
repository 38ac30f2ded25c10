/*
 * Animates the seek bar's progress linearly towards a target so it moves on between playback
 * updates; at most one animator runs at a time.
 */
package com.normedor.booster.max.sound.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

/**
 * Seek bar that moves its progress on by itself while a song plays.
 */
public class MediaSeekBar extends SeekBar {
    private ValueAnimator animator;

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs the progress from progress to max in durationMs (no time left: straight to max). */
    public void startProgressAnimation(int progress, int max, int durationMs) {
        // Cancelling the old animator first keeps two from writing the progress at once.
        stopProgressAnimation();
        animator = ValueAnimator.ofInt(progress, max);
        // A negative time, e.g. progress 70000 past max 60000, is clamped to 0.
        animator.setDuration(Math.max(durationMs, 0));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> setProgress((int) animation.getAnimatedValue()));
        animator.start();
    }

    /** Leaves the progress where the animation had it. */
    public void stopProgressAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
