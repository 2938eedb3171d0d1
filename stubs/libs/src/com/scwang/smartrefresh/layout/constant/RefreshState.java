/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry): the states of a refresh
 * layout, which it passes on to its header and footer.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading
}
