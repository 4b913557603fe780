/*
 * A SimpleDialog with 更新 as its confirm label; only the confirm button reaches the caller's
 * ClickYesListener.
 */
package com.syravel.weex.widgets;

import com.syravel.weex.interfa.IClickListener;

/**
 * Offers the new version, with its notes: 更新 or 取消.
 */
public class UpdateDialog extends SimpleDialog {

    public UpdateDialog() {
        setConfirmText("更新");
    }

    public void setClickYesListener(final ClickYesListener clickYesListener) {
        // This replaces any listener set before, and 取消 just closes the dialog.
        setListener(new IClickListener() {
            @Override
            public void clickRight() {
                clickYesListener.clickYes();
            }

            @Override
            public void clickLeft() {
            }
        });
    }

    public interface ClickYesListener {
        void clickYes();
    }
}
