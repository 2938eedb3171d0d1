/*
 * Three public strings for a customer-service contact: account id, QR image address and link.
 */
package com.ralsator.eduol.entity.mine;

/**
 * 客服微信
 */
public class WXBean {
    public String weixinNo;
    public String content; // 二维码图片地址
    public String weixinLink;
}
