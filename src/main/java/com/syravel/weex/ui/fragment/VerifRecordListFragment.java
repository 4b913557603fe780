/*
 * Shows a paged list of verification records for one order type, filtered by a start and end date
 * picked on one shared date picker. processLogic fetches page 0 through the presenter, which
 * answers through loadSuccess or loadError; these either reset the datas list behind the adapter
 * or append to it. Pull-to-refresh and a date choice both go through refreshDatas, which rewinds
 * mPageIndex and mPageTotal to 0 and 1, while the adapter's footer asks for further pages. The two
 * date TextViews also hold state, because every request reads its date range from their text.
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
import com.syravel.weex.adapter.VerifRecordListAdapter;
import com.syravel.weex.beans.User;
import com.syravel.weex.beans.VerifRecordBean;
import com.syravel.weex.config.AppInfos;
import com.syravel.weex.config.Urls;
import com.syravel.weex.mvp.presenter.VerificationRecordPresenter;
import com.syravel.weex.mvp.view.IVerificationRecordView;
import com.syravel.weex.ui.activity.GoodDetailActivity;
import com.syravel.weex.ui.activity.OrderDetailActivity;
import com.syravel.weex.utils.TimeCalcUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VerifRecordListFragment extends BaseFragment implements IVerificationRecordView {

    SmartRefreshLayout srl;
    ClassicsHeader classicsHeader;
    RecyclerView recyclerView;
    ImageView ivStart;
    ImageView ivEnd;
    TextView mTvStartdate;
    TextView mTvEnddate;
    private View emptyView;
    /**
     * Backing list shared with mAdapter; it is changed in place and only assigned in initView, so
     * the adapter keeps seeing the same list.
     */
    private List<VerifRecordBean.ContentBean> datas;
    private VerifRecordListAdapter mAdapter;
    /**
     * One picker serves both date fields; the select type set in click records which field it is
     * editing.
     */
    private TimePickerView pvTimeStart;
    /**
     * Reused Calendar that click loads from the tapped field's text before opening the picker.
     */
    private Calendar selectedDate;

    private final static String FORMAT_DATE_DAY = "yyyy-MM-dd";
    /**
     * Sent as the order type on each request; initView overwrites it from the tabIndex argument,
     * and setIndex can change it afterwards.
     */
    private String mOrderType = "0";
    /**
     * Zero-based index of the page last requested; loadError steps it back when a later page
     * fails.
     */
    private int mPageIndex = 0;
    /**
     * Page count from the last successful response; the load-more listener stops once mPageIndex
     * goes past it.
     */
    private int mPageTotal = 1;
    private String storeId = "";

    private VerificationRecordPresenter mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = new VerificationRecordPresenter(mActivity, this);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Paging comes from the adapter's load-more footer, so the refresh layout only handles
        // pull-to-refresh.
        srl.setEnableLoadMore(false);
        User user = AppInfos.getLoginUser();
        if (user != null) {
            storeId = user.storeId;
        }

        // The fragment must be created with arguments holding tabIndex, since getArguments()
        // returns null otherwise and this line would throw.
        mOrderType = getArguments().getString("tabIndex");
        datas = new ArrayList<>(20);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false));
        mAdapter = new VerifRecordListAdapter(R.layout.item_verifirecord_list, datas);
        mAdapter.setEnableLoadMore(true);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Inflated once and attached only when page 0 comes back empty or fails.
        emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_view_normal, null);
        recyclerView.setAdapter(mAdapter);

        initStartEndDate();
    }

    private void initStartEndDate() {
        // The fields start as the getNowFrontTime(30) string and today's date, and the first
        // request in processLogic uses these texts.
        String start = TimeCalcUtil.getNowFrontTime(30);
        mTvEnddate.setText(TimeCalcUtil.getNowDateString());
        mTvStartdate.setText(start);

        selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 give a selectable range from 1 January 2000
        // to 31 December 2050.
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);

        //时间选择器
        pvTimeStart = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                reSetArrow();
                // Type 1 means the start field was opened and 2 the end field; the chosen day goes
                // into that field, and the list then reloads from page 0.
                int type = pvTimeStart.getmSelectType();
                if (1 == type) {
                    mTvStartdate.setText(TimeCalcUtil.getStringByFormat(date, FORMAT_DATE_DAY));
                } else if (2 == type) {
                    mTvEnddate.setText(TimeCalcUtil.getStringByFormat(date, FORMAT_DATE_DAY));
                }
                refreshDatas();
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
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
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();

        // Hands the picker the dates shown in both fields, parsed back from their text with
        // strToDateLong.
        pvTimeStart.setEndTime(TimeCalcUtil.strToDateLong(mTvEnddate.getText().toString()));
        pvTimeStart.setStartTime(TimeCalcUtil.strToDateLong(mTvStartdate.getText().toString()));
        // Closing the picker without a choice still turns both arrows back down.
        pvTimeStart.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                reSetArrow();
            }
        });
    }

    private void reSetArrow() {
        ivStart.setImageResource(R.mipmap.ic_arrow_down_order);
        ivEnd.setImageResource(R.mipmap.ic_arrow_down_order);
    }

    /**
     * Bound to both date rows, and a tap is ignored while the picker is already showing. The
     * picker opens on the tapped field's current date and gets the other field's date as its start
     * or end time.
     */
    public void click(View v) {

        switch (v.getId()) {
            case R.id.ll_startdate:
                if (pvTimeStart == null || pvTimeStart.isShowing()) return;
                if (mTvStartdate == null) return;
                selectedDate.setTime(TimeCalcUtil.strToDateLong(mTvStartdate.getText().toString()));
                pvTimeStart.setDate(selectedDate);
                pvTimeStart.show();
                pvTimeStart.setSelectType(1);
                pvTimeStart.setEndTime(TimeCalcUtil.strToDateLong(mTvEnddate.getText().toString()));
                ivStart.setImageResource(R.mipmap.ic_arrow_up_order);
                break;

            case R.id.ll_enddate:
                if (pvTimeStart == null || pvTimeStart.isShowing()) return;
                if (mTvEnddate == null) return;
                selectedDate.setTime(TimeCalcUtil.strToDateLong(mTvEnddate.getText().toString()));
                pvTimeStart.setDate(selectedDate);
                pvTimeStart.show();
                pvTimeStart.setSelectType(2);
                pvTimeStart.setStartTime(TimeCalcUtil.strToDateLong(mTvStartdate.getText().toString()));
                ivEnd.setImageResource(R.mipmap.ic_arrow_up_order);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verif_record_list;
    }

    @Override
    protected void processLogic() {
        getOrderLists2();
        initListen();
    }

    private void initListen() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshDatas();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Trace: with mPageTotal 1 after page 0, the first request raises the index to 1
                // and fetches page 1; the next raises it to 2, which is past 1, so the footer
                // shows its end state.
                mPageIndex++;
                if (mPageIndex <= mPageTotal) {
                    getOrderLists2();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap is dropped when antiShake.check returns true for this view id.
                if (Urls.antiShake.check(view.getId())) {
                    return;
                }
                // position can index datas directly because the adapter shows this same list.
                VerifRecordBean.ContentBean bean = datas.get(position);
                Intent intent;
                switch (view.getId()) {
                    case R.id.tv_orderDetail:
                        intent = new Intent(mActivity, OrderDetailActivity.class);
                        intent.putExtra("orderId", bean.getOrderId());
                        startActivity(intent);
                        break;
                    case R.id.tv_goodDetail:
                        intent = new Intent(mActivity, GoodDetailActivity.class);
                        intent.putExtra("goodsId", bean.getGoodsId());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 刷新数据
     */
    private void refreshDatas() {
        KLog.e("___refreshDatas  storeId :" + storeId);
        KLog.e("___type " + mOrderType);
        mPageIndex = 0;
        mPageTotal = 1;
        getOrderLists2();
    }

    private void getOrderLists2() {
        // The page index and both date texts are read at call time, so callers set mPageIndex
        // first; the third argument is always empty.
        mPresenter.getVerifiRecordDatas(mPageIndex, mOrderType, "",mTvStartdate.getText().toString(),mTvEnddate.getText().toString());
    }

    @Override
    public void loadSuccess(VerifRecordBean verifRecordBean) {
        // The answer can arrive after unbind has nulled the bound views, and in that case it is
        // dropped.
        if (srl == null || recyclerView == null || mAdapter == null) {
            return;
        }

        if (srl.getState() == RefreshState.Refreshing) {
            srl.finishRefresh();
        }

        // Read from every response, so a refresh can raise or lower the page limit.
        mPageTotal = verifRecordBean.getPageTotal();
        List<VerifRecordBean.ContentBean> contentBeans = verifRecordBean.getContent();
        if (mPageIndex == 0) {
            datas.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Measured after any clear, so new rows go at the end of what is kept: 20 items held and
        // 10 arriving give notifyItemRangeInserted(20, 10).
        int oldLength = datas.size();
        // A later page with no items adds nothing and leaves the current list as it is.
        if (mPageIndex == 0 && (contentBeans == null || contentBeans.size() == 0)) {
            mAdapter.setEmptyView(emptyView);
        } else if (contentBeans != null) {
            datas.addAll(contentBeans);
            int newLength = datas.size();
            mAdapter.notifyItemRangeInserted(oldLength, newLength - oldLength);
        }
        // Runs on every success so the footer can fire again; loadMoreEnd comes only from the
        // load-more listener.
        mAdapter.loadMoreComplete();
    }

    @Override
    public void loadError(String errorInfo) {
        if (srl == null || recyclerView == null || mAdapter == null) {
            return;
        }

        if (srl.getState() == RefreshState.Refreshing) {
            srl.finishRefresh();
        }
        // Only a first-page failure empties the list. A failed later page keeps the items already
        // loaded, and is asked for again once the footer is tapped.
        if (mPageIndex == 0) {
            datas.clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(emptyView);
            mAdapter.loadMoreComplete();
        } else {
            // Undoes the increment made by the load-more listener, so the retry asks for the same
            // page.
            mPageIndex--;
            mAdapter.loadMoreFail();
        }
        showToast(errorInfo);
    }

    /**
     * Only changes the type used by later requests and reloads nothing; if it runs before
     * initView, the tabIndex argument overwrites it.
     */
    public void setIndex(int index) {
        mOrderType = String.valueOf(index);
    }

}
