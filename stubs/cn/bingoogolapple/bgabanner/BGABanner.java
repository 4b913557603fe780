package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BGABanner 2.2.x (cn.bingoogolapple.bgabanner), which no registry serves:
 * a banner that shows one ImageView page per model in a ViewPager, lets the app's Adapter
 * fill each page, reports page taps to the Delegate and can advance pages on its own.
 */
public class BGABanner extends RelativeLayout {
    private static final long AUTO_PLAY_INTERVAL_MS = 3000;

    /** Fills a page's view (loads the image) for its model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /** Told when a page is tapped. */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private final BGAViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> models = new ArrayList<>();
    private final List<ImageView> itemViews = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble = true;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = itemViews.size();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                // Slide forward; jump straight back to the first page after the last one.
                viewPager.setCurrentItem(next, next != 0);
            }
            startAutoPlay();
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BGAViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the adapter that fills the pages; pages that already exist are filled now. */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < itemViews.size(); i++) {
            fillItem(i);
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Turns automatic page advance (every 3 s, with more than one page) on or off. */
    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        startAutoPlay();
    }

    /**
     * Replaces the pages: one ImageView per model, each filled by the adapter. The app gives no
     * tips (captions).
     */
    public void setData(List<? extends Object> models, List<String> tips) {
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        itemViews.clear();
        for (int i = 0; i < this.models.size(); i++) {
            final int position = i;
            final ImageView itemView = new ImageView(getContext());
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, itemView,
                                BGABanner.this.models.get(position), position);
                    }
                }
            });
            itemViews.add(itemView);
            fillItem(i);
        }
        viewPager.setAdapter(new ItemPagerAdapter(new ArrayList<>(itemViews)));
        startAutoPlay();
    }

    public BGAViewPager getViewPager() {
        return viewPager;
    }

    @SuppressWarnings("unchecked")
    private void fillItem(int position) {
        if (adapter != null) {
            adapter.fillBannerItem(this, itemViews.get(position), models.get(position), position);
        }
    }

    private void startAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        if (autoPlayAble && itemViews.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL_MS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hold auto play while the user touches the banner.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(autoPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    /** Pages are fixed views built in setData. */
    private static class ItemPagerAdapter extends PagerAdapter {
        private final List<ImageView> views;

        ItemPagerAdapter(List<ImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
