/*
 * Custom chart that draws everything in onDraw from a list of ChartData: the X axis with the first
 * set's labels, optional Y tick labels, then each LineChartData as a line with optional fill and
 * dots. xOf and yOf map indices and values to pixels inside the padding and inset. The Y range is
 * the axis bounds widened to fit the data. show animates progress from 0 to 1, so lines rise from
 * the axis. Tapping a dot adds the tooltip as a child view; tapping elsewhere dismisses it.
 */
package com.taltevan.base.widget.chartview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.taltevan.base.widget.chartview.animation.ChartAnimation;
import com.taltevan.base.widget.chartview.model.ChartData;
import com.taltevan.base.widget.chartview.model.LineChartData;
import com.taltevan.base.widget.chartview.renderer.AxisRenderer;
import com.taltevan.base.widget.chartview.tooltip.Tooltip;
import com.taltevan.base.widget.chartview.util.ChartUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 折线图：底部画 X 轴和各点的标签，按数据画线、填充和圆点；
 * 点击数据点时在点旁显示提示框（Tooltip 作为子 View 加入）
 */
public class LineChartView extends RelativeLayout {

    /**
     * Sets are drawn in order; the first set's labels become the X labels, and touch areas are
     * looked up by each set's index.
     */
    private final ArrayList<ChartData> data = new ArrayList<>();
    /** 点击提示框显示的值；为空时显示所画的值 */
    private ArrayList<ChartData> tooltipData;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gap in pixels between the padding and the plotted area; doubled on the left when Y labels
     * are outside.
     */
    private final float inset = ChartUtils.dpToPx(16);
    /**
     * Text size for all labels; the band below chartBottom is twice this height to fit the X
     * labels.
     */
    private final float labelSize = ChartUtils.dpToPx(10);
    private int axisColor = Color.GRAY;
    /**
     * The bounds are only starting values for min() and max(); data outside them widens the range.
     */
    private float minValue = 0;
    private float maxValue = 0;
    private int step = 1;
    private AxisRenderer.LabelPosition yLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private Tooltip tooltip;
    /** 出现动画的进度，0 到 1 */
    private float progress = 1f;
    private ValueAnimator animator;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // RelativeLayout skips onDraw by default; this turns drawing on.
        setWillNotDraw(false);
        paint.setTextSize(labelSize);
    }

    public void addData(ChartData chartData) {
        data.add(chartData);
        invalidate();
    }

    /** 设置点击提示框显示的数据（与所画数据一一对应，可与所画的值不同） */
    public void setTooltipData(ArrayList<ChartData> tooltipData) {
        this.tooltipData = tooltipData;
    }

    /** 清空数据、提示框和动画 */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        dismissAllTooltips();
        data.clear();
        tooltipData = null;
        progress = 1f;
        invalidate();
    }

    public void setAxisColor(int color) {
        this.axisColor = color;
        invalidate();
    }

    /** Y 轴刻度间隔 */
    public void setStep(int step) {
        // A step of 0 or less becomes 1; otherwise the Y label loop in onDraw would never advance.
        this.step = step > 0 ? step : 1;
        invalidate();
    }

    /** Y 轴的最小值和最大值；数据超出时按数据扩展 */
    public LineChartView setAxisBorderValues(float min, float max) {
        this.minValue = min;
        this.maxValue = max;
        invalidate();
        return this;
    }

    public LineChartView setYLabels(AxisRenderer.LabelPosition position) {
        this.yLabels = position;
        invalidate();
        return this;
    }

    /** 点击数据点时显示的提示框 */
    public LineChartView setTooltips(Tooltip tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    /** 播放出现动画并显示 */
    public void show(ChartAnimation animation) {
        if (animator != null) {
            animator.cancel();
        }
        // Setting progress to 0 before start keeps the lines on the X axis during the start delay.
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ChartAnimation.DURATION);
        animator.setStartDelay(animation.getStartDelay());
        if (animation.getEasing() != null) {
            animator.setInterpolator(animation.getEasing());
        }
        animator.addUpdateListener(a -> {
            // Each frame stores the eased value and redraws.
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        final Runnable endAction = animation.getEndAction();
        animator.addListener(new AnimatorListenerAdapter() {
            // Lets onAnimationEnd tell a cancel from a normal finish, because the framework also
            // calls end after a cancel.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                // Progress is forced to 1 even on cancel, so a cancelled animation leaves the full
                // chart drawn.
                progress = 1f;
                invalidate();
                if (!cancelled && endAction != null) {
                    // 等布局完成后再执行，保证各点位置已确定
                    post(endAction);
                }
            }
        });
        animator.start();
    }

    /** 第 setIndex 组数据每个点的可点击区域（相对本 View） */
    public ArrayList<Rect> getEntriesArea(int setIndex) {
        ArrayList<Rect> areas = new ArrayList<>();
        // Throws if setIndex is out of range.
        ChartData set = data.get(setIndex);
        int r = (int) ChartUtils.dpToPx(12);
        for (int i = 0; i < set.size(); i++) {
            int x = (int) xOf(i, set.size());
            // Uses progress 1, so touch areas sit at the final positions even while the animation
            // runs.
            int y = (int) yOf(set.getValue(i), 1f);
            // Example: a dot at (100, 80) with r of 24 px gives a square spanning 76 to 124 across
            // and 56 to 104 down.
            areas.add(new Rect(x - r, y - r, x + r, y + r));
        }
        return areas;
    }

    /**
     * 显示已 prepare 的提示框；correctPos 为 true 时把它挪进图表范围内
     */
    public void showTooltip(Tooltip tip, boolean correctPos) {
        // Cancelling a running exit keeps it from removing the tip after the tip is shown again.
        if (tip.getExitAnimator() != null) {
            tip.getExitAnimator().cancel();
        }
        if (correctPos) {
            LayoutParams params = (LayoutParams) tip.getLayoutParams();
            // Clamps the margins to keep the tip inside; with view width 300 and tip width 80, a
            // left margin of 260 becomes 220 and -10 becomes 0.
            params.leftMargin = Math.max(0, Math.min(params.leftMargin, getWidth() - params.width));
            params.topMargin = Math.max(0, Math.min(params.topMargin, getHeight() - params.height));
        }
        // A view can have only one parent, so it is detached first.
        if (tip.getParent() != null) {
            ((RelativeLayout) tip.getParent()).removeView(tip);
        }
        addView(tip);
        if (tip.getEnterAnimator() != null) {
            tip.getEnterAnimator().start();
        }
    }

    /** 立即移除所有提示框 */
    public void dismissAllTooltips() {
        // Walks backwards so removing a child does not shift the indices still to be checked.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof Tooltip) {
                removeViewAt(i);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tooltip == null || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Only the finger lift is checked; the first dot hit, in set order and then point order,
        // wins.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int s = 0; s < data.size(); s++) {
                ArrayList<Rect> areas = getEntriesArea(s);
                for (int i = 0; i < areas.size(); i++) {
                    if (areas.get(i).contains((int) event.getX(), (int) event.getY())) {
                        // Falls back to the drawn set when there is no tooltip set for this index.
                        ChartData shown = tooltipData != null && s < tooltipData.size() ? tooltipData.get(s) : data.get(s);
                        dismissAllTooltips();
                        tooltip.prepare(areas.get(i), shown.getValue(i));
                        showTooltip(tooltip, true);
                        return true;
                    }
                }
            }
            // A tap away from every dot dismisses the current tooltip with its exit animation.
            dismissTooltip(tooltip);
        }
        // Returns true for every event, so the view keeps getting the gesture through to
        // ACTION_UP.
        return true;
    }

    /** 带退出动画移除提示框 */
    private void dismissTooltip(final Tooltip tip) {
        // Nothing to do if the tip is not shown in this chart.
        if (tip.getParent() != this) {
            return;
        }
        final ObjectAnimator exit = tip.getExitAnimator();
        if (exit == null) {
            removeView(tip);
            return;
        }
        // Drops listeners left from an earlier dismiss, so only this one removes the view.
        exit.removeAllListeners();
        exit.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (!cancelled) {
                    removeView(tip);
                }
            }
        });
        exit.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bottom = chartBottom();
        // X 轴和标签
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ChartUtils.dpToPx(1));
        paint.setColor(axisColor);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        if (!data.isEmpty()) {
            ChartData first = data.get(0);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < first.size(); i++) {
                // Labels sit 1.5 label sizes below the axis, inside the band that chartBottom
                // reserves.
                canvas.drawText(first.getLabel(i), xOf(i, first.size()), bottom + labelSize * 1.5f, paint);
            }
        }
        // Y 轴刻度
        if (yLabels != AxisRenderer.LabelPosition.NONE) {
            DecimalFormat format = new DecimalFormat("#.#");
            paint.setTextAlign(yLabels == AxisRenderer.LabelPosition.OUTSIDE ? Paint.Align.RIGHT : Paint.Align.LEFT);
            // Outside labels are right-aligned one inset from the left padding, left of the plot,
            // which starts at two insets; inside labels start half an inset into the plot.
            float x = yLabels == AxisRenderer.LabelPosition.OUTSIDE ? getPaddingLeft() + inset : getPaddingLeft() + inset * 1.5f;
            // Example: min 0, max 100 and step 20 give labels 0, 20, 40, 60, 80 and 100, each
            // placed by yOf at full progress.
            for (float v = min(); v <= max(); v += step) {
                canvas.drawText(format.format(v), x, yOf(v, 1f), paint);
            }
        }
        for (ChartData set : data) {
            // Sets that are not LineChartData get no line; only their labels and touch areas are
            // used.
            if (set instanceof LineChartData) {
                drawLine(canvas, (LineChartData) set, bottom);
            }
        }
    }

    private void drawLine(Canvas canvas, LineChartData set, float bottom) {
        int begin = set.getBegin();
        int end = set.getEnd();
        // Fewer than two points between begin and end draw nothing.
        if (end - begin < 1) {
            return;
        }
        Path line = new Path();
        float prevX = 0, prevY = 0;
        for (int i = begin; i < end; i++) {
            // X positions use the whole set size, so a begin to end window keeps its place among
            // all the points.
            float x = xOf(i, set.size());
            float y = yOf(set.getValue(i), progress);
            if (i == begin) {
                line.moveTo(x, y);
            } else if (set.isSmooth()) {
                // Both control points sit at the horizontal midpoint, at the previous and current
                // heights, which makes an S-curve that is flat at each dot.
                float midX = (prevX + x) / 2;
                line.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        // Fill is skipped when the fill colour is fully transparent.
        if (Color.alpha(set.getFill()) != 0) {
            Path fill = new Path(line);
            // Closes the line down to the axis at its last and first X to form the filled area.
            fill.lineTo(xOf(end - 1, set.size()), bottom);
            fill.lineTo(xOf(begin, set.size()), bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFill());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getThickness());
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);
        // Dots are drawn last so they cover the line.
        for (int i = begin; i < end; i++) {
            float x = xOf(i, set.size());
            float y = yOf(set.getValue(i), progress);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getDotsColor());
            canvas.drawCircle(x, y, set.getDotsRadius(), paint);
            if (set.getDotsStrokeThickness() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(set.getDotsStrokeThickness());
                paint.setColor(set.getDotsStrokeColor());
                canvas.drawCircle(x, y, set.getDotsRadius(), paint);
            }
        }
    }

    /** 第 index 个点的横坐标：左右各留边，等距排开 */
    private float xOf(int index, int count) {
        float left = getPaddingLeft() + inset * (yLabels == AxisRenderer.LabelPosition.OUTSIDE ? 2 : 1);
        float right = getWidth() - getPaddingRight() - inset;
        // A single point is centred between the edges.
        if (count < 2) {
            return (left + right) / 2;
        }
        // Example: left 40, right 380 and 5 points put index 2 at 40 + 340 × 2 / 4 = 210.
        return left + (right - left) * index / (count - 1);
    }

    /** 值的纵坐标；progress 为出现动画进度，从 X 轴升到值所在高度 */
    private float yOf(float value, float progress) {
        float top = getPaddingTop() + inset;
        float bottom = chartBottom();
        float range = max() - min();
        // Example: top 20, bottom 200, range 0 to 100 and value 25 give y = 200 − 180 × 0.25 =
        // 155. A zero range puts every value on the axis.
        float y = range == 0 ? bottom : bottom - (bottom - top) * (value - min()) / range;
        // With progress 0.5 that 155 becomes 200 + (155 − 200) × 0.5 = 177.5.
        return bottom + (y - bottom) * progress;
    }

    private float chartBottom() {
        // Reserves two label heights under the axis for the X labels.
        return getHeight() - getPaddingBottom() - labelSize * 2;
    }

    /**
     * Scans every value of every set on each call, and onDraw reaches it for each point through
     * yOf.
     */
    private float min() {
        float min = minValue;
        for (ChartData set : data) {
            for (int i = 0; i < set.size(); i++) {
                min = Math.min(min, set.getValue(i));
            }
        }
        return min;
    }

    /**
     * Example: bounds 0 and 100 with one value of 120 give max 120 while min stays 0.
     */
    private float max() {
        float max = maxValue;
        for (ChartData set : data) {
            for (int i = 0; i < set.size(); i++) {
                max = Math.max(max, set.getValue(i));
            }
        }
        return max;
    }
}
