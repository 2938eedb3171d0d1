/*
 * Runs the WeChat installation check with the application context from BaseApplication, so callers
 * need no Context of their own.
 */
package com.ralsator.eduol.util.img;

import com.ralsator.eduol.util.common.AppUtils;
import com.taltevan.base.common.BaseApplication;

/**
 * 已安装应用的检查
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static boolean isWechatInstalled() {
        return AppUtils.isWeChatInstalled(BaseApplication.getAppContext());
    }
}
