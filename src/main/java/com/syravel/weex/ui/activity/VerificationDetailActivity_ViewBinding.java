/*
 * Connects VerificationDetailActivity's view fields to the views of its layout and routes two
 * clicks to its onViewClicked, then undoes all of that in unbind. The one-argument constructor
 * searches the window's decor view, so it can only find the views once the activity's content has
 * been set; the two-argument form accepts any root. A missing id or a view of the wrong type fails
 * at bind time rather than later. The binding holds the activity and both clickable views so that
 * unbind can clear fields and listeners, and unbind may run only once.
 */
package com.syravel.weex.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syravel.weex.R;

/**
 * Written by hand in the form of the generated bindings: the @BindView fields and the two
 * @OnClick views of VerificationDetailActivity.
 */
public class VerificationDetailActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private VerificationDetailActivity target;

  /**
   * Kept only so unbind can remove its click listener, because iv_back has no field on the
   * activity.
   */
  private View ivBack;

  /**
   * The raw view behind the activity's verificationDetailSure field. It is kept so unbind can
   * remove the listener after that field has been nulled.
   */
  private View verificationDetailSure;

  @UiThread
  public VerificationDetailActivity_ViewBinding(VerificationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationDetailActivity_ViewBinding(final VerificationDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class. The quoted field text is used only in that error
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.verificationDetailIv = Utils.findRequiredViewAsType(source, R.id.verification_detail_iv, "field 'verificationDetailIv'", ImageView.class);
    target.verificationDetailShopName = Utils.findRequiredViewAsType(source, R.id.verification_detail_shop_name, "field 'verificationDetailShopName'", TextView.class);
    target.verificationDetailShopCode = Utils.findRequiredViewAsType(source, R.id.verification_detail_shop_code, "field 'verificationDetailShopCode'", TextView.class);
    target.verificationDetailShopEndTime = Utils.findRequiredViewAsType(source, R.id.verification_detail_shop_end_time, "field 'verificationDetailShopEndTime'", TextView.class);
    target.verificationDetailShopLl = Utils.findRequiredViewAsType(source, R.id.verification_detail_shop_ll, "field 'verificationDetailShopLl'", LinearLayout.class);
    target.verificationDetailPlusLl = Utils.findRequiredViewAsType(source, R.id.verification_detail_plus_ll, "field 'verificationDetailPlusLl'", LinearLayout.class);
    target.verificationDetailAppointmentLl = Utils.findRequiredViewAsType(source, R.id.verification_detail_appointment_ll, "field 'verificationDetailAppointmentLl'", LinearLayout.class);
    // No type is checked here; the loading view is bound as a plain View.
    target.verificationDetailLoading = Utils.findRequiredView(source, R.id.verification_detail_loading, "field 'verificationDetailLoading'");
    target.verificationDetailYuyueDate = Utils.findRequiredViewAsType(source, R.id.verification_detail_yuyue_date, "field 'verificationDetailYuyueDate'", TextView.class);
    target.verificationDetailYuyuePhone = Utils.findRequiredViewAsType(source, R.id.verification_detail_yuyue_phone, "field 'verificationDetailYuyuePhone'", TextView.class);
    target.verificationDetailChepai = Utils.findRequiredViewAsType(source, R.id.verification_detail_chepai, "field 'verificationDetailChepai'", TextView.class);
    target.verificationDetailProjectName = Utils.findRequiredViewAsType(source, R.id.verification_detail_project_name, "field 'verificationDetailProjectName'", TextView.class);
    target.verificationDetailProjectNum = Utils.findRequiredViewAsType(source, R.id.verification_detail_project_num, "field 'verificationDetailProjectNum'", TextView.class);
    target.verificationDetailOrderNum = Utils.findRequiredViewAsType(source, R.id.verification_detail_order_num, "field 'verificationDetailOrderNum'", TextView.class);
    target.verificationDetailYouhui = Utils.findRequiredViewAsType(source, R.id.verification_detail_youhui, "field 'verificationDetailYouhui'", TextView.class);
    target.verificationDetailZhifudate = Utils.findRequiredViewAsType(source, R.id.verification_detail_zhifu_date, "field 'verificationDetailZhifudate'", TextView.class);
    target.verificationDetailZhifutype = Utils.findRequiredViewAsType(source, R.id.verification_detail_zhifu_type, "field 'verificationDetailZhifutype'", TextView.class);
    target.verificationDetailZhifumoney = Utils.findRequiredViewAsType(source, R.id.verification_detail_zhifu_money, "field 'verificationDetailZhifumoney'", TextView.class);
    target.verificationDetailYouxiaoqi = Utils.findRequiredViewAsType(source, R.id.verification_detail_youxiaoqi, "field 'verificationDetailYouxiaoqi'", TextView.class);
    // The view is looked up once and serves both as the field and as the click target, which is
    // why the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.verification_detail_sure, "field 'verificationDetailSure' and method 'onViewClicked'");
    // castView performs the type check that findRequiredView skipped, so a non-TextView here fails
    // with the field's name.
    target.verificationDetailSure = Utils.castView(view, R.id.verification_detail_sure, "field 'verificationDetailSure'", TextView.class);
    verificationDetailSure = view;
    // DebouncingOnClickListener drops a further click that arrives before the main looper's next
    // pass, so one tap yields one onViewClicked. Both clickable views share that method and are
    // told apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verificationDetailRv = Utils.findRequiredViewAsType(source, R.id.verification_detail_rv, "field 'verificationDetailRv'", RecyclerView.class);
    target.verificationDetailProjectLl = Utils.findRequiredViewAsType(source, R.id.verification_detail_project_ll, "field 'verificationDetailProjectLl'", LinearLayout.class);
    target.verificationDetailDaoqidateLl = Utils.findRequiredViewAsType(source, R.id.verification_detail_daoqi_ll, "field 'verificationDetailDaoqidateLl'", LinearLayout.class);
    target.verificationDetailDaoqidate = Utils.findRequiredViewAsType(source, R.id.verification_detail_daoqi_date, "field 'verificationDetailDaoqidate'", TextView.class);
    // Only the click is bound for iv_back, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field bound above and detaches both listeners, so no view keeps a path back to the
   * activity through this binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    VerificationDetailActivity target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.verificationDetailIv = null;
    target.verificationDetailShopName = null;
    target.verificationDetailShopCode = null;
    target.verificationDetailShopEndTime = null;
    target.verificationDetailShopLl = null;
    target.verificationDetailPlusLl = null;
    target.verificationDetailAppointmentLl = null;
    target.verificationDetailLoading = null;
    target.verificationDetailYuyueDate = null;
    target.verificationDetailYuyuePhone = null;
    target.verificationDetailChepai = null;
    target.verificationDetailProjectName = null;
    target.verificationDetailProjectNum = null;
    target.verificationDetailOrderNum = null;
    target.verificationDetailYouhui = null;
    target.verificationDetailZhifudate = null;
    target.verificationDetailZhifutype = null;
    target.verificationDetailZhifumoney = null;
    target.verificationDetailYouxiaoqi = null;
    target.verificationDetailSure = null;
    target.verificationDetailRv = null;
    target.verificationDetailProjectLl = null;
    target.verificationDetailDaoqidateLl = null;
    target.verificationDetailDaoqidate = null;

    // Listeners are removed through the views stored on the binding, because the activity's field
    // for the sure button is already null at this point.
    ivBack.setOnClickListener(null);
    ivBack = null;
    verificationDetailSure.setOnClickListener(null);
    verificationDetailSure = null;
  }
}
