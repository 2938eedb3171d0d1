/*
 * GridView that reports the full height of all its rows, so it can be placed inside a ScrollView
 * without a scroll area of its own.
 */
package com.ralsator.eduol.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开，可放在 ScrollView 中
 */
public class HZGridView extends GridView {

    public HZGridView(Context context) {
        super(context);
    }

    public HZGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the grid measure every row. Shifting MAX_VALUE right
        // by 2 keeps the size out of the two high bits that MeasureSpec uses for the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
