package com.ralsator.eduol.ui.activity.shop.base;

import com.ralsator.eduol.util.common.LoginChecker;

/**
 * 防止重复点击
 */
public final class ClickUtil {

    private ClickUtil() {
    }

    public static boolean isFastClick() {
        return LoginChecker.isFastClick();
    }
}
