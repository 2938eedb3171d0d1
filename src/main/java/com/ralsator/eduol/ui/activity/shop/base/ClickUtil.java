/*
 * One static helper that inverts LoginChecker.isFastClick; the private constructor keeps the class
 * from being instantiated.
 */
package com.ralsator.eduol.ui.activity.shop.base;

import com.ralsator.eduol.util.common.LoginChecker;

/**
 * 防止重复点击
 */
public final class ClickUtil {

    private ClickUtil() {
    }

    /**
     * 距上次点击已满 1 秒时为 true，可以响应
     */
    public static boolean isFastClick() {
        return !LoginChecker.isFastClick();
    }
}
