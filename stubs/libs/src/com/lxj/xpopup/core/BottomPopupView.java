/*
 * Stand-in for the XPopup library (not served by any registry): a popup whose body is full width
 * along the bottom edge over a dimmed background, no taller than getMaxHeight() when that is set.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        addPopupBody(LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
    }
}
