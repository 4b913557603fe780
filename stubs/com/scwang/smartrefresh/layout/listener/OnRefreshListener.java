package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh), which no registry serves:
 * called when a refresh starts (pull-down released past the header, or autoRefresh()).
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
