/*
 * Touch listener that recolors a TextView's text while it is pressed and puts the earlier colors
 * back on release or cancel. It always returns false, so click handling and the view's own touch
 * processing still run.
 */
package com.ralsator.eduol.util.listener;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 按下时文字变色，抬起或取消时恢复
 */
public class PressColorTouchListener implements View.OnTouchListener {

    /**
     * Color resource id applied on press.
     */
    private final int colorRes;
    /**
     * Colors saved at the last ACTION_DOWN. It is null before the first press, which is why up and
     * cancel check it.
     */
    private ColorStateList normalColors;

    public PressColorTouchListener(int colorRes) {
        this.colorRes = colorRes;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Views that are not text views are left untouched and the event is passed on.
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView tv = (TextView) v;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The whole ColorStateList is saved, so state-dependent text colors come back
                // intact.
                normalColors = tv.getTextColors();
                tv.setTextColor(v.getResources().getColor(colorRes));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (normalColors != null) {
                    tv.setTextColor(normalColors);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
