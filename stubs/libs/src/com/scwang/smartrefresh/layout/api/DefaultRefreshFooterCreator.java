/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry): makes the footer of every
 * refresh layout that has none of its own.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
