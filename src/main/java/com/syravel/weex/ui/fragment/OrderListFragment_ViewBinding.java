/*
 * Connects OrderListFragment's view fields to views found by id in the given root, and sends taps
 * on the start-date and end-date rows to the fragment's click method. The constructor does all the
 * lookups and listener wiring, and unbind undoes them. Utils.findRequiredView and
 * findRequiredViewAsType throw if an id is missing or has the wrong type. unbind works only once;
 * a second call throws because target has already been cleared.
 */
package com.syravel.weex.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.syravel.weex.R;

public class OrderListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already released.
   */
  private OrderListFragment target;

  /**
   * These rows are kept only so unbind can remove their click listeners.
   */
  private View llStartdateView;
  private View llEnddateView;

  @UiThread
  public OrderListFragment_ViewBinding(final OrderListFragment target, View source) {
    this.target = target;

    // Each description string, such as "field 'srl'", is used in the exception message if that
    // lookup fails.
    target.srl = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'srl'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.iv_end, "field 'ivEnd'", ImageView.class);
    target.mTvStartdate = Utils.findRequiredViewAsType(source, R.id.tv_startdate, "field 'mTvStartdate'", TextView.class);
    target.mTvEnddate = Utils.findRequiredViewAsType(source, R.id.tv_enddate, "field 'mTvEnddate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_startdate, "method 'click'");
    llStartdateView = view;
    // DebouncingOnClickListener ignores a second click that follows too closely, so rapid taps
    // reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_enddate, "method 'click'");
    llEnddateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // A second unbind throws here instead of failing on the already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks in loadSuccess and loadError drop late
    // responses.
    target.srl = null;
    target.classicsHeader = null;
    target.recyclerView = null;
    target.ivStart = null;
    target.ivEnd = null;
    target.mTvStartdate = null;
    target.mTvEnddate = null;

    // Removing the listeners means the rows no longer call click on the released fragment.
    llStartdateView.setOnClickListener(null);
    llStartdateView = null;
    llEnddateView.setOnClickListener(null);
    llEnddateView = null;
  }
}
