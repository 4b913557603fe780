/*
 * Looks up a StoreSettingActivity's views and routes clicks on six of them to its onViewClicked.
 * Five text views are assigned to the activity's fields. The six clickable views are not assigned
 * to activity fields: only their listeners are set, and each view is kept here so unbind can
 * detach it. Binding starts at the window's decor view unless a root is given, and unbind may be
 * called only once.
 */
package com.syravel.weex.ui.shopSetting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syravel.weex.R;

public class StoreSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a null value means the bindings are already cleared.
     */
    private StoreSettingActivity target;

    /**
     * Each of these holds a clickable view only so unbind can remove its listener.
     */
    private View view2131230934;
    private View view2131231124;
    private View view2131231128;
    private View view2131231122;
    private View view2131231129;
    private View view2131231125;

    public StoreSettingActivity_ViewBinding(StoreSettingActivity target) {
        // Searches the whole window, so the activity's content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public StoreSettingActivity_ViewBinding(final StoreSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.storeSettingName = Utils.findRequiredViewAsType(source, R.id.store_setting_name, "field 'storeSettingName'", TextView.class);
        target.storeSettingContact = Utils.findRequiredViewAsType(source, R.id.store_setting_contact, "field 'storeSettingContact'", TextView.class);
        target.storeSettingPhone = Utils.findRequiredViewAsType(source, R.id.store_setting_phone, "field 'storeSettingPhone'", TextView.class);
        target.storeSettingAddress = Utils.findRequiredViewAsType(source, R.id.store_setting_address, "field 'storeSettingAddress'", TextView.class);
        // The description names only the method, since this view is not stored in any activity
        // field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131230934 = view;
        // Debouncing drops a click that arrives before an earlier one is handled, so one tap
        // starts one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_setting_contact_ll, "method 'onViewClicked'");
        view2131231124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_setting_phone_ll, "method 'onViewClicked'");
        view2131231128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_setting_address_ll, "method 'onViewClicked'");
        view2131231122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_setting_pic_ll, "method 'onViewClicked'");
        view2131231129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_setting_introduce_ll, "method 'onViewClicked'");
        view2131231125 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StoreSettingActivity target = this.target;
        // A second unbind throws here instead of calling methods on the nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.storeSettingName = null;
        target.storeSettingContact = null;
        target.storeSettingPhone = null;
        target.storeSettingAddress = null;

        // Detaching listeners releases their references to the activity held by views that may
        // outlive it.
        view2131230934.setOnClickListener(null);
        view2131230934 = null;
        view2131231124.setOnClickListener(null);
        view2131231124 = null;
        view2131231128.setOnClickListener(null);
        view2131231128 = null;
        view2131231122.setOnClickListener(null);
        view2131231122 = null;
        view2131231129.setOnClickListener(null);
        view2131231129 = null;
        view2131231125.setOnClickListener(null);
        view2131231125 = null;
    }
}
