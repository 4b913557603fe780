/*
 * ButterKnife binder for GoodDetailActivity. It finds the banner, WebView and text views by id and
 * stores them in the activity's fields. The back image is wired to the activity's click method
 * through a DebouncingOnClickListener, which drops a repeat tap that arrives too soon after the
 * last one. The back view is kept so that unbind can remove its listener. Unbind clears every
 * field, and calling it a second time throws an IllegalStateException.
 */
package com.syravel.weex.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.syravel.weex.R;

public class GoodDetailActivity_ViewBinding implements Unbinder {
  private GoodDetailActivity target;

  /**
   * Kept only so that unbind can detach the listener set in the constructor.
   */
  private View view2131230934;

  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listener below can capture it.
   */
  public GoodDetailActivity_ViewBinding(final GoodDetailActivity target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner2, "field 'banner'", BGABanner.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.mTvGuige = Utils.findRequiredViewAsType(source, R.id.tv_guige, "field 'mTvGuige'", TextView.class);
    target.mTvLabelPrice = Utils.findRequiredViewAsType(source, R.id.tv_label_price, "field 'mTvLabelPrice'", TextView.class);
    target.mTvLabelGuige = Utils.findRequiredViewAsType(source, R.id.tv_label_guige, "field 'mTvLabelGuige'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'mTvSubtitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The description string is used in the exception message if iv_back is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view2131230934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the tapped view, so click can switch on its id.
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.webView = null;
    target.mTvGuige = null;
    target.mTvLabelPrice = null;
    target.mTvLabelGuige = null;
    target.mTvPrice = null;
    target.mTvDesc = null;
    target.mTvSubtitle = null;
    target.mTvTitle = null;

    // Clearing the listener drops the anonymous class's reference to the activity, so the binding
    // no longer holds on to it.
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
  }
}
