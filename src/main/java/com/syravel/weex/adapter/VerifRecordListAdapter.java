/*
 * Binds one verification record per list row: consume time, order number, buyer phone, seller
 * name, goods name and consume code. It then shows or hides a bottom bar by order type and turns a
 * balance-state code into a status label. Two row buttons are registered for the adapter's child
 * click listener.
 */
package com.syravel.weex.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syravel.weex.R;
import com.syravel.weex.beans.VerifRecordBean;
import com.syravel.weex.utils.TimeFormatUtil;

import java.util.List;

/**
 * 验证记录
 */
public class VerifRecordListAdapter extends BaseQuickAdapter<VerifRecordBean.ContentBean, BaseViewHolder> {


    public VerifRecordListAdapter(int layoutResId, List<VerifRecordBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VerifRecordBean.ContentBean bean) {

        helper.setText(R.id.tv_hexiaodate, TimeFormatUtil.replace_with_point(bean.getConsumeTime()));
        helper.setText(R.id.tv_orderNum, bean.getOrderSn());
        helper.setText(R.id.tv_phone, bean.getBuyTel());
        helper.setText(R.id.tv_operatePerson, bean.getSellerName());
        helper.setText(R.id.tv_hexiaoxiangmu, bean.getGoodsName());
        helper.setText(R.id.tv_hexiaoma, bean.getConsumeCode());

        LinearLayout ll_bottom = helper.getView(R.id.ll_bottom);
        String orderType = bean.getOrderType();

        // The bottom bar is shown only when orderType is exactly "0"; null, empty or any other
        // value hides it.
        if (!TextUtils.isEmpty(orderType)) {
            if ("0".equals(orderType)) {
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                ll_bottom.setVisibility(View.GONE);
            }
        } else {
            ll_bottom.setVisibility(View.GONE);
        }


        // A switch on a String throws NullPointerException when getBalanceState returns null;
        // codes "0" to "7" each have a label, and any other string shows 无.
        switch (bean.getBalanceState()) {
            case "0":
                helper.setText(R.id.tv_state, "未结算");
                break;
            case "1":
                helper.setText(R.id.tv_state, "通过审核");
                break;
            case "2":
                helper.setText(R.id.tv_state, "审核不通过");
                break;
            case "3":
                helper.setText(R.id.tv_state, "异常");
                break;
            case "4":
                helper.setText(R.id.tv_state, "已结算");
                break;
            case "5":
                helper.setText(R.id.tv_state, "纳入结算");
                break;
            case "6":
                helper.setText(R.id.tv_state, "审核中");
                break;
            case "7":
                helper.setText(R.id.tv_state, "已处理");
                break;
            default:
                helper.setText(R.id.tv_state, "无");
                break;

        }

        // Registering these ids lets the adapter's child click listener respond to the
        // order-detail and goods-detail buttons.
        helper.addOnClickListener(R.id.tv_orderDetail);
        helper.addOnClickListener(R.id.tv_goodDetail);


    }
}
