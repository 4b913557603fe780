/*
 * Searches verification records by keyword and shows them in a paged, load-more list. A keyword
 * from the search title is stored in selectKey by search; refreshDatas then resets paging and
 * getVerificationDatas asks the presenter for page mPageIndex. Replies come back through
 * loadSuccess and loadError from IVerificationRecordView, which fill datas or adjust the paging
 * state, and the adapter's load-more listener steps through pages until mPageTotal is passed.
 * mAdapter is created in initView and used in processLogic, so initView has to run first.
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
import com.syravel.weex.adapter.VerifRecordListAdapter;
import com.syravel.weex.beans.User;
import com.syravel.weex.beans.VerifRecordBean;
import com.syravel.weex.config.AppInfos;
import com.syravel.weex.config.Urls;
import com.syravel.weex.mvp.presenter.VerificationRecordPresenter;
import com.syravel.weex.mvp.view.IVerificationRecordView;

import java.util.ArrayList;
import java.util.List;

/**
 * 核销记录搜索
 */
public class SearchVerificationActivity extends BaseActivity<VerificationRecordPresenter> implements IVerificationRecordView {
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView;

    /**
     * The adapter is built on this same list, so every clear or addAll here must be followed by a
     * notify call.
     */
    private List<VerifRecordBean.ContentBean> datas;
    /**
     * Zero-based page being shown or requested; 0 marks the first page of a search.
     */
    private int mPageIndex = 0;
    /**
     * Starts at 1 and is replaced by the page count from each reply.
     */
    private int mPageTotal = 1;
    private VerifRecordListAdapter mAdapter;
    private View emptyView;

    private String storeId;
    /**
     * Sent unchanged as the search key; it stays empty until a search runs.
     */
    private String selectKey = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_search_verification;
    }

    @Override
    protected VerificationRecordPresenter getPresenter() {
        return new VerificationRecordPresenter(this, this);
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
     * Resetting to page 0 before the request makes loadSuccess clear the previous rows when the
     * reply arrives.
     */
    private void refreshDatas() {
        mPageIndex = 0;
        mPageTotal = 1;
        getVerificationDatas();
    }

    @Override
    protected void initView() {
        User user = AppInfos.getLoginUser();
        if (null != user) {
            storeId = user.storeId;
        }
        datas = new ArrayList<>(20);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        decoration.setDivider(getResources().getDrawable(R.drawable.divider_5));
        recyclerView.addItemDecoration(decoration);

        mAdapter = new VerifRecordListAdapter(R.layout.item_verifirecord_list, datas);
        mAdapter.setEnableLoadMore(true);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Inflated with no parent and only shown through setEmptyView.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_normal, null);

        recyclerView.setAdapter(mAdapter);

        initCommonSearchTitle("请输入订单号/服务项目名称/消费手机号", new OnCommonSearchListener() {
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
                // The index is raised before the check. With mPageTotal 3, pages 1 to 3 are
                // requested, and the next call makes the index 4, so loadMoreEnd closes the list.
                mPageIndex++;
                if (mPageIndex > mPageTotal) {
                    mAdapter.loadMoreEnd();
                } else {
                    getVerificationDatas();
                }
            }
        }, recyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When antiShake.check returns true for this view id, the click is ignored.
                if (Urls.antiShake.check(view.getId())) {
                    return;
                }
                // The position maps straight into datas, because the adapter shows that same list.
                VerifRecordBean.ContentBean bean = datas.get(position);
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

    private void getVerificationDatas() {
        // Only mPageIndex and selectKey vary between calls; the other arguments are fixed
        // literals.
        mPresenter.getVerifiRecordDatas(mPageIndex, "0", selectKey, "", "");
    }

    @Override
    public void loadSuccess(VerifRecordBean data) {
        mPageTotal = data.getPageTotal();
        List<VerifRecordBean.ContentBean> list = data.getContent();
        // A page-0 reply belongs to a new search, so the old rows are cleared before anything is
        // added.
        if (mPageIndex == 0) {
            datas.clear();
            mAdapter.notifyDataSetChanged();
        }
        // The size is taken before appending so the insert range covers only the new rows.
        // Example: 10 rows plus 5 new gives notifyItemRangeInserted(10, 5).
        int datasCount = datas.size();
        // An empty first page shows the empty view. A null or empty later page leaves the list as
        // it is.
        if (mPageIndex == 0 && (list == null || list.size() == 0)) {
            mAdapter.setEmptyView(emptyView);
        } else if (list != null) {
            datas.addAll(list);
            mAdapter.notifyItemRangeInserted(datasCount, datas.size() - datasCount);
        }
        // This resets the load-more footer so the next scroll to the end can ask again.
        mAdapter.loadMoreComplete();
    }

    @Override
    public void loadError(String msg) {
        // Only a first-page failure shows the empty view. Earlier rows stay, and a failed later
        // page is asked for again once the footer is tapped.
        if (mPageIndex == 0) {
            mAdapter.setEmptyView(emptyView);
            mAdapter.loadMoreComplete();
        } else {
            // This undoes the listener's increment, so the retry asks for the same page number.
            mPageIndex--;
            mAdapter.loadMoreFail();
        }
        showToast(msg);
    }

}
