/*
 * TextView subclass that only forwards the three standard constructors so it can be named in
 * layouts; its rounded look comes entirely from the background set there.
 */
package com.taltevan.base.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 圆角背景的 TextView：圆角、底色和描边由布局里的 android:background（shape）给出
 */
public class RTextView extends AppCompatTextView {

    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
