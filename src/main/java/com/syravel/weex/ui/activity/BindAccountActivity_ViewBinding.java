/*
 * ButterKnife binder that looks up BindAccountActivity's account field, password field and submit
 * button by id and assigns them to its fields; unbind sets them back to null.
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.syravel.weex.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syravel.weex.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
    this.target = target;

    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    BindAccountActivity target = this.target;
    // Unbind works only once, because target is nulled here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.tvSubmit = null;
  }
}
