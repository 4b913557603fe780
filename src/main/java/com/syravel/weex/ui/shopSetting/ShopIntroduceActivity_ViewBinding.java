/*
 * Binds ShopIntroduceActivity's title text and WebView from a source view and sends clicks on the
 * back view to the activity's no-argument onViewClicked. The back view is kept in a field so that
 * unbind can detach its listener before clearing the bound fields.
 */
package com.syravel.weex.ui.shopSetting;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syravel.weex.R;

public class ShopIntroduceActivity_ViewBinding implements Unbinder {
  private ShopIntroduceActivity target;

  private View view2131230934;

  /**
   * Looks up views from the window's decor view, so the content view must already be set.
   */
  public ShopIntroduceActivity_ViewBinding(ShopIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Required lookups throw if an id is missing or a view has the wrong type.
   */
  public ShopIntroduceActivity_ViewBinding(final ShopIntroduceActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.introduceWebview = Utils.findRequiredViewAsType(source, R.id.introduce_webview, "field 'introduceWebview'", WebView.class);
    // The handler takes no argument because back is its only source.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Throws on a second call, since target is cleared on the first.
   */
  @Override
  public void unbind() {
    ShopIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.introduceWebview = null;

    view2131230934.setOnClickListener(null);
    view2131230934 = null;
  }
}
