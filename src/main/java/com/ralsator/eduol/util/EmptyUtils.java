/*
 * Emptiness checks. isEmpty accepts any object and tests text length, collection size and map
 * size. isEmptyList handles only lists.
 */
package com.ralsator.eduol.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 判空
 */
public final class EmptyUtils {

    private EmptyUtils() {
    }

    /**
     * null、空字符串、空集合、空 Map 都算空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // The check is on length only, so a string of spaces counts as not empty.
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Any other type, such as a number or an array, is never counted as empty, even an array
        // of length 0.
        return false;
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
