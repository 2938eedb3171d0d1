/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry): a text header that says what
 * the pull-down will do or is doing.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsText;

public class ClassicsHeader extends ClassicsText implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 20, RefreshState.PullDownToRefresh, "下拉可以刷新", RefreshState.ReleaseToRefresh, "释放立即刷新",
                RefreshState.Refreshing, "正在刷新...");
    }
}
