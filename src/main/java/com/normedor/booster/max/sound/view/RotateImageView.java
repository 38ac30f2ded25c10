/*
 * Gives an image view a ready, paused rotation animator that callers resume and pause through the
 * public field.
 */
package com.normedor.booster.max.sound.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Image view that turns round and round while its animator runs. The animator is started and
 * paused at once, so resume() sets it turning and pause() stops it where it is.
 */
public class RotateImageView extends ImageView {
    public final ValueAnimator animator;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);
        // One full turn every ten seconds, repeated without end at constant speed.
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // Starting then pausing leaves it at 0 degrees, ready for resume.
        animator.pause();
    }
}
