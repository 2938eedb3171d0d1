/*
 * Stand-in for the StatusBarCompat library (not served by any registry): the status bar's height.
 */
package com.githang.statusbar;

import android.content.Context;
import android.content.res.Resources;

public class StatusBarTools {

    /** 状态栏高度（像素），取系统的 status_bar_height */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
