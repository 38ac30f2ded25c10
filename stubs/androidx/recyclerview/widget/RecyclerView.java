// Stand-in for androidx.recyclerview.widget.RecyclerView: a ViewGroup that keeps one ViewHolder
// per adapter item (no recycling) and lays the rows out in a list or a grid as its
// LinearLayoutManager / GridLayoutManager says. It scrolls only by scrollToPosition requests
// (through View scrolling), not by finger.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    static final int CHANGE = 0, INSERT = 1, REMOVE = 2, MOVE = 3, ALL = 4;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    /** Holders in adapter order: mHolders.get(i) shows item i. */
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final List<OnItemTouchListener> mTouchListeners = new ArrayList<>();
    private OnItemTouchListener mActiveListener;
    private final State mState = new State();
    private final Rect mTmp = new Rect();
    private boolean mHasFixedSize;
    private int mLastWidthSpec, mLastHeightSpec;
    /** Main-axis length of all rows plus padding, set by measureRows. */
    private int mContentLength;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null adapter throws NullPointerException here, while the library's RecyclerView accepts
     * null and clears its rows. The previous adapter also keeps this view in its mHosts, so its
     * later notify calls still reach this view; the library unregisters from the old adapter.
     */
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        adapter.mHosts.add(this);
        rebuild();
        relayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * A null layout manager throws NullPointerException here, unlike the library's RecyclerView,
     * which accepts null.
     */
    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        layout.mRecyclerView = this;
        rebuild();
        relayout();
    }

    /** With a fixed size, adapter changes lay the rows out again in place without asking the parent for a new layout. */
    public void setHasFixedSize(boolean hasFixedSize) {
        mHasFixedSize = hasFixedSize;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        requestLayout();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mTouchListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        if (mLayout != null) {
            mLayout.scrollToPosition(position);
        }
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAdapterPosition();
    }

    /** The holder whose itemView is this child, or null. */
    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    /** The top-most row under the point (x, y) in this view's coordinates, or null. */
    public View findChildViewUnder(float x, float y) {
        x += getScrollX();
        y += getScrollY();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            if (x >= left && x <= left + child.getWidth() && y >= top && y <= top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    /** Called by the adapter's notify methods; b is the count, or the target position of a MOVE. */
    void onAdapterChanged(int op, int a, int b, Object payload) {
        if (mLayout == null) {
            return;
        }
        int n = mHolders.size();
        if (op == CHANGE && a >= 0 && b >= 0 && a + b <= n) {
            List<Object> payloads = payload == null ? Collections.emptyList() : Collections.singletonList(payload);
            for (int p = a; p < a + b; p++) {
                ViewHolder holder = mHolders.get(p);
                if (holder.mItemViewType == mAdapter.getItemViewType(p)) {
                    bind(holder, p, payloads);
                } else {
                    detach(holder);
                    mHolders.set(p, create(p));
                }
            }
        } else if (op == INSERT && a >= 0 && a <= n) {
            for (int i = 0; i < b; i++) {
                mHolders.add(a + i, create(a + i));
            }
        } else if (op == REMOVE && a >= 0 && b >= 0 && a + b <= n) {
            for (int i = 0; i < b; i++) {
                detach(mHolders.remove(a));
            }
        } else if (op == MOVE && a >= 0 && a < n && b >= 0 && b < n) {
            mHolders.add(b, mHolders.remove(a));
        } else {
            op = ALL;
        }
        // A change the holders cannot follow (or notifyDataSetChanged) builds every row anew.
        if (op == ALL || mHolders.size() != mAdapter.getItemCount()) {
            rebuild();
        }
        for (int i = 0; i < mHolders.size(); i++) {
            mHolders.get(i).mPosition = i;
        }
        relayout();
    }

    /**
     * notifyDataSetChanged creates every holder again through onCreateViewHolder; the library's
     * RecyclerView rebinds holders it keeps in its pool.
     */
    private void rebuild() {
        for (ViewHolder holder : mHolders) {
            holder.mPosition = NO_POSITION;
        }
        mHolders.clear();
        removeAllViews();
        if (mAdapter != null && mLayout != null) {
            for (int p = 0, n = mAdapter.getItemCount(); p < n; p++) {
                mHolders.add(create(p));
            }
        }
    }

    private ViewHolder create(int position) {
        int type = mAdapter.getItemViewType(position);
        ViewHolder holder = mAdapter.onCreateViewHolder(this, type);
        holder.mItemViewType = type;
        addView(holder.itemView);
        bind(holder, position, Collections.emptyList());
        return holder;
    }

    private void bind(ViewHolder holder, int position, List<Object> payloads) {
        holder.mPosition = position;
        mAdapter.onBindViewHolder(holder, position, payloads);
    }

    private void detach(ViewHolder holder) {
        holder.mPosition = NO_POSITION;
        removeView(holder.itemView);
    }

    /** Lays the rows out at once if this view has been laid out, so their bounds follow the adapter. */
    private void relayout() {
        boolean laidOut = isLaidOut();
        if (laidOut) {
            measureRows(mLastWidthSpec, mLastHeightSpec);
            layoutRows();
        }
        if (!mHasFixedSize || !laidOut) {
            requestLayout();
        }
    }

    /**
     * Every layout manager is cast to LinearLayoutManager, so any other LayoutManager subclass
     * fails with ClassCastException when measured or laid out; the library's RecyclerView works
     * with any LayoutManager.
     */
    private LinearLayoutManager linear() {
        return (LinearLayoutManager) mLayout;
    }

    private boolean vertical() {
        return mLayout == null || linear().mOrientation == LinearLayoutManager.VERTICAL;
    }

    private int spanCount() {
        return mLayout instanceof GridLayoutManager ? ((GridLayoutManager) mLayout).mSpanCount : 1;
    }

    /** Measured size of a row plus its margins and decoration offsets, across (width) or down. */
    private static int decorated(ViewHolder holder, boolean width) {
        View child = holder.itemView;
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        Rect in = holder.mInsets;
        return width ? child.getMeasuredWidth() + in.left + in.right + lp.leftMargin + lp.rightMargin
                : child.getMeasuredHeight() + in.top + in.bottom + lp.topMargin + lp.bottomMargin;
    }

    /** Measures every row; returns the wanted {width, height}. */
    private int[] measureRows(int widthSpec, int heightSpec) {
        boolean vertical = vertical();
        int span = spanCount();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad) / span;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, span > 1 && crossMode != MeasureSpec.UNSPECIFIED ? MeasureSpec.EXACTLY : crossMode);
        int mainFill = MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(mainSpec) - mainPad), MeasureSpec.getMode(mainSpec));
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int main = 0, line = 0, cross = 0;
        for (int i = 0; i < mHolders.size(); i++) {
            ViewHolder holder = mHolders.get(i);
            View child = holder.itemView;
            Rect in = holder.mInsets;
            in.setEmpty();
            for (ItemDecoration decor : mDecorations) {
                mTmp.setEmpty();
                decor.getItemOffsets(mTmp, child, this, mState);
                in.set(in.left + mTmp.left, in.top + mTmp.top, in.right + mTmp.right, in.bottom + mTmp.bottom);
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int hUsed = in.left + in.right + lp.leftMargin + lp.rightMargin;
            int vUsed = in.top + in.bottom + lp.topMargin + lp.bottomMargin;
            // Along the list a row is as long as it likes; match_parent fills the list.
            int wBase = vertical ? cellSpec : lp.width == LayoutParams.MATCH_PARENT ? mainFill : free;
            int hBase = !vertical ? cellSpec : lp.height == LayoutParams.MATCH_PARENT ? mainFill : free;
            child.measure(getChildMeasureSpec(wBase, hUsed, lp.width), getChildMeasureSpec(hBase, vUsed, lp.height));
            if (i % span == 0) {
                main += line;
                line = 0;
            }
            line = Math.max(line, decorated(holder, !vertical));
            cross = Math.max(cross, decorated(holder, vertical) * span);
        }
        mContentLength = main + line + mainPad;
        return vertical ? new int[] {cross + crossPad, mContentLength} : new int[] {mContentLength, cross + crossPad};
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        mLastWidthSpec = widthSpec;
        mLastHeightSpec = heightSpec;
        int[] wanted = measureRows(widthSpec, heightSpec);
        // LinearLayoutManager.l: the list takes the full length of its rows, past what the parent offers.
        boolean full = mLayout != null && linear().l;
        boolean vertical = vertical();
        int width = full && !vertical && MeasureSpec.getMode(widthSpec) != MeasureSpec.EXACTLY ? wanted[0] : resolveSize(wanted[0], widthSpec);
        int height = full && vertical && MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY ? wanted[1] : resolveSize(wanted[1], heightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutRows();
    }

    /** Places the rows line after line (span cells per line), then applies any pending scroll request. */
    private void layoutRows() {
        boolean vertical = vertical();
        int span = spanCount();
        int n = mHolders.size();
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int cell = Math.max(0, vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom()) / span;
        int pos = vertical ? getPaddingTop() : getPaddingLeft();
        for (int start = 0; start < n; start += span) {
            int line = 0;
            for (int k = start; k < Math.min(n, start + span); k++) {
                ViewHolder holder = mHolders.get(k);
                View child = holder.itemView;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int across = crossStart + (k - start) * cell;
                int left = (vertical ? across : pos) + holder.mInsets.left + lp.leftMargin;
                int top = (vertical ? pos : across) + holder.mInsets.top + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                line = Math.max(line, decorated(holder, !vertical));
            }
            pos += line;
        }
        int current = vertical ? getScrollY() : getScrollX();
        LinearLayoutManager lm = mLayout == null ? null : linear();
        if (lm != null && lm.mPendingPosition != NO_POSITION) {
            int p = lm.mPendingPosition;
            lm.mPendingPosition = NO_POSITION;
            if (p >= 0 && p < n) {
                int rowStart = start(mHolders.get(p)) - (vertical ? getPaddingTop() : getPaddingLeft());
                int viewport = (vertical ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight());
                int rowEnd = rowStart + decorated(mHolders.get(p), !vertical);
                if (lm.mPendingOffset != LinearLayoutManager.INVALID_OFFSET) {
                    current = rowStart - lm.mPendingOffset;
                } else if (rowStart < current) {
                    current = rowStart;
                } else if (rowEnd > current + viewport) {
                    current = rowEnd - viewport;
                }
            }
        }
        int max = Math.max(0, mContentLength - (vertical ? getHeight() : getWidth()));
        current = Math.max(0, Math.min(current, max));
        scrollTo(vertical ? 0 : current, vertical ? current : 0);
    }

    /** Start edge of a row's decorated box along the list, in content coordinates. */
    private int start(ViewHolder holder) {
        View child = holder.itemView;
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return vertical() ? child.getTop() - holder.mInsets.top - lp.topMargin : child.getLeft() - holder.mInsets.left - lp.leftMargin;
    }

    /** Lowest adapter position whose row is at least partly inside the visible area, or NO_POSITION. */
    int findFirstVisible() {
        boolean vertical = vertical();
        int from = vertical ? getScrollY() : getScrollX();
        int to = from + (vertical ? getHeight() : getWidth());
        for (ViewHolder holder : mHolders) {
            int s = start(holder);
            int e = s + decorated(holder, !vertical);
            if (e > from && s < to && e > s) {
                return holder.mPosition;
            }
        }
        return NO_POSITION;
    }

    /** Gives the event to the item touch listener that has claimed the gesture, asking each one first if none has. */
    private boolean dispatchToItemTouchListeners(MotionEvent e) {
        if (mActiveListener == null) {
            for (OnItemTouchListener listener : mTouchListeners) {
                if (listener.onInterceptTouchEvent(this, e)) {
                    mActiveListener = listener;
                    break;
                }
            }
        }
        boolean claimed = mActiveListener != null;
        if (claimed) {
            // A listener that claims the gesture gets the same event in onTouchEvent at once; in
            // the library's RecyclerView the claiming event goes only to onInterceptTouchEvent,
            // and onTouchEvent gets the later ones.
            mActiveListener.onTouchEvent(this, e);
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mActiveListener = null;
        }
        return claimed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mActiveListener = null;
        }
        return dispatchToItemTouchListeners(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        dispatchToItemTouchListeners(e);
        // Returns true even with no layout manager, where the library's RecyclerView returns
        // false.
        return true;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Rows get plain MarginLayoutParams here; the library's RecyclerView asks its
        // LayoutManager for RecyclerView.LayoutParams and throws IllegalStateException when it has
        // none.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> mHosts = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        private void dispatch(int op, int a, int b, Object payload) {
            for (RecyclerView host : new ArrayList<>(mHosts)) {
                host.onAdapterChanged(op, a, b, payload);
            }
        }

        public final void notifyDataSetChanged() {
            dispatch(ALL, 0, 0, null);
        }

        public final void notifyItemChanged(int position) {
            dispatch(CHANGE, position, 1, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            dispatch(CHANGE, positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            dispatch(CHANGE, positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            dispatch(INSERT, position, 1, null);
        }

        public final void notifyItemRemoved(int position) {
            dispatch(REMOVE, position, 1, null);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            dispatch(MOVE, fromPosition, toPosition, null);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = -1;
        /** Sum of the decorations' offsets, set while measuring. */
        final Rect mInsets = new Rect();

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The item this holder shows, or NO_POSITION once it left the list. */
        public final int getAdapterPosition() {
            return mPosition;
        }

        /** Same as getAdapterPosition: rows are laid out again on every adapter change. */
        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public void scrollToPosition(int position) {
        }
    }

    /**
     * Decorations here only add offsets: the library's onDraw and onDrawOver callbacks are absent,
     * and nothing draws a decoration.
     */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** Passed to decorations; it carries nothing the app reads. */
    public static class State {
    }

    public interface OnItemTouchListener {
        /** Return true to take over the rest of the gesture. */
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);
    }
}
