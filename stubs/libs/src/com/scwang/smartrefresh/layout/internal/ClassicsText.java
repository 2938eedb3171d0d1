/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry): what the classic header and
 * footer share, a text line that says what the pull will do or is doing.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Only a centred line of text, unlike SmartRefreshLayout's classic header and footer, which also
 * show an arrow and a progress icon beside their text.
 */
public abstract class ClassicsText extends TextView {

    private final RefreshState pullState;
    private final String pullText;
    private final RefreshState releaseState;
    private final String releaseText;
    private final RefreshState workState;
    private final String workText;

    protected ClassicsText(Context context, AttributeSet attrs, int paddingDp,
                           RefreshState pullState, String pullText, RefreshState releaseState, String releaseText,
                           RefreshState workState, String workText) {
        super(context, attrs);
        this.pullState = pullState;
        this.pullText = pullText;
        this.releaseState = releaseState;
        this.releaseText = releaseText;
        this.workState = workState;
        this.workText = workText;
        int padding = (int) (paddingDp * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setText(pullText);
    }

    public View getView() {
        return this;
    }

    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) setTextColor(colors[1]);
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == releaseState) {
            setText(releaseText);
        } else if (newState == workState) {
            setText(workText);
        } else if (newState == pullState || newState == RefreshState.None) {
            setText(pullText);
        }
    }
}
