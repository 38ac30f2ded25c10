/*
 * Horizontal strip of TextView tabs bound to a ViewPager. setupWithViewPager rebuilds one weighted
 * tab per page, wires clicks to the listener and follows page changes through select. selected
 * drives both the tabs' selected flags and where dispatchDraw paints the indicator.
 */
package com.normedor.booster.max.sound.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equally wide tabs, one per pager page, titled with the page titles. The indicator is
 * drawn at the bottom of the selected tab, beneath its text, and follows the pager's page.
 */
public class TabSegment extends LinearLayout {
    private final TabAdapter adapter = new TabAdapter();
    private Drawable indicator;
    private OnTabClickListener onTabClickListener;
    /**
     * -1 until a pager is set up. No tab is selected and no indicator is drawn.
     */
    private int selected = -1;

    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabAdapter getAdapter() {
        return adapter;
    }

    public int getTabCount() {
        return adapter.tabViews.size();
    }

    public void setIndicatorDrawable(Drawable drawable) {
        indicator = drawable;
        // Invalidates so the new drawable appears at once.
        invalidate();
    }

    /** The provider has no members, so there is nothing to keep. */
    public void setTypefaceProvider(TypefaceProvider provider) {
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        // Tab clicks only reach this listener. Moving the pager is left to it.
        onTabClickListener = listener;
    }

    public void setupWithViewPager(ViewPager pager) {
        // The old tabs are dropped so a second setup rebuilds from the pager's current adapter.
        removeAllViews();
        adapter.tabViews.clear();
        PagerAdapter pagerAdapter = pager.getAdapter();
        // A pager without an adapter gives no tabs.
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // The loop variable cannot be captured by the lambda, so it is copied into a final
            // local.
            final int index = i;
            TabView tab = new TabView(getContext());
            tab.setText(pagerAdapter.getPageTitle(i));
            tab.setOnClickListener(v -> {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(index);
                }
            });
            // Width 0 with weight 1 shares the strip equally. Four tabs on 400 px get 100 px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            adapter.tabViews.add(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the pager's current page at once, since the listener fires only on later changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < adapter.tabViews.size(); i++) {
            // Only the tab at position is marked. A position out of range leaves every tab
            // unselected.
            adapter.tabViews.get(i).setSelected(i == position);
        }
        invalidate();
    }

    /**
     * A drawable without its own height fills the tab's full height.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (indicator != null && selected >= 0 && selected < adapter.tabViews.size()) {
            TabView tab = adapter.tabViews.get(selected);
            // Example: a 6 px drawable in a 48 px strip gets bounds from 42 to 48 under the tab's
            // left and right edges.
            int height = indicator.getIntrinsicHeight() > 0 ? indicator.getIntrinsicHeight() : getHeight();
            indicator.setBounds(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight());
            indicator.draw(canvas);
        }
        // super draws the children after the indicator, which puts the text on top.
        super.dispatchDraw(canvas);
    }

    public static class TabView extends TextView {
        public TabView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }
    }

    /**
     * Holds the tab views in page order.
     */
    public static class TabAdapter {
        public final List<TabView> tabViews = new ArrayList<>();
    }

    public interface TypefaceProvider {
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
