/*
 * Lays children out left to right in rows and wraps to a new row when the next child would pass
 * the available width, leaving 10-pixel gaps beside each child and under each row. onMeasure
 * measures every child without limits and sizes the group, and onLayout repeats the same wrapping
 * walk to place them. Both take a row's bottom as row number times (child height + vertical
 * spacing), so rows line up only when children share one height.
 */
package com.ralsator.eduol.widget.pedant.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WordWrapViewGroup extends ViewGroup {

    private static final int horizontalSpacing = 10;
    private static final int verticalSpacing = 10;

    public WordWrapViewGroup(Context context) {
        super(context);
    }

    public WordWrapViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WordWrapViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int count = getChildCount();
        // Running right edge of the current row, spacing included: with width 100 and children 40
        // wide the sums are 50, 100, then 150 > 100, so the third child starts row 2 at x 10 to
        // 50.
        int compareWidth = right - left;
        int compareWidthRow = 0;
        int row = 1;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int childWidthTemp  = childWidth + horizontalSpacing;
            compareWidthRow = compareWidthRow + childWidthTemp;
            if(compareWidthRow > compareWidth){
                row = row +1 ;
                compareWidthRow = childWidthTemp;
            }

            // Bottom edge of the child: for 30-high children, row 2 gives (30 + 10) * 2 = 80, with
            // the top at 50.
            int compareHeight = (childHeight + verticalSpacing)*row;

            if(i == 0){
                child.layout(compareWidthRow - childWidth,compareHeight - childHeight , compareWidthRow, compareHeight);
            }else{
                child.layout(compareWidthRow - childWidth, compareHeight - childHeight, compareWidthRow, compareHeight);
            }
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The reported width is the spec size minus 20, whatever the spec mode.
        int compareWidth = MeasureSpec.getSize(widthMeasureSpec) - 20;
        int compareHeight = 0;
        int compareWidthRow = 0;
        int row = 1;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // A spec of 0 is UNSPECIFIED with size 0, so each child takes the size it asks for.
            child.measure(0, 0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            compareWidthRow = compareWidthRow +  childWidth + horizontalSpacing;
            if(compareWidthRow > compareWidth){
                // at most three rows are measured
                if(row>2){
                    break;
                }
                row = row + 1 ;
                compareWidthRow = childWidth + horizontalSpacing;
            }
            childHeight = childHeight +verticalSpacing;
            // Height comes from the last measured child's height plus spacing, times the row count
            // reached.
            compareHeight = childHeight * row;
        }
        setMeasuredDimension(compareWidth,compareHeight);
    }
}
