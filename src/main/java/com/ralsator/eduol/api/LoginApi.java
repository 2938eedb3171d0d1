package com.ralsator.eduol.api;

import com.ralsator.eduol.entity.BaseLoginBean;
import com.ralsator.eduol.entity.User;
import com.taltevan.base.http.ResponseData;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 登录、注册、验证码接口 (BaseConstant.BASE_URL)
 */
public interface LoginApi {

    /** encryptToken 与 publicKey */
    @GET("app/user/getLoginToken")
    Flowable<ResponseData<BaseLoginBean>> getLoginToken();

    /** 同上；带已登录用户 (userId, account) 时续期登录会话 */
    @GET("app/user/getLoginToken")
    Flowable<ResponseData<BaseLoginBean>> getLoginToken(@QueryMap Map<String, String> map);

    /** 登录 (account, password, tag, appflag, appTag) */
    @FormUrlEncoded
    @POST("app/user/login")
    Flowable<ResponseData<User>> login(@FieldMap Map<String, String> map);

    /** 注册 (account, password, checksms, state, hobby, phoneType, appType) */
    @FormUrlEncoded
    @POST("app/user/register")
    Flowable<ResponseData<User>> register(@FieldMap Map<String, String> map);

    /** 注册验证码 (phone, timestamp) */
    @FormUrlEncoded
    @POST("app/user/sendRegisterCode")
    Flowable<ResponseData<String>> sendRegisterCode(@FieldMap Map<String, String> map);

    /** 找回密码验证码 (phone, timestamp) */
    @FormUrlEncoded
    @POST("app/user/sendModifyCode")
    Flowable<ResponseData<String>> sendModifyCode(@FieldMap Map<String, String> map);

    /** 重置密码 (phone, newPassword, checksms) */
    @FormUrlEncoded
    @POST("app/user/resetPassword")
    Flowable<ResponseData<Object>> resetPassword(@FieldMap Map<String, String> map);

    /** 注销账号 (id) */
    @FormUrlEncoded
    @POST("app/user/deleteAccount")
    Flowable<ResponseData<Object>> deleteAccount(@FieldMap Map<String, String> map);

    /** 微信绑定手机号, 完整地址 (openId, account, checksms, unionid, hobby, appType) */
    @GET
    Flowable<ResponseData<User>> bindPhone(@Url String url);

    /** 按地址 POST, 如验证码 (phone, timestamp) */
    @FormUrlEncoded
    @POST
    Flowable<ResponseData<String>> postRequest(@Url String url, @FieldMap Map<String, String> map);
}
