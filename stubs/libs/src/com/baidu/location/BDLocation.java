/*
 * Stand-in for the Baidu location SDK (not served by any registry): one answer of LocationClient.
 * The stand-in never has a fix: the type is TypeCriteriaException and the place is unknown.
 */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    public int getLocType() {
        return TypeCriteriaException;
    }

    public String getProvince() {
        return null;
    }
}
