package com.syravel.weex.beans;

import java.util.List;

/**
 * One page of a list that is paged by pageNo; total is the index of the last page.
 */
public class BasePageList<T> {

    private int total;
    private List<T> pageListData;

    public int getTotal() {
        return total;
    }

    public List<T> getPageListData() {
        return pageListData;
    }
}
