/*
 * Converts dp to pixels with the system display density, so 10 dp at density 2 is 20 px.
 */
package com.taltevan.base.widget.chartview.util;

import android.content.res.Resources;

/**
 * 图表工具
 */
public final class ChartUtils {

    private ChartUtils() {
    }

    /** dp 转像素 */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
