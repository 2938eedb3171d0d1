/*
 * Pulls the user object out of a raw server reply, looking in "data" first and then in "V", and
 * converts it with JsonUtil.
 */
package com.ralsator.eduol.util;

import com.ralsator.eduol.entity.User;

import org.json.JSONObject;

/**
 * 接口返回中的对象
 */
public final class ParseUtil {

    private ParseUtil() {
    }

    /**
     * 回复中的用户（data 或 V），没有时为 null
     */
    public static User parseUser(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // When a reply has both keys, "data" wins and "V" is not read.
            JSONObject user = obj.optJSONObject("data");
            if (user == null) {
                user = obj.optJSONObject("V");
            }
            return user == null ? null : JsonUtil.fromJson(user.toString(), User.class);
        } catch (Exception e) {
            return null;
        }
    }
}
