/*
 * Stand-in for the PhotoView library (not served by any registry): an ImageView that can be
 * zoomed with two fingers (1x to 3x, around the fingers); back at 1x the image fits again. Plain
 * taps still reach its OnClickListener.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector mScaleDetector;
    private final Matrix mMatrix = new Matrix();
    private float mScale = 1f;
    private boolean mScaled;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Only pinch zoom is done here: the PhotoView library also zooms on double tap and
            // pans a zoomed image by dragging and flinging, which this stub does not.
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                if (scale == 1f) {
                    setScaleType(ScaleType.FIT_CENTER);
                } else {
                    if (getScaleType() != ScaleType.MATRIX) {
                        // 从当前“适应”的位置开始缩放
                        mMatrix.set(getImageMatrix());
                        setScaleType(ScaleType.MATRIX);
                    }
                    mMatrix.postScale(scale / mScale, scale / mScale, detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(mMatrix);
                }
                mScale = scale;
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) mScaled = false;
        if (mScaleDetector.isInProgress() || mScaled) {
            if (!mScaled) {
                // 缩放过的这次触摸不再算点击
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                mScaled = true;
            }
            // 双指缩放时不让外层 ViewPager 翻页
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        super.onTouchEvent(event);
        // 不可点击时也要收到后续的触摸，才能缩放
        return true;
    }
}
