/*
 * A frame that stacks a spinner, a retry message and an empty-data message, all centered, and
 * shows exactly one of them at a time. Every public setter goes through show, which also makes the
 * frame itself visible, so a caller that hid the whole view gets it back on any state change. It
 * starts in the loading state.
 */
package com.ralsator.eduol.ui.activity.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中 / 加载失败 / 无数据 三种状态的视图
 */
public class CustomLoadingView extends FrameLayout {

    private final ProgressBar loadingView;
    private final TextView errorView;
    private final TextView emptyView;

    public CustomLoadingView(Context context) {
        this(context, null);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        errorView = new TextView(context);
        errorView.setText("加载失败，点击重试");
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        // Each child gets its own copy of these centered, wrap-content params.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(loadingView, lp);
        addView(errorView, new LayoutParams(lp));
        addView(emptyView, new LayoutParams(lp));
        show(loadingView);
    }

    private void show(View view) {
        setVisibility(VISIBLE);
        // Views are compared by identity against the three fields, so passing any other view hides
        // all three children while still showing the frame.
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
    }

    public void setShowLoading() {
        show(loadingView);
    }

    public void setShowErrorView() {
        show(errorView);
    }

    public void setShowEmptyView() {
        show(emptyView);
    }

    /**
     * The text is set before switching, so the new message is already in place when the empty view
     * appears.
     */
    public void setShowEmptyViewNew(String text) {
        setEmptyText(text);
        setShowEmptyView();
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    /**
     * 点击失败视图
     */
    public void setErrorListener(OnClickListener listener) {
        // Only the failure message takes clicks, and the listener stays attached across later
        // state changes.
        errorView.setOnClickListener(listener);
    }
}
