/*
 * Grid layout manager that raises any span count below 1 to 1, so a computed count of 0 or less
 * still yields one span.
 */
package com.britetro.macgoplus.utils;

import android.content.Context;

public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, Math.max(1, spanCount), orientation, reverseLayout);
    }
}
