/*
 * Stand-in for the XPopup library (not served by any registry): what BasePopupView tells the
 * Builder's callback, and when.
 */
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    /** 第一次显示时，主体内容建好之后 */
    void onCreated();

    /** 每次显示之前 */
    void beforeShow();

    void onShow();

    void onDismiss();

    /** 返回 true 表示自己处理了返回键，弹窗不关闭 */
    boolean onBackPressed();
}
