/*
 * Starts the Umeng share SDK once, after the user agrees to the privacy terms. onAgreed just calls
 * init, and a static flag inside a synchronized method makes any later call do nothing.
 */
package com.ralsator.eduol.util;

import com.taltevan.base.common.BaseApplication;
import com.umeng.socialize.UMShareAPI;

/**
 * 用户同意隐私政策后才能启动的 SDK
 */
public final class AgreementUtil {

    private static boolean initialized;

    private AgreementUtil() {
    }

    /**
     * 用户点击同意
     */
    public static void onAgreed() {
        init();
    }

    /**
     * 启动分享 SDK，只执行一次
     */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        // The flag is set before the SDK call. Because init is synchronized, concurrent callers
        // cannot both start it, and repeat calls return at once.
        initialized = true;
        UMShareAPI.get(BaseApplication.getAppContext());
    }
}
