/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry): a text footer that says what
 * the pull-up will do or is doing.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsText;

public class ClassicsFooter extends ClassicsText implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 16, RefreshState.PullUpToLoad, "上拉加载更多", RefreshState.ReleaseToLoad, "释放立即加载",
                RefreshState.Loading, "正在加载...");
    }
}
