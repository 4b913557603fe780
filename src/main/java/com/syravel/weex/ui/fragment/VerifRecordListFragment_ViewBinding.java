/*
 * Finds the fragment's views by id, stores them in its fields, and sends taps on the two date rows
 * to its click method through debouncing listeners. unbind undoes this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.syravel.weex.ui.fragment;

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

public class VerifRecordListFragment_ViewBinding implements Unbinder {
  private VerifRecordListFragment target;

  private View llStartdate;
  private View llEnddate;

  public VerifRecordListFragment_ViewBinding(final VerifRecordListFragment target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'srl'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.iv_end, "field 'ivEnd'", ImageView.class);
    target.mTvStartdate = Utils.findRequiredViewAsType(source, R.id.tv_startdate, "field 'mTvStartdate'", TextView.class);
    target.mTvEnddate = Utils.findRequiredViewAsType(source, R.id.tv_enddate, "field 'mTvEnddate'", TextView.class);
    View view;
    // The row views are kept here rather than on the fragment so that unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.ll_startdate, "method 'click'");
    llStartdate = view;
    // DebouncingOnClickListener drops taps that arrive before the previous debounced click has
    // been handled, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_enddate, "method 'click'");
    llEnddate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifRecordListFragment target = this.target;
    // A second unbind throws instead of quietly clearing a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what lets loadSuccess and loadError notice that the view is gone and
    // return early.
    target.srl = null;
    target.classicsHeader = null;
    target.recyclerView = null;
    target.ivStart = null;
    target.ivEnd = null;
    target.mTvStartdate = null;
    target.mTvEnddate = null;

    llStartdate.setOnClickListener(null);
    llStartdate = null;
    llEnddate.setOnClickListener(null);
    llEnddate = null;
  }
}
