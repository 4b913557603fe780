/*
 * Shows one tab's order list as pages filtered by a start and end date. The user can pull to
 * refresh, load more pages and tap through to goods or order details. initView builds the list,
 * the adapter and a single date picker, and processLogic then requests page 0 and attaches the
 * listeners. Every request goes through OrderListPresenter with the tab type, page index, store id
 * and the two date strings read from the text views at call time. Results come back through
 * loadSuccess or loadError, which append rows or roll back the page. The two date TextViews hold
 * the only copy of the chosen range, and the one picker serves both of them, told which by a
 * select type of 1 or 2.
 */
package com.syravel.weex.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syravel.baselibrary.ui.BaseFragment;
import com.syravel.baselibrary.utils.klogutil.KLog;
import com.syravel.weex.R;
import com.syravel.weex.adapter.OrderListAdapter;
import com.syravel.weex.beans.OrderItem;
import com.syravel.weex.beans.User;
import com.syravel.weex.config.AppInfos;
import com.syravel.weex.config.Urls;
import com.syravel.weex.mvp.presenter.OrderListPresenter;
import com.syravel.weex.mvp.view.IOrderListView;
import com.syravel.weex.ui.activity.GoodDetailActivity;
import com.syravel.weex.ui.activity.OrderDetailActivity;
import com.syravel.weex.utils.TimeCalcUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderListFragment extends BaseFragment implements IOrderListView {
    // Views are bound by OrderListFragment_ViewBinding
    SmartRefreshLayout srl;
    ClassicsHeader classicsHeader;
    RecyclerView recyclerView;
    ImageView ivStart;
    ImageView ivEnd;
    TextView mTvStartdate;
    TextView mTvEnddate;

    private OrderListPresenter mPresenter;
    private OrderListAdapter mAdapter;
    private List<OrderItem.ContentBean> datas;
    private View emptyView;
    /**
     * Tab type sent with every request; initView replaces it with the "tabIndex" argument, and
     * setIndex can change it later.
     */
    private String mOrderType = "0";
    /**
     * Page that was last requested; 0 means the response replaces the list instead of being
     * appended.
     */
    private int mPageIndex = 0;//页数
    /**
     * Page count from the last successful response; load more keeps requesting while mPageIndex is
     * at most this value.
     */
    private int mPageTotal = 1;//总页数
    /**
     * Stays empty unless a logged-in user exists when initView runs.
     */
    private String storeId="";
    private static final String FORMAT_DATE_DAY = "yyyy-MM-dd";
    private TimePickerView pvTimeStart;
    /**
     * One Calendar reused for every opening of the picker, reset to the shown date each time.
     */
    private Calendar selectedDate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new OrderListPresenter(mActivity, this);

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The layout's own pull-up loading is off; more pages come from the adapter's load-more
        // footer instead.
        srl.setEnableLoadMore(false);
        User loginUser = AppInfos.getLoginUser();
        if (loginUser != null) {
            storeId = loginUser.storeId;
        }
        mOrderType = getArguments().getString("tabIndex");
        KLog.e("______index; " + mOrderType);
        datas = new ArrayList<>(20);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new OrderListAdapter(R.layout.item_order_list, datas);
        mAdapter.setEnableLoadMore(true);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Inflated once without a parent and attached through setEmptyView when the first page is
        // empty or fails.
        emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_view_normal, null);
        recyclerView.setAdapter(mAdapter);
        initStartEndDate();
    }
    /**
     * 设置起始和结束时间
     */
    private void initStartEndDate() {
        // These texts are the range the first request sends, and strToDateLong parses them back
        // whenever the picker opens.
        String startDate = TimeCalcUtil.getNowFrontTime(30);
        String endDate = TimeCalcUtil.getNowDateString();
        mTvEnddate.setText(endDate);
        mTvStartdate.setText(startDate);
        selectedDate = Calendar.getInstance();
        //起始时间
        Calendar startDay = Calendar.getInstance();
        // Calendar months count from zero, so the picker range runs from January 1, 2000 to
        // December 31, 2050.
        startDay.set(2000, 0, 1);
        //最大的结束时间
        Calendar endDay = Calendar.getInstance();
        endDay.set(2050, 11, 31);
        //时间选择器
        pvTimeStart = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, View v) {
                //选中事件回调
                reSetArrow();
                // click sets this type: 1 writes the start text and 2 writes the end text, then
                // refreshDatas reloads from page 0 with the new range.
                int selectType = pvTimeStart.getmSelectType();
                if (1 == selectType) {
                    mTvStartdate.setText(TimeCalcUtil.getStringByFormat(date, FORMAT_DATE_DAY));
                } else if (2 == selectType) {
                    mTvEnddate.setText(TimeCalcUtil.getStringByFormat(date, FORMAT_DATE_DAY));
                }
                refreshDatas();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(15)
                .setTitleSize(15)
                .setTitleText("")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#3695FF"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setBgColor(Color.parseColor("#F5F5F5"))
                .setRangDate(startDay, endDay)
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        // Seeds the picker's end and start times from the texts just set; click updates the
        // opposite bound before each opening.
        pvTimeStart.setEndTime(TimeCalcUtil.strToDateLong(mTvEnddate.getText().toString()));
        pvTimeStart.setStartTime(TimeCalcUtil.strToDateLong(mTvStartdate.getText().toString()));
        // Puts the arrows back down however the picker closes, not only after a date is confirmed.
        pvTimeStart.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                reSetArrow();
            }
        });
    }

    /**
     * Turns both arrow icons back to the down state; click turns one of them up while the picker
     * is open.
     */
    private void reSetArrow() {
        ivStart.setImageResource(R.mipmap.ic_arrow_down_order);
        ivEnd.setImageResource(R.mipmap.ic_arrow_down_order);
    }

    /**
     * Receives taps on the start-date and end-date rows. It opens the picker on that field's
     * current date, records which field is being edited, and passes the other field's date as the
     * bound. Nothing happens while the picker is already showing.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_startdate:
                if (pvTimeStart != null && !pvTimeStart.isShowing() && mTvStartdate != null) {
                    selectedDate.setTime(TimeCalcUtil.strToDateLong(mTvStartdate.getText().toString()));
                    pvTimeStart.setDate(selectedDate);
                    pvTimeStart.show();
                    pvTimeStart.setSelectType(1);
                    pvTimeStart.setEndTime(TimeCalcUtil.strToDateLong(mTvEnddate.getText().toString()));
                    ivStart.setImageResource(R.mipmap.ic_arrow_up_order);
                }
                break;
            case R.id.ll_enddate:
                if (pvTimeStart != null && !pvTimeStart.isShowing() && mTvEnddate != null) {
                    selectedDate.setTime(TimeCalcUtil.strToDateLong(mTvEnddate.getText().toString()));
                    pvTimeStart.setDate(selectedDate);
                    pvTimeStart.show();
                    pvTimeStart.setSelectType(2);
                    pvTimeStart.setStartTime(TimeCalcUtil.strToDateLong(mTvStartdate.getText().toString()));
                    ivEnd.setImageResource(R.mipmap.ic_arrow_up_order);
                }
                break;
        }
    }
    @Override
    protected void processLogic() {
        // Requests the first page before the listeners exist, so the first response does not
        // depend on a refresh.
        getOrderLists2();
        initListen();
    }

    private void initListen() {
        // 下拉刷新
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshDatas();
            }
        });
        // 上拉加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The index goes up before the check, so with mPageTotal 2 the indices 1 and 2 are
                // requested and index 3 ends loading. loadError undoes the increment if a request
                // fails.
                mPageIndex++;
                if (mPageIndex <= mPageTotal) {
                    getOrderLists2();
                } else {
                    mAdapter.loadMoreEnd();//结束加载更多
                }
            }
        }, recyclerView);
        // item的子View点击
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When check reports true for this view id, the tap is dropped.
                if (Urls.antiShake.check(view.getId())) {
                    return;
                }
                // The position indexes datas directly because datas is the same list the adapter
                // was built with.
                OrderItem.ContentBean datasBean = datas.get(position);
                switch (view.getId()) {
                    case R.id.tv_goodDetail:
                        Intent intent = new Intent(mActivity, GoodDetailActivity.class);
                        intent.putExtra("goodsId", datasBean.getGoodsId());
                        startActivity(intent);
                        break;
                    case R.id.tv_orderDetail:
                        Intent intent2 = new Intent(mActivity, OrderDetailActivity.class);
                        intent2.putExtra("orderId", datasBean.getOrderId());
                        startActivity(intent2);

                        break;
                }

            }
        });
    }

    /**
     * 刷新重新获取数据
     */
    private void refreshDatas() {
        KLog.e("___refreshDatas  storeId :" + storeId);
        KLog.e("___type " + mOrderType);
        // Resetting the index makes loadSuccess clear the list. Resetting the total to 1 lets load
        // more advance again before the new total arrives.
        mPageIndex = 0;
        mPageTotal = 1;
        getOrderLists2();
    }

    private void getOrderLists2() {
        // The dates are read from the text views at call time, so a refresh always uses the range
        // shown on screen.
        mPresenter.getOrderLists(mOrderType,  mPageIndex,  storeId,"",
                mTvStartdate.getText().toString(),  mTvEnddate.getText().toString());
    }

    @Override
    public void loadSuccess(OrderItem result) {
        // The view fields are nulled by unbind, so a response that arrives after the view is gone
        // is ignored.
        if (srl == null || recyclerView == null || mAdapter == null) {
            return;
        }
        if (srl.getState() == RefreshState.Refreshing) {
            srl.finishRefresh();
        }
        // The total is replaced on every response, including later pages.
        mPageTotal = result.getPageTotal();
        final List<OrderItem.ContentBean> datasNew = result.getContent();
        // The list is cleared and the change reported first, so the range insert below starts at
        // position 0.
        if (mPageIndex == 0) {
            datas.clear();
            mAdapter.notifyDataSetChanged();
        }
        // For example, with 20 rows held and 20 new ones, this reports 20 items inserted at
        // position 20.
        int startPosition = datas.size();
        // The empty view is set only for an empty first page. An empty later page adds nothing but
        // still completes loading below.
        if (mPageIndex == 0 && (datasNew == null || datasNew.size() == 0)) {
            mAdapter.setEmptyView(emptyView);
        } else if (datasNew != null) {
            datas.addAll(datasNew);
            mAdapter.notifyItemRangeInserted(startPosition, datas.size() - startPosition);
        }
        // Resets the footer so the next scroll to the end can request another page.
        mAdapter.loadMoreComplete();
    }




    @Override
    public void loadError(String msg) {
        if (srl == null || recyclerView == null || mAdapter == null) {
            return;
        }
        if (srl.getState() == RefreshState.Refreshing) {
            srl.finishRefresh();
        }
        // On a later page, the rows already loaded are kept and the toast is shown; the failed
        // page is asked for again once the footer is tapped.
        if (mPageIndex == 0) {
            // A failed first page shows the empty view and no retry footer.
            mAdapter.setEmptyView(emptyView);
            mAdapter.loadMoreComplete();
        } else {
            // Stepping back means the retry requests the same failed page instead of skipping it.
            mPageIndex--;
            mAdapter.loadMoreFail();
        }
        showToast(msg);

    }

    /**
     * Changes the type used by the next request; initView overwrites it with the "tabIndex"
     * argument.
     */
    public void setIndex(int index) {
        mOrderType = String.valueOf(index);
    }


}
