/*
 * Binds ShopLocationActivity's title, map view, address text, address row and locate button from a
 * source view. Clicks on the locate button and the back view go to the activity's
 * onViewClicked(View), which switches on the clicked id. Both clickable views are kept in fields
 * so that unbind can detach their listeners and then null every bound field; a second unbind
 * throws.
 */
package com.syravel.weex.ui.shopSetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.syravel.weex.R;

public class ShopLocationActivity_ViewBinding implements Unbinder {
  private ShopLocationActivity target;

  private View view2131231081;

  private View view2131230934;

  /**
   * Looks up from the window's decor view, so the content view must already be set.
   */
  public ShopLocationActivity_ViewBinding(ShopLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent or the view's type does not match, for example
   * if the map id is not a MapView.
   */
  public ShopLocationActivity_ViewBinding(final ShopLocationActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.shopLocationMapview = Utils.findRequiredViewAsType(source, R.id.shop_location_mapview, "field 'shopLocationMapview'", MapView.class);
    target.shopLocationAddress = Utils.findRequiredViewAsType(source, R.id.shop_location_address, "field 'shopLocationAddress'", TextView.class);
    target.shopLocationAddressLl = Utils.findRequiredViewAsType(source, R.id.shop_location_address_ll, "field 'shopLocationAddressLl'", LinearLayout.class);
    // The locate button is both a field and a click target, so it is found once, cast to ImageView
    // and saved in view2131231081.
    view = Utils.findRequiredView(source, R.id.shop_location_current, "field 'shopLocationCurrent' and method 'onViewClicked'");
    target.shopLocationCurrent = Utils.castView(view, R.id.shop_location_current, "field 'shopLocationCurrent'", ImageView.class);
    view2131231081 = view;
    // The clicked view is passed on so that the activity's switch can tell locate from back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back is bound only as a click source and shares the same handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Removes both listeners before dropping the references; calling again after this throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ShopLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.shopLocationMapview = null;
    target.shopLocationAddress = null;
    target.shopLocationAddressLl = null;
    target.shopLocationCurrent = null;

    view2131231081.setOnClickListener(null);
    view2131231081 = null;
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
  }
}
