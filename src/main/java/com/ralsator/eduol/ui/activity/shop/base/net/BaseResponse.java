/*
 * Holds a shop reply's status and message; isSuccess is true only when status equals 1.
 */
package com.ralsator.eduol.ui.activity.shop.base.net;

/**
 * 商城接口的返回数据：status 1 为成功
 */
public class BaseResponse {
    private int status;
    private String msg;

    public boolean isSuccess() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
