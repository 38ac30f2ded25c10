/*
 * Gives touch feedback by setting alpha to 0.6 when the finger goes down and back to 1 on release
 * or cancel.
 */
package com;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the touched view while it is pressed. It does not consume the event, so clicks still work.
 */
public class ButtonTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel also restores alpha, e.g. when a scrolling parent takes over the gesture, so
            // the view is not left dimmed.
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
