package com.syravel.weex.beans;

import java.util.ArrayList;

/**
 * One page of a list that is paged by pageIndex.
 */
public class BasePage<T> {

    private ArrayList<T> content;

    public ArrayList<T> getContent() {
        return content;
    }
}
