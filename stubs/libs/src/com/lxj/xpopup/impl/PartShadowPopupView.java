/*
 * Stand-in for the XPopup library (not served by any registry): a full-width popup laid out right
 * below the Builder's atView; only the area under the anchor is dimmed, and a tap there closes it.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        View shadow = new View(getContext());
        shadow.setBackgroundColor(0x80000000);
        shadow.setOnClickListener(v -> {
            if (popupInfo.isDismissOnTouchOutside) dismiss();
        });
        addView(shadow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addPopupBody(LayoutParams.MATCH_PARENT, Gravity.TOP);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 从依附 View 的底边开始（换算到宿主里的坐标）
        View anchor = popupInfo.atView;
        if (anchor == null) return;
        int[] anchorPos = new int[2];
        int[] hostPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        ((View) getParent()).getLocationInWindow(hostPos);
        setPadding(0, anchorPos[1] + anchor.getHeight() - hostPos[1], 0, 0);
    }
}
