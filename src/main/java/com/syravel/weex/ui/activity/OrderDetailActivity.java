/*
 * Shows one order's details. initView takes the order id from the launching intent, and
 * processLogic asks OrderDetailPresenter for that order. The presenter answers through loadError,
 * which shows a toast, or through loadSuccess, which fills the text views, masks the redemption
 * code, picks the status header and loads the product image. loadSuccess also stores the goods id
 * and the booker's phone number, which click later uses to open GoodDetailActivity or the phone
 * dialer. Until a successful load both are unset, so the detail tap does nothing and the contact
 * tap shows a toast.
 */
package com.syravel.weex.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.weex.R;
import com.syravel.weex.beans.OrderDetailBean;
import com.syravel.weex.config.Urls;
import com.syravel.weex.mvp.presenter.OrderDetailPresenter;
import com.syravel.weex.mvp.view.IOrderDetailView;
import com.syravel.weex.utils.TimeFormatUtil;
import com.syravel.weex.utils.imageloader.ImageLoaderImpl;

/**
 * 订单
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements IOrderDetailView {
    /**
     * initView writes to mTvTitle at once, and loadSuccess uses the rest, so these fields must be
     * set before initView runs.
     */
    TextView mTvTitle;
    TextView mTvYuyueDate;
    TextView mTvYuyuePhone;
    LinearLayout mLlYuyue;
    TextView mTvChepai;
    TextView mTvOrderNum;
    TextView mTvZhifuMoney;
    TextView mTvYouhui;
    TextView mTvHexiaoma;
    TextView mTvZhifudate;
    TextView mTvZhifutype;
    TextView mTvYouxiaoqi;
    TextView mTvDaoqidate;
    TextView mTvHexiaodate;
    TextView mTvPrice;
    ImageView mIvGood;
    TextView mTvGoodName;
    ImageView mIvYifukuantop;
    TextView mTvYifukuantop;
    ImageView mIvYiyuyuetop;
    TextView mTvYiyuyuetop;
    ImageView mIvYixiaofeitop;
    TextView mTvYixiaofeitop;
    LinearLayout mLlTop;
    ImageView mIvYituikuan;
    TextView mTvTuikuanMoney;
    TextView mTvTuikuandate;
    /**
     * Starts as an empty string, but initView overwrites it with the intent extra, which is null
     * if the launcher put no orderId.
     */
    private String orderId = "";
    /**
     * subscribeTel and goodsId are set only in loadSuccess and read by click, so they reflect the
     * latest successful load.
     */
    private String subscribeTel;
    private String goodsId;//商品id

    @Override
    protected int getLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected OrderDetailPresenter getPresenter() {
        return new OrderDetailPresenter(this, this);
    }

    /**
     * Routes taps by view id; when Urls.antiShake.check returns true for the id, the tap is
     * discarded before any branch runs.
     */
    public void click(View view) {
        if (Urls.antiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_concat:
                getPhonePermission();
                break;
            case R.id.ll_checkDetail:
                // goodsId stays empty until a successful load, so a tap before the data arrives
                // opens nothing.
                if (!TextUtils.isEmpty(goodsId)) {
                    Intent intent = new Intent(mContext, GoodDetailActivity.class);
                    intent.putExtra("goodsId", goodsId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void getPhonePermission() {
        if (!TextUtils.isEmpty(subscribeTel)) {
            callPhone(subscribeTel);
        } else {
            showToast("预约人手机号码不存在");
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user, so no call permission is needed; the number goes into the tel: URI exactly as given.
     */
    public void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("订单详情");
        orderId = this.getIntent().getStringExtra("orderId");
    }

    @Override
    protected void processLogic() {
        // Relies on initView having already read orderId; a null id is passed to the presenter as
        // is.
        mPresenter.getOrderDetail(orderId);
    }

    @Override
    public void loadError(String msg) {
        showToast(msg);
    }

    @Override
    public void loadSuccess(OrderDetailBean orderDetailBeans) {
        if (orderDetailBeans != null) {
            // If any of these five views is null, the whole response is dropped, including goodsId
            // and subscribeTel.
            if (mTvYiyuyuetop == null || mTvYixiaofeitop == null || mTvGoodName == null || mTvZhifuMoney == null || mTvChepai == null) {
                return;
            }
            goodsId = orderDetailBeans.getGoodsId();
            String subscribeTime = orderDetailBeans.getSubscribeTime();
            if (!TextUtils.isEmpty(subscribeTime)) {
                mLlYuyue.setVisibility(View.VISIBLE);
                mTvYuyueDate.setText(TimeFormatUtil.replace_with_point(subscribeTime));
            } else {
                mLlYuyue.setVisibility(View.GONE);

            }
            // Saved even when empty, so a later load without a number makes the contact tap show
            // the toast again.
            subscribeTel = orderDetailBeans.getSubscribeTel();
            if (!TextUtils.isEmpty(subscribeTel)) {
                mTvYuyuePhone.setText(subscribeTel);
            }
            if (!TextUtils.isEmpty(orderDetailBeans.getCarNum())) {
                mTvChepai.setText(orderDetailBeans.getCarNum());
            }
            if (!TextUtils.isEmpty(orderDetailBeans.getOrderSn())) {
                mTvOrderNum.setText(orderDetailBeans.getOrderSn());
            }
            // Amounts are shown as received with the U+00A5 currency sign in front; an empty value
            // leaves whatever text was there before.
            if (!TextUtils.isEmpty(orderDetailBeans.getPayMoney())) {
                mTvZhifuMoney.setText("\u00a5" + orderDetailBeans.getPayMoney());
            }
            if (!TextUtils.isEmpty(orderDetailBeans.getPreferential())) {
                mTvYouhui.setText("\u00a5" + orderDetailBeans.getPreferential());
            }

            // Once consumeTime is set, the redemption code is shown in full; before that,
            // everything except its last four characters is masked.
            if (!TextUtils.isEmpty(orderDetailBeans.getConsumeTime())) {
                mTvHexiaoma.setText(orderDetailBeans.getConsumeCode());
            } else {
                String consumeCode = orderDetailBeans.getConsumeCode();
                if (!TextUtils.isEmpty(consumeCode)) {
                    int length = consumeCode.length();
                    String text;
                    // Only the front part is masked, one character at a time: letters, digits and
                    // ~!@# become *, and any other character stays. For example, "AB12345678" has
                    // length 10, so back is "5678" and front "AB1234" becomes "******", giving
                    // "******5678".
                    if (length >= 4) {
                        String back = consumeCode.substring(length - 4);
                        String front = consumeCode.substring(0, length - 4);
                        text = front.replaceAll("[~!@#a-zA-Z0-9]", "*") + back;
                    } else {
                        // A code shorter than four characters keeps nothing visible: "A1" becomes
                        // "**".
                        text = consumeCode.replaceAll("[~!@#a-zA-Z0-9]", "*");
                    }
                    mTvHexiaoma.setText(text);
                }
            }
            if (!TextUtils.isEmpty(orderDetailBeans.getPayTime())) {
                mTvZhifudate.setText(TimeFormatUtil.replace_with_point(orderDetailBeans.getPayTime()));
            }
            String paymentCode = orderDetailBeans.getPaymentCode();
            if (!TextUtils.isEmpty(paymentCode)) {
                // A payment code not in this list leaves the payment type text as it was.
                if (paymentCode.equals("wxpay")) {
                    mTvZhifutype.setText("微信支付");
                } else if (paymentCode.equals("alipay")) {
                    mTvZhifutype.setText("支付宝支付");
                } else if (paymentCode.equals("ccbpay")) {
                    mTvZhifutype.setText("银联支付");
                } else if (paymentCode.equals("webwxpay")) {
                    mTvZhifutype.setText("web微信支付");
                } else if (paymentCode.equals("online")) {
                    mTvZhifutype.setText("在线支付");
                } else if (paymentCode.equals("offline")) {
                    mTvZhifutype.setText("线下支付");
                }
            }
            // Both values are compared as strings, so a status of "20" matches but " 20" or "020"
            // does not.
            String orderType = orderDetailBeans.getOrderType();//订单类型
            String consumeStatus = orderDetailBeans.getConsumeStatus();

            // Only four status and type pairs change the header. Status 50 with type 1 hides the
            // top bar and shows the refund mark and details. Type 0 with status 20, 30 or 40 shows
            // the bar with the matching steps coloured. Any other pair, or an empty value, leaves
            // visibility unchanged.
            if (!TextUtils.isEmpty(consumeStatus)) {
                if (!TextUtils.isEmpty(orderType)) {
                    if ("50".equals(consumeStatus) && "1".equals(orderType)) {//已退款
                        mIvYituikuan.setVisibility(View.VISIBLE);
                        mLlTop.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(orderDetailBeans.getPayMoney())) {
                            mTvTuikuanMoney.setText("\u00a5" + orderDetailBeans.getPayMoney());
                        }
                        String refundTime = orderDetailBeans.getRefundTime();
                        if (!TextUtils.isEmpty(refundTime)) {
                            mTvTuikuandate.setText(refundTime);
                        }
                    } else if ("20".equals(consumeStatus) && "0".equals(orderType)) {//已付款
                        mIvYituikuan.setVisibility(View.GONE);
                        mLlTop.setVisibility(View.VISIBLE);
                        mIvYifukuantop.setImageResource(R.mipmap.ic_yifukuan);
                        mTvYifukuantop.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                    } else if ("30".equals(consumeStatus) && "0".equals(orderType)) {//已预约
                        mIvYituikuan.setVisibility(View.GONE);
                        mLlTop.setVisibility(View.VISIBLE);
                        mIvYiyuyuetop.setImageResource(R.mipmap.ic_yiyuyue);
                        mTvYiyuyuetop.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                    } else if ("40".equals(consumeStatus) && "0".equals(orderType)) {//已消费
                        mIvYituikuan.setVisibility(View.GONE);
                        mLlTop.setVisibility(View.VISIBLE);
                        mIvYiyuyuetop.setImageResource(R.mipmap.ic_yiyuyue);
                        mTvYiyuyuetop.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                        mIvYixiaofeitop.setImageResource(R.mipmap.ic_yifukuan);
                        mTvYixiaofeitop.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                    }
                }
            }
            String validType = orderDetailBeans.getValidType();
            String validTime = orderDetailBeans.getValidTime();
            // A validType of "0" shows the permanent text and "1" the formatted validTime, while
            // any other non-empty type leaves the text unchanged. With no type, validTime is shown
            // if present, and the none text otherwise.
            if (!TextUtils.isEmpty(validType)) {
                if (TextUtils.equals("0", validType)) {
                    mTvYouxiaoqi.setText("永久");
                } else if (TextUtils.equals("1", validType)) {
                    mTvYouxiaoqi.setText(TimeFormatUtil.replace_with_point(orderDetailBeans.getValidTime()));
                }
            } else {
                if (!TextUtils.isEmpty(validTime)) {
                    mTvYouxiaoqi.setText(TimeFormatUtil.replace_with_point(orderDetailBeans.getValidTime()));
                } else {
                    mTvYouxiaoqi.setText("无");
                }
            }
            if (!TextUtils.isEmpty(orderDetailBeans.getValidDate())) {
                mTvDaoqidate.setText(TimeFormatUtil.replace_with_point(orderDetailBeans.getValidDate()));
            }
            if (!TextUtils.isEmpty(orderDetailBeans.getConsumeTime())) {
                mTvHexiaodate.setText(TimeFormatUtil.replace_with_point(orderDetailBeans.getConsumeTime()));
            }
            if (!TextUtils.isEmpty(orderDetailBeans.getGoodsMoney())) {
                mTvPrice.setText("\u00a5" + orderDetailBeans.getGoodsMoney());
            }
            if (!TextUtils.isEmpty(orderDetailBeans.getGoodsName())) {
                mTvGoodName.setText(orderDetailBeans.getGoodsName());
            }
            // The image is requested on every successful load, even when getGoodsImg is empty, and
            // the square placeholder resource is passed with it.
            ImageLoaderImpl.getInstance().load(mIvGood, orderDetailBeans.getGoodsImg(), R.drawable.placeholder_square, 120, 120);
        }
    }
}
