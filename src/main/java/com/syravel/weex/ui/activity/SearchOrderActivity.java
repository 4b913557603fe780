/*
 * Searches orders by keyword and shows the results in a paged, load-more list. A keyword from the
 * search title goes to search, which stores it in selectKey and calls refreshDatas; that resets
 * paging and calls getOrderLists2, which asks the presenter for the page in mPageIndex. The
 * presenter answers through loadSuccess or loadError from IOrderListView, and those fill datas or
 * adjust the paging state. The adapter's load-more listener raises mPageIndex and asks for the
 * next page until mPageTotal is passed. processLogic uses mAdapter, which is only created in
 * initView, so initView has to run first.
 */
package com.syravel.weex.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import app.dinus.com.itemdecoration.LinearDividerItemDecoration;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.weex.R;
import com.syravel.weex.adapter.OrderListAdapter;
import com.syravel.weex.beans.OrderItem;
import com.syravel.weex.beans.User;
import com.syravel.weex.config.AppInfos;
import com.syravel.weex.config.Urls;
import com.syravel.weex.mvp.presenter.OrderListPresenter;
import com.syravel.weex.mvp.view.IOrderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单搜索
 */
public class SearchOrderActivity extends BaseActivity<OrderListPresenter> implements IOrderListView {
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView;

    /**
     * The adapter is built on this very list instance, so every clear or addAll here changes what
     * it shows and must be followed by a notify call.
     */
    private List<OrderItem.ContentBean> datas;
    /**
     * Zero-based page being shown or requested; 0 means the first page of the current search.
     */
    private int mPageIndex = 0;
    /**
     * Assumed to be 1 until the first response replaces it with the server's page count.
     */
    private int mPageTotal = 1;
    private OrderListAdapter mAdapter;
    private View emptyView;

    private String storeId;
    /**
     * Empty until the first search; sent unchanged to the presenter as the search key.
     */
    private String selectKey = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_search_order;
    }

    @Override
    protected OrderListPresenter getPresenter() {
        return new OrderListPresenter(this, this);
    }

    @OnClick({R.id.left_back_img})
    public void click(View view) {
        if (view.getId() == R.id.left_back_img) {
            back();
        }
    }

    private void back() {
        finish();
    }

    private void search(String key) {
        selectKey = key;
        refreshDatas();

    }

    /**
     * Going back to page 0 before the request lets loadSuccess clear the previous search's rows
     * when the reply arrives.
     */
    private void refreshDatas() {
        mPageIndex = 0;
        mPageTotal = 1;
        getOrderLists2();
    }

    @Override
    protected void initView() {
        // With no logged-in user, storeId stays null and is passed on as null.
        User user = AppInfos.getLoginUser();
        if (null != user) {
            storeId = user.storeId;
        }
        datas = new ArrayList<>(20);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        decoration.setDivider(getResources().getDrawable(R.drawable.divider_5));
        recyclerView.addItemDecoration(decoration);

        mAdapter = new OrderListAdapter(R.layout.item_order_list, datas);
        mAdapter.setEnableLoadMore(true);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Inflated with no parent; it is only shown once it is handed to setEmptyView.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_normal, null);

        recyclerView.setAdapter(mAdapter);

        initCommonSearchTitle("请输入订单号/商品名称", new OnCommonSearchListener() {
            @Override
            public void onSearch(String keyword) {
                search(keyword);
            }
        });
    }

    @Override
    protected void processLogic() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The index is raised before the check. Example with mPageTotal 2: requests for
                // pages 1 and 2 go out, and the next call makes the index 3, which is above 2, so
                // the footer ends with loadMoreEnd.
                mPageIndex++;
                if (mPageIndex > mPageTotal) {
                    mAdapter.loadMoreEnd();
                } else {
                    getOrderLists2();
                }
            }
        }, recyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When antiShake.check returns true for this view id, the click is dropped.
                if (Urls.antiShake.check(view.getId())) {
                    return;
                }
                // The click position indexes datas directly, because the adapter shows that same
                // list.
                OrderItem.ContentBean bean = datas.get(position);
                Intent intent;
                switch (view.getId()) {
                    case R.id.tv_goodDetail:
                        intent = new Intent(mContext, GoodDetailActivity.class);
                        intent.putExtra("goodsId", bean.getGoodsId());
                        startActivity(intent);
                        break;
                    case R.id.tv_orderDetail:
                        intent = new Intent(mContext, OrderDetailActivity.class);
                        intent.putExtra("orderId", bean.getOrderId());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 获取订单列表数据
     */
    private void getOrderLists2() {
        // Only mPageIndex, storeId and selectKey change between calls; the other arguments are
        // fixed literals.
        mPresenter.getOrderLists("0", mPageIndex, storeId, selectKey, "", "");
    }

    @Override
    public void loadSuccess(OrderItem bean) {
        // The page count is refreshed from every reply, so the load-more limit follows the latest
        // response.
        mPageTotal = bean.getPageTotal();
        List<OrderItem.ContentBean> list = bean.getContent();
        // A page-0 reply belongs to a new search, so the old rows are dropped first.
        if (mPageIndex == 0) {
            datas.clear();
            mAdapter.notifyDataSetChanged();
        }

        // The size is taken before appending so only the new rows are reported. Example: 20 rows
        // plus 10 new gives notifyItemRangeInserted(20, 10).
        int datasCount = datas.size();
        // An empty first page shows the empty view. A null or empty later page adds nothing.
        if (mPageIndex == 0 && (list == null || list.size() == 0)) {
            mAdapter.setEmptyView(emptyView);
        } else if (list != null) {
            datas.addAll(list);
            mAdapter.notifyItemRangeInserted(datasCount, datas.size() - datasCount);
        }

        // This resets the footer so the next scroll to the end can ask for more.
        mAdapter.loadMoreComplete();
    }

    @Override
    public void loadError(String msg) {
        // Only a first-page failure shows the empty view. Rows already loaded stay visible, and a
        // failed later page is asked for again once the footer is tapped.
        if (mPageIndex == 0) {
            mAdapter.setEmptyView(emptyView);
            mAdapter.loadMoreComplete();
        } else {
            // This undoes the listener's increment, so the retry asks for the same page number
            // again.
            mPageIndex--;
            mAdapter.loadMoreFail();
        }
        showToast(msg);
    }
}
