/*
 * Sends the login, registration, verification code, password reset and account deletion requests
 * through one LoginApi proxy created with the presenter. Each reports back through a LoginView
 * callback pair, except the token fetch, which has no failure callback.
 */
package com.ralsator.eduol.mvp.presenter;

import com.ralsator.eduol.api.LoginApi;
import com.ralsator.eduol.mvp.view.LoginView;
import com.taltevan.base.http.RetrofitClient;

import java.util.Map;

/**
 * 登录、注册、验证码、找回密码、注销
 */
public class LoginPresenter extends ApiPresenter<LoginView> {

    private final LoginApi api = RetrofitClient.getRetrofit().create(LoginApi.class);

    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void fetchLoginToken() {
        // No failure callback, so a failed token fetch leaves the page with no callback at all.
        request(api.getLoginToken(), mView::onTokenReceived, null);
    }

    public void requestLoginKey() {
        // Plain alias: it issues the same token request and reaches the same onTokenReceived.
        fetchLoginToken();
    }

    public void login(Map<String, String> map) {
        request(api.login(map), mView::onLoginSuccess, mView::onLoginFailed);
    }

    public void register(Map<String, String> map) {
        request(api.register(map), mView::onRegisterSuccess, mView::onRegisterFailed);
    }

    public void resetPassword(Map<String, String> map) {
        // Reset failures are reported through onForgetVcodeFailed.
        request(api.resetPassword(map), mView::onForgetSuccess, mView::onForgetVcodeFailed);
    }

    public void sendRegisterVcode(Map<String, String> map) {
        request(api.sendRegisterCode(map), mView::onVcodeSent, mView::onRegisterVcodeFailed);
    }

    public void sendModifyVcode(Map<String, String> map) {
        request(api.sendModifyCode(map), mView::onModifyVcodeSent, mView::onModifyVcodeFailed);
    }

    public void deleteAccount(Map<String, String> map) {
        request(api.deleteAccount(map), mView::onDeleteSuccess, mView::onDeleteFailed);
    }
}
