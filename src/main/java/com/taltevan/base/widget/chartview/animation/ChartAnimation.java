/*
 * Holds the settings for a chart's entry animation, in which points rise from the bottom to their
 * values: an easing, a start delay and an action to run at the end. Each setter returns the same
 * object so calls can be chained.
 */
package com.taltevan.base.widget.chartview.animation;

import android.animation.TimeInterpolator;

/**
 * 图表出现的动画：数据点从底部升到各自的值
 */
public class ChartAnimation {

    /** 动画时长（毫秒） */
    public static final long DURATION = 1000;

    /**
     * Null until setEasing is called, and getEasing then returns null.
     */
    private TimeInterpolator easing;
    private long startDelay;
    private Runnable endAction;

    public ChartAnimation setEasing(TimeInterpolator easing) {
        this.easing = easing;
        return this;
    }

    public ChartAnimation setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    /** 动画结束后执行 */
    public ChartAnimation setEndAction(Runnable endAction) {
        this.endAction = endAction;
        return this;
    }

    public TimeInterpolator getEasing() {
        return easing;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public Runnable getEndAction() {
        return endAction;
    }
}
