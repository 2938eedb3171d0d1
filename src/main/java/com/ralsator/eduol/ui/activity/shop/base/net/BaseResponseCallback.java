/*
 * Reports a request's result as a single value, or as an error message and code.
 */
package com.ralsator.eduol.ui.activity.shop.base.net;

public interface BaseResponseCallback<T> {
    void onSuccess(T data);
    void onFailure(String errorMg, int errCode);
}
