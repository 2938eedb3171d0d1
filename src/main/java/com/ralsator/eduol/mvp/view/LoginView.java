/*
 * Pages override only the results they need, since every default method is empty. The token
 * callback has no failure counterpart.
 */
package com.ralsator.eduol.mvp.view;

import com.ralsator.eduol.entity.BaseLoginBean;
import com.ralsator.eduol.entity.User;

/**
 * LoginPresenter 的回调; 各页面只实现自己用到的
 */
public interface LoginView {

    /**
     * Reached by both fetchLoginToken and requestLoginKey.
     */
    default void onTokenReceived(BaseLoginBean bean) {
    }

    default void onLoginSuccess(User user) {
    }

    default void onLoginFailed(String msg, int code) {
    }

    default void onRegisterSuccess(User user) {
    }

    default void onRegisterFailed(String msg, int code) {
    }

    default void onForgetSuccess(Object result) {
    }

    /**
     * Receives failures of the password reset request.
     */
    default void onForgetVcodeFailed(String msg, int code) {
    }

    /**
     * Called after a register code is sent.
     */
    default void onVcodeSent(String msg) {
    }

    default void onRegisterVcodeFailed(String msg, int code) {
    }

    default void onModifyVcodeSent(String msg) {
    }

    default void onModifyVcodeFailed(String msg, int code) {
    }

    default void onDeleteSuccess(Object result) {
    }

    default void onDeleteFailed(String msg, int code) {
    }
}
