/*
 * Reads the integer code field from a JSON response string. It returns -1 when the text is null,
 * is not JSON, has no code field, or holds a code that cannot become an int, so a real code of -1
 * looks the same as a failure.
 */
package com.ralsator.eduol.util.response;

import org.json.JSONObject;

/**
 * 微信登录等接口的 code 字段
 */
public final class ResponseUtils {

    private ResponseUtils() {
    }

    /**
     * 出错时为 -1
     */
    public static int getCode(String json) {
        try {
            return new JSONObject(json).getInt("code");
        } catch (Exception e) {
            return -1;
        }
    }
}
