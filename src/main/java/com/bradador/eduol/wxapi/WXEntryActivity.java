/*
 * Receives WeChat SDK callbacks and turns a granted login authorization into an app login.
 * onCreate and onNewIntent hand the launching intent to the shared API object, with this activity
 * as the handler, and that object then calls onResp. Only a successful login response reaches
 * login, which posts the code to the server. Depending on the returned result code, it then stores
 * the user and finishes, opens phone binding, or shows a message and finishes.
 */
package com.bradador.eduol.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.bradador.eduol.R;
import com.bradador.eduol.api.LoginApi;
import com.bradador.eduol.base.BaseApplication;
import com.bradador.eduol.entity.User;
import com.bradador.eduol.entity.event.MessageEvent;
import com.bradador.eduol.ui.activity.mine.login.BindPhoneAct;
import com.bradador.eduol.util.JsonUtil;
import com.bradador.eduol.util.base.EduolGetUtil;
import com.bradador.eduol.util.data.LocalDataUtils;
import com.bradador.eduol.util.data.SharedPreferencesUtil;
import com.bradador.eduol.util.data.json.JsonUtils;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.RetrofitFactory;
import com.taltevan.base.http.RxSchedulerHepler;
import com.taltevan.base.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    /**
     * Compared with resp.getType() to pick login responses out of the other callback types.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;  //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2;  //分享

    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because the next line reads getIntent(); without it a reused
        // activity would handle its first intent again.
        setIntent(intent);
        BaseApplication.mWxApi.handleIntent(getIntent(), this);
    }


    @Override
    public void onResp(BaseResp resp) {
        // Denied or cancelled authorizations, and any other error code, fall through with no
        // action and do not finish this activity.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝授权
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                break;
            case BaseResp.ErrCode.ERR_OK:
                //用户同意
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        // The cast holds only because the type was just checked as a login
                        // response.
                        SendAuth.Resp code = (SendAuth.Resp) resp;
                        String s = code.code;
                        login(s);
                        break;
                }
                break;
        }
    }

    //用授权码向服务器请求微信登录
    private void login(String code) {

        // The request parameters are the authorization code received from WeChat and a fixed
        // appTag value.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("appTag", "1005");
        // The reply comes back as a raw string through the shared string-result transformer and is
        // decoded by hand in onSuccess.
        RetrofitFactory.getRetrofit().create(LoginApi.class)
                .wxLogin(map)
                .compose(RxSchedulerHepler.handleStringResult())
                .subscribeWith(new CommonSubscriber<String>() {
                    @Override
                    protected void onFail(String message, int errorCode, boolean isNetError) {
                        // A request or network failure only shows a toast; the activity stays
                        // open.
                        ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.logo_failure));
                    }

                    @Override
                    protected void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // ReJsonStr pulls out the numeric result code that picks one of three
                            // branches; any other code does nothing.
                            int resultcode = EduolGetUtil.ReJsonStr(result);
                            if (resultcode == 0) {
                                User user = JsonUtil.LoginDate(result);
                                // If parsing yields no user, nothing is saved and the activity
                                // stays open.
                                if (user != null) {
                                    SPUtils.getInstance().put("islogin", true);
                                    ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.lg_success));
                                    LocalDataUtils.getInstance().setAccount(user);
                                    // The login is marked as not password-based, then the ISlOGIN
                                    // and FINISH_LOGIN events are posted before this activity
                                    // finishes.
                                    SharedPreferencesUtil.saveBoolean(WXEntryActivity.this, "LOGIN_TYPE_PASSWORD", false);
                                    EventBus.getDefault().post(new MessageEvent("ISlOGIN"));
                                    EventBus.getDefault().post(new MessageEvent("FINISH_LOGIN"));
                                    WXEntryActivity.this.finish();
                                }
                            } else if (resultcode == 1) {
                                // Result code 1 carries openid and unionid in its v object. Both
                                // are passed to BindPhoneAct, and this activity is not finished.
                                WxLoginRsBean wxLoginRsBean = JsonUtils.deserialize(result, WxLoginRsBean.class);
                                WXEntryActivity.this.startActivity(new Intent(WXEntryActivity.this, BindPhoneAct.class)
                                        .putExtra("openId", wxLoginRsBean.getV().getOpenid())
                                        .putExtra("unionid", wxLoginRsBean.getV().getUnionid()));


                            } else if (resultcode == 1005) {
                                // Result code 1005 posts the login-state event and shows the
                                // lg_failure_user_delete message before finishing.
                                EventBus.getDefault().post(new MessageEvent("ISlOGIN"));
                                ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.lg_failure_user_delete));
                                WXEntryActivity.this.finish();
                            }
                        } else {
                            ToastUtils.showShort("服务器异常，请稍后尝试");
                        }
                    }
                });

    }

    /**
     * Incoming requests are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }
}
