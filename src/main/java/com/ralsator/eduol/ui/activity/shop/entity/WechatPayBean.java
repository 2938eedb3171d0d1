/*
 * A read-only set of WeChat Pay parameters; every value is a string, including the timestamp.
 */
package com.ralsator.eduol.ui.activity.shop.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数
 */
public class WechatPayBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    /**
     * The JSON key is package, which is a Java keyword, so the field has another name and the
     * annotation maps it for Gson.
     */
    @SerializedName("package")
    private String packageName;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackageName() {
        return packageName;
    }
}
