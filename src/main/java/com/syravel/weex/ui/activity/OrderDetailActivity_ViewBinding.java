/*
 * Binds the order-detail screen's views to the fields of an OrderDetailActivity and routes taps on
 * three views to its click method; unbind reverses both steps. The constructor looks up every view
 * by id under a source view, stores each one in the matching activity field, and keeps the three
 * clickable views privately so their listeners can be removed later. unbind must run at most once,
 * after which the activity's view fields are null again.
 */
package com.syravel.weex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syravel.weex.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to tell whether the bindings were already cleared.
   */
  private OrderDetailActivity target;

  /**
   * The three clickable views are held here rather than on the activity, so unbind can remove
   * their listeners.
   */
  private View viewTvConcat;

  private View viewImgBack;

  private View viewLlCheckDetail;

  /**
   * Uses the window's decor view as the root, so every id below is searched across the whole
   * activity layout.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must already contain every id used here, so this can only run after the layout
   * has been set.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view is not of the
    // requested class, and the error names the field given in the string.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvYuyueDate = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_date, "field 'mTvYuyueDate'", TextView.class);
    target.mTvYuyuePhone = Utils.findRequiredViewAsType(source, R.id.tv_yuyuePhone, "field 'mTvYuyuePhone'", TextView.class);
    target.mTvChepai = Utils.findRequiredViewAsType(source, R.id.tv_chepai, "field 'mTvChepai'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'mTvOrderNum'", TextView.class);
    target.mTvZhifuMoney = Utils.findRequiredViewAsType(source, R.id.tv_zhifumoney, "field 'mTvZhifuMoney'", TextView.class);
    target.mTvYouhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'mTvYouhui'", TextView.class);
    target.mTvHexiaoma = Utils.findRequiredViewAsType(source, R.id.tv_hexiaoma, "field 'mTvHexiaoma'", TextView.class);
    target.mTvZhifudate = Utils.findRequiredViewAsType(source, R.id.tv_zhifudate, "field 'mTvZhifudate'", TextView.class);
    target.mTvZhifutype = Utils.findRequiredViewAsType(source, R.id.tv_zhifutype, "field 'mTvZhifutype'", TextView.class);
    target.mTvYouxiaoqi = Utils.findRequiredViewAsType(source, R.id.tv_youxiaoqi, "field 'mTvYouxiaoqi'", TextView.class);
    target.mTvDaoqidate = Utils.findRequiredViewAsType(source, R.id.tv_daoqidate, "field 'mTvDaoqidate'", TextView.class);
    target.mTvHexiaodate = Utils.findRequiredViewAsType(source, R.id.tv_hexiaodate, "field 'mTvHexiaodate'", TextView.class);
    target.mTvTuikuanMoney = Utils.findRequiredViewAsType(source, R.id.tv_tuikuanMoney, "field 'mTvTuikuanMoney'", TextView.class);
    target.mTvTuikuandate = Utils.findRequiredViewAsType(source, R.id.tv_tuikuandate, "field 'mTvTuikuandate'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'mTvGoodName'", TextView.class);
    target.mIvGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'mIvGood'", ImageView.class);
    target.mIvYifukuantop = Utils.findRequiredViewAsType(source, R.id.iv_yifukuan_top, "field 'mIvYifukuantop'", ImageView.class);
    target.mIvYiyuyuetop = Utils.findRequiredViewAsType(source, R.id.iv_yiyuyue_top, "field 'mIvYiyuyuetop'", ImageView.class);
    target.mIvYixiaofeitop = Utils.findRequiredViewAsType(source, R.id.iv_yixiaofei_top, "field 'mIvYixiaofeitop'", ImageView.class);
    target.mTvYifukuantop = Utils.findRequiredViewAsType(source, R.id.tv_yifukuan_top, "field 'mTvYifukuantop'", TextView.class);
    target.mTvYiyuyuetop = Utils.findRequiredViewAsType(source, R.id.tv_yiyuyue_top, "field 'mTvYiyuyuetop'", TextView.class);
    target.mTvYixiaofeitop = Utils.findRequiredViewAsType(source, R.id.tv_yixiaofei_top, "field 'mTvYixiaofeitop'", TextView.class);
    target.mIvYituikuan = Utils.findRequiredViewAsType(source, R.id.iv_yituikuan, "field 'mIvYituikuan'", ImageView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mLlYuyue = Utils.findRequiredViewAsType(source, R.id.ll_yuyue, "field 'mLlYuyue'", LinearLayout.class);
    // The views for tv_concat, img_back and ll_checkDetail are needed only for their listeners, so
    // they are never stored in an activity field.
    view = Utils.findRequiredView(source, R.id.tv_concat, "method 'click'");
    viewTvConcat = view;
    // The debouncing listener ignores a second tap that comes before the first is handled, so a
    // double tap calls click only once; click tells the three views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'click'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_checkDetail, "method 'click'");
    viewLlCheckDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable and the field is cleared before the views, so a
    // second call to unbind fails at the null check below.
    OrderDetailActivity target = this.target;
    // Calling unbind twice is treated as an error instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the activity's references to views of a layout that is
    // being torn down.
    target.mTvTitle = null;
    target.mTvYuyueDate = null;
    target.mTvYuyuePhone = null;
    target.mTvChepai = null;
    target.mTvOrderNum = null;
    target.mTvZhifuMoney = null;
    target.mTvYouhui = null;
    target.mTvHexiaoma = null;
    target.mTvZhifudate = null;
    target.mTvZhifutype = null;
    target.mTvYouxiaoqi = null;
    target.mTvDaoqidate = null;
    target.mTvHexiaodate = null;
    target.mTvTuikuanMoney = null;
    target.mTvTuikuandate = null;
    target.mTvPrice = null;
    target.mTvGoodName = null;
    target.mIvGood = null;
    target.mIvYifukuantop = null;
    target.mIvYiyuyuetop = null;
    target.mIvYixiaofeitop = null;
    target.mTvYifukuantop = null;
    target.mTvYiyuyuetop = null;
    target.mTvYixiaofeitop = null;
    target.mIvYituikuan = null;
    target.mLlTop = null;
    target.mLlYuyue = null;

    // The listeners are removed, because each one holds a reference to the activity through
    // target.
    viewTvConcat.setOnClickListener(null);
    viewTvConcat = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewLlCheckDetail.setOnClickListener(null);
    viewLlCheckDetail = null;
  }
}
