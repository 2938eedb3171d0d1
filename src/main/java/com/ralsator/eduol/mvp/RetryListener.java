/*
 * One-method callback with no arguments and no result.
 */
package com.ralsator.eduol.mvp;

/**
 * 重新登录成功后重试原请求
 */
public interface RetryListener {
    void onRetry();
}
