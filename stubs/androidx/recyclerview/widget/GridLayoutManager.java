// Stand-in for androidx.recyclerview.widget.GridLayoutManager: a vertical list of lines with
// spanCount equal-width cells each.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        mSpanCount = spanCount;
    }
}
