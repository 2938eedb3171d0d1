/*
 * Subclasses the rich text view with only its two constructors, so it behaves exactly like
 * XRichText.
 */
package com.taltevan.base.widget.rictextview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选项用的富文本，用法同 XRichText
 */
public class CheckXRichText extends XRichText {

    public CheckXRichText(Context context) {
        super(context);
    }

    public CheckXRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
