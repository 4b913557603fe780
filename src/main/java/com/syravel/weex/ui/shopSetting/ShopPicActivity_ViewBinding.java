/*
 * Connects ShopPicActivity to its layout. It fills the title, grid and upload-button fields and
 * sends clicks on the upload button and the back icon to onViewClicked through debouncing
 * listeners. unbind clears the fields and listeners and may run only once.
 */
package com.syravel.weex.ui.shopSetting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syravel.weex.R;

public class ShopPicActivity_ViewBinding implements Unbinder {
  private ShopPicActivity target;

  private View view2131231086;

  private View view2131230934;

  /**
   * An activity target uses its window's decor view as the root for looking up views.
   */
  public ShopPicActivity_ViewBinding(ShopPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopPicActivity_ViewBinding(final ShopPicActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.shopPicRv = Utils.findRequiredViewAsType(source, R.id.shop_pic_rv, "field 'shopPicRv'", RecyclerView.class);
    // The upload button is both a bound field and a click target, so it is looked up once and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.shop_pic_upload, "field 'shopPicUpload' and method 'onViewClicked'");
    target.shopPicUpload = Utils.castView(view, R.id.shop_pic_upload, "field 'shopPicUpload'", TextView.class);
    view2131231086 = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopPicActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.shopPicRv = null;
    target.shopPicUpload = null;

    // Clearing the listeners releases the anonymous classes that hold the activity.
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
  }
}
