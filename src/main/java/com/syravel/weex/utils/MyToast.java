/*
 * Funnels three public entry points into one private show that builds, and replaces, a single
 * static Toast on the main thread.
 */
package com.syravel.weex.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.syravel.weex.config.MApplication;

/**
 * Short toasts on the application context, from any thread; a new one replaces the one showing.
 * Null or empty text shows nothing.
 */
public class MyToast {

    /**
     * Read and written only inside the runnable, which always runs on the main thread.
     */
    private static Toast toast;

    public static void show(String msg) {
        show(msg, false);
    }

    public static void t(String msg) {
        show(msg, false);
    }

    public static void showCenter(String msg) {
        show(msg, true);
    }

    private static void show(final String msg, final boolean center) {
        // Returns before any thread hop, so null or empty text never reaches the main thread.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable showing = new Runnable() {
            @Override
            public void run() {
                // Cancelling the previous toast first means rapid calls show only the newest
                // message instead of queueing them.
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(MApplication.getInstance().getApplication(), msg, Toast.LENGTH_SHORT);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // On the main thread the toast is shown immediately; from any other thread it is posted to
        // the main looper and shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showing.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showing);
        }
    }
}
