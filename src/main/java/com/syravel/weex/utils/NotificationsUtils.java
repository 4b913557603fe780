/*
 * Checks whether the app's notifications are enabled and, if not, asks the user whether to open
 * the app's settings page. Nothing is shown when notifications are already on.
 */
package com.syravel.weex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Offers to open the app's settings when its notifications are off.
 */
public class NotificationsUtils {

    public static void checkNotificationEnabled(Context context) {
        checkNotificationEnabled(context, null);
    }

    public static void checkNotificationEnabled(final Context context, final OnCancelNotificationListener listener) {
        // NotificationManagerCompat reports the app-wide notification switch, so enabled
        // notifications return with no dialog and no callback.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return;
        }
        // The message warns that new-order alerts will not arrive while notifications are off.
        new AlertDialog.Builder(context)
                .setMessage("通知未开启，将收不到新订单提醒，是否去开启？")
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system details page for this package, where the user can turn
                        // notifications on.
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName())));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener runs only when the cancel button is pressed. Going to
                        // settings, or dismissing the dialog any other way, does not call it, and
                        // a null listener is allowed.
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    public interface OnCancelNotificationListener {
        void onCancel();
    }
}
