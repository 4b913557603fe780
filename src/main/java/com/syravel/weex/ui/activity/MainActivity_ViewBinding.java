/*
 * Binds MainActivity's iv view to a debounced click listener that passes the tapped view to
 * onViewClick. The view is kept only so unbind can detach that listener, and unbind throws if it
 * is called a second time.
 */
package com.syravel.weex.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syravel.weex.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View ivClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so R.id.iv must be in the activity's layout or the lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv, "method 'onViewClick'");
    ivClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivClickView.setOnClickListener(null);
    ivClickView = null;
  }
}
