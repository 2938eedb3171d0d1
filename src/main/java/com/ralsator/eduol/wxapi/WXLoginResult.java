/*
 * Holds the data part of a WeChat login reply with openId and unionid; it has getters only, so its
 * fields are filled from outside.
 */
package com.ralsator.eduol.wxapi;

/**
 * 微信登录的返回数据（账号未绑定时）
 */
public class WXLoginResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String openId;
        private String unionid;

        public String getOpenId() {
            return openId;
        }

        public String getUnionid() {
            return unionid;
        }
    }
}
