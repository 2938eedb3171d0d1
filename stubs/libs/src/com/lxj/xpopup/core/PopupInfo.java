/*
 * Stand-in for the XPopup library (not served by any registry): the options that XPopup.Builder
 * collects for one popup.
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    /** 依附的 View：PartShadowPopupView 显示在它的正下方 */
    public View atView;
    public XPopupCallback xPopupCallback;
}
