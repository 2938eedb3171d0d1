/*
 * Lays out child views left to right in wrapped rows, like words in a paragraph. onMeasure
 * measures each child at its natural size, counts rows up to three and sets the height from them.
 * onLayout repeats the same running-width walk to place each child. Both passes put SIDE_MARGIN
 * between children and TEXT_MARGIN between rows.
 */
package com.bradador.eduol.widget.pedant.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WordWrapViewGroup extends ViewGroup {

    // 左右边距

    private static final int SIDE_MARGIN = 10;
    // 上下边距

    private static final int TEXT_MARGIN = 10;

    public WordWrapViewGroup(Context context) {

        super(context);

    }



    public WordWrapViewGroup(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }



    public WordWrapViewGroup(Context context, AttributeSet attrs) {

        super(context, attrs);

    }



    /**
     * 计算标签位置
     */

    @Override

    protected void onLayout(boolean changed, int leftl, int top, int right, int bottom) {

        int childCount = getChildCount(); // 获取孩子的数量

        // Wrapping is checked against the width the parent actually assigned, measured from this
        // view's own left edge.
        int parentWidth = right - leftl;    // 获取容器宽度



        int left = 0, rowNumber = 1;



        for (int i = 0; i < childCount; i++) {

            View child = getChildAt(i);

            int hasMeasureWidth = child.getMeasuredWidth();

            int hasMeasureHeight = child.getMeasuredHeight();



            // 叠加孩子的宽度，累加前提：孩子们都在同一排

            left = left + hasMeasureWidth + SIDE_MARGIN;



            // With width 300 and children 100 wide, the running total goes 110, then 220, then
            // 330; 330 exceeds 300, so the third child opens row two and the total restarts at
            // 110.
            if (left > parentWidth) {

                // 换行处理

                rowNumber++;

                // 换行后，这排从当前孩子开始累加

                left = hasMeasureWidth + SIDE_MARGIN;

            }



            // 当前排高度

            int currentRowHeight = hasMeasureHeight + TEXT_MARGIN;

            // 显示在第几排

            int textRowHeight = currentRowHeight * rowNumber;



            int childtextLeft, childtextTop, childtextRight, childtextBottom;



            // Either branch puts the child's right edge on the running total, so each child's
            // SIDE_MARGIN gap falls to its left; in the example above the first child spans 10 to
            // 110 and the second spans 120 to 220.
            if (i == 0) {

                // 标签摆放位置

                childtextLeft = left - hasMeasureWidth;

                // Top is the row number times (own height plus TEXT_MARGIN), minus own height. A
                // 40-high child gets top 10 in row 1 and 2×50−40 = 60 in row 2, leaving a 10-pixel
                // gap above each row.
                childtextTop = textRowHeight - hasMeasureHeight;

                childtextRight = childtextLeft + hasMeasureWidth;

                childtextBottom = childtextTop + hasMeasureHeight;

            } else {

                childtextLeft = left - hasMeasureWidth;

                childtextTop = textRowHeight - hasMeasureHeight;

                childtextRight = childtextLeft + hasMeasureWidth;

                childtextBottom = childtextTop + hasMeasureHeight;

            }



            child.layout(childtextLeft, childtextTop, childtextRight, childtextBottom);



        }

    }



    /**
     * 计算标签宽度和高度
     */

    @Override

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {



        // Both side margins are taken off the offered width; this reduced value is both the wrap
        // limit and the width reported below.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec) - SIDE_MARGIN * 2;



        int childCount = getChildCount(); // 获取孩子的数量



        int left = 0, top = 0, rowNumber = 1;



        for (int i = 0; i < childCount; i++) {

            View child = getChildAt(i);

            // measure(0, 0) passes an UNSPECIFIED spec of size 0 in both directions, so each child
            // reports its natural size without any limit from this container.
            child.measure(0, 0); // 测量孩子

            int hasMeasureWidth = child.getMeasuredWidth(); // 孩子的宽度

            int hasMeasureHeight = child.getMeasuredHeight(); // 孩子的高度



            // 要累加的是孩子的宽度

            left += hasMeasureWidth + SIDE_MARGIN;



            // 如果>,代表就是换行了。

            if (left > parentWidth) {



                // 最多显示三排

                if(rowNumber > 2)

                    break;



                // This line is reached only while fewer than three rows exist. The check above
                // stops the loop at the first child that would open a fourth row, so that child
                // and later ones add nothing to the height.
                rowNumber++;

                // 注意：换行的时候，left就不要累加了。

                left = hasMeasureWidth + SIDE_MARGIN;

            }

            // 当前排高度

            int currentRowHeight = hasMeasureHeight + TEXT_MARGIN;

            // 显示在第几排

            top = currentRowHeight * rowNumber;



        }



        // Height comes from the last child visited: its height plus TEXT_MARGIN, times the final
        // row count. With no children it stays 0.
        setMeasuredDimension(parentWidth , top);

    }





}
