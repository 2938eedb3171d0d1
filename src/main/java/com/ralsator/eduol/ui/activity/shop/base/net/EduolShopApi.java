/*
 * Declares the shop's GET endpoints for products, filters, orders, comments, likes, logistics and
 * order counts. Retrofit turns each @Query parameter into a URL query pair. Through the RxJava2
 * adapter each method returns an Observable, or a Single for the comment list and logistics
 * lookup, and EduolServer subscribes to it with the matching helper. Boxed Integer parameters can
 * take null, and Retrofit then leaves that query pair out of the URL.
 */
package com.ralsator.eduol.ui.activity.shop.base.net;

import com.ralsator.eduol.ui.activity.shop.entity.ShopBookDetailInfo;
import com.ralsator.eduol.ui.activity.shop.entity.ShopBooksInfoBean;
import com.ralsator.eduol.ui.activity.shop.entity.ShopCommentBean;
import com.ralsator.eduol.ui.activity.shop.entity.ShopExpressInfo;
import com.ralsator.eduol.ui.activity.shop.entity.ShopFilterInfoBean;
import com.ralsator.eduol.ui.activity.shop.entity.ShopOrderListBean;
import com.ralsator.eduol.ui.activity.shop.entity.UserOrderStateNumBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every path is relative to the base URL that HttpManager.getRetrofit sets, so these paths must
 * not start with a slash if they are to keep any path part of that base.
 */
public interface EduolShopApi {

    /**
     * 商品列表
     *
     * @param keyWord  关键字
     * @param majorId  专业
     */
    @GET("app/shop/getShopProductList")
    Observable<BaseObjectResponse<ShopBooksInfoBean>> queryShopBooksList(@Query("courseId") String courseId,
                                                                 @Query("keyWord") String keyWord,
                                                                 @Query("sort") int sort,
                                                                 @Query("topOrDown") boolean topOrDow,
                                                                 @Query("majorId") int majorId,
                                                                 @Query("subCourseId") int subCourseId,
                                                                 @Query("pageCurrent") int pageCurrent,
                                                                 @Query("pageSize") int pageSize);


    /**
     * A product is looked up by its id under the query name id. The three Integer values are sent
     * as flag, pageCurrent and pageSize.
     */
    @GET("app/shop/getShopDetailsByIdToZkb")
    Observable<BaseObjectResponse<ShopBookDetailInfo>> queryShopBookDetail(@Query("id") String id,
                                                                   @Query("flag") Integer userId,
                                                                   @Query("pageCurrent") Integer pageCurrent,
                                                                   @Query("pageSize") Integer pageSize);

    /**
     * 获取课程的筛选条件
     */
    @GET("app/shop/getShopCourseLevelByCourseId")
    Observable<BaseObjectResponse<ShopFilterInfoBean>> queryShopFilter(@Query("courseId") String courseId);


    /**
     * 按类型获取订单列表
     */
    @GET("app/openShopOrderApi/getOrderListByType")
    Observable<BaseObjectResponse<ShopOrderListBean>> getOrderListByType(@Query("type") int type,
                                                                 @Query("keyWord") String keyWord,
                                                                 @Query("pageCurrent") int pageCurrent,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("userId") String userId);

    /**
     * 取消订单
     */
    @GET("app/openShopOrderApi/CancelThePayment")
    Observable<BaseResponse> cancelThePayment(@Query("orderId") int orderId,
                                            @Query("userId") String userId);

    /**
     * Only the order id goes in the query. Unlike cancelThePayment and confirmReceipt, no userId
     * is attached.
     */
    @GET("app/openShopOrderApi/deleteOrder")
    Observable<BaseResponse> deleteOrder(@Query("orderId") int orderId);

    /**
     * 确认收货
     */
    @GET("app/openShopOrderApi/confirmReceipt")
    Observable<BaseResponse> updateConfireState(@Query("orderId") String orderId,
                                              @Query("userId") String userId);


    /**
     * One endpoint handles both liking and cancelling a like. The request carries no like or
     * unlike flag, only the comment id, sent as id, and the user id.
     */
    @GET("app/shopCommentLikeRecord/likeCommentOrCancel")
    Observable<BaseResponse> updateCommentLike(@Query("id") String commentId,
                                             @Query("userId") String userId);

    /**
     * 商品评论列表
     *
     * @param parentId   商品ID
     */
    @GET("app/shopComment/getCommentByShopProductId")
    Single<BaseObjectResponse<ShopCommentBean>> queryShopCommentList(@Query("id") String parentId,
                                                                 @Query("pageCurrent") Integer pageCurrent,
                                                                 @Query("pageSize") Integer pageSize,
                                                                 @Query("userId") String userId);




    /**
     * 添加商品评论
     */
    @GET("app/shopComment/addComment")
    Observable<BaseResponse> addShopComment(@Query("content") String content,
                                          @Query("orderId") String orderId,
                                          @Query("productId") String productId,
                                          @Query("score") Integer score,
                                          @Query("userId") String userId);

    /**
     * Returns a Single, so EduolServer.queryExpressInfo subscribes with toSubscribeObject. The
     * tracking number is sent under the query name no.
     */
    @GET("app/logistics/getLogistics")
    Single<BaseObjectResponse<ShopExpressInfo>> queryExpressInfo(@Query("no") String no);

    /**
     * 获取用户各状态的订单数量
     */
    @GET("app/openShopOrderApi/getUserOrderStateNum")
    Observable<BaseObjectResponse<UserOrderStateNumBean>> getUserOrderStateNum(@Query("userId") String userId);



}
