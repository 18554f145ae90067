/*
 * Works out how many fixed-width grid columns fit across the display, with or without the category
 * sidebar width taken off. It also reports whether the package name contains "acg".
 */
package app.util;

import android.content.Context;

import com.britetro.macgoplus.R;

public class LayoutUtils {

    public static int getGridColumnCountWithSidebar(Context context) {
        int screenColumnWidth = context.getResources().getDimensionPixelSize(R.dimen.gv_column_width);
        int screenSideBarWidth = context.getResources().getDimensionPixelSize(R.dimen.listView_cat_width);
        // Both operands are ints, so the division already truncates before Math.floor. For
        // example, a width of 1920, a sidebar of 400 and a column of 300 gives 1520 / 300 = 5.
        return (int) Math.floor((context.getResources().getDisplayMetrics().widthPixels - screenSideBarWidth) / screenColumnWidth);
    }
    public static int getGridColumnCount(Context context) {
        int screenColumnWidth = context.getResources().getDimensionPixelSize(R.dimen.gv_column_width);
        // If the column is wider than the screen this gives 0, and no minimum is applied.
        return (int) Math.floor(context.getResources().getDisplayMetrics().widthPixels / screenColumnWidth);
    }

    public static boolean isAcgApp(Context context) {
        String packageName = context.getPackageName();
        // A case-sensitive substring check, so any package name containing "acg" anywhere returns
        // true.
        return packageName.contains("acg");
    }

}
