/*
 * Receives WeChat SDK callbacks for the shared wxApi and, after a successful authorization,
 * exchanges the returned code for an app login through LoginService.wxLogin. onCreate and
 * onNewIntent hand the intent to wxApi.handleIntent, which calls back onResp. onResp closes the
 * screen on cancel or denial and dispatches successful responses by type. When the login succeeds,
 * the user is saved, login flags are stored and other screens are notified through EventBus before
 * the activity finishes.
 */
package com.ralsator.eduol.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.RetrofitClient;
import com.taltevan.base.http.RxSchedulerHepler;
import com.taltevan.base.util.ToastUtil;
import com.ralsator.eduol.R;
import com.ralsator.eduol.api.LoginService;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.ui.activity.mine.login.BindPhoneAct;
import com.ralsator.eduol.util.ParseUtil;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.data.PreferenceUtils;
import com.ralsator.eduol.util.JsonUtil;
import com.ralsator.eduol.util.response.ResponseUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信登录
 *
 */
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    /**
     * Compared with resp.getType(); a type-1 response is cast to SendAuth.Resp to read its code.
     */
    private static final int RESP_TYPE_AUTH = 1;
    private static final int RESP_TYPE_SHOW_MSG = 2;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.wxApi.handleIntent(getIntent(), this);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent, which the next line passes
        // on.
        setIntent(intent);
        BaseApplication.wxApi.handleIntent(getIntent(), this);
    }

    @Override public void onReq(BaseReq baseReq) {
    }

    @Override public void onResp(BaseResp resp) {
        // Cancel and denial close the screen; any other non-OK code passes both checks and leaves
        // the activity open.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;

            default:
                break;
        }

        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            switch (resp.getType()) {
                case RESP_TYPE_AUTH:
                    loginWithWxCode(((SendAuth.Resp) resp).code);
                    break;

                case RESP_TYPE_SHOW_MSG:
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Sends the code with a fixed appTag and reads the outcome from the reply's code field: 0 logs
     * in, 1 opens phone binding, 1005 reports a deleted user. Any other code, or a code-0 reply
     * that parses to no user, does nothing visible.
     */
    private void loginWithWxCode(String wXCode) {
        Map<String, String> params = new HashMap<>();
        params.put("code", wXCode);
        params.put("appTag", "1005");
        RetrofitClient.getRetrofit().create(LoginService.class)
                .wxLogin(params)
                .compose(RxSchedulerHepler.handleStringResult())
                .subscribeWith(new CommonSubscriber<String>() {
                    // Request or network errors only show a toast, and the activity stays open.
                    @Override protected void onFail(String error, int eCode, boolean isNetWorkError) {
                        ToastUtil.show(BaseApplication.getInstance().getString(R.string.logo_failure));
                    }

                    @Override protected void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            int code = ResponseUtils.getCode(response);
                            if (code == 0) {
                                User user = ParseUtil.parseUser(response);
                                if (user != null) {
                                    // The islogin flag, the saved user and LOGIN_TYPE_PASSWORD set
                                    // to false together mark the session as a WeChat login before
                                    // the two events go out.
                                    SPUtils.getInstance().put("islogin", true);
                                    ToastUtil.show(BaseApplication.getInstance().getString(R.string.lg_success));
                                    UserManager.getInstance().saveUser(user);
                                    PreferenceUtils.putBoolean(WXEntryActivity.this, "LOGIN_TYPE_PASSWORD", false);
                                    EventBus.getDefault().post(new MessageEvent("ISlOGIN"));
                                    EventBus.getDefault().post(new MessageEvent("FINISH_LOGIN"));
                                    finish();
                                }
                            } else {
                                // the WeChat account is not yet bound to a phone number
                                if (code == 1) {
                                    // openId and unionid from the reply are passed to
                                    // BindPhoneAct; this activity is not finished here.
                                    WXLoginResult wXLoginResult = JsonUtil.fromJson(response, WXLoginResult.class);
                                    startActivity(new Intent(WXEntryActivity.this, BindPhoneAct.class).putExtra("openId", wXLoginResult.getData().getOpenId()).putExtra("unionid", wXLoginResult
                                            .getData().getUnionid()));
                                } else if (code == 1005) {
                                    // ISlOGIN is posted here as well, without any user being
                                    // saved, before the screen closes.
                                    EventBus.getDefault().post(new MessageEvent("ISlOGIN"));
                                    ToastUtil.show(BaseApplication.getInstance().getString(R.string.lg_failure_user_delete));
                                    finish();
                                }
                            }
                        } else {
                            // An empty reply body is reported as a server error.
                            ToastUtil.show("服务器异常，请稍后尝试");
                        }
                    }
                });
    }

}
