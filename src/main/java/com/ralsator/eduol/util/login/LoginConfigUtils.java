/*
 * Supplies the ShanYan one-key login page configuration, built from the builder's default
 * settings. The context argument is not read.
 */
package com.ralsator.eduol.util.login;

import android.content.Context;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * 一键登录授权页的界面配置
 */
public final class LoginConfigUtils {

    private LoginConfigUtils() {
    }

    public static ShanYanUIConfig getUiConfig(Context context) {
        return new ShanYanUIConfig.Builder().build();
    }
}
