/*
 * Wraps each shop and payment endpoint in a callback-style method. Each method builds a request
 * from the EduolShopApi or EduolServerApi proxy that BaseServer supplies. It subscribes Observable
 * endpoints through toSubscribe and Single endpoints through toSubscribeObject, then turns the
 * server's envelope into BaseResponseCallback calls. When the envelope's isSuccess is true,
 * onSuccess gets the payload, or the whole envelope for endpoints with no payload; otherwise
 * onFailure gets the message and status, and a thrown error gives onFailure the exception text
 * with status 0. Several methods read the current user id from UserManager when they run instead
 * of taking it from the caller.
 */
package com.ralsator.eduol.ui.activity.shop.base.net;

import com.ralsator.eduol.ui.activity.shop.entity.ShopBookDetailInfo;
import com.ralsator.eduol.ui.activity.shop.entity.ShopBooksInfoBean;
import com.ralsator.eduol.ui.activity.shop.entity.ShopCommentBean;
import com.ralsator.eduol.ui.activity.shop.entity.ShopExpressInfo;
import com.ralsator.eduol.ui.activity.shop.entity.ShopFilterInfoBean;
import com.ralsator.eduol.ui.activity.shop.entity.ShopOrderListBean;
import com.ralsator.eduol.ui.activity.shop.entity.UserOrderStateNumBean;
import com.ralsator.eduol.ui.activity.shop.entity.WechatPayBean;
import com.ralsator.eduol.util.user.UserManager;

import io.reactivex.annotations.NonNull;

import javax.security.auth.Destroyable;

/**
 * Every public method returns void and reports only through the callback passed in. That same
 * callback is also handed to the observer's constructor, so the base observer classes can reach it
 * too.
 */
public class EduolServer extends BaseServer implements Destroyable {

    /**
     * Uses the Single path because EduolShopApi declares this endpoint as a Single, so the result
     * arrives in onSuccess rather than onNext. The int paging values are boxed to the Integer
     * parameters of the API method.
     */
    public void queryShopCommentList(String parentId, int pageCurrent, int pageSize, String userId, BaseResponseCallback<ShopCommentBean> callback) {
        toSubscribeObject(getEduolShopApi().queryShopCommentList(parentId, pageCurrent, pageSize, userId), new BaseSingleObserver<BaseObjectResponse<ShopCommentBean>>(callback) {
            @Override
            public void onSuccess(@NonNull BaseObjectResponse<ShopCommentBean> shopCommentBeanBaseObjectResponse) {
                // A request can complete at the HTTP level while the server still reports a
                // business failure, so the envelope's own isSuccess flag decides which callback
                // runs.
                if (shopCommentBeanBaseObjectResponse.isSuccess()) {
                    callback.onSuccess(shopCommentBeanBaseObjectResponse.getData());

                } else {
                    // The server's message and status are forwarded unchanged so the caller can
                    // display them or branch on the status.
                    callback.onFailure(shopCommentBeanBaseObjectResponse.getMsg(), shopCommentBeanBaseObjectResponse.getStatus());

                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                // super.onError runs before the caller is told, so the base observer's handling
                // always comes first. Status 0 marks an exception, such as an I/O error or a
                // non-2xx HTTP reply raised by the RxJava2 adapter, rather than a status the
                // server put in the envelope.
                super.onError(e);
                callback.onFailure(e.toString(), 0);

            }
        });
    }

    /**
     * The topOrDown query parameter is always sent as false, so callers cannot change it; the
     * other arguments are passed through in the interface's order.
     */
    public void queryShopBooksList(String courseId, String keyWord, int sort, int majorId, int subCourseId, int pageCurrent, int pageSize, BaseResponseCallback<ShopBooksInfoBean> callback) {
        // toSubscribe takes the Observable form, so the parsed envelope arrives in onNext.
        // Failures and errors are handled the same way as in queryShopCommentList.
        toSubscribe(getEduolShopApi().queryShopBooksList(courseId, keyWord, sort, false, majorId, subCourseId, pageCurrent, pageSize), new BaseDisposableObserver<BaseObjectResponse<ShopBooksInfoBean>>(callback) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e.toString(), 0);

            }

            @Override
            public void onNext(BaseObjectResponse<ShopBooksInfoBean> responseBean) {
                if (responseBean.isSuccess()) {
                    callback.onSuccess(responseBean.getData());
                } else {
                    callback.onFailure(responseBean.getMsg(), responseBean.getStatus());

                }

            }
        });

    }


    /**
     * The int arguments are boxed to the Integer parameters of EduolShopApi.queryShopBookDetail;
     * on success only the ShopBookDetailInfo payload reaches the caller.
     */
    public void queryShopBookDetail(String goodsId, int userId, int pageCurrent, int pageSize, BaseResponseCallback<ShopBookDetailInfo> callback) {
        toSubscribe(getEduolShopApi().queryShopBookDetail(goodsId, userId, pageCurrent, pageSize), new BaseDisposableObserver<BaseObjectResponse<ShopBookDetailInfo>>(callback) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e.toString(), 0);

            }

            @Override
            public void onNext(BaseObjectResponse<ShopBookDetailInfo> shopBookDetailInfoBaseObjectResponse) {
                if (shopBookDetailInfoBaseObjectResponse.isSuccess()) {
                    callback.onSuccess(shopBookDetailInfoBaseObjectResponse.getData());
                } else {
                    callback.onFailure(shopBookDetailInfoBaseObjectResponse.getMsg(), shopBookDetailInfoBaseObjectResponse.getStatus());
                }
            }
        });

    }

    /**
     * 拉取课程、教材列表下面的筛选条件
     */
    public void queryShopFilterInfo(String courseId, BaseResponseCallback<ShopFilterInfoBean> callback) {
        // The server answers with the filter options for one courseId. The exception text is
        // copied into a local first, but the result is the same as in the other methods: status 0
        // on error.
        toSubscribe(getEduolShopApi().queryShopFilter(courseId), new BaseDisposableObserver<BaseObjectResponse<ShopFilterInfoBean>>(callback) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                String errorMsg = e.toString();
                callback.onFailure(errorMsg, 0);

            }

            @Override
            public void onNext(BaseObjectResponse<ShopFilterInfoBean> shopFilterInfoBeanBaseObjectResponse) {
                if (shopFilterInfoBeanBaseObjectResponse.isSuccess()) {
                    callback.onSuccess(shopFilterInfoBeanBaseObjectResponse.getData());


                } else {
                    callback.onFailure(shopFilterInfoBeanBaseObjectResponse.getMsg(), shopFilterInfoBeanBaseObjectResponse.getStatus());

                }

            }
        });

    }

    /**
     * 按类型分页获取订单列表
     */
    public void getOrderListByType(int flag, int type, String keyWord, int pageCurrent, int pageSize, String order, BaseResponseCallback<ShopOrderListBean> callback) {
        // The user id is read from UserManager at call time, so the request always belongs to
        // whoever is logged in when the method runs. The int id is turned into a String to match
        // the API's String userId parameter.
        String userId = UserManager.getInstance().getUserId() +"";
        toSubscribe(getEduolShopApi().getOrderListByType(type, keyWord, pageCurrent, pageSize, userId), new BaseDisposableObserver<BaseObjectResponse<ShopOrderListBean>>(callback) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e.toString(), 0);

            }

            @Override
            public void onNext(BaseObjectResponse<ShopOrderListBean> shopOrderListBeanBaseObjectResponse) {

                if (shopOrderListBeanBaseObjectResponse.isSuccess()) {
                    callback.onSuccess(shopOrderListBeanBaseObjectResponse.getData());
                } else {
                    callback.onFailure(shopOrderListBeanBaseObjectResponse.getMsg(), shopOrderListBeanBaseObjectResponse.getStatus());

                }

            }
        });

    }

    /**
     * 取消订单
     */
    public void cancelThePayment(int orderId, BaseResponseCallback<BaseResponse> callback) {
        // This endpoint returns no payload, so on success the whole BaseResponse is handed to the
        // caller. The user id is read inline from UserManager, just as in getOrderListByType.
        toSubscribe(getEduolShopApi().cancelThePayment(orderId, UserManager.getInstance().getUserId()+""), new BaseDisposableObserver<BaseResponse>(callback) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e.toString(), 0);

            }

            @Override
            public void onNext(BaseResponse baseResponse) {

                if (baseResponse.isSuccess()) {
                    callback.onSuccess(baseResponse);
                } else {
                    callback.onFailure(baseResponse.getMsg(), baseResponse.getStatus());

                }

            }
        });

    }

    public void deleteOrder(int orderId, BaseResponseCallback<BaseResponse> callback) {
        // The request carries only the order id. On success the bare BaseResponse is returned,
        // since there is no payload.
        toSubscribe(getEduolShopApi().deleteOrder(orderId), new BaseDisposableObserver<BaseResponse>(callback) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e.toString(), 0);

            }

            @Override
            public void onNext(BaseResponse baseResponse) {

                if (baseResponse.isSuccess()) {
                    callback.onSuccess(baseResponse);
                } else {
                    callback.onFailure(baseResponse.getMsg(), baseResponse.getStatus());

                }

            }
        });
    }

    /**
     * 确认收货
     */
    public void confirmOrderState(String orderId, BaseResponseCallback<BaseResponse> callback) {
        // The user id is taken from UserManager and sent with the String order id to the
        // confirmReceipt endpoint.
        String userId = UserManager.getInstance().getUserId() +"";

        toSubscribe(getEduolShopApi().updateConfireState(orderId,userId), new BaseDisposableObserver<BaseResponse>(callback) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e.toString(), 0);

            }

            @Override
            public void onNext(BaseResponse baseResponse) {

                if (baseResponse.isSuccess()) {
                    callback.onSuccess(baseResponse);
                } else {
                    callback.onFailure(baseResponse.getMsg(), baseResponse.getStatus());

                }

            }
        });

    }

    public void queryWchatPay(String account, String itemsId, String courseId, String kcname, String config, String
            xkwMoney, String appTag, String address, String price, String userId, BaseResponseCallback<WechatPayBean> callback) {
        // This call goes through EduolServerApi rather than the shop API, and its ten values are
        // forwarded in the same order as that interface's query parameters.
        toSubscribe(getEduolServerApi().queryWechatPay(account, itemsId, courseId, kcname, config, xkwMoney, appTag,
                address, price, userId), new BaseDisposableObserver<BaseObjectResponse<WechatPayBean>>(callback) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e.toString(), 0);

            }

            @Override
            public void onNext(BaseObjectResponse<WechatPayBean> wechatPayBeanBaseResponse) {
                if (wechatPayBeanBaseResponse.isSuccess()) {
                    callback.onSuccess(wechatPayBeanBaseResponse.getData());
                } else {
                    // When the envelope reports failure, only the status is forwarded. The
                    // server's message is not passed on, unlike the shop methods above.
                    callback.onFailure("", wechatPayBeanBaseResponse.getStatus());

                }

            }
        });

    }

    public void getUserOrderStateNum(String userId, BaseResponseCallback<UserOrderStateNumBean> callback) {
        String mUserId =UserManager.getInstance().getUserId() +"";
        // The query uses the logged-in user's id from UserManager. The result is the per-state
        // count bean.
        toSubscribe(getEduolShopApi().getUserOrderStateNum(mUserId), new BaseDisposableObserver<BaseObjectResponse<UserOrderStateNumBean>>(callback) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e.toString(), 0);

            }

            @Override
            public void onNext(BaseObjectResponse<UserOrderStateNumBean> userOrderStateNumBeanBaseResponse) {
                if (userOrderStateNumBeanBaseResponse.isSuccess()) {
                    callback.onSuccess(userOrderStateNumBeanBaseResponse.getData());
                } else {
                    callback.onFailure(userOrderStateNumBeanBaseResponse.getMsg(), userOrderStateNumBeanBaseResponse.getStatus());

                }

            }
        });

    }

    /**
     * 更新评论点赞
     *
     * @param commentId 评论的ID
     */
    public void updateCommentLike(String commentId, BaseResponseCallback<BaseResponse> callback) {
        String userId = UserManager.getInstance().getUserId() +"";
        // The comment id and the current user's id are the only values sent. On success the bare
        // BaseResponse is returned.
        toSubscribe(getEduolShopApi().updateCommentLike(commentId, userId), new BaseDisposableObserver<BaseResponse>(callback) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e.toString(), 0);

            }

            @Override
            public void onNext(BaseResponse userOrderStateNumBeanBaseResponse) {
                if (userOrderStateNumBeanBaseResponse.isSuccess()) {
                    callback.onSuccess(userOrderStateNumBeanBaseResponse);
                } else {
                    callback.onFailure(userOrderStateNumBeanBaseResponse.getMsg(), userOrderStateNumBeanBaseResponse.getStatus());

                }

            }
        });
    }

    /**
     * 添加评论
     *
     * @param orderNo     订单Id
     * @param goodsId     商品的id
     */
    public void addShopComment(String content, String orderNo, String goodsId, int majorId, BaseResponseCallback<BaseResponse> callback) {
        String userId = UserManager.getInstance().getUserId() +"";
        // The current user's id from UserManager is appended as the last argument, after the
        // caller's content, order, goods and int values.
        toSubscribe(getEduolShopApi().addShopComment(content, orderNo, goodsId, majorId, userId), new BaseDisposableObserver<BaseResponse>(callback) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e.toString(), 0);

            }

            @Override
            public void onNext(BaseResponse userOrderStateNumBeanBaseResponse) {
                if (userOrderStateNumBeanBaseResponse.isSuccess()) {
                    callback.onSuccess(userOrderStateNumBeanBaseResponse);
                } else {
                    callback.onFailure(userOrderStateNumBeanBaseResponse.getMsg(), userOrderStateNumBeanBaseResponse.getStatus());

                }

            }
        });
    }

    /**
     * 更新课程的评论
     *
     * @param courseId 课程的Id
     */
    public void updateCourseCommentNew(String courseId, String content, String itemsId, String OrderID, String score, BaseResponseCallback<BaseResponse> callback) {
        // The request goes through EduolServerApi and sends only the five caller-supplied values;
        // no user id is added here.
        toSubscribe(getEduolServerApi().updateCourseComment(courseId, content, itemsId, OrderID, score), new BaseDisposableObserver<BaseResponse>(callback) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e.toString(), 0);

            }

            @Override
            public void onNext(BaseResponse userOrderStateNumBeanBaseResponse) {
                if (userOrderStateNumBeanBaseResponse.isSuccess()) {
                    callback.onSuccess(userOrderStateNumBeanBaseResponse);
                } else {
                    callback.onFailure(userOrderStateNumBeanBaseResponse.getMsg(), userOrderStateNumBeanBaseResponse.getStatus());

                }

            }
        });

    }

    /**
     * 快递信息
     */
    public void queryExpressInfo(String logisticsno, BaseResponseCallback<ShopExpressInfo> callback) {
        // This is a Single endpoint, like the comment list, so it uses toSubscribeObject and the
        // onSuccess/onError pair instead of onNext.
        toSubscribeObject(getEduolShopApi().queryExpressInfo(logisticsno), new BaseSingleObserver<BaseObjectResponse<ShopExpressInfo>>(callback) {
            @Override
            public void onSuccess(@NonNull BaseObjectResponse<ShopExpressInfo> shopExpressInfoBaseObjectResponse) {
                if (shopExpressInfoBaseObjectResponse.isSuccess()) {
                    callback.onSuccess(shopExpressInfoBaseObjectResponse.getData());
                } else {
                    callback.onFailure(shopExpressInfoBaseObjectResponse.getMsg(), shopExpressInfoBaseObjectResponse.getStatus());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                callback.onFailure(e.toString(), 0);
            }
        });

    }

    /**
     * 获取微信支付的信息
     */
    public void queryBooksWechatPay(String account, String orderId, String itemsId, String courseId,
                                    String kcname, String xkwMoney, String appTag, String address, String price,
                                    String userId, BaseResponseCallback<WechatPayBean> callback) {

        // paySource is always the literal "1" rather than a caller value, and orderId is sent
        // under the query name orderID. As in queryWchatPay, only the status reaches the caller
        // when the server reports failure.
        toSubscribe(getEduolServerApi().queryBooksWechatPay(account, orderId, itemsId, courseId, kcname, xkwMoney, appTag,
                address, price, userId, "1"), new BaseDisposableObserver<BaseObjectResponse<WechatPayBean>>(callback) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e.toString(), 0);
            }

            @Override
            public void onNext(BaseObjectResponse<WechatPayBean> wechatPayBeanBaseResponse) {
                if (wechatPayBeanBaseResponse.isSuccess()) {
                    callback.onSuccess(wechatPayBeanBaseResponse.getData());
                } else {
                    callback.onFailure("", wechatPayBeanBaseResponse.getStatus());
                }
            }
        });
    }

    /**
     * 获取支付宝支付的信息
     */
    public void queryBooksAliPay(String account, String orderId, String itemsId,
                           String courseId, String kcname, String xkwMoney, String address,
                           String price,String userId, BaseResponseCallback<String> callback) {

        // The appTag query is always "0" and paySource is always "1"; neither comes from the
        // caller. The payload is a plain String inside the envelope and is handed to onSuccess as
        // it is.
        toSubscribe(getEduolServerApi().queryBooksAliPay("0",account, orderId, itemsId, courseId,
                kcname, xkwMoney, address, price,userId, "1"), new BaseDisposableObserver<BaseObjectResponse<String>>(callback) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e.toString(), 0);
            }

            @Override
            public void onNext(BaseObjectResponse<String> wechatPayBeanBaseResponse) {
                if (wechatPayBeanBaseResponse.isSuccess()) {
                    callback.onSuccess(wechatPayBeanBaseResponse.getData());
                } else {
                    callback.onFailure("", wechatPayBeanBaseResponse.getStatus());
                }
            }
        });
    }


}
