package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves:
 * a RecyclerView adapter over a list kept by reference, with one header row, an empty-view row,
 * a load-more footer row (a plain TextView built in code; after a failed page a tap on it
 * retries), item clicks and child clicks.
 *
 * Rows, in order: header (only when header views were added), the data rows, then the footer
 * (only when a load-more listener is set, load more is enabled and the data is not empty).
 * While the data is empty and an empty view is set, the empty view is the only row.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Animation type for openLoadAnimation: rows fade in. */
    public static final int ALPHAIN = 1;

    // View types of the extra rows; far from the item types apps use (0, 1, ...).
    private static final int HEADER_VIEW = 0x10000111;
    private static final int FOOTER_VIEW = 0x10000222;
    private static final int EMPTY_VIEW = 0x10000555;

    // Load-more footer states.
    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;
    private static final int LOAD_FAIL = 3;

    /** Context of the RecyclerView; set when the first row is created. */
    protected Context mContext;
    protected int mLayoutResId;

    private List<T> data;

    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private boolean loadMoreEnabled;
    private int loadMoreState = LOAD_IDLE;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private boolean animate;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one data row. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    /** The adapter's list itself (not a copy). */
    public List<T> getData() {
        return data;
    }

    /** The item at a data position, or null when out of range. */
    public T getItem(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /** Replaces the list (null means empty), re-arms load more and refreshes everything. */
    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        loadMoreState = LOAD_IDLE;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Appends items (null is ignored). */
    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        boolean wasEmpty = data.isEmpty();
        data.addAll(newData);
        if (wasEmpty) {
            // The empty row goes and the footer may appear: redraw everything.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(headerCount() + data.size() - newData.size(), newData.size());
        }
    }

    // ---- header and empty view ----

    /** Adds a view to the header row (row 0); returns its index within the header. */
    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int index = headerLayout.getChildCount();
        headerLayout.addView(header, index);
        if (headerLayout.getChildCount() == 1) {
            // The header row has just appeared.
            notifyDataSetChanged();
        }
        return index;
    }

    /** Sets the view shown as the only row while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        if (emptyView.getLayoutParams() == null) {
            emptyView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.addView(emptyView);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    // ---- load more ----

    /**
     * Turns on load more: once the footer row is bound (the list reached its end),
     * onLoadMoreRequested is posted on the RecyclerView, once until re-armed.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        int before = footerCount();
        loadMoreListener = listener;
        loadMoreRecyclerView = recyclerView;
        loadMoreEnabled = true;
        loadMoreState = LOAD_IDLE;
        if (footerCount() != before) {
            notifyDataSetChanged();
        }
    }

    /** Shows or hides the footer and with it load more. */
    public void setEnableLoadMore(boolean enable) {
        int before = footerCount();
        loadMoreEnabled = enable;
        if (footerCount() != before) {
            loadMoreState = LOAD_IDLE;
            notifyDataSetChanged();
        }
    }

    /** The current page has arrived: the next time the end is reached, load more again. */
    public void loadMoreComplete() {
        loadMoreState = LOAD_IDLE;
        notifyFooterChanged();
    }

    /** No more pages: the footer shows the end text and no more requests are made. */
    public void loadMoreEnd() {
        loadMoreState = LOAD_END;
        notifyFooterChanged();
    }

    /** The page failed: the footer says so, and a tap on it loads more again. */
    public void loadMoreFail() {
        loadMoreState = LOAD_FAIL;
        notifyFooterChanged();
    }

    private void notifyFooterChanged() {
        if (footerCount() == 1) {
            notifyItemChanged(headerCount() + data.size());
        }
    }

    // ---- listeners and animation ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    /** Data rows fade in (alpha 0 to 1, 300 ms) the first time each position is shown. */
    public void openLoadAnimation(int animationType) {
        animate = true;
    }

    // ---- row bookkeeping ----

    int headerCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean showsEmpty() {
        return emptyLayout != null && data.isEmpty();
    }

    private int footerCount() {
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty() ? 1 : 0;
    }

    /** View type of a data row; BaseMultiItemQuickAdapter asks the item. */
    int getDataViewType(int dataPosition) {
        return 0;
    }

    /** Layout inflated for a data row of the given type. */
    int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return 1;
        }
        return headerCount() + data.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return EMPTY_VIEW;
        }
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        int dataPosition = position - headerCount();
        if (dataPosition < data.size()) {
            return getDataViewType(dataPosition);
        }
        return FOOTER_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER_VIEW) {
            view = headerLayout;
        } else if (viewType == EMPTY_VIEW) {
            view = emptyLayout;
        } else if (viewType == FOOTER_VIEW) {
            view = createFooterView(mContext);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreState == LOAD_FAIL) {
                        loadMoreComplete();
                    }
                }
            });
        } else {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        }
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType != HEADER_VIEW && viewType != EMPTY_VIEW && viewType != FOOTER_VIEW) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition() - headerCount();
                    if (onItemClickListener != null && position >= 0 && position < data.size()) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        requestLoadMoreIfAtEnd(position);
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        if (viewType == FOOTER_VIEW) {
            ((TextView) holder.itemView).setText(footerText());
            return;
        }
        convert(holder, getItem(position - headerCount()));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int viewType = holder.getItemViewType();
        if (!animate || viewType == HEADER_VIEW || viewType == EMPTY_VIEW || viewType == FOOTER_VIEW) {
            return;
        }
        int position = holder.getLayoutPosition();
        if (position > lastAnimatedPosition) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            lastAnimatedPosition = position;
        }
    }

    /** Binding the last row (the footer) starts one load-more request. */
    private void requestLoadMoreIfAtEnd(int position) {
        if (footerCount() == 0 || position < getItemCount() - 1 || loadMoreState != LOAD_IDLE) {
            return;
        }
        loadMoreState = LOAD_LOADING;
        // Posted: the listener usually changes the adapter, which is not allowed during layout.
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        };
        if (loadMoreRecyclerView != null) {
            loadMoreRecyclerView.post(request);
        } else {
            new Handler(Looper.getMainLooper()).post(request);
        }
    }

    private static TextView createFooterView(Context context) {
        TextView footer = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footer.setTextColor(Color.GRAY);
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    private String footerText() {
        switch (loadMoreState) {
            case LOAD_LOADING:
                return "正在加载中...";
            case LOAD_END:
                return "没有更多数据了";
            case LOAD_FAIL:
                return "加载失败，点击重试";
            default:
                return "";
        }
    }

    // ---- listener interfaces (raw BaseQuickAdapter, so Kotlin can override with Any) ----

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
