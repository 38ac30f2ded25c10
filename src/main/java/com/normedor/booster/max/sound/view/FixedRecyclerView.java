/*
 * Attaches a linear layout manager after setting two of its fields, and declares a fixed size with
 * nested scrolling turned off.
 */
package com.normedor.booster.max.sound.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FixedRecyclerView extends RecyclerView {
    public FixedRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinearLayoutManager(final LinearLayoutManager layoutManager) {
        layoutManager.l = true;
        layoutManager.x = true;
        setLayoutManager(layoutManager);
        // A fixed size lets RecyclerView skip a full relayout of itself when adapter contents
        // change.
        setHasFixedSize(true);
        setNestedScrollingEnabled(false);
    }

}
