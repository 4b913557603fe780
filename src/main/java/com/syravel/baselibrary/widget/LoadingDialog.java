/*
 * Shows a dialog whose single image spins without end, one full turn every two seconds at even
 * speed. The animator is built and started in onCreate, started again in onStart when the dialog
 * is shown again, and cancelled in onStop.
 */
package com.syravel.baselibrary.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.syravel.baselibrary.R;

public class LoadingDialog extends Dialog {

    ///动画处理
    private ObjectAnimator rotation;
    /**
     * Image from loading_dialog_lay; the animator drives its rotation property.
     */
    private ImageView iv;


    public LoadingDialog(Context context) {
        // The dialog's look comes from the loadinganimdialog style.
        super(context, R.style.loadinganimdialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog_lay);
        iv = (ImageView) findViewById(R.id.loading_dialog_iv);

        rotation = ObjectAnimator.ofFloat(iv, "rotation", 0f, 360f);
        // With INFINITE repeat the animator runs until it is cancelled, which is why onStop
        // cancels it.
        rotation.setDuration(2000).setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.start();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // A dialog shown again turns again; onCreate runs only for the first show.
        if (null != rotation && !rotation.isStarted()) {
            rotation.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // rotation is still null if the dialog stops before onCreate has run.
        if (null != rotation) {
            rotation.cancel();
        }
    }
}
