/*
 * Builds tab descriptions fluently: from() starts, each addTab appends one tab, and the caller
 * reads tabs. Titles are resolved through the context when each tab is added, so every string
 * resource is read once.
 */
package com;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the pager's tabs in order: a title and the fragment class each tab shows.
 */
public class FragmentTabBuilder {
    private final Context context;
    public final List<Tab> tabs = new ArrayList<>();

    private FragmentTabBuilder(Context context) {
        this.context = context;
    }

    public static FragmentTabBuilder from(Context context) {
        return new FragmentTabBuilder(context);
    }

    public FragmentTabBuilder addTab(int titleRes, Class<? extends Fragment> fragmentClass) {
        // Tabs keep call order, so the first addTab becomes position 0.
        tabs.add(new Tab(context.getString(titleRes), fragmentClass));
        return this;
    }

    public static class Tab {
        public final CharSequence title;
        public final Class<? extends Fragment> fragmentClass;

        Tab(CharSequence title, Class<? extends Fragment> fragmentClass) {
            this.title = title;
            this.fragmentClass = fragmentClass;
        }
    }
}
