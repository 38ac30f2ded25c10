/*
 * Shows text on one line that scrolls horizontally without end.
 */
package com.normedor.booster.max.sound.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        // A marquee only runs while the view is selected or focused, so selecting it at creation
        // starts the scrolling straight away.
        setSelected(true);
    }

}
