/*
 * ImageView that clips its drawing to a rounded rectangle or a circle, with the shape read once
 * from layout attributes at construction. onDraw rebuilds the clip path from the current view size
 * on each draw, so a resize needs no extra work. With no circle and a radius of zero or less, it
 * draws as a plain ImageView.
 */
package com.ralsator.eduol.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ralsator.eduol.R;

/**
 * 圆角或圆形图片（布局属性 corner_radius、is_circle）
 */
public class NiceImageView extends AppCompatImageView {

    private final float cornerRadius;
    private final boolean isCircle;
    /**
     * The path and rectangle are reused across draws, so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView);
        cornerRadius = ta.getDimension(R.styleable.NiceImageView_corner_radius, 0);
        isCircle = ta.getBoolean(R.styleable.NiceImageView_is_circle, false);
        // Values are copied into fields before the TypedArray is recycled back to the shared pool.
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isCircle && cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        // A circle uses half the shorter side as its radius. A 200x120 view gets a radius of 60,
        // so unequal sides give a pill shape instead of a circle.
        float radius = isCircle ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore keep the clip limited to this view's own drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
