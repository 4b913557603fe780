/*
 * Binds ShopEditActivity's views by looking up each id in a source view and assigning it to the
 * activity's fields. Clicks on the confirm view and the back view are routed to the activity's
 * onViewClicked(View). The two clickable views are also kept in fields so that unbind can detach
 * their listeners. unbind then clears every bound field and can run only once.
 */
package com.syravel.weex.ui.shopSetting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syravel.weex.R;

public class ShopEditActivity_ViewBinding implements Unbinder {
  private ShopEditActivity target;

  private View view2131231072;

  private View view2131230934;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set or
   * the required lookups fail.
   */
  public ShopEditActivity_ViewBinding(ShopEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from source or the view has a different type,
   * so the layout must contain every id used here.
   */
  public ShopEditActivity_ViewBinding(final ShopEditActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.shopEditInitLl = Utils.findRequiredViewAsType(source, R.id.shop_edit_init_ll, "field 'shopEditInitLl'", LinearLayout.class);
    target.shopEditSureLl = Utils.findRequiredViewAsType(source, R.id.shop_edit_sure_ll, "field 'shopEditSureLl'", LinearLayout.class);
    target.shopEditTv = Utils.findRequiredViewAsType(source, R.id.shop_edit_tv, "field 'shopEditTv'", TextView.class);
    target.shopEditEt = Utils.findRequiredViewAsType(source, R.id.shop_edit_et, "field 'shopEditEt'", EditText.class);
    // The confirm view is both a field and a click target, so it is found once, cast, and saved in
    // view2131231072 so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.shop_edit_sure, "field 'shopEditSure' and method 'onViewClicked'");
    target.shopEditSure = Utils.castView(view, R.id.shop_edit_sure, "field 'shopEditSure'", TextView.class);
    view2131231072 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, then forwards the
    // clicked view so that onViewClicked can tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back has no field here, only a listener, and it shares the same onViewClicked(View) handler.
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
   * A second call finds target null and throws. Listeners are removed before the view references
   * are dropped.
   */
  @Override
  public void unbind() {
    ShopEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.shopEditInitLl = null;
    target.shopEditSureLl = null;
    target.shopEditTv = null;
    target.shopEditEt = null;
    target.shopEditSure = null;

    view2131231072.setOnClickListener(null);
    view2131231072 = null;
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
  }
}
