/*
 * Copies request parameters into a new ordered map, leaving out entries whose value is null.
 */
package com.taltevan.base.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数工具
 */
public final class ParamsUtil {

    private ParamsUtil() {
    }

    /**
     * 返回实际提交的参数：按原顺序复制，去掉值为 null 的项
     */
    public static Map<String, String> buildParams(Map<String, String> params) {
        // LinkedHashMap keeps input order. Example: {a=1, b=null, c=3} gives {a=1, c=3}, and the
        // input map is not changed.
        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
