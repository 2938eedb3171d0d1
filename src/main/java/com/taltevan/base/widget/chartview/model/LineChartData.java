/*
 * Adds a line's look to a chart series: the colours of the line, of the fill beneath it and of the
 * dots, the widths, a smooth flag, and the index range of points to draw. Every setter returns
 * this. The stored range is not checked when it is set; getBegin and getEnd clamp it when it is
 * read.
 */
package com.taltevan.base.widget.chartview.model;

import android.graphics.Color;

import java.util.List;

/**
 * 折线数据及其样式
 */
public class LineChartData extends ChartData {

    private int color = Color.BLACK;
    /**
     * Transparent by default, so nothing is filled beneath the line until setFill is called; the
     * two dot colours default the same way.
     */
    private int fill = Color.TRANSPARENT;
    private int dotsColor = Color.TRANSPARENT;
    private int dotsStrokeColor = Color.TRANSPARENT;
    private float thickness = 4f;
    private boolean smooth;
    private float dotsStrokeThickness;
    private float dotsRadius = 4f;
    private int begin;
    /**
     * -1 means no end was set, and getEnd then reads it as the point count.
     */
    private int end = -1;

    public LineChartData(List<String> labels, List<? extends Number> values) {
        super(labels, values);
    }

    /** 线的颜色 */
    public LineChartData setColor(int color) {
        this.color = color;
        return this;
    }

    /** 线下方的填充色 */
    public LineChartData setFill(int fill) {
        this.fill = fill;
        return this;
    }

    public LineChartData setDotsColor(int dotsColor) {
        this.dotsColor = dotsColor;
        return this;
    }

    public LineChartData setDotsStrokeColor(int dotsStrokeColor) {
        this.dotsStrokeColor = dotsStrokeColor;
        return this;
    }

    /** 线宽（像素） */
    public LineChartData setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    /** 是否画成平滑曲线 */
    public LineChartData setSmooth(boolean smooth) {
        this.smooth = smooth;
        return this;
    }

    public LineChartData setDotsStrokeThickness(float dotsStrokeThickness) {
        this.dotsStrokeThickness = dotsStrokeThickness;
        return this;
    }

    /** 点的半径（像素） */
    public LineChartData setDotsRadius(float dotsRadius) {
        this.dotsRadius = dotsRadius;
        return this;
    }

    /** 从第 index 个点开始画 */
    public LineChartData beginAt(int index) {
        // The index is not checked here; getBegin reads a negative value back as 0.
        this.begin = index;
        return this;
    }

    /** 画到第 index 个点之前为止 */
    public LineChartData endAt(int index) {
        // Any negative index means drawing runs to the last point, as getEnd shows.
        this.end = index;
        return this;
    }

    public int getColor() {
        return color;
    }

    public int getFill() {
        return fill;
    }

    public int getDotsColor() {
        return dotsColor;
    }

    public int getDotsStrokeColor() {
        return dotsStrokeColor;
    }

    public float getThickness() {
        return thickness;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public float getDotsStrokeThickness() {
        return dotsStrokeThickness;
    }

    public float getDotsRadius() {
        return dotsRadius;
    }

    public int getBegin() {
        // A negative start is clamped to 0; a start past the last point is returned unchanged.
        return Math.max(0, begin);
    }

    /** 画到的位置（不含），不超过点数 */
    public int getEnd() {
        // With 5 points, end -1 gives 5, end 3 gives 3 and end 9 gives 5.
        return end < 0 ? size() : Math.min(end, size());
    }
}
