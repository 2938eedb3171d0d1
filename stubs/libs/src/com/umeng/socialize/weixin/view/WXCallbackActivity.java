/*
 * Stand-in for the UMeng share SDK (not served by any registry): the base of the app's WeChat
 * entry activity. Shares hand their content to no app, so no WeChat answer belongs to a share;
 * the subclass handles the intents itself.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
}
