/*
 * Keeps one OneClickUtil per string key and forwards each check to the tracker for that key,
 * creating and storing one the first time a key appears. A null tag keys by a method name taken
 * from the current stack trace.
 */
package com.syravel.baselibrary.utils.antiShake;

import java.util.ArrayList;
import java.util.List;

public class AntiShake {

    private List<OneClickUtil> utils;

    public AntiShake() {
        utils = new ArrayList<>();
    }

    public boolean check(Object tag) {
        String TAGS;
        if (tag == null) {
            TAGS = Thread.currentThread().getStackTrace()[2].getMethodName();
        } else {
            TAGS = tag.toString();
        }
        // Linear search by key; the list only grows, holding one entry per distinct key.
        for (OneClickUtil oneClickUtil : utils) {
            if (oneClickUtil.getMethodName().equals(TAGS)) {
                return oneClickUtil.check();
            }
        }
        OneClickUtil oneClickUtil = new OneClickUtil(TAGS);
        utils.add(oneClickUtil);

        return oneClickUtil.check();
    }

    public boolean check() {
        // Keyed by this method's caller: check(null) would take check() itself as the caller.
        return check(Thread.currentThread().getStackTrace()[2].getMethodName());
    }
}
