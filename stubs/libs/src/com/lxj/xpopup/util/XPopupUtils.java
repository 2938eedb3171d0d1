/*
 * Stand-in for the XPopup library (not served by any registry): screen measures for popups.
 */
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {

    /** 窗口高度（像素） */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
