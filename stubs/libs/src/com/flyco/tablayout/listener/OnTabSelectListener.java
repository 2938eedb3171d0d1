/*
 * Stand-in for the FlycoTabLayout library (not served by any registry): told when a tab is tapped.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** 点了另一个标签 */
    void onTabSelect(int position);

    /** 点了当前标签 */
    void onTabReselect(int position);
}
