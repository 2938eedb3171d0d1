/*
 * Serializable envelope for an API reply holding a message, a status and a payload; the status is
 * kept as a String but read and written as an int, and getMsg returns an empty string instead of
 * null.
 */
package com.taltevan.base.http;

import java.io.Serializable;

/**
 * 返回数据统一封装类
 */
public class ResponseData<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private String msg;
    private String S;
    private T V;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getS() {
        return Integer.parseInt(S);
    }

    public void setS(int s) {
        S = String.valueOf(s);
    }

    public T getV() {
        return V;
    }

    public void setV(T v) {
        V = v;
    }

}
