/*
 * Two permission prompts built on AndPermission, shared through one default instance. The first is
 * an explanation dialog whose buttons continue or abandon a pending request; the second is the
 * library's settings dialog for permissions the user has denied for good.
 */
package com.syravel.weex.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.app.AlertDialog;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;

/**
 * Explains a permission before it is asked for again, or sends the user to the app's settings
 * once it was refused for good.
 */
public class PermissionTipsDialog {

    private static final PermissionTipsDialog DEFAULT = new PermissionTipsDialog();

    public static PermissionTipsDialog getDefault() {
        return DEFAULT;
    }

    public void showRationalePermission(final Rationale rationale, Context context) {
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("该功能需要您授予相应权限，否则无法正常使用")
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // resume lets the pending request go on and ask the system again.
                        rationale.resume();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel ends the request as refused.
                        rationale.cancel();
                    }
                })
                .show();
    }

    public void showNeverAskPermission(Activity activity) {
        // 400 is the request code under which the return from the settings screen reaches the
        // activity.
        AndPermission.defaultSettingDialog(activity, 400)
                .setMessage("我们需要的权限被您拒绝，请您到设置页面手动授权，否则功能无法正常使用！")
                .show();
    }
}
