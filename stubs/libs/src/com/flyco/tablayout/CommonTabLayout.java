/*
 * Stand-in for the FlycoTabLayout library (not served by any registry): the CommonTabLayout view
 * type, which layouts name; no caller uses any member of it, so it is a plain container.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CommonTabLayout extends FrameLayout {

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
