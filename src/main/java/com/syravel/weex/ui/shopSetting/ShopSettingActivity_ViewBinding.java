/*
 * Looks up the views of a ShopSettingActivity layout, stores them in the activity's fields, and
 * sends clicks on six of them to the activity's single onViewClicked handler. The one-argument
 * constructor passes the window's decor view to the two-argument constructor, which does every
 * lookup as the root to search. Each view that takes clicks is also kept in a private field so
 * that unbind can detach its listener. unbind clears the target reference first, so a second call
 * throws IllegalStateException instead of running again on null fields.
 */
package com.syravel.weex.ui.shopSetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syravel.weex.R;

public class ShopSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound: non-null from construction until unbind, and its null value is what
   * marks the bindings as already cleared.
   */
  private ShopSettingActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other view fields below serve
   * the same purpose.
   */
  private View view2131230934;

  private View view2131231088;

  private View view2131231090;

  private View view2131231095;

  private View view2131231096;

  private View view2131231091;

  public ShopSettingActivity_ViewBinding(ShopSettingActivity target) {
    // The decor view covers the whole window, so the activity's content must already be set, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public ShopSettingActivity_ViewBinding(final ShopSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method so the error message says which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView, so a layout type change fails here
    // rather than at first use.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230934 = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method, which tells them apart by the id of the view
        // it is given.
        target.onViewClicked(p0);
      }
    });
    // Display-only text views get no listener, so they are not kept in a view field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.shopSettingName = Utils.findRequiredViewAsType(source, R.id.shop_setting_name, "field 'shopSettingName'", TextView.class);
    target.shopSettingType = Utils.findRequiredViewAsType(source, R.id.shop_setting_type, "field 'shopSettingType'", TextView.class);
    target.shopSettingLevel = Utils.findRequiredViewAsType(source, R.id.shop_setting_level, "field 'shopSettingLevel'", TextView.class);
    target.shopSettingContact = Utils.findRequiredViewAsType(source, R.id.shop_setting_contact, "field 'shopSettingContact'", TextView.class);
    target.shopSettingPhone = Utils.findRequiredViewAsType(source, R.id.shop_setting_phone, "field 'shopSettingPhone'", TextView.class);
    target.shopSettingAddress = Utils.findRequiredViewAsType(source, R.id.shop_setting_address, "field 'shopSettingAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_setting_address_ll, "field 'shopSettingAddressLl' and method 'onViewClicked'");
    target.shopSettingAddressLl = Utils.castView(view, R.id.shop_setting_address_ll, "field 'shopSettingAddressLl'", LinearLayout.class);
    view2131231088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_setting_contact_ll, "field 'shopSettingContactLl' and method 'onViewClicked'");
    target.shopSettingContactLl = Utils.castView(view, R.id.shop_setting_contact_ll, "field 'shopSettingContactLl'", LinearLayout.class);
    view2131231090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_setting_phone_ll, "field 'shopSettingPhoneLl' and method 'onViewClicked'");
    target.shopSettingPhoneLl = Utils.castView(view, R.id.shop_setting_phone_ll, "field 'shopSettingPhoneLl'", LinearLayout.class);
    view2131231095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_setting_pic_ll, "field 'shopSettingPicLl' and method 'onViewClicked'");
    target.shopSettingPicLl = Utils.castView(view, R.id.shop_setting_pic_ll, "field 'shopSettingPicLl'", LinearLayout.class);
    view2131231096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_setting_introduce_ll, "field 'shopSettingIntroduceLl' and method 'onViewClicked'");
    target.shopSettingIntroduceLl = Utils.castView(view, R.id.shop_setting_introduce_ll, "field 'shopSettingIntroduceLl'", LinearLayout.class);
    view2131231091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopSettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the listener fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even a partly finished unbind leaves the guard armed.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.shopSettingName = null;
    target.shopSettingType = null;
    target.shopSettingLevel = null;
    target.shopSettingContact = null;
    target.shopSettingPhone = null;
    target.shopSettingAddress = null;
    target.shopSettingAddressLl = null;
    target.shopSettingContactLl = null;
    target.shopSettingPhoneLl = null;
    target.shopSettingPicLl = null;
    target.shopSettingIntroduceLl = null;

    // Removing the listener drops the anonymous class's hold on target, so a view that outlives
    // the activity does not keep the activity alive.
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
    view2131231088.setOnClickListener(null);
    view2131231088 = null;
    view2131231090.setOnClickListener(null);
    view2131231090 = null;
    view2131231095.setOnClickListener(null);
    view2131231095 = null;
    view2131231096.setOnClickListener(null);
    view2131231096 = null;
    view2131231091.setOnClickListener(null);
    view2131231091 = null;
  }
}
