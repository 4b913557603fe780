package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh), which no registry serves:
 * the states of a SmartRefreshLayout. None is idle; Refreshing and Loading last until
 * finishRefresh() / finishLoadMore().
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
