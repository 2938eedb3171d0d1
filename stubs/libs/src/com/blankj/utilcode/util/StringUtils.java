/*
 * Stand-in for blankj utilcode (served only as an AndroidX build, which this support-library app
 * cannot use): string checks.
 */
package com.blankj.utilcode.util;

public final class StringUtils {

    /**
     * true for null or "".
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
