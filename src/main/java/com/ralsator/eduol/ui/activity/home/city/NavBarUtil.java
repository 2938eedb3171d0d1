/*
 * Looks up the system navigation bar height in pixels.
 */
package com.ralsator.eduol.ui.activity.home.city;

import android.content.Context;

/**
 * 导航栏高度
 */
final class NavBarUtil {

    private NavBarUtil() {
    }

    /**
     * 没有导航栏尺寸时为 0
     */
    static int getNavigationBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, which leads to the 0 result.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
