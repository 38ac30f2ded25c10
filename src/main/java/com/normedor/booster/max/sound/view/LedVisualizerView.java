/*
 * Draws a column of nine LEDs from blue at the bottom to red at the top, with every LED drawn dark
 * and then the lowest ledCount of them redrawn lit. Bitmaps are decoded in onSizeChanged and
 * rescaled to the view height on each draw. Positions follow a layout 187 units tall in which each
 * LED is 19 units high with 2-unit gaps, since 9 × 19 + 8 × 2 = 187. The mirrored attribute
 * chooses between left-aligned bitmaps and horizontally flipped, right-aligned ones.
 */
package com.normedor.booster.max.sound.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.ScreenUtils;
import com.normedor.booster.max.sound.R;

public class LedVisualizerView extends View {

    private Context context;
    /**
     * Number of lit LEDs counted from the bottom; 0 lights none, and any value from 9 up lights
     * all nine.
     */
    public int ledCount;
    /**
     * Read from XML with a default of true; true draws unflipped at x = 0, false draws flipped
     * against the right edge.
     */
    private boolean mirrored;
    private boolean visible = true;
    private boolean isPlaying;
    private int viewWidth;
    private int viewHeight;
    /**
     * Index 0 is the top (red) LED and index 8 the bottom (blue) one; the dark array uses the same
     * order.
     */
    private int[] lightDrawables = {
            R.drawable.ic_red_1_light,
            R.drawable.ic_red_2_light,
            R.drawable.ic_orange_1_light,
            R.drawable.ic_orange_2_light,
            R.drawable.ic_yellow_1_light,
            R.drawable.ic_yellow_2_light,
            R.drawable.ic_blue_1_light,
            R.drawable.ic_blue_2_light,
            R.drawable.ic_blue_3_light

    };
    private int[] darkDrawables = {
            R.drawable.ic_red_1_dark,
            R.drawable.ic_red_2_dark,
            R.drawable.ic_orange_1_dark,
            R.drawable.ic_orange_2_dark,
            R.drawable.ic_yellow_1_dark,
            R.drawable.ic_yellow_2_dark,
            R.drawable.ic_blue_1_dark,
            R.drawable.ic_blue_2_dark,
            R.drawable.ic_blue_3_dark

    };
    Bitmap[] lightBitmaps = new Bitmap[9];
    Bitmap[] darkBitmaps = new Bitmap[9];
    Bitmap[] flippedLightBitmaps = new Bitmap[9];
    Bitmap[] flippedDarkBitmaps = new Bitmap[9];

    public LedVisualizerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Only an Activity context can pass the tablet check, so other contexts always keep the
        // phone drawables.
        if (context instanceof Activity && ScreenUtils.isTablet((Activity) context)) {
            lightDrawables = new int[]{
                    R.drawable.ict_red_1_light,
                    R.drawable.ict_red_2_light,
                    R.drawable.ict_orange_1_light,
                    R.drawable.ict_orange_2_light,
                    R.drawable.ict_yellow_1_light,
                    R.drawable.ict_yellow_2_light,
                    R.drawable.ict_blue_1_light,
                    R.drawable.ict_blue_2_light,
                    R.drawable.ict_blue_3_light

            };
            darkDrawables = new int[]{
                    R.drawable.ict_red_1_dark,
                    R.drawable.ict_red_2_dark,
                    R.drawable.ict_orange_1_dark,
                    R.drawable.ict_orange_2_dark,
                    R.drawable.ict_yellow_1_dark,
                    R.drawable.ict_yellow_2_dark,
                    R.drawable.ict_blue_1_dark,
                    R.drawable.ict_blue_2_dark,
                    R.drawable.ict_blue_3_dark

            };
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LedVisulizerView);
        mirrored = typedArray.getBoolean(R.styleable.LedVisulizerView_mirrored, true);
        typedArray.recycle();
    }

    /**
     * Scales to the target size first, then mirrors horizontally with a -1 x scale when flip is
     * set.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean flip) {
        Matrix matrix = new Matrix();
        if (flip)
            matrix.setScale(-1.0F, 1.0F);
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.darkBitmaps != null) {
            for (int i = 0; i < this.darkBitmaps.length; i++) {
                this.lightBitmaps[i] = null;
                this.darkBitmaps[i] = null;
                this.flippedDarkBitmaps[i] = null;
                this.flippedLightBitmaps[i] = null;
            }
        }
    }

    protected void onDraw(Canvas canvas) {

        // Only i from 1 to 9 draws; i maps to index 9 - i, so i = 1 is the bottom blue LED.
        for (int i = 0; i <= 9; i++) {
            if (i > 0 && i <= 9) {
                Bitmap bm = null;
                float px = 0.0F;

                if (!mirrored) {
                    // LED height is viewHeight × 19 / 187; for a 374 px tall view that is 38 px,
                    // while the bitmap's own width is kept.
                    flippedDarkBitmaps[9 - i] = scaleBitmap(darkBitmaps[9 - i], darkBitmaps[9 - i].getWidth(), (int) (viewHeight * 1.0f / 187 * 19), true);
                    // The flipped bitmap is placed so its right edge meets the view's right edge.
                    px = viewWidth - this.flippedDarkBitmaps[9 - i].getWidth();
                    bm = flippedDarkBitmaps[9 - i];
                } else {
                    darkBitmaps[9 - i] = scaleBitmap(darkBitmaps[9 - i], darkBitmaps[9 - i].getWidth(), (int) (viewHeight * 1.0f / 187 * 19), false);
                    bm = darkBitmaps[9 - i];
                }
                // Top of LED i is viewHeight / 187 × (187 − 19i − 2(i − 1)); for i = 1 that is
                // 168/187 of the height, and for i = 9 it is 0.
                canvas.drawBitmap(bm, px, viewHeight * 1.0f / 187 * (187 - i * 19 - (i - 1) * 2), null);
            }
        }

        // The lit pass reuses the same slots and positions, so lit bitmaps cover their dark
        // counterparts from the bottom up.
        for (int i = 0; i <= ledCount; i++) {
            if (i > 0 && i <= 9) {
                if (!mirrored) {
                    flippedLightBitmaps[9 - i] = scaleBitmap(lightBitmaps[9 - i], lightBitmaps[9 - i].getWidth(), (int) (viewHeight * 1.0f / 187 * 19), true);
                    int px = viewWidth - this.flippedLightBitmaps[9 - i].getWidth();
                    canvas.drawBitmap(flippedLightBitmaps[9 - i], px, viewHeight * 1.0f / 187 * (187 - i * 19 - (i - 1) * 2), null);
                } else {
                    lightBitmaps[9 - i] = scaleBitmap(lightBitmaps[9 - i], lightBitmaps[9 - i].getWidth(), (int) (viewHeight * 1.0f / 187 * 19), false);
                    canvas.drawBitmap(lightBitmaps[9 - i], 0, viewHeight * 1.0f / 187 * (187 - i * 19 - (i - 1) * 2), null);
                }
            }
        }
    }

    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        viewWidth = width;
        viewHeight = height;
        // onDraw reads these arrays, so they must be filled here before the first draw.
        for (int i = 0; i < this.lightDrawables.length; i++) {
            this.lightBitmaps[i] = BitmapFactory.decodeResource(getResources(), this.lightDrawables[i]);
        }

        for (int i = 0; i < this.lightDrawables.length; i++) {
            this.darkBitmaps[i] = BitmapFactory.decodeResource(getResources(), this.darkDrawables[i]);
        }
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
