/*
 * Butter Knife view binding for VerificationCodeActivity. It fills the title, divider line, code
 * input, confirm button and button-container fields from the view tree. It also attaches
 * debouncing click listeners to the confirm button and the back image, both calling onViewClicked.
 * unbind nulls those fields, removes both listeners and throws if called a second time.
 */
package com.syravel.weex.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syravel.weex.R;
import com.syravel.weex.widgets.SpaceEditText;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  private View view7f0901fe;

  private View view7f0904f9;

  @UiThread
  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", SpaceEditText.class);
    // One lookup serves both a field and a click handler, so the view is found once and then cast
    // to TextView for the field.
    view = Utils.findRequiredView(source, R.id.verification_code_sure, "field 'verificationCodeSure' and method 'onViewClicked'");
    target.verificationCodeSure = Utils.castView(view, R.id.verification_code_sure, "field 'verificationCodeSure'", TextView.class);
    // The confirm view is kept so unbind can remove its listener.
    view7f0904f9 = view;
    // Both listeners forward to onViewClicked, which tells the two views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verificationCodeSureLl = Utils.findRequiredViewAsType(source, R.id.verification_code_sure_ll, "field 'verificationCodeSureLl'", LinearLayout.class);
    // The back image is only bound for clicks, not to a field, so it is kept only in view7f0901fe.
    view = Utils.findRequiredView(source, R.id.left_back_img, "method 'onViewClicked'");
    view7f0901fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeActivity target = this.target;
    // target is nulled just below, so a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.viewLine = null;
    target.verificationCodeEt = null;
    target.verificationCodeSure = null;
    target.verificationCodeSureLl = null;

    // Removing both listeners stops any later click from calling into the activity whose fields
    // were just cleared.
    view7f0904f9.setOnClickListener(null);
    view7f0904f9 = null;
    view7f0901fe.setOnClickListener(null);
    view7f0901fe = null;
  }
}
