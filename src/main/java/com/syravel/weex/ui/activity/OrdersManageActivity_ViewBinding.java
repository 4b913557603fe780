/*
 * Binds the order-management screen's views to the fields of an OrdersManageActivity and routes
 * taps on the search icon and the back button to its click method. unbind clears those fields and
 * removes both listeners, and it throws if it is called a second time.
 */
package com.syravel.weex.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syravel.weex.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrdersManageActivity_ViewBinding implements Unbinder {
  private OrdersManageActivity target;

  private View viewIvRight;

  private View viewImgBack;

  public OrdersManageActivity_ViewBinding(OrdersManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrdersManageActivity_ViewBinding(final OrdersManageActivity target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // iv_right is both a field and a click target, so it is looked up once and then cast to
    // ImageView. The same view gets the listener and is stored in the activity field.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'click'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // viewLine is kept as a plain View because the activity only changes its visibility.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.img_back, "method 'click'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrdersManageActivity target = this.target;
    // The target is cleared here, which makes any later call fail at this null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.viewLine = null;

    // Removing the listeners drops their references to the activity through target.
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
