/*
 * Stand-in for the XPopup library (not served by any registry): a popup whose body sits in the
 * middle of the screen over a dimmed background.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        addPopupBody(LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
