/*
 * Binds one order per list row: order number, goods name, paid amount with a ¥ sign and pay time,
 * then a status label plus a second date line whose caption, text and colour come from the order's
 * state codes. Two row buttons are registered so the adapter's child click listener can react to
 * them.
 */
package com.syravel.weex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syravel.weex.R;
import com.syravel.weex.beans.OrderItem;
import com.syravel.weex.utils.ClearMoreZeroUtil;
import com.syravel.weex.utils.TimeFormatUtil;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderItem.ContentBean, BaseViewHolder> {

    /**
     * Colours are read from resources once and cached, with -1 meaning not loaded yet; a colour
     * that resolves to -1, opaque white, would be read again on every bind.
     */
    private int color_red = -1;
    private int color_666 = -1;

    public OrderListAdapter(int layoutResId, List<OrderItem.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderItem.ContentBean bean) {

        Context context = helper.itemView.getContext();
        if (-1 == color_red) {
            color_red = context.getResources().getColor(R.color.color_red_orderlist);
        }
        if (-1 == color_666) {
            color_666 = context.getResources().getColor(R.color.color_666);

        }

        helper.setText(R.id.tv_orderNum, bean.getOrderSn());
        helper.setText(R.id.tv_goodName, bean.getGoodsName());
        // The pay money goes through subZeroAndDot before the ¥ sign is put in front.
        helper.setText(R.id.tv_amount, "¥" + ClearMoreZeroUtil.subZeroAndDot(bean.getPayMoney()));
        helper.setText(R.id.tv_payTime, TimeFormatUtil.replace_with_point(bean.getPayTime()));

        TextView tv_desc4 = helper.getView(R.id.tv_desc4);
        TextView tv_subscribeTime = helper.getView(R.id.tv_subscribeTime);


        String paymentState = bean.getPaymentState();   //20已支付
        String consumeState = bean.getConsumeState();   //0:未核销 1：已核销
        String consumeTime = bean.getConsumeTime();     //核销时间
        String refundTime = bean.getRefundTime();       //退款时间
        String orderState = bean.getOrderState();       //0：正常 1：已退款 2：已过期


        // Expired (orderState "2") takes priority over every other code, even for a paid order.
        if (TextUtils.equals("2", orderState)) {  //已过期
            helper.setText(R.id.tv_paystate, "已过期");
            tv_desc4.setText("预约到店时间");
            tv_subscribeTime.setText("暂无预约");
            tv_subscribeTime.setTextColor(color_red);

        } else if (TextUtils.equals("20", paymentState)) {  //已付款
            if (!TextUtils.isEmpty(bean.getSubscribeTime())) {
                helper.setText(R.id.tv_paystate, "已预约");
                tv_desc4.setText("预约到店时间");
                tv_subscribeTime.setText(TimeFormatUtil.replace_with_point(bean.getSubscribeTime()));
                tv_subscribeTime.setTextColor(color_red);

            } else {
                helper.setText(R.id.tv_paystate, "已付款");
                tv_desc4.setText("预约到店时间");
                tv_subscribeTime.setText("暂无预约");
                tv_subscribeTime.setTextColor(color_red);
            }

            // Consumed also needs orderState "0"; for example consumeState "1" with orderState "1"
            // falls to the refunded branch, and orderState "0" with consumeState "0" keeps the
            // booking text set above.
            if (TextUtils.equals("1", consumeState) && TextUtils.equals("0", orderState)) {   //已消费
                helper.setText(R.id.tv_paystate, "已消费");
                tv_desc4.setText("核销时间");
                tv_subscribeTime.setText(TimeFormatUtil.replace_with_point(consumeTime));
                tv_subscribeTime.setTextColor(color_666);

            } else if (TextUtils.equals("1", orderState)) {  //已退款
                helper.setText(R.id.tv_paystate, "已退款");
                tv_desc4.setText("退款时间");
                tv_subscribeTime.setText(TimeFormatUtil.replace_with_point(refundTime));
                tv_subscribeTime.setTextColor(color_666);

            }

        } else {   //未支付
            helper.setText(R.id.tv_paystate, "未支付");
            tv_desc4.setText("预约到店时间");
            tv_subscribeTime.setText("暂无预约");
            tv_subscribeTime.setTextColor(color_red);

        }

        helper.addOnClickListener(R.id.tv_orderDetail);
        helper.addOnClickListener(R.id.tv_goodDetail);


    }

}
