/*
 * Serializable reply wrapper with a message, a string S and a generic V; getMsg turns a missing
 * message into an empty string so callers need no null check.
 */
package com.taltevan.base.http;

import java.io.Serializable;

/**
 * 返回数据统一封装类，状态码为字符串
 */
public class ResponseDataString<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private String msg;
    private String S;
    private T V;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public String getS() {
        return S;
    }

    public T getV() {
        return V;
    }
}
