/*
 * Drives the phone-number login screen, which switches between password login, registration and
 * password reset through loginMode, and also sends a WeChat authorization request. Taps arrive in
 * onViewClicked, which checks the inputs for the current mode and builds a key-sorted parameter
 * map for the LoginPresenter. The presenter answers through the LoginView callbacks at the bottom,
 * which close the loading dialog, show toasts, save the user and finish the screen. initData
 * creates the loading dialog used by the request methods and asks for the login token that
 * onTokenReceived caches. The code button's 60-second countdown lives in countDownTimer, which is
 * replaced on each successful send and cancelled on destroy.
 */
package com.ralsator.eduol.ui.activity.mine.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.githang.statusbar.StatusBarTools;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.utils.ParamsUtil;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.RetryListener;
import com.ralsator.eduol.mvp.presenter.LoginPresenter;
import com.ralsator.eduol.mvp.view.LoginView;
import com.ralsator.eduol.base.AppConstants;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.entity.BaseLoginBean;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.ui.activity.mine.AgreementWebViewAct;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.data.PreferenceUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.EventLogUtil;
import com.ralsator.eduol.util.pross.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 登录注册界面
 */
public class LoginRegisterAct extends BaseActivity implements LoginView {
    @BindView(R.id.img_padding)
    ImageView img_padding;
    @BindView(R.id.img_finish)
    ImageView img_finish;

    @BindView(R.id.ll_text_other)
    LinearLayout llTextOther;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tv_login_text)
    TextView tvLoginText;        //    密码登录
    @BindView(R.id.tv_regist)
    TextView tvRegist;//        新用户注册
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;//                忘记密码？

    @BindView(R.id.et_phone)
    EditText etPhone;      //    请输入您的手机号
    @BindView(R.id.ll_login_phone)
    LinearLayout llLoginPhone;//        手机号输入
    @BindView(R.id.et_password)
    EditText etPassword;            //    请输入您的密码
    @BindView(R.id.ll_login_password)
    LinearLayout llLoginPassword;//        密码输入
    @BindView(R.id.ll_login_vcode)
    LinearLayout llLoginVcode;//        验证码输入
    @BindView(R.id.ll_login_vcode_line)
    LinearLayout llLoginVcodeLine;
    @BindView(R.id.et_vcode)
    EditText etVcode;           //    请输入验证码
    @BindView(R.id.tv_vcode)
    TextView tvVcode;            //    发送验证码

    @BindView(R.id.tv_login)
    TextView tvLogin;//                    登录

    @BindView(R.id.tv_reset_passwrd)
    TextView tvResetPasswrd;//                    重置密码

    @BindView(R.id.vHeader)
    View vHeader;

    @BindView(R.id.ll_wechat_login)
    LinearLayout llWechatLogin;//            微信登录
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;//        用户协议
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;//        隐私政策

    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;//            登录
    @BindView(R.id.cb_user_agree)
    CheckBox cbUserAgree;//    我已阅读，登录/注册表示同意用户协议和隐私政策
    /**
     * Created in initData. login, register and resetPassword show it, and the callbacks close it
     * either with cancel or through dismissDialog.
     */
    private LoadingDialog progressDialog;
    /**
     * Starts at 1. tv_login_text and tv_regist switch between 1 and 2, tv_forget_password sets 3,
     * and both the login button and the code button branch on it.
     */
    private int loginMode = 1;//        1 密码登录，2 注册，3 重置密码
    /**
     * Set together with publicKey by onTokenReceived, which also copies both into the UserManager
     * cache; both keep their previous values when the token response is null.
     */
    private String encryptToken;
    private String publicKey;

    @Override
    protected int getResViewId() {
        return R.layout.login_activity;
    }

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    /***
     * 初始化
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Makes the status bar translucent so content draws beneath it, which is why the two top
        // views are then pushed down by the status bar height.
        StatusBarCompat.setTranslucent(getWindow(), true);
        // img_padding and img_finish are both offset by the same status bar height.
        img_padding.setPadding(0, StatusBarTools.getStatusBarHeight(this), 0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = StatusBarTools.getStatusBarHeight(this);
        img_finish.setLayoutParams(layoutParams);

        // Built once with the default message; every request method shows this same instance.
        progressDialog = new LoadingDialog(this, BaseApplication.getInstance().getString(R.string.default_msg));

        ((LoginPresenter) mPresenter).fetchLoginToken();
    }

    /**
     * Protected so a subclass can supply another presenter; the request methods all cast
     * mPresenter back to LoginPresenter, so it must stay one.
     */
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Holds the running code countdown. Each successful send cancels the old timer before starting
     * a new one, and onDestroy cancels it so no tick writes to the button after the screen is
     * gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Rebuilt on every tap of the code button with the phone and the current time in milliseconds,
     * and passed to the presenter as the map itself, not through ParamsUtil.buildParams.
     */
    private Map<String, String> vcodeParams = null;

    /**
     * Checks run in order and stop at the first failure with a toast: agreement box ticked, phone
     * exactly 11 characters, password at least 6 characters. The lengths are measured on the
     * untrimmed text.
     */
    private boolean checkLoginInput() {
        if (!cbUserAgree.isChecked()) {
            showToast("请确认勾选我已阅读条款");
            return false;
        } else {
            if (etPhone.getText().toString().length() != 11) {
                showToast("请输入11位正确账号");
                return false;
            } else {
                if (etPassword.getText().toString().length() < 6) {
                    showToast("请输入最少6位数密码");
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Used for both registration and reset, so reset also needs the agreement box, an 11-character
     * phone and a 6-character password. It adds only a non-empty code check; the exact code length
     * is checked later in register and resetPassword.
     */
    private boolean checkRegisterInput() {
        if (checkLoginInput()) {
            if (etVcode.getText().toString().isEmpty()) {
                showToast("请输入验证码");
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * The keyboard is hidden first. With no network the method returns with no toast and no
     * dialog, so the dialog is shown only when a request is really sent.
     */
    private void login() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        String password = etPassword.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (!AppUtils.isNetworkAvailable(this)) {
            return;
        }
        // 请求参数按键名排序
        Map<String, String> params = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String keyA, String keyB) {
                return compareKeys(keyA, keyB);
            }

            public int compareKeys(String keyA, String keyB) {
                return keyA.compareTo(keyB);
            }
        });
        // String.compareTo puts uppercase before lowercase, so these five keys reach buildParams
        // in the order account, appTag, appflag, password, tag.
        params.put("account", phone);
        params.put("password", password);
        // tag is the app id resource with xkw in front, while appTag carries the same id without
        // it.
        params.put("tag", "xkw" + BaseApplication.getInstance().getString(R.string.xkw_id));
        params.put("appflag", "Android_xkw");
        params.put("appTag", BaseApplication.getInstance().getString(R.string.xkw_id));
        progressDialog.show();
        ((LoginPresenter) mPresenter).login(ParamsUtil.buildParams(params));
    }

    /**
     * Sends only when the trimmed code is exactly 6 characters; any other length shows the code
     * error toast and sends nothing. There is no network check here, so the dialog is shown
     * whenever the request goes out.
     */
    private void register() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        String tel = etPhone.getText().toString().trim();
        String psd = etPassword.getText().toString().trim();
        String nouppwd = etVcode.getText().toString().trim();
        if (nouppwd.length() == 6) {
            Map<String, String> params = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String keyA, String keyB) {
                    return compareKeys(keyA, keyB);
                }

                public int compareKeys(String keyA, String keyB) {
                    return keyA.compareTo(keyB);
                }
            });
            params.put("account", tel);
            params.put("password", psd);
            params.put("checksms", nouppwd);
            params.put("state", "4");
            // hobby falls back to a fixed short name when no category is selected, and phoneType
            // is the device model string.
            params.put("hobby", getHobby());
            params.put("phoneType", Build.MODEL);
            // The channel meta-data gets the suffix appended. If getMetaData returns null, the
            // concatenation produces "null_com.bradador.eduol".
            String appType = AppUtils.getMetaData(BaseApplication.getInstance(), "JPUSH_CHANNEL");
            appType = appType + "_com.bradador.eduol";
            params.put("appType", appType);
            ((LoginPresenter) mPresenter).register(ParamsUtil.buildParams(params));
            progressDialog.show();
        } else {
            showToast("验证码错误！");
        }
    }

    /**
     * 获取用户所选类别的简称，若无则返回默认值
     */
    private String getHobby() {
        // Both the current category and its short name must be non-null; if either is null the
        // fixed default is returned.
        if (UserManager.getInstance().getCurrentCategory() != null) {
            if (UserManager.getInstance().getCurrentCategory().getShortName() != null) {
                return UserManager.getInstance().getCurrentCategory().getShortName();
            }
        }
        return "xlliss";
    }

    /***
     * 重置密码
     */
    private void resetPassword() {
        // AppUtils.checkPassword runs before the code length check, and a false result returns
        // before any request or dialog. The keyboard was already hidden by onViewClicked. The
        // request uses the phone and newPassword keys, not the account and password keys that
        // login uses.
        String tel = etPhone.getText().toString().trim();
        String psd = etPassword.getText().toString().trim();
        String nouppwd = etVcode.getText().toString().trim();
        boolean isPasswordValid = AppUtils.checkPassword(this, psd);
        if (!isPasswordValid) {
            return;
        }

        if (nouppwd.length() == 6) {
            Map<String, String> params = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String keyA, String keyB) {
                    return compareKeys(keyA, keyB);
                }

                public int compareKeys(String keyA, String keyB) {
                    return keyA.compareTo(keyB);
                }
            });
            params.put("phone", tel);
            params.put("newPassword", psd);
            params.put("checksms", nouppwd);
            ((LoginPresenter) mPresenter).resetPassword(ParamsUtil.buildParams(params));
            progressDialog.show();
        } else {
            showToast("验证码错误！");
        }
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only the FINISH_LOGIN event closes this screen; other event types are ignored. The MAIN
        // thread mode makes finish run on the UI thread.
        if (event.getEventType() != null && "FINISH_LOGIN".equals(event.getEventType())) {
            finish();
        }
    }

    @OnClick({R.id.img_finish, R.id.tv_login_text, R.id.tv_forget_password, R.id.tv_regist, R.id.tv_vcode, R.id.tv_login, R.id.tv_user_agreement, R.id.tv_privacy_policy, R.id.ll_wechat_login})
    public void onViewClicked(View view) {
        // Every handled tap hides the keyboard first, including the taps that only switch modes.
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_privacy_policy:
                startActivity(new Intent(mContext, AgreementWebViewAct.class).putExtra("Url", AppConstants.PRIVACY_URL));
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(mContext, AgreementWebViewAct.class).putExtra("Url", "http://www.app-site.example/apphtml/userxy.html"));
                break;
            case R.id.tv_login_text:
                // Nothing changes if already in mode 1. Otherwise the login tab is enlarged and
                // colored, the register tab shrunk, the code row hidden and the forgot link shown.
                if (loginMode != 1) {
                    loginMode = 1;
                    tvLoginText.setTextSize(20);
                    tvLoginText.setTextColor(getResources().getColor(R.color.text_color_AB91D7));
                    tvRegist.setTextSize(15);
                    tvRegist.setTextColor(getResources().getColor(R.color.text_color_868688));

                    llLoginVcode.setVisibility(View.GONE);
                    llLoginVcodeLine.setVisibility(View.GONE);
                    tvForgetPassword.setVisibility(View.VISIBLE);
                    tvLogin.setText("登录");
                }
                break;
            case R.id.tv_regist:
                if (loginMode != 2) {
                    loginMode = 2;
                    tvLoginText.setTextSize(15);
                    tvLoginText.setTextColor(getResources().getColor(R.color.text_color_868688));
                    tvRegist.setTextSize(20);
                    tvRegist.setTextColor(getResources().getColor(R.color.text_color_AB91D7));
                    llLoginVcode.setVisibility(View.VISIBLE);
                    llLoginVcodeLine.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the link's space in the layout.
                    tvForgetPassword.setVisibility(View.INVISIBLE);
                    tvLogin.setText("注册");
                }
                break;
            case R.id.tv_forget_password:
                // Unlike the tab cases, this applies even when already in mode 3. It hides both
                // tabs and the forgot link, and shows the code row and the reset title.
                loginMode = 3;
                tvResetPasswrd.setVisibility(View.VISIBLE);
                tvLogin.setText("立即重置");
                tvLoginText.setVisibility(View.INVISIBLE);
                tvRegist.setVisibility(View.INVISIBLE);
                llLoginVcode.setVisibility(View.VISIBLE);
                llLoginVcodeLine.setVisibility(View.VISIBLE);
                tvForgetPassword.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_login:
                // LoginChecker.isFastClick drops repeated taps. Each mode then runs its own check
                // before sending; mode 3, for example, runs checkRegisterInput and then
                // resetPassword.
                if (LoginChecker.isFastClick()) {
                    return;
                }
                if (loginMode == 1) {
                    if (checkLoginInput()) {
                        login();
                    }
                } else if (loginMode == 2) {
                    if (checkRegisterInput()) {
                        register();
                    }
                } else if (loginMode == 3) {
                    if (checkRegisterInput()) {
                        resetPassword();
                    }
                }
                break;
            case R.id.ll_wechat_login:
                // WeChat login needs only the agreement box; the phone and password fields are not
                // checked.
                if (!cbUserAgree.isChecked()) {
                    showToast("请确认勾选我已阅读条款");
                    return;
                }
                wechatLogin();
                break;
            case R.id.tv_vcode:
                if (LoginChecker.isFastClick()) {
                    return;
                }
                // Only emptiness is checked here, not the 11-character length that checkLoginInput
                // requires.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(getString(R.string.eg_number_empty));
                    return;
                }
                vcodeParams = new TreeMap<>(new Comparator<String>() {
                    @Override
                    public int compare(String keyA, String keyB) {
                        return compareKeys(keyA, keyB);
                    }

                    public int compareKeys(String keyA, String keyB) {
                        return keyA.compareTo(keyB);
                    }
                });

                vcodeParams.put("phone", phone);
                long lSysTime = System.currentTimeMillis();
                vcodeParams.put("timestamp", "" + lSysTime);
                // Only modes 2 and 3 send a request; in mode 1 the map is built but nothing is
                // sent.
                if (loginMode == 2) {
                    ((LoginPresenter) mPresenter).sendRegisterVcode(vcodeParams);
                } else if (loginMode == 3) {
                    ((LoginPresenter) mPresenter).sendModifyVcode(vcodeParams);
                }
                break;
        }
    }

    /***
     * 微信登录
     */
    public void wechatLogin() {
        // Returns with a toast when WeChat is not installed. Otherwise sendReq hands the app an
        // authorization request with the snsapi_userinfo scope and a fixed state string, and this
        // method gets no response back.
        if (!BaseApplication.wxApi.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zkw_wx_login";
        BaseApplication.wxApi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Used by the forget, register and code failure callbacks; the login callbacks call cancel on
     * the dialog directly instead.
     */
    private void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onLoginSuccess(User userInfoResult) {
        // The dialog is cancelled first. With a non-null user, the user is saved, the
        // password-login flag is set, ISlOGIN is posted for other subscribers and the screen is
        // finished. Any exception is caught and printed, which leaves the screen open.
        try {
            progressDialog.cancel();
            if (userInfoResult != null) {
                if (userInfoResult != null) {
                    showToast("登入成功");
                    UserManager.getInstance().saveUser(userInfoResult);
                    PreferenceUtils.putBoolean(mContext, "LOGIN_TYPE_PASSWORD", true);
                    EventBus.getDefault().post(new MessageEvent("ISlOGIN"));
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onForgetSuccess(Object result) {
        // finish only schedules the close, so dismissDialog still runs in this call after it.
        showToast(getString(R.string.forget_sucess));
        finish();
        dismissDialog();
    }

    /***
     * 注册成功
     */
    @Override
    public void onRegisterSuccess(User userInfoResult) {
        // The user is saved before reLogin runs, which tells the app that a user is logged in. The
        // dialog is dismissed and the screen finished only when that helper calls onRetry.
        if (userInfoResult != null) {
            UserManager.getInstance().saveUser(userInfoResult);
            AppUtils.reLogin(this, new RetryListener() {
                @Override
                public void onRetry() {
                    showToast(getString(R.string.rgs_sucess));
                    dismissDialog();
                    finish();
                }
            });
        }
    }

    @Override
    public void onRegisterFailed(String msg, int errCode) {
        // Codes 0, 1002 and 1005 get their own messages, and any other code is reported as a wrong
        // code. Every branch dismisses the dialog.
        if (errCode == 0) {
            showToast(getString(R.string.rgs_failure));
            dismissDialog();
        } else if (errCode == 1002) {
            showToast("该账号已注销，不能注册，请联系客服！");
            dismissDialog();
        } else if (errCode == 1005) {
            showToast(getString(R.string.rgs_hasrgs));
            dismissDialog();
        } else {
            showToast("验证码错误！");
            dismissDialog();
        }
    }

    @Override
    public void onVcodeSent(String msg) {
        // Logs the send with result 1 and the server message before the button is locked.
        EventLogUtil.log(this, "注册发送", 1, msg);
        tvVcode.setClickable(false);
        showToast(getString(R.string.forget_sent_success));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        /**
         * 计时
         */
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvVcode.setText(getString(R.string.forget_retrieve_ver) + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                tvVcode.setClickable(true);
                tvVcode.setText(BaseApplication.getInstance().getString(R.string.rgs_code));
            }

        }.start();
    }

    @Override
    public void onTokenReceived(BaseLoginBean basebean) {
        if (basebean != null) {
            encryptToken = basebean.encryptToken;
            publicKey = basebean.publicKey;
            UserManager.getInstance().cache.put("publicKey", publicKey);
            UserManager.getInstance().cache.put("encryptToken", encryptToken);
        }
    }

    @Override
    public void onModifyVcodeSent(String result) {
        EventLogUtil.log(this, "修改密码发送", 1, result);
        showToast(getString(R.string.forget_sent_success));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Unlike onVcodeSent, the button is locked on each tick rather than once before
                // the timer starts, and both tick and finish skip all work when the bound view is
                // null.
                if (tvVcode != null) {
                    tvVcode.setClickable(false);
                    tvVcode.setText(getString(R.string.forget_retrieve_ver) + millisUntilFinished / 1000 + ")");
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

    @Override
    public void onRegisterVcodeFailed(String msg, int errCode) {
        if (errCode == 1003) {//短信发送低层失败
            showToast("短信发送失败，请返回上一步检查手机号是否正确");
            EventLogUtil.log(this, "注册发送", errCode, null);
        } else if (errCode == 1004) {//发送过频繁
            // Only the too-frequent case re-enables the code button; the other codes leave its
            // state as it was.
            tvVcode.setClickable(true);
            showToast("发送过频繁，稍后再试~");
            EventLogUtil.log(this, "注册发送", errCode, null);
        } else if (errCode == 0) {
            showToast("发送失败，非法请求");
            EventLogUtil.log(this, "注册发送", errCode, null);
        } else {
            // Unlisted codes show the server message; appending an empty string turns a null msg
            // into the text null. The log records -1 instead of the code.
            showToast(msg + "");
            EventLogUtil.log(this, "注册发送", -1, null);
        }
    }

    @Override
    public void onForgetVcodeFailed(String msg, int errCode) {
        dismissDialog();
        // The dialog is dismissed first for every code, and codes 0 and 1003 share the same
        // failure message.
        if (errCode == 0) {
            showToast(getString(R.string.forget_failure));
        } else if (errCode == 1003) {
            showToast(getString(R.string.forget_failure));
        } else {
            showToast("验证码错误！");
        }
    }

    @Override
    public void onModifyVcodeFailed(String msg, int errCode) {
        if (errCode == 1003) {//短信发送低层失败
            showToast("短信发送失败，请返回上一步检查手机号是否正确");
            EventLogUtil.log(this, "修改密码发送", errCode, null);
        } else if (errCode == 1004) {//发送过频繁
            tvVcode.setClickable(true);
            showToast(getString(R.string.forget_sent_often));
            EventLogUtil.log(this, "修改密码发送", errCode, null);
        } else if (errCode == 0) {
            showToast(getString(R.string.forget_sent_failed));
            EventLogUtil.log(this, "修改密码发送", errCode, null);
        } else {
            showToast(msg + "");
            EventLogUtil.log(this, "修改密码发送", -1, null);
        }
    }

    @Override
    public void onLoginFailed(String msg, int errCode) {
        // 1002 shows the wrong account or password message and 1005 shows the
        // lg_failure_user_delete string; other codes show the server message as it came. The
        // dialog is cancelled after the toast in every case.
        if (errCode == 1002) {
            showToast("登入失败,账号或密码错误");
        } else if (errCode == 1005) {
            showToast(getString(R.string.lg_failure_user_delete));
        } else {
            showToast(msg);
        }
        progressDialog.cancel();
    }
}
