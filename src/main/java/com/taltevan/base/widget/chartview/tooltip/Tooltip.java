/*
 * A relative layout, inflated from a layout the caller passes in, that shows one chart value.
 * prepare writes the value and its unit into the given text view and takes the box size from
 * setDimensions. When a dimension is wrap-content, prepare measures the view instead, then sets
 * layout margins that place the box beside a point's rectangle. The enter and exit animators are
 * built on this view and kept so the caller can start them.
 */
package com.taltevan.base.widget.chartview.tooltip;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数据点上方的提示框：布局由调用方给出，值写进其中的 TextView
 */
public class Tooltip extends RelativeLayout {

    /** 提示框相对数据点的竖直位置 */
    public enum Alignment {
        /** 提示框底边对齐数据点区域的顶边（在点的上方） */
        BOTTOM_TOP,
        /** 提示框顶边对齐数据点区域的底边（在点的下方） */
        TOP_BOTTOM,
        /** 与数据点居中 */
        CENTER
    }

    /**
     * Null when valueViewId is not in the inflated layout; prepare then leaves the text unset.
     */
    private final TextView valueView;
    private Alignment verticalAlignment = Alignment.CENTER;
    /**
     * WRAP_CONTENT is negative, and prepare treats any negative size as a sign to measure.
     */
    private int width = LayoutParams.WRAP_CONTENT;
    private int height = LayoutParams.WRAP_CONTENT;
    private int marginLeft, marginTop, marginRight, marginBottom;
    private String unit = "";
    private ObjectAnimator enterAnimator;
    private ObjectAnimator exitAnimator;

    public Tooltip(Context context, int layoutRes, int valueViewId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
        valueView = findViewById(valueViewId);
    }

    public void setVerticalAlignment(Alignment alignment) {
        this.verticalAlignment = alignment;
    }

    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }

    /** 值后面加的单位 */
    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
    }

    public ObjectAnimator setEnterAnimation(PropertyValuesHolder... values) {
        enterAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return enterAnimator;
    }

    public ObjectAnimator setExitAnimation(PropertyValuesHolder... values) {
        exitAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return exitAnimator;
    }

    public ObjectAnimator getEnterAnimator() {
        return enterAnimator;
    }

    public ObjectAnimator getExitAnimator() {
        return exitAnimator;
    }

    /**
     * 写入值，并按对齐方式和外边距把提示框放到数据点区域 area 旁（坐标相对图表）
     */
    public void prepare(Rect area, float value) {
        if (valueView != null) {
            // The pattern #.# keeps at most one decimal and drops a trailing .0, so 12.34 with
            // unit "%" shows 12.3% and 5.0 shows 5.
            valueView.setText(new DecimalFormat("#.#").format(value) + unit);
        }
        int w = width;
        int h = height;
        if (w < 0 || h < 0) {
            // Unspecified specs let the content take its natural size; only the negative dimension
            // is replaced by the measured one.
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            w = w < 0 ? getMeasuredWidth() : w;
            h = h < 0 ? getMeasuredHeight() : h;
        }
        // Centres the box on the area, then shifts it right by marginLeft and left by marginRight;
        // an area centre of 100 with w 40 and no margins gives left 80.
        int left = area.centerX() - w / 2 + marginLeft - marginRight;
        int top;
        if (verticalAlignment == Alignment.BOTTOM_TOP) {
            // The bottom edge sits marginBottom above the area's top; top 50, h 30 and
            // marginBottom 4 give 16.
            top = area.top - h - marginBottom;
        } else if (verticalAlignment == Alignment.TOP_BOTTOM) {
            top = area.bottom + marginTop;
        } else {
            top = area.centerY() - h / 2 + marginTop - marginBottom;
        }
        LayoutParams params = new LayoutParams(w, h);
        params.leftMargin = left;
        params.topMargin = top;
        setLayoutParams(params);
    }
}
