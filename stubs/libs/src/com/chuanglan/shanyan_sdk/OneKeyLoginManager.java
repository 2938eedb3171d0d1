/*
 * Stand-in for the Chuanglan (Shanyan) one-key login SDK (not served by any registry): there is
 * no carrier sign-in here, so the SDK offers none; the look given for its login screen is only
 * kept.
 */
package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {

    private static OneKeyLoginManager instance;

    private ShanYanUIConfig uiConfig;

    public static synchronized OneKeyLoginManager getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        uiConfig = config;
    }
}
