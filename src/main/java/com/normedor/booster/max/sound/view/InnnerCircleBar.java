/*
 * Draws a needle bitmap rotated about the view centre and lets the user drag it round like a knob.
 * Touch moves turn the angle change around a pivot into a rotation clamped to 60–300 degrees. Each
 * move notifies the listener's onDragging, and lifting the finger notifies onDragEnd. setDegree
 * applies the same clamp to values set from code.
 */
package com.normedor.booster.max.sound.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.normedor.booster.max.sound.R;

public class InnnerCircleBar extends View {
    private Bitmap needleBitmap;
    /**
     * Rotation in degrees applied in onDraw; dragging and setDegree both keep it within 60 to 300.
     */
    private float degree = 0;
    private Paint paint = new Paint();
    private OnChangeListener changeListener;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Point that touch angles are measured around, computed in updatePivot.
     */
    private float pivotX;
    private float pivotY;
    private double diagonal;
    private float viewWidth;
    private float viewHeight;
    private float touchX;
    private float touchY;
    private boolean enabled = true;
    private float lastAngle;

    public InnnerCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        needleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_inner_circle_bar_needle);
        updatePivot();
    }

    /**
     * Returns the direction from start to end in degrees, in screen coordinates where y grows
     * downward, so angles increase clockwise on screen. For example, (1,1) gives 45, (-1,1) gives
     * 135, (-1,-1) gives 225 and (1,-1) gives 315.
     */
    private static float angleBetween(float sx, float sy, float ex, float ey) {
        final float dx = (ex - sx);
        final float dy = (ey - sy);

        double radians;
        if (dx != 0.0f) {
            final float tan = Math.abs(dy / dx);
            if (dx > 0.0f) {
                if (dy >= 0) {
                    radians = Math.atan(tan);
                } else {
                    radians = 2.0d * Math.PI - Math.atan(tan);
                }
            } else {
                if (dy >= 0) {
                    radians = Math.PI - Math.atan(tan);
                } else {
                    radians = Math.atan(tan) + Math.PI;
                }
            }
        } else {
            // A vertical vector gives 90 or -90, so this one case falls outside the 0–360 range of
            // the other cases.
            if (dy > 0) {
                radians = Math.PI / 2.0f;
            } else {
                radians = -Math.PI / 2.0f;
            }
        }
        return (float) (180.0f * radians / Math.PI);
    }

    /**
     * Before the first layout the view size is 0, which is smaller than the bitmap, so the
     * diagonal and the pivot are both 0 until onSizeChanged runs.
     */
    private void updatePivot() {
        if (needleBitmap == null) {
            return;
        }
        bitmapWidth = needleBitmap.getWidth();
        bitmapHeight = needleBitmap.getHeight();
        double d;
        // When the view is smaller than the bitmap in either dimension, the view's diagonal is
        // used; otherwise the bitmap's. For example, a 100x100 bitmap in a 200x200 view gives a
        // diagonal of about 141.4 and a pivot of (70.7, 70.7).
        if (viewWidth < bitmapWidth || viewHeight < bitmapHeight) {
            d = viewWidth * viewWidth + viewHeight * viewHeight;
        } else {
            d = bitmapWidth * bitmapWidth + bitmapHeight * bitmapHeight;
        }
        diagonal = Math.sqrt(d);
        pivotX = (float) (diagonal / 2.0f);
        pivotY = (float) (diagonal / 2.0f);
    }

    public float getDegree() {
        return degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Matrix matrix = new Matrix();
        // Scales the bitmap to fit the view with its aspect ratio kept and centred in the view.
        matrix.setRectToRect(new RectF(0, 0, bitmapWidth, bitmapHeight), new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        // Moving the centre to the origin, rotating and moving it back makes the rotation happen
        // about the view centre.
        matrix.postTranslate(-viewWidth / 2, -viewHeight / 2);
        matrix.postRotate(degree);
        matrix.postTranslate(viewWidth / 2, viewHeight / 2);
        // Anti-aliasing and bitmap filtering smooth the edges of the rotated needle.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(needleBitmap, matrix, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the smaller of the two spec sizes for both dimensions, so the view is square.
        if (MeasureSpec.getSize(widthMeasureSpec) < MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        viewWidth = width;
        viewHeight = height;
        updatePivot();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, returning false leaves the gesture unconsumed.
        if (!enabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                touchY = event.getY();
                // Only the start angle is recorded on the first touch; the rotation changes on
                // moves.
                lastAngle = angleBetween(pivotX, pivotY, touchX, touchY);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                touchX = event.getX();
                touchY = event.getY();
                final float curAngle = angleBetween(pivotX, pivotY, touchX, touchY);
                float moveDegree = curAngle - lastAngle;
                // Deltas beyond ±270 mean the touch crossed the 0/360 boundary; for example, a
                // last angle of 350 and a current angle of 10 give -340, corrected to +20.
                if (moveDegree < -270) {
                    moveDegree += 360;
                } else {
                    if (moveDegree > 270) {
                        moveDegree -= 360;
                    }
                }
                degree += moveDegree;
                // Clamped after every move, so dragging past a limit leaves the needle pinned
                // there.
                if (degree > 300) {
                    degree = 300;
                }
                if (degree < 60) {
                    degree = 60;
                }
                if (changeListener != null) {
                    changeListener.onDragging();
                }
                lastAngle = curAngle;
                postInvalidate();
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (changeListener != null) {
                    changeListener.onDragEnd();
                }
                break;
            }
        }
        // Consuming the event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    public void setBmp(int resId) {
        // The old bitmap is recycled before the replacement is decoded, and the pivot is then
        // recomputed for the new size.
        if (needleBitmap != null && !needleBitmap.isRecycled()) {
            needleBitmap.recycle();
        }
        needleBitmap = BitmapFactory.decodeResource(getResources(), resId);
        updatePivot();
        postInvalidate();
    }

    /**
     * Values outside the range are clamped; for example, 20 becomes 60 and 350 becomes 300.
     */
    public void setDegree(float degree) {
        this.degree = degree;
        if (this.degree > 300) {
            this.degree = 300;
        }
        if (this.degree < 60) {
            this.degree = 60;
        }
        postInvalidate();
    }

    public void setEnable(boolean b) {
        enabled = b;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        changeListener = onChangeListener;
    }

    /**
     * onDragging fires on every move event, and onDragEnd fires once when the finger lifts.
     */
    public interface OnChangeListener {
        void onDragEnd();

        void onDragging();
    }
}
