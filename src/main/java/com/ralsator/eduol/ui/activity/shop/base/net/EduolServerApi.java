/*
 * Declares the Retrofit endpoints for placing orders, getting payment data and submitting course
 * comments. Each is a POST that sends every argument as a URL query pair rather than in a request
 * body. Each method returns an RxJava Observable, which EduolServer subscribes to. Methods that
 * return BaseObjectResponse carry a typed payload, while updateCourseComment returns only the bare
 * envelope. The query names, including their case, as in orderID and OrderID, are sent exactly as
 * written, so they must match what the server expects.
 */
package com.ralsator.eduol.ui.activity.shop.base.net;

import com.ralsator.eduol.ui.activity.shop.entity.WechatPayBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EduolServerApi {

    /**
     * 下单
     */
    @POST("weixin/pay/toPayByUserId")
    Observable<BaseObjectResponse<WechatPayBean>> queryWechatPay(@Query("account") String account,
                                                         @Query("itemsId") String itemsId,
                                                         @Query("courseId") String courseId,
                                                         @Query("kcname") String kcname,
                                                         @Query("config") String config,
                                                         @Query("xkwMoney") String xkwMoney,
                                                         @Query("appTag") String appTag,
                                                         @Query("address") String address,
                                                         @Query("price") String price,
                                                         @Query("userId") String userId);

    /**
     * 课程评论
     */
    @POST("app/tiku/item/submitAppCommentNew")
    Observable<BaseResponse> updateCourseComment(@Query("courseId") String courseId,
                                               @Query("content") String content,
                                               @Query("itemsId") String itemsId,
                                               @Query("OrderID") String OrderID,
                                               @Query("score") String score);




    /**
     * 获取微信支付链接
     */
    @POST("app/bookcity/weixin/pay/toPayByUserId")
    Observable<BaseObjectResponse<WechatPayBean>> queryBooksWechatPay(@Query("account") String account,
                                                              @Query("orderID") String orderId,
                                                              @Query("itemsId") String itemsId,
                                                              @Query("courseId") String courseId,
                                                              @Query("kcname") String kcname,
                                                              @Query("xkwMoney") String xkwMoney,
                                                              @Query("appTag") String appTag,
                                                              @Query("address") String address,
                                                              @Query("price") String price,
                                                              @Query("userId") String userId,
                                                              @Query("paySource") String paySource);



    /**
     * The payload is deserialized as a plain String inside the envelope. appTag is the first
     * parameter here, while in queryBooksWechatPay it comes after xkwMoney, so callers must watch
     * the argument order.
     */
    @POST("app/bookcity/alipay/toPay")
    Observable<BaseObjectResponse<String>> queryBooksAliPay(@Query("appTag") String appTag,
                                                    @Query("account") String account,
                                                    @Query("orderID") String orderId,
                                                    @Query("itemsId") String itemsId,
                                                    @Query("courseId") String courseId,
                                                    @Query("kcname") String kcname,
                                                    @Query("xkwMoney") String xkwMoney,
                                                    @Query("address") String address,
                                                    @Query("price") String price,
                                                    @Query("userId") String userId,
                                                    @Query("paySource") String paySource);


}
