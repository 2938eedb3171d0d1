/*
 * Stand-in for the Alipay SDK (not served by any registry): there is no Alipay here, so every
 * payment answers unpaid, in Alipay's result format (resultStatus 6001: not paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={Alipay is not available: the order was not paid};result={}";
    }
}
