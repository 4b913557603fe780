/*
 * Wires LoginActivity to its layout. The constructor looks up two text inputs, a login text, an
 * image and a linear layout by resource id and stores them in the activity's fields. It then
 * attaches a click listener to nine views, and each listener forwards the tap to
 * target.onViewClick. unbind reverses this by nulling the activity's fields and detaching each
 * listener. It works only once per instance, because a second call finds target null and throws.
 * Lookups run against whatever root view is passed in, which is the activity's decor view by
 * default.
 */
package com.syravel.weex.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syravel.weex.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value here marks the binding as already spent.
   */
  private LoginActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove the listener set on it; tv_login
   * and iv_wechat_login are also stored on the activity, the other seven exist only here.
   */
  private View tvLoginClickView;
  private View ivWechatLoginClickView;
  private View tvForgetPasswordClickView;
  private View btnCeshiClickView;
  private View btnGuoqingClickView;
  private View btnDoudechengClickView;
  private View btnDechengClickView;
  private View fabCeshiClickView;
  private View tvAgreementClickView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every id below must be present somewhere
    // in the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type; the quoted
    // text names the member in that error message.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // tv_login is looked up once and used twice: it is cast into the activity's field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginClickView = view;
    // The debouncing listener drops clicks that arrive in the same frame as one already handled,
    // so a rapid double tap reaches onViewClick once; the tapped view is passed on so its id can
    // tell the cases apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "field 'iv_wechat_login' and method 'onViewClick'");
    target.iv_wechat_login = Utils.castView(view, R.id.iv_wechat_login, "field 'iv_wechat_login'", ImageView.class);
    ivWechatLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ll_ceshi = Utils.findRequiredViewAsType(source, R.id.ll_ceshi, "field 'll_ceshi'", LinearLayout.class);
    // From here on, views are bound only for clicks and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClick'");
    tvForgetPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ceshi, "method 'onViewClick'");
    btnCeshiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guoqing, "method 'onViewClick'");
    btnGuoqingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_doudecheng, "method 'onViewClick'");
    btnDoudechengClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_decheng, "method 'onViewClick'");
    btnDechengClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_ceshi, "method 'onViewClick'");
    fabCeshiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClick'");
    tvAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled before any field is touched, so this check trips on every repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.tvLogin = null;
    target.iv_wechat_login = null;
    target.ll_ceshi = null;

    // Each anonymous listener holds the activity, so the listeners are removed to stop these views
    // from keeping it reachable.
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    ivWechatLoginClickView.setOnClickListener(null);
    ivWechatLoginClickView = null;
    tvForgetPasswordClickView.setOnClickListener(null);
    tvForgetPasswordClickView = null;
    btnCeshiClickView.setOnClickListener(null);
    btnCeshiClickView = null;
    btnGuoqingClickView.setOnClickListener(null);
    btnGuoqingClickView = null;
    btnDoudechengClickView.setOnClickListener(null);
    btnDoudechengClickView = null;
    btnDechengClickView.setOnClickListener(null);
    btnDechengClickView = null;
    fabCeshiClickView.setOnClickListener(null);
    fabCeshiClickView = null;
    tvAgreementClickView.setOnClickListener(null);
    tvAgreementClickView = null;
  }
}
