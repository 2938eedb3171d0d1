/*
 * Holds the token and key returned by getLoginToken in public fields.
 */
package com.ralsator.eduol.entity;

/**
 * 登录前取得的加密令牌和公钥
 */
public class BaseLoginBean {
    public String encryptToken;
    public String publicKey;
}
