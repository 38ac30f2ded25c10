// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: tells RecyclerView to show its
// rows one after another (down, or across when HORIZONTAL) and carries scroll requests to it.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    static final int INVALID_OFFSET = Integer.MIN_VALUE;

    /**
     * The list takes the full length of all its rows, even past the size its parent offers
     * (a list shown whole inside a scrolling parent).
     */
    public boolean l;
    /** The list does not scroll by itself (its parent scrolls it): scroll requests are ignored. */
    public boolean x;

    final int mOrientation;
    int mPendingPosition = RecyclerView.NO_POSITION;
    int mPendingOffset = INVALID_OFFSET;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** reverseLayout is not carried out: the app passes false. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Any orientation value is kept, and RecyclerView lays out across for every value but
        // VERTICAL; the library's LinearLayoutManager throws IllegalArgumentException for values
        // other than HORIZONTAL and VERTICAL.
        mOrientation = orientation;
    }

    /** Scrolls as little as needed to show the item, at the next layout. */
    @Override
    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, INVALID_OFFSET);
    }

    /** Scrolls so the item starts offset pixels from the list's start edge (inside padding), at the next layout. */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (x) {
            return;
        }
        mPendingPosition = position;
        mPendingOffset = offset;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    /** Adapter position of the first item at least partly visible, or NO_POSITION. */
    public int findFirstVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.findFirstVisible();
    }
}
