// Stand-in for androidx.recyclerview.widget.ItemTouchHelper: drag to reorder. A drag starts by
// startDrag(holder); each touch move over the list offers the row under the finger to
// callback.onMove (then onMoved), and the drag ends on up/cancel. Long-press drag and swiping are
// not carried out (the app starts drags through startDrag only).
package androidx.recyclerview.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class ItemTouchHelper {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mSelected;

    private final RecyclerView.OnItemTouchListener mTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return mSelected != null;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE && mSelected != null) {
                moveTo(e.getX(), e.getY());
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                endDrag();
            }
        }
    };

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // The listener is never taken off a list attached before, and passing null leaves it in
        // place; the library's attachToRecyclerView detaches from the previous list first.
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnItemTouchListener(mTouchListener);
        }
    }

    /** Starts dragging the row if it is shown by the attached list and the callback gives it a drag direction. */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (mRecyclerView == null || viewHolder.itemView.getParent() != mRecyclerView
                || (mCallback.getMovementFlags(mRecyclerView, viewHolder) >> (ACTION_STATE_DRAG * 8) & 0xff) == 0) {
            return;
        }
        endDrag();
        mSelected = viewHolder;
        ViewParent parent = mRecyclerView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        mCallback.onSelectedChanged(viewHolder, ACTION_STATE_DRAG);
    }

    /** Offers the row under the finger as the drop target of the dragged row. */
    private void moveTo(float x, float y) {
        if (mSelected.itemView.getParent() != mRecyclerView) {
            endDrag();
            return;
        }
        // The row under the finger is offered at once, whatever the drag directions, and the
        // dragged view is neither moved with the finger nor is the list scrolled near its edges;
        // the library does both and offers a row only once the dragged view has passed over enough
        // of it.
        View child = mRecyclerView.findChildViewUnder(x, y);
        RecyclerView.ViewHolder target = child == null ? null : mRecyclerView.getChildViewHolder(child);
        if (target == null || target == mSelected) {
            return;
        }
        int from = mSelected.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (mCallback.onMove(mRecyclerView, mSelected, target)) {
            mCallback.onMoved(mRecyclerView, mSelected, from, target, to, (int) x, (int) y);
        }
    }

    private void endDrag() {
        RecyclerView.ViewHolder selected = mSelected;
        if (selected == null) {
            return;
        }
        mSelected = null;
        mCallback.onSelectedChanged(null, ACTION_STATE_IDLE);
        mCallback.clearView(mRecyclerView, selected);
    }

    public abstract static class Callback {
        /** Packs drag and swipe directions, as getMovementFlags returns them. */
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return (swipeFlags | dragFlags) << (ACTION_STATE_IDLE * 8) | swipeFlags << (ACTION_STATE_SWIPE * 8)
                    | dragFlags << (ACTION_STATE_DRAG * 8);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /** Return true if viewHolder was moved to target's position (the callback updates and notifies the adapter). */
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        /** Called after onMove returned true. */
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
                RecyclerView.ViewHolder target, int toPos, int x, int y) {
        }

        /** viewHolder is null when the drag ends (actionState ACTION_STATE_IDLE). */
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        /** Called once the dragged row is let go. */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        }
    }
}
