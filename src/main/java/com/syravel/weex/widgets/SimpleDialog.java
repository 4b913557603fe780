/*
 * Shows a confirm/cancel dialog inflated from dialog_confirm_cancel. The text and the confirm
 * label are stored in fields and copied into the views when the view is created. Each button
 * dismisses first and then calls clickRight for confirm or clickLeft for cancel.
 */
package com.syravel.weex.widgets;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syravel.weex.R;
import com.syravel.weex.interfa.IClickListener;

/**
 * A question with 取消 and 确定; the listener hears which, and the dialog closes.
 */
public class SimpleDialog extends DialogFragment {

    /**
     * Read only in onCreateView, so it must be set before the dialog's view is built; a null desc
     * leaves the text empty.
     */
    private String desc;
    private String confirmText = "确定";
    private IClickListener listener;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * May come after show(): it is read when a button is tapped.
     */
    public void setListener(IClickListener listener) {
        this.listener = listener;
    }

    /**
     * Lets subclasses swap the confirm label; like desc, it has to be set before the view is
     * created.
     */
    protected void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_cancel, container, false);
        ((TextView) view.findViewById(R.id.confirm_cancel_desc)).setText(desc);
        TextView confirm = view.findViewById(R.id.confirm_cancel_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when the listener runs.
                dismiss();
                if (listener != null) {
                    listener.clickRight();
                }
            }
        });
        view.findViewById(R.id.confirm_cancel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.clickLeft();
                }
            }
        });
        return view;
    }
}
