package com;

import android.view.View;

/**
 * Click listener used by the view bindings; each click is handed to doClick.
 */
public abstract class ClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        doClick(v);
    }

    public abstract void doClick(View v);
}
