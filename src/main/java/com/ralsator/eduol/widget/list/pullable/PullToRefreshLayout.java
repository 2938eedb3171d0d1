/*
 * RelativeLayout that adds pull-to-refresh and pull-to-load-more around its first child that is
 * not a tip view. dispatchTouchEvent watches each gesture without consuming it. Once the content
 * cannot scroll further in the drag direction, it shifts the content by half the finger travel and
 * shows a header or footer tip created on first use. A release at or past the threshold sets busy
 * and calls onRefresh or onLoadMore. Only refreshFinish or loadMoreFinish then clears the offset,
 * and no pull is tracked until one of them runs.
 */
package com.ralsator.eduol.widget.list.pullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载：内容视图到顶时下拉，到底时上拉，松手超过阈值即回调
 */
public class PullToRefreshLayout extends RelativeLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private TextView header;
    private TextView footer;
    /**
     * Y of the ACTION_DOWN that started the current gesture.
     */
    private float downY;
    /**
     * Current pull in pixels: half the finger travel, never negative.
     */
    private float pullDistance;
    /**
     * Direction lock, so pullingDown and pullingUp are never both set during one gesture.
     */
    private boolean pullingDown;
    private boolean pullingUp;
    /**
     * Set from a triggering release until a finish call. While it is set, touches skip pull
     * tracking.
     */
    private boolean busy;
    /**
     * 60 dp in pixels. It is the release trigger distance, the tip height and the offset held
     * while busy.
     */
    private final float threshold;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first child that is neither tip view, or null if there is none.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private TextView tip(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(GONE);
        // The tip is as tall as the threshold, so it fills the gap left while the content is held
        // at the threshold offset.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) threshold);
        // Gravity.TOP aligns the tip to the parent top; any other gravity aligns it to the bottom.
        lp.addRule(gravity == Gravity.TOP ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
        addView(tv, lp);
        return tv;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        // With no content, or while a refresh or load is running, events go straight to the base
        // class.
        if (content == null || busy) {
            return super.dispatchTouchEvent(ev);
        }
        // getActionMasked drops the pointer-index bits, so actions from other fingers still match
        // these cases.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDistance = 0;
                pullingDown = false;
                pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // canScrollVertically(-1) is false when the content is at its top. The check
                // against the other flag keeps a gesture locked to the first direction it took.
                if (!pullingUp && dy > 0 && !content.canScrollVertically(-1)) {
                    pullingDown = true;
                } else if (!pullingDown && dy < 0 && !content.canScrollVertically(1)) {
                    pullingUp = true;
                }
                if (pullingDown || pullingUp) {
                    // If the finger moves 150 px down, pullDistance is 75. At density 2 the
                    // threshold is 120, so a trigger needs 240 px of travel. Dragging back past
                    // the start point clamps the pull to 0.
                    pullDistance = Math.max(0, pullingDown ? dy : -dy) / 2;
                    content.setTranslationY(pullingDown ? pullDistance : -pullDistance);
                    showTip(pullingDown);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Triggers only with a listener set and enough pull. The content stays offset by
                // the threshold so the tip remains visible while the listener works.
                if ((pullingDown || pullingUp) && pullDistance >= threshold && listener != null) {
                    busy = true;
                    content.setTranslationY(pullingDown ? threshold : -threshold);
                    if (pullingDown) {
                        header.setText("正在刷新...");
                        listener.onRefresh(this);
                    } else {
                        footer.setText("正在加载...");
                        listener.onLoadMore(this);
                    }
                } else if (pullingDown || pullingUp) {
                    // A short pull snaps back without any callback.
                    reset(content);
                }
                break;
            default:
                break;
        }
        // Every event still reaches the base dispatch, so the content keeps scrolling and clicks
        // still land.
        return super.dispatchTouchEvent(ev);
    }

    private void showTip(boolean down) {
        // The tip text shows whether releasing now would trigger.
        boolean ready = pullDistance >= threshold;
        if (down) {
            if (header == null) {
                header = tip(Gravity.TOP);
            }
            header.setText(ready ? "释放立即刷新" : "下拉刷新");
            header.setVisibility(VISIBLE);
        } else {
            if (footer == null) {
                footer = tip(Gravity.BOTTOM);
            }
            footer.setText(ready ? "释放加载更多" : "上拉加载更多");
            footer.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears the offset, hides both tips and drops the direction and busy flags. Short releases
     * and both finish methods all end here.
     */
    private void reset(View content) {
        if (content != null) {
            content.setTranslationY(0);
        }
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        pullingDown = false;
        pullingUp = false;
        busy = false;
    }

    /**
     * 刷新结束，SUCCEED 或 FAIL
     */
    public void refreshFinish(int result) {
        reset(content());
    }

    /**
     * 加载结束，SUCCEED 或 FAIL
     */
    public void loadMoreFinish(int result) {
        reset(content());
    }
}
