/*
 * Adds a typed data payload to the shared status and message fields.
 */
package com.ralsator.eduol.ui.activity.shop.base.net;

/**
 * 带数据的商城返回数据
 */
public class BaseObjectResponse<T> extends BaseResponse {
    private T data;

    public T getData() {
        return data;
    }
}
