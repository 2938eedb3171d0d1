/*
 * Orders map keys by number when both string forms parse as long, and otherwise by string. The
 * constructor argument is ignored.
 */
package com.ralsator.eduol.util.data;

import java.util.Comparator;
import java.util.Map;

/**
 * TreeMap 的键比较：都是数字时按数值，否则按字符串
 */
public class KeyComparator implements Comparator<Object> {

    /**
     * map 为要排序的表（比较只看键）
     */
    public KeyComparator(Map<?, ?> map) {
    }

    @Override
    public int compare(Object a, Object b) {
        String sa = String.valueOf(a);
        String sb = String.valueOf(b);
        try {
            // "9" sorts before "10" by number, but "a" against "10" falls back to string
            // comparison.
            return Long.compare(Long.parseLong(sa), Long.parseLong(sb));
        } catch (NumberFormatException e) {
            return sa.compareTo(sb);
        }
    }
}
