/*
 * Checks and requests the draw-over-other-apps permission through one shared instance.
 * applyFloatPermission either opens the system's overlay settings at once, or first shows a
 * dialog. The dialog's title and message come from the FloatExtraInfoBean when set, and from
 * string resources otherwise. It records the dialog's progress in PermissionApplyState. The
 * settings screen is started for result under requestCode, so the answer arrives in the activity's
 * onActivityResult, where checkFloatPermission tells whether it was granted.
 */
package huya.com.libcommon.permission.romFloat.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dallevex.niko.R;

import huya.com.libcommon.permission.PermissionTool;
import huya.com.libcommon.permission.romFloat.base.FloatExtraInfoBean;
import huya.com.libcommon.permission.romFloat.state.PermissionApplyState;

/**
 * The permission to draw over other apps (the floating video window): checking it, and asking
 * the user to grant it in the system's settings.
 */
public class RomManager {
    private static final RomManager sInstance = new RomManager();

    public static RomManager getInstance() {
        return sInstance;
    }

    public boolean checkFloatPermission(Context context) {
        // Settings.canDrawOverlays exists from API 23 on.
        return Settings.canDrawOverlays(context);
    }

    /** Explains the permission in a dialog (unless showBullet is false), then opens its settings. */
    public void applyFloatPermission(final Activity activity, final int requestCode, boolean showBullet,
                                     FloatExtraInfoBean extraInfoBean) {
        if (!showBullet) {
            openSettings(activity, requestCode);
            return;
        }
        // 0 marks the dialog as showing; both buttons set it to 1, answered.
        PermissionApplyState.setDialogState(0);
        new AlertDialog.Builder(activity)
                .setTitle(extraInfoBean != null && extraInfoBean.title != null ? extraInfoBean.title
                        : activity.getString(R.string.libcommon_float_permission_title))
                .setMessage(extraInfoBean != null && extraInfoBean.message != null ? extraInfoBean.message
                        : activity.getString(R.string.libcommon_float_permission_message))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionApplyState.setDialogState(1);
                        openSettings(activity, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only marks the dialog answered; no settings screen opens.
                        PermissionApplyState.setDialogState(1);
                    }
                })
                .show();
    }

    private static void openSettings(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), requestCode);
        } catch (Exception e) {
            // When no activity handles the overlay-settings intent, startActivityForResult throws
            // ActivityNotFoundException, and the app's detail settings are opened through
            // PermissionTool instead.
            PermissionTool.gotoAppDetailSetting(activity, activity.getPackageName());
        }
    }
}
