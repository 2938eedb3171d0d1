/*
 * Reports a request's result as a list of items, or as an error message and code.
 */
package com.ralsator.eduol.ui.activity.shop.base.net;

import java.util.List;

public interface BaseListResponseCallback<T> {
    void onSuccess(List<T> data);
    void onFailure(String errorMg, int errCode);
}
