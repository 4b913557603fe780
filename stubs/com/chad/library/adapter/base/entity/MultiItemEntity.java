package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves:
 * an item that tells BaseMultiItemQuickAdapter which row type (and so which layout) it uses.
 */
public interface MultiItemEntity {

    int getItemType();
}
