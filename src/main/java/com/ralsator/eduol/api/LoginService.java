package com.ralsator.eduol.api;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 微信登录接口 (BaseConstant.BASE_URL)
 */
public interface LoginService {

    /** 微信 code 换登录, 原始报文 {"code","data"} (code, appTag) */
    @FormUrlEncoded
    @POST("app/user/wxLogin")
    Flowable<String> wxLogin(@FieldMap Map<String, String> map);
}
