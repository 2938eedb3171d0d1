/*
 * Handles the second step of binding a phone number to the account identified by openId and
 * unionId. It sends an SMS verification code to the phone passed in, shows a 60-second resend
 * countdown on the code button, and submits the entered code to bind and log in. initData reads
 * the intent extras and triggers the first send, the code button triggers later sends, and the
 * login button checks the agreement box and the code field before calling the bind request. When a
 * user comes back, it saves the session, posts an event-bus message and closes the login screens.
 * The countdown timer is the only shared resource that changes; it is cancelled before a new one
 * replaces it and again on destroy.
 */
package com.ralsator.eduol.ui.activity.mine.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.RxSchedulerHepler;
import com.taltevan.base.http.RetrofitClient;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.manager.ActivityStackManager;
import com.ralsator.eduol.R;
import com.ralsator.eduol.api.LoginApi;
import com.ralsator.eduol.base.AppConstants;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.ui.activity.mine.AgreementWebViewAct;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.EventLogUtil;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.data.PreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：绑定手机验证码登录
 */

public class BindPhoneVCodeAct extends BaseActivity {

    @BindView(R.id.img_finish)
    ImageView imgFinish;
    @BindView(R.id.et_phone_or_vcode)
    EditText etPhoneOrVcode;
    @BindView(R.id.tv_vcode)
    TextView tvVcode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.cb_user_agree)
    CheckBox cbUserAgree;

    private int vcodeRetryCount = 0;
    /**
     * Phone number from the previous screen, used both as the SMS target and as the account in the
     * bind request.
     */
    private String phone;
    /**
     * At most one countdown runs at a time: a new one cancels the old one, and onDestroy cancels
     * and clears it.
     */
    private CountDownTimer countDownTimer;
    /**
     * openId and unionId come straight from intent extras and are only passed on, URL-encoded, in
     * the bind request.
     */
    private String openId;
    private String unionId;


    @Override
    protected int getResViewId() {
        return R.layout.bind_phone_vcode_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Extras are read by exact key (note the lowercase "unionid"), and a missing extra leaves
        // its field null, which encodeParam later turns into the text "null".
        phone = getIntent().getStringExtra("phone");
        openId = getIntent().getStringExtra("openId");
        unionId = getIntent().getStringExtra("unionid");
        // The first code is sent automatically only when a phone was passed; otherwise nothing is
        // sent until the code button is tapped.
        if (!StringUtils.isEmpty(phone)) {
            sendVerificationCode();
        }
    }

    private void sendVerificationCode() {
        // The TreeMap orders parameters by key in natural ascending String order, so "phone"
        // always comes before "timestamp" whatever order they are put in.
        Map<String, String> baseMap = new TreeMap<String, String>(
                new Comparator<String>() {
                    public int compare(String obj1, String obj2) {
                        // 升序排序
                        return obj1.compareTo(obj2);
                    }
                });
        baseMap.put("phone",phone);
        baseMap.put("timestamp", System.currentTimeMillis() + "");
        AppUtils.postRequest(getString(R.string.interface_verification_code), baseMap, new CommonSubscriber<String>() {
            @Override
            protected void onFail(String message, int code, boolean isNetError) {
                // Only the too-frequent case makes the button clickable again; the other failures
                // leave tvVcode as it was, and no failure starts a countdown.
                if (code == 1003) {  // 短信发送失败
                    showToast("短信发送失败，请返回上一步检查手机号是否正确");
                } else if (code == 1004) { // 发送过频繁，稍后再试
                    tvVcode.setClickable(true);
                    showToast("发送过频繁，稍后再试~");
                }else if(code == 0){
                    showToast("发送失败，非法请求");
                } else {
                    showToast("发送验证码失败，稍后再试");
                }
                EventLogUtil.log(BindPhoneVCodeAct.this, "绑定手机号发送", -1, null);
            }

            @Override
            protected void onSuccess(String msg) {
                EventLogUtil.log(BindPhoneVCodeAct.this, "绑定手机号发送", 1, msg);
                // Made unclickable so no further code can be requested until the countdown ends.
                tvVcode.setClickable(false);
                showToast(getString(R.string.forget_sent_success));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // 60 s in total with a tick every second; integer division turns the remaining
                // milliseconds into whole seconds, so 42700 ms left shows 42 after the resend
                // label.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The binding's unbind sets tvVcode to null, so a late tick must not touch
                        // it.
                        if (tvVcode != null) {
                            tvVcode.setText(getString(R.string.forget_retrieve_ver) + (millisUntilFinished / 1000) + ")");
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (tvVcode != null) {
                            tvVcode.setClickable(true);
                            tvVcode.setText(BaseApplication.getInstance().getString(R.string.rgs_code));
                        }
                    }
                }.start();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void bindPhoneNumber() {
        // openId, phone, the trimmed code and unionId are URL-encoded; hobby and appType (channel
        // metadata plus a fixed suffix) are appended exactly as returned.
        String checkUrl = "https://tk.exam-app.example/Wx/Api/getWxApibindingNoLogin.do?openId=" + encodeParam(openId) + "&account=" + encodeParam(phone) +
                "&checksms=" + encodeParam(etPhoneOrVcode.getText().toString().trim()) + "&unionid=" + encodeParam(unionId) +
        "&hobby="+ AppUtils.getHobby() + "&appType=" + AppUtils.getMetaData(BaseApplication.getInstance(), "JPUSH_CHANNEL") + "_com.zikao.eduol";
        // The response goes through handleResult before the subscriber, whose onFail receives the
        // server code and whose onSuccess receives the User.
        RetrofitClient.getRetrofit().create(LoginApi.class).bindPhone(RetrofitClient.serverUrl(checkUrl))
                .compose(RxSchedulerHepler.handleResult())
                .subscribeWith(new CommonSubscriber<User>() {
                    @Override
                    protected void onFail(String msg, int code, boolean isNetError) {
                        // Each of the three known codes gets its own message, and any other code
                        // shows the generic failure text.
                        switch (code) {
                            case 1005://用户不存在
                                showToast("账号不存在");
                                break;
                            case 1004://验证码与手机号码不匹配
                                showToast("验证码与手机号码不匹配");
                                break;
                            case 1003://验证码错误
                                showToast("验证码错误");
                                break;
                            default:
                                showToast("登录失败，请稍后再试");
                                break;
                        }
                    }

                    @Override
                    protected void onSuccess(User user) {
                        // A null user is ignored without any message: nothing is saved and the
                        // screen stays open.
                        if (null != user) {
                            showToast(getString(R.string.lg_success));
                            // The user is saved and the non-password login flag is set before the
                            // event is posted; after that the earlier login and bind screens are
                            // closed, and then this one.
                            UserManager.getInstance().saveUser(user);
                            PreferenceUtils.putBoolean(mContext, "LOGIN_TYPE_PASSWORD", false);
                            EventBus.getDefault().post(new MessageEvent("ISlOGIN"));
                            ActivityStackManager.getInstance().finishActivity(LoginRegisterAct.class);
                            ActivityStackManager.getInstance().finishActivity(BindPhoneAct.class);
                            finish();
                        }
                    }
                });
    }

    private static String encodeParam(String value) {
        // String.valueOf turns null into the text "null", which is then encoded like any other
        // value; Java always supports UTF-8, so the fallback that returns the raw text is not
        // reached in practice.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        // There is no presenter; this screen makes its requests directly.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick or onFinish runs after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick({R.id.img_finish, R.id.tv_user_agreement, R.id.tv_login, R.id.tv_vcode, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_login:
                // The agreement box is checked before the code field, so if both are missing only
                // the agreement prompt appears.
                if (!cbUserAgree.isChecked()){
                    showToast("请确认勾选我已阅读条款");
                    return;
                }
                if (TextUtils.isEmpty(etPhoneOrVcode.getText().toString().trim())) {
                    showToast("请输入验证码");
                    return;
                }
                // The code is only checked to be non-empty after trimming; its format is left to
                // the server.
                bindPhoneNumber();
                break;
            case R.id.tv_vcode:
                // Sends again to the same phone; while a countdown runs the button is not
                // clickable.
                sendVerificationCode();
                break;
            //服务条款
            case R.id.tv_user_agreement:
                // Both agreement pages open in the same web view screen and differ only in the
                // "Url" extra.
                startActivity(new Intent(mContext, AgreementWebViewAct.class).putExtra("Url", "http://www.exam-app.example/apphtml/userxy.html"));
                break;
            //隐私政策
            case R.id.tv_privacy_policy:
                startActivity(new Intent(mContext, AgreementWebViewAct.class).putExtra("Url", AppConstants.PRIVACY_URL));
                break;
        }
    }
}
