package com.syravel.baselibrary.utils.antiShake;

/**
 * One click limiter of AntiShake, kept per method name or tag.
 */
public class OneClickUtil {

    /**
     * Clicks closer together than this are dropped.
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private final String methodName;
    private long lastClickTime;

    public OneClickUtil(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * True when the last accepted click was less than a second ago: the caller drops this one.
     */
    public boolean check() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
