/*
 * Text view that paints its text with a vertical colour gradient when enabled and plainly
 * otherwise.
 */
package com.normedor.booster.max.sound.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.normedor.booster.max.sound.R;

/**
 * Text view whose text can be painted with a top-to-bottom colour gradient.
 */
public class VerticalGradientTextView extends TextView {
    private boolean gradientEnabled;

    public VerticalGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradientEnabled(boolean enabled) {
        gradientEnabled = enabled;
        // invalidate makes onDraw run again, where the shader is set or cleared.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw from the current height, so the gradient spans the view after a
        // resize; null takes it off the paint again.
        getPaint().setShader(gradientEnabled
                ? new LinearGradient(0, 0, 0, getHeight(), getContext().getColor(R.color.gradient_text_top),
                        getContext().getColor(R.color.gradient_text_bottom), Shader.TileMode.CLAMP)
                : null);
        super.onDraw(canvas);
    }
}
