package com.syravel.baselibrary.mvp;

import java.util.ArrayList;

/**
 * A paged list under a pull-to-refresh layout.
 */
public interface IBaseRefreshListView<T> {

    /**
     * Replaces the rows when isRefresh, appends them otherwise.
     */
    void setListData(ArrayList<T> list, boolean isRefresh);

    /**
     * Switches pull to refresh (isRefresh) or loading more (!isRefresh) on or off.
     */
    void setRefreshLayoutEnable(boolean isRefresh, boolean enable);

    void setRefreshComplete(boolean isRefresh);

    void setEmptyView();
}
