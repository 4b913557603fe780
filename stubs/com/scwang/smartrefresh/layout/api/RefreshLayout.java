package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh), which no registry serves:
 * the layout as the listeners see it. SmartRefreshLayout implements it.
 */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    boolean isEnableRefresh();

    boolean isEnableLoadMore();

    /** Starts a refresh as if pulled down; false when not idle or refresh is disabled. */
    boolean autoRefresh();

    /** Ends the Refreshing state. */
    RefreshLayout finishRefresh();

    /** Ends the Loading state. */
    RefreshLayout finishLoadMore();

    RefreshState getState();
}
