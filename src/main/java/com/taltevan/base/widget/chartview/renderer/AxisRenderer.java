/*
 * Holds only the enum for axis label placement; the private constructor stops instances.
 */
package com.taltevan.base.widget.chartview.renderer;

/**
 * 坐标轴设置
 */
public final class AxisRenderer {

    private AxisRenderer() {
    }

    /** 刻度文字的位置：不显示、图表区外、图表区内 */
    public enum LabelPosition {
        NONE, OUTSIDE, INSIDE
    }
}
