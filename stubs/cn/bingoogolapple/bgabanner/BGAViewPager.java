package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * Stand-in for BGABanner 2.2.x's BGAViewPager (cn.bingoogolapple.bgabanner), which no registry
 * serves: the banner's ViewPager, whose swiping can be switched off.
 */
public class BGAViewPager extends ViewPager {
    private boolean allowUserScrollable = true;

    public BGAViewPager(Context context) {
        super(context);
    }

    /** false: the user can no longer swipe between pages (taps on pages still work). */
    public void setAllowUserScrollable(boolean allowUserScrollable) {
        this.allowUserScrollable = allowUserScrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return allowUserScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return allowUserScrollable && super.onTouchEvent(ev);
    }
}
