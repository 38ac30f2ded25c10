package com;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

/**
 * Item touch helper driven by the adapter's drag-and-swipe callback.
 */
public class DragItemTouchHelper extends ItemTouchHelper {

    public DragItemTouchHelper(ItemDragAndSwipeCallback callback) {
        super(callback);
    }
}
