/*
 * Lays the content at full size inside the padding, with the header measured above it and the
 * footer below, and moves all three by one offset through translationY. A drag starts only from
 * the idle state, after a mostly vertical move past the touch slop toward an edge the content can
 * no longer scroll to; the content then receives ACTION_CANCEL. A release that is not past the
 * header or footer height animates back to zero over 250 ms. With no listener, a started refresh
 * or load-more ends at once.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh), which no registry serves:
 * wraps one content view (e.g. a RecyclerView) with a plain text header above it and a plain
 * text footer below it. Pulling down when the content is at its top (refresh enabled) and
 * releasing past the header starts a refresh; pulling up when the content is at its end
 * (load-more enabled) and releasing past the footer starts a load-more. The app ends them with
 * finishRefresh() / finishLoadMore(). As in 1.0.5, refresh is on and load-more off by default.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int ANIM_MS = 250;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;

    private View mHeader;
    private final TextView mFooter;

    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    /** Offset of header, content and footer: > 0 pulled down, < 0 pulled up. */
    private int mSpinner;
    private ValueAnimator mAnimator;

    private boolean mDragging;
    private float mDownX, mDownY, mLastY, mDragStartY;

    /** Posted by autoRefresh(), so the listener runs after the caller's current work. */
    private final Runnable mAutoRefresh = new Runnable() {
        @Override
        public void run() {
            if (mState == RefreshState.PullDownToRefresh && !mDragging) {
                startRefresh();
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new ClassicsHeader(context);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(Color.GRAY);
        mFooter.setTextSize(14);
        mFooter.setMinHeight(dp(50));
        addView(mHeader);
        addView(mFooter);
        updateTexts();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A ClassicsHeader written in the XML replaces the default one.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader && child != mHeader) {
                removeView(mHeader);
                mHeader = child;
                updateTexts();
                break;
            }
        }
    }

    /** The first child that is neither header nor footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    // ---- public API ----

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Also turns load-more on, unless setEnableLoadMore was called before. */
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = true;
        }
        return this;
    }

    /**
     * When idle and refresh is enabled: moves to PullDownToRefresh at once, then on the next
     * main-loop turn shows the header, enters Refreshing and calls onRefresh. Returns false
     * (and does nothing) otherwise.
     */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        mHandler.post(mAutoRefresh);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.None);
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None);
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    // ---- states ----

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight());
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    private void setState(RefreshState state) {
        if (mState == state) {
            return;
        }
        mState = state;
        updateTexts();
    }

    private void updateTexts() {
        if (mHeader instanceof TextView) {
            String text;
            switch (mState) {
                case ReleaseToRefresh: text = "释放立即刷新"; break;
                case Refreshing: text = "正在刷新..."; break;
                default: text = "下拉可以刷新"; break;
            }
            ((TextView) mHeader).setText(text);
        }
        String text;
        switch (mState) {
            case ReleaseToLoad: text = "释放立即加载"; break;
            case Loading: text = "正在加载..."; break;
            default: text = "上拉加载更多"; break;
        }
        mFooter.setText(text);
    }

    // ---- offset ----

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int headerHeight() {
        int h = mHeader.getMeasuredHeight();
        return h > 0 ? h : dp(60);
    }

    private int footerHeight() {
        int h = mFooter.getMeasuredHeight();
        return h > 0 ? h : dp(50);
    }

    private void setSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == target) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIM_MS);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    // ---- measure / layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        View content = getContentView();
        int contentW = 0;
        int contentH = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            contentW = content.getMeasuredWidth();
            contentH = content.getMeasuredHeight();
        }
        int width = resolveSize(Math.max(contentW + padH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentH + padV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerW = Math.max(0, width - padH);
        int innerH = Math.max(0, height - padV);
        int exactW = MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY);
        int anyH = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (content != null && content.getVisibility() != GONE) {
            content.measure(exactW, MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY));
        }
        mHeader.measure(exactW, anyH);
        mFooter.measure(exactW, anyH);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = left + Math.max(0, r - l - getPaddingLeft() - getPaddingRight());
        int bottom = top + Math.max(0, b - t - getPaddingTop() - getPaddingBottom());
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            content.layout(left, top, right, bottom);
        }
        // Header sits just above the content, footer just below; the offset brings them in.
        mHeader.layout(left, top - mHeader.getMeasuredHeight(), right, top);
        mFooter.layout(left, bottom, right, bottom + mFooter.getMeasuredHeight());
        setSpinner(mSpinner);
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (content == null || !isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                if (!mDragging) {
                    float dy = y - mDownY;
                    float step = y - mLastY;
                    mLastY = y;
                    if (mState == RefreshState.None && Math.abs(dy) > mTouchSlop
                            && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
                        if (step > 0 && mEnableRefresh && !content.canScrollVertically(-1)) {
                            startDrag(y, RefreshState.PullDownToRefresh, ev);
                        } else if (step < 0 && mEnableLoadMore && !content.canScrollVertically(1)) {
                            startDrag(y, RefreshState.PullUpToLoad, ev);
                        }
                    }
                }
                if (mDragging) {
                    onDrag(y - mDragStartY);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                if (mDragging) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startDrag(float y, RefreshState state, MotionEvent ev) {
        mDragging = true;
        mDragStartY = y;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        setState(state);
        // The content stops handling this gesture.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /** Finger moved by distance since the drag started; the offset follows at half speed. */
    private void onDrag(float distance) {
        // The offset is half the finger's travel, linear and capped at half the layout height,
        // unlike SmartRefreshLayout, which damps the pull toward a limit set from the header
        // height. For example, with a 60 px header, 140 px of travel gives 70 px and
        // ReleaseToRefresh, and in a 400 px layout 500 px of travel stops at 200.
        if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh) {
            int spinner = (int) Math.min(Math.max(distance / 2, 0), getHeight() / 2f);
            setSpinner(spinner);
            setState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int spinner = (int) Math.max(Math.min(distance / 2, 0), -getHeight() / 2f);
            setSpinner(spinner);
            setState(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh && mEnableRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad && mEnableLoadMore) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }
}
