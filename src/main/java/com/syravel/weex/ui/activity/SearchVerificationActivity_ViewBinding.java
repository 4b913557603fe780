/*
 * Butter Knife view binding for SearchVerificationActivity. It puts the recycler view with id
 * recyclerView2 into the activity's field and sends back-image clicks to click() through a
 * debouncing listener. unbind clears the field and the listener, and succeeds only once.
 */
package com.syravel.weex.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syravel.weex.R;

public class SearchVerificationActivity_ViewBinding implements Unbinder {
  private SearchVerificationActivity target;

  private View view7f0901fe;

  @UiThread
  public SearchVerificationActivity_ViewBinding(SearchVerificationActivity target) {
    // The window's decor view is the root searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchVerificationActivity_ViewBinding(final SearchVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_back_img, "method 'click'");
    view7f0901fe = view;
    // Clicks arrive at doClick and are passed, with the clicked view, to the activity's click
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchVerificationActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listener is detached so the back image stops calling into the activity.
    view7f0901fe.setOnClickListener(null);
    view7f0901fe = null;
  }
}
