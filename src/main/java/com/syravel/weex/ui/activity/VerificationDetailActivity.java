/*
 * Shows the details of one ticket that a store can redeem, and submits the redemption. initView
 * reads the mode and ticket number from the launching intent and the store id from the logged-in
 * user. Mode 0 loads a single goods order through getShopData. Any other mode loads a card package
 * through getPlusData and flattens its items into a selectable list drawn by ProjectAdapter. The
 * load callbacks fill shared fields (flowIds, groupId, vehNum, consume_state), and the adapter's
 * taps fill idList; verificationData later sends these fields. The confirm button passes through
 * the checks in onViewClicked and the dialog from showDialog before verificationData posts, and a
 * successful post closes the screen.
 */
package com.syravel.weex.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.baselibrary.utils.klogutil.KLog;
import com.syravel.weex.R;
import com.syravel.weex.beans.VerifiDetailBean;
import com.syravel.weex.beans.VerifiDetailPlusBean;
import com.syravel.weex.config.AppInfos;
import com.syravel.weex.config.Urls;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;
import com.syravel.weex.utils.MyToast;
import com.syravel.weex.utils.Tools;
import com.syravel.weex.utils.imageloader.ImageLoaderImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both display modes from one layout; type decides which section is visible, and the two
 * loaders share the header, payment and validity views.
 */
public class VerificationDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.verification_detail_iv)
    ImageView verificationDetailIv;
    @BindView(R.id.verification_detail_shop_name)
    TextView verificationDetailShopName;
    @BindView(R.id.verification_detail_shop_code)
    TextView verificationDetailShopCode;
    @BindView(R.id.verification_detail_shop_end_time)
    TextView verificationDetailShopEndTime;
    @BindView(R.id.verification_detail_shop_ll)
    LinearLayout verificationDetailShopLl;
    @BindView(R.id.verification_detail_plus_ll)
    LinearLayout verificationDetailPlusLl;
    @BindView(R.id.verification_detail_appointment_ll)
    LinearLayout verificationDetailAppointmentLl;
    @BindView(R.id.verification_detail_loading)
    View verificationDetailLoading;
    @BindView(R.id.verification_detail_yuyue_date)
    TextView verificationDetailYuyueDate;
    @BindView(R.id.verification_detail_yuyue_phone)
    TextView verificationDetailYuyuePhone;
    @BindView(R.id.verification_detail_chepai)
    TextView verificationDetailChepai;
    @BindView(R.id.verification_detail_project_name)
    TextView verificationDetailProjectName;
    @BindView(R.id.verification_detail_project_num)
    TextView verificationDetailProjectNum;
    @BindView(R.id.verification_detail_order_num)
    TextView verificationDetailOrderNum;
    @BindView(R.id.verification_detail_youhui)
    TextView verificationDetailYouhui;
    @BindView(R.id.verification_detail_zhifu_date)
    TextView verificationDetailZhifudate;
    @BindView(R.id.verification_detail_zhifu_type)
    TextView verificationDetailZhifutype;
    @BindView(R.id.verification_detail_zhifu_money)
    TextView verificationDetailZhifumoney;
    @BindView(R.id.verification_detail_youxiaoqi)
    TextView verificationDetailYouxiaoqi;
    @BindView(R.id.verification_detail_sure)
    TextView verificationDetailSure;

    @BindView(R.id.verification_detail_rv)
    RecyclerView verificationDetailRv;
    @BindView(R.id.verification_detail_project_ll)
    LinearLayout verificationDetailProjectLl;
    @BindView(R.id.verification_detail_daoqi_ll)
    LinearLayout verificationDetailDaoqidateLl;
    @BindView(R.id.verification_detail_daoqi_date)
    TextView verificationDetailDaoqidate;

    /**
     * Display mode taken from the intent extra "type", defaulting to 0 when the extra is absent; 0
     * selects the goods order path and every other value selects the card package path.
     */
    private int type = 0;
    private String storeId;
    /**
     * Ticket number from the intent; it forms part of the shop URL path and is a parameter for
     * both the plus load and the plus redemption.
     */
    private String ticketSn;
    /**
     * Set only by getShopData from the first record's flow id, and sent as flowIds when redeeming
     * in mode 0; it stays null until that load succeeds.
     */
    private String flowIds;

    private ProjectAdapter adapter;

    /**
     * Rows shown by the adapter, one map of string fields per item. The same list instance is
     * handed to ProjectAdapter, so getPlusData refills it in place and then calls
     * notifyDataSetChanged.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    /**
     * Item ids the user has ticked, in tap order, maintained by the adapter's click listener. They
     * are joined into itemIds on redemption, and in mode 1 the list must be non-empty before the
     * confirm dialog opens.
     */
    private List<String> idList = new ArrayList<>();
    /**
     * Vehicle number sent with the plus redemption; it stays the empty string unless the plus
     * response carries a non-blank one.
     */
    private String vehNum = "";
    private String groupId;
    /**
     * Becomes "1" once the shop response marks the order as consumed; onViewClicked then blocks
     * redemption in mode 0.
     */
    private String consume_state = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; data is fetched directly through HttpRequest.
        return null;
    }

    @Override
    protected void initView() {
        tvTitle.setText("核销");
        type = getIntent().getIntExtra("type", 0);
        // Store id of the logged-in user, used by both load requests and by the plus redemption.
        storeId = AppInfos.getLoginUser().storeId;
        ticketSn = getIntent().getStringExtra("ticketSn");

        // Mode 0 shows the goods section and needs no list. Other modes show the card section and
        // attach the adapter before calling getPlusData, because its success callback calls
        // adapter.notifyDataSetChanged.
        if (type == 0) {
            verificationDetailShopLl.setVisibility(View.VISIBLE);
            verificationDetailPlusLl.setVisibility(View.GONE);
            getShopData();
        } else {
            verificationDetailShopLl.setVisibility(View.GONE);
            verificationDetailPlusLl.setVisibility(View.VISIBLE);
            verificationDetailRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            adapter = new ProjectAdapter(R.layout.activity_verification_detail_item, list);
            verificationDetailRv.setAdapter(adapter);
            getPlusData();
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_verification_detail;
    }

    /**
     * Loads the goods order for this ticket, with the store id and ticket number as URL path
     * segments; only the first element of the returned list is used.
     */
    private void getShopData() {
        TypeToken<LzyResponse<List<VerifiDetailBean>>> typeToken = new TypeToken<LzyResponse<List<VerifiDetailBean>>>() {
        };
        String url = Urls.getVerifiConsumeShop + storeId + "/" + ticketSn;
        // The cache-first mode can deliver a cached result before the network result, so onSuccess
        // may run more than once, and each run rewrites the same views.
        HttpRequest.getDefault().getCacheRequest(CacheMode.FIRST_CACHE_THEN_REQUEST, typeToken.getType(), this
                , url, null, true, new ObserverCallback<List<VerifiDetailBean>>() {
                    @Override
                    public void onSuccess(List<VerifiDetailBean> bean) {
                        KLog.i("----------");
                        // A null or empty list leaves the loading view visible and the fields
                        // unfilled; the loading-view check also stops the callback from touching
                        // views that are no longer bound.
                        if (verificationDetailLoading != null && bean != null && !bean.isEmpty()) {
                            verificationDetailLoading.setVisibility(View.GONE);
                            // Kept for the mode 0 redemption request.
                            flowIds = bean.get(0).getFlow_id();
                            ImageLoaderImpl.getInstance().load(verificationDetailIv,
                                    bean.get(0).getGoods_image(),
                                    R.mipmap.default_img_160, R.mipmap.default_img_160
                                    , Tools.dp2px(VerificationDetailActivity.this, 70), Tools.dp2px(VerificationDetailActivity.this, 70));

                            verificationDetailShopName.setText(bean.get(0).getGoods_name());
                            verificationDetailShopCode.setText("核销码：" + bean.get(0).getTicket_sn());
                            // A blank validity period hides both the end-time line in the header
                            // and the expiry row further down.
                            if (Tools.isNull(bean.get(0).getValid_period())) {
                                verificationDetailShopEndTime.setVisibility(View.GONE);
                                verificationDetailDaoqidateLl.setVisibility(View.GONE);
                            } else {
                                verificationDetailShopEndTime.setText("到期时间：" + bean.get(0).getValid_period());
                                verificationDetailDaoqidate.setText(bean.get(0).getValid_period());
                            }
                            // The appointment block appears only when a subscribe time exists;
                            // within it, a blank car number falls back to "无".
                            if (Tools.isNull(bean.get(0).getSubscribeTime())) {
                                verificationDetailAppointmentLl.setVisibility(View.GONE);
                            } else {
                                verificationDetailAppointmentLl.setVisibility(View.VISIBLE);
                                verificationDetailYuyueDate.setText(bean.get(0).getSubscribeTime());
                                verificationDetailYuyuePhone.setText(bean.get(0).getBuyerTel());
                                if (Tools.isNull(bean.get(0).getCarNum())) {
                                    verificationDetailChepai.setText("无");
                                } else {
                                    verificationDetailChepai.setText(bean.get(0).getCarNum());
                                }
                            }

                            verificationDetailProjectName.setText(bean.get(0).getGoods_name());
                            verificationDetailOrderNum.setText(bean.get(0).getOrder_sn());
                            verificationDetailZhifumoney.setText("¥ " + bean.get(0).getPayMoney());

                            verificationDetailZhifudate.setText(bean.get(0).getPayTime());
                            verificationDetailZhifutype.setText(paymentCode(bean.get(0).getPaymentCode()));
                            // A validity of "0" is treated the same as a blank one and shown as
                            // "无".
                            if (Tools.isNull(bean.get(0).getValidTime()) || "0".equals(bean.get(0).getValidTime())) {
                                verificationDetailYouxiaoqi.setText("无");
                            } else {
                                verificationDetailYouxiaoqi.setText(bean.get(0).getValidTime());
                            }

                            // Only the state "1" marks the order as redeemed. The button text
                            // changes, the button turns grey, and consume_state makes later taps
                            // show a toast instead of the dialog. Any other state leaves the
                            // button as laid out.
                            if ("1".equals(bean.get(0).getConsume_state())) {
                                consume_state = "1";
                                verificationDetailSure.setText("已核销");
                                verificationDetailSure.setBackgroundResource(R.drawable.shape_shop_pic_grey);
                            }
                        }
                    }


                    @Override
                    public void onError(String msg) {
                        onErrorTips(msg);
                    }
                });

    }

    /**
     * Maps a payment code to a display label by substring tests in a fixed order, so the first
     * match wins. For example, "alipay_web" contains "alipay", gets the Alipay label and never
     * reaches the "web" test. An empty or null code gives "无", and an unmatched code gives "其他".
     */
    private String paymentCode(String paymentCode) {
        String name;
        if (TextUtils.isEmpty(paymentCode)) {
            name = "无";
        } else {
            if (paymentCode.contains("wxpay")) {
                name = "微信支付";
            } else if (paymentCode.contains("alipay")) {
                name = "支付宝支付";
            } else if (paymentCode.contains("ccbpay")) {
                name = "银联支付";
            } else if (paymentCode.contains("web")) {
                name = "web微信支付";
            } else if (paymentCode.contains("online")) {
                name = "在线支付";
            } else if (paymentCode.contains("offline")) {
                name = "线下支付";
            } else {
                name = "其他";
            }
        }

        return name;
    }

    /**
     * Loads a card package for this ticket, passing the ticket number and store id as request
     * parameters rather than in the path.
     */
    private void getPlusData() {
        TypeToken<LzyResponse<VerifiDetailPlusBean>> typeToken = new TypeToken<LzyResponse<VerifiDetailPlusBean>>() {
        };
        String url = Urls.getVerifiConsumeDetailPlus;

        Map<String, String> params = new HashMap<>();
        params.put("ticketSn", ticketSn);
        params.put("storeId", storeId);
        HttpRequest.getDefault().getCacheRequest(CacheMode.FIRST_CACHE_THEN_REQUEST, typeToken.getType(), this
                , url, params, false, new ObserverCallback<VerifiDetailPlusBean>() {
                    @Override
                    public void onSuccess(VerifiDetailPlusBean bean) {
                        // A null bean leaves the loading view shown and the list untouched.
                        if (verificationDetailLoading != null && bean != null) {
                            verificationDetailLoading.setVisibility(View.GONE);

                            ImageLoaderImpl.getInstance().load(verificationDetailIv,
                                    bean.getGroupImg(),
                                    R.mipmap.default_img_160, R.mipmap.default_img_160
                                    , Tools.dp2px(VerificationDetailActivity.this, 70), Tools.dp2px(VerificationDetailActivity.this, 70));

                            // The name and vehicle number are overwritten only when present, so a
                            // blank name keeps whatever text the layout or an earlier callback
                            // set.
                            if (!Tools.isNull(bean.getGroupName())) {
                                verificationDetailShopName.setText(bean.getGroupName());
                            }
                            if (!Tools.isNull(bean.getVehNum())) {
                                vehNum = bean.getVehNum();
                            }

                            verificationDetailShopCode.setText("核销码：" + bean.getConsumeCode());
                            if (Tools.isNull(bean.getEndDate())) {
                                verificationDetailShopEndTime.setVisibility(View.GONE);
                                verificationDetailDaoqidateLl.setVisibility(View.GONE);
                            } else {
                                verificationDetailShopEndTime.setText("到期时间：" + bean.getEndDate());
                                verificationDetailDaoqidate.setText(bean.getEndDate());
                            }
                            // Kept for the plus redemption request.
                            groupId = bean.getGroupId();

                            // Card packages never show the appointment block.
                            verificationDetailAppointmentLl.setVisibility(View.GONE);

                            //刷新项目 添加进adapter
                            list.clear();
                            // Both lists are cleared on every delivery. A second delivery (cache,
                            // then network) therefore resets every row to unselected and drops
                            // earlier ticks, which keeps idList consistent with the rows'
                            // "selected" flags.
                            idList.clear();
                            // Flattens every item of every card bag into one row each, in bag
                            // order. For two bags holding 3 and 1 items, the list gets 4 rows, and
                            // each row starts unselected.
                            for (int i = 0; i < bean.getCardBagVOList().size(); i++) {
                                VerifiDetailPlusBean.CardBagVOListBean vol = bean.getCardBagVOList().get(i);
                                for (int j = 0; j < vol.getItemVOList().size(); j++) {
                                    VerifiDetailPlusBean.CardBagVOListBean.ItemVOListBean iol = vol.getItemVOList().get(j);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("selected", "false");
                                    map.put("itemName", iol.getItemName());
                                    map.put("total", iol.getTotal());
                                    map.put("usedNumber", iol.getUsedNumber());
                                    map.put("useableNumber", iol.getUseableNumber());
                                    map.put("itemId", iol.getItemId());
                                    map.put("isVerification", iol.getIsVerification());
                                    // The getter name is used as it stands; this value and
                                    // useCycle feed the notice dialog for items that cannot be
                                    // redeemed yet.
                                    map.put("logTime", iol.gettLogTime());
                                    map.put("useCycle", iol.getUseCycle());
                                    list.add(map);
                                }
                            }
                            adapter.notifyDataSetChanged();

                            verificationDetailOrderNum.setText(bean.getCardbagOrderSn());
                            verificationDetailZhifumoney.setText("¥ " + bean.getPayMoney());
                            verificationDetailZhifudate.setText(bean.getPayTime());
                            verificationDetailZhifutype.setText(paymentCode(bean.getPaymentCode()));
                            // Applies the same "0"-or-blank rule to validity days as the shop path
                            // applies to validity time.
                            if (Tools.isNull(bean.getValidityDay()) || "0".equals(bean.getValidityDay())) {
                                verificationDetailYouxiaoqi.setText("无");
                            } else {
                                verificationDetailYouxiaoqi.setText(bean.getValidityDay());
                            }

                        }
                    }


                    @Override
                    public void onError(String msg) {
                        onErrorTips(msg);
                    }
                });

    }

    @Override
    protected void processLogic() {

    }

    /**
     * Back closes the screen; the confirm button opens the confirmation dialog only after the
     * per-mode checks pass.
     */
    @OnClick({R.id.iv_back, R.id.verification_detail_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.verification_detail_sure:
                // Mode 1 needs at least one ticked item, and mode 0 refuses an order already
                // marked as consumed. For a mode other than 0 or 1, neither check applies.
                if (type == 1 && idList.size() == 0) {
                    showToast("请选择要核销的项目");
                    return;
                }
                if (type == 0 && "1".equals(this.consume_state)) {
                    showToast("此订单已核销");
                    return;
                }
                showDialog();
                break;
        }
    }

    /**
     * Posts the redemption, with the URL and parameters chosen by type. Success shows a toast and
     * finishes the activity; failure goes to onErrorTips and keeps the screen open.
     */
    private void verificationData() {
        TypeToken<LzyResponse<Object>> typeToken = new TypeToken<LzyResponse<Object>>() {
        };

        String url;
        Map<String, String> params = new HashMap<>();

        String sellerId = AppInfos.getLoginUser().sellerId;
        if (type == 0) {
            // Mode 0 appends the seller id to the shop URL and sends only the flow id taken from
            // the loaded order.
            url = Urls.getVerifiConsumeShop + sellerId;
            params.put("flowIds", flowIds);
        } else {
            url = Urls.getVerifiConsumePlus;

            params.put("ticketSn", ticketSn);
            params.put("groupId", groupId);
            // Joins the ticked ids with commas and no trailing separator: ["12","15"] becomes
            // "12,15", and a single id is sent as is.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < idList.size(); i++) {
                if (i != 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(idList.get(i));
            }
            String ids = stringBuilder.toString();
            params.put("itemIds", ids);
            params.put("storeId", storeId);
            params.put("vehNum", vehNum);
            params.put("sellerId", sellerId);
        }


        HttpRequest.getDefault().postRequest(typeToken.getType(), this
                , url, params, true, new ObserverCallback<Object>() {
                    @Override
                    public void onSuccess(Object bean) {
                        MyToast.show("核销成功");
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        onErrorTips(msg);
                    }
                });

    }

    /**
     * Builds the confirmation dialog; only its confirm button triggers verificationData, and both
     * buttons dismiss the dialog.
     */
    private void showDialog() {
        final Dialog dialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_cancel, null);
        TextView cancel = view.findViewById(R.id.confirm_cancel_cancel);
        cancel.setTextColor(Color.parseColor("#333333"));
        TextView confirm = view.findViewById(R.id.confirm_cancel_confirm);
        // The content view is set after show() because an AlertDialog builds its own content when
        // it is first shown, which would replace a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(view);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verificationData();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Explains why an item cannot be redeemed yet, inserting the item name, the cycle length in
     * days and the last use time into HTML with highlighted values.
     */
    private void showNoticeDialog(String title, String useCycle, String logTime) {
        final Dialog dialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice, null);
        TextView notice_title = view.findViewById(R.id.notice_title);
        TextView notice_title2 = view.findViewById(R.id.notice_title2);
        TextView notice_title3 = view.findViewById(R.id.notice_title3);
        notice_title.setText(Html.fromHtml("<font color='#FF6666'>" + title + "</font>超出周期内使用限制，暂无法核销。"));
        notice_title2.setText(Html.fromHtml("使用周期：每<font color='#FF6666'>" + useCycle + "</font>天可使用一次。"));
        notice_title3.setText(Html.fromHtml("上次使用时间：<font color='#FF6666'>" + logTime + "</font>"));

        TextView confirm = view.findViewById(R.id.notice_confirm);
        dialog.show();
        dialog.getWindow().setContentView(view);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Binds each item map to a row. A row's selection state lives in the map's "selected" entry,
     * so it survives view recycling and is redrawn on every rebind.
     */
    class ProjectAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
        public ProjectAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Map<String, String> item) {
            TextView name = helper.getView(R.id.verification_detail_item_name);
            TextView times = helper.getView(R.id.verification_detail_item_init);
            TextView timesDraw = helper.getView(R.id.verification_detail_item_num);
            LinearLayout ivLl = helper.getView(R.id.verification_detail_item_iv_ll);
            final ImageView iv = helper.getView(R.id.verification_detail_item_iv);
            final ImageView ivUse = helper.getView(R.id.verification_detail_item_used);

            String tit;
            // A total of "999" is shown as unlimited. Otherwise the used count and the total are
            // shown; for example, usedNumber "2" and total "5" reads as used 2 of 5.
            if ("999".equals(item.get("total"))) {
                tit = "已使用<strong><font color='#FF6666'>" + item.get("usedNumber")
                        + "</font></strong>次，<strong><font color='#FF6666'>不限次</font></strong>";
            } else {
                tit = "已使用<strong><font color='#FF6666'>" + item.get("usedNumber")
                        + "</font></strong>次，共<strong><font color='#FF6666'>" + item.get("total")
                        + "</font></strong>次";
            }
            times.setText(Html.fromHtml(tit));
            name.setText(item.get("itemName"));

            // When no usable count is left, the row shows the used-up marker and hides the
            // selector, so it cannot be ticked.
            if ("0".equals(item.get("useableNumber"))) {
                ivUse.setVisibility(View.VISIBLE);
                ivLl.setVisibility(View.GONE);
                timesDraw.setVisibility(View.GONE);
            } else {
                ivUse.setVisibility(View.GONE);
                ivLl.setVisibility(View.VISIBLE);

                timesDraw.setVisibility(View.VISIBLE);
                if ("true".equals(item.get("selected"))) {
                    iv.setBackgroundResource(R.mipmap.selected);
                } else {
                    iv.setBackgroundResource(R.mipmap.no_selected);
                }
            }

            // A tap toggles only items whose isVerification is "1". The map flag and idList change
            // together, and notifyItemChanged rebinds the row from the flag. Any other item shows
            // the notice dialog instead.
            ivLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(item.get("isVerification"))) {
                        if ("true".equals(item.get("selected"))) {
                            item.put("selected", "false");
                            iv.setBackgroundResource(R.mipmap.no_selected);

                            // Removes the first entry equal to this item's id from idList.
                            idList.remove(item.get("itemId"));
                        } else {
                            iv.setBackgroundResource(R.mipmap.selected);
                            item.put("selected", "true");
                            idList.add(item.get("itemId"));
                        }
                        adapter.notifyItemChanged(helper.getAdapterPosition());
                    } else {
                        // The notice needs both the cycle and the last-use time; if either is
                        // blank, a toast is shown instead.
                        if (TextUtils.isEmpty(item.get("useCycle")) || TextUtils.isEmpty(item.get("logTime"))) {
                            MyToast.show("数据请求异常，请退出重试");
                            return;
                        }
                        showNoticeDialog(item.get("itemName"), item.get("useCycle"), item.get("logTime"));
                    }
                }
            });
        }
    }
}
