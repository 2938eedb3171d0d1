/*
 * Builds the GET URL for the token request by appending the URL-encoded roomId, password and
 * nickname and the raw isNative number to a fixed base.
 */
package com.ralsator.eduol.ui.activity.talkfun.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 直播间登录 token 的请求地址
 */
public final class TalkfunUrlBuilder {

    private static final String TOKEN_URL = "http://open.talkfun.example/live/getAccessToken";

    private TalkfunUrlBuilder() {
    }

    public static String buildUrl(String roomId, String password, String nickname, int isNative) {
        return TOKEN_URL + "?roomId=" + encode(roomId) + "&password=" + encode(password)
                + "&nickname=" + encode(nickname) + "&isNative=" + isNative;
    }

    private static String encode(String value) {
        try {
            // Null becomes an empty parameter; a space comes out as "+", so "a b" is sent as
            // "a+b".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
