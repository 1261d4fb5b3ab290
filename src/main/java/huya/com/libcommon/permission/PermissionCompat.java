/*
 * Requests permissions for a screen and reports one overall outcome to PermissionManager. If every
 * permission is already held, it reports GRANTED and stops. Otherwise it may report
 * SHOW_RATIONALE, then asks the system through PermissionFragment. The per-permission answers are
 * reduced to one outcome and dispatched.
 */
package huya.com.libcommon.permission;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import huya.com.manager.PermissionManager;

/**
 * Asks for permissions for an @ActivityPermission screen; the answer runs its annotated methods:
 * all held or granted - @OnGranted; asked before and denied - @OnShowRationale first; denied -
 * @OnDenied, or @OnNeverAsk when the user chose not to be asked again.
 */
public class PermissionCompat {

    public static void requestPermission(final FragmentActivity activity, final String[] permissions) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            PermissionManager.getInstance().dispatch(activity, permissions, PermissionManager.GRANTED);
            return;
        }
        for (String permission : permissions) {
            // SHOW_RATIONALE is dispatched at most once, and the system request follows
            // immediately without waiting for the rationale to be handled.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                PermissionManager.getInstance().dispatch(activity, permissions, PermissionManager.SHOW_RATIONALE);
                break;
            }
        }
        PermissionFragment.of(activity).request(permissions, new PermissionFragment.Callback() {
            @Override
            public void onResult(String[] asked, int[] grantResults, boolean[] canAskAgain) {
                // A DENIED result stops the loop and wins; NEVER_ASK is kept only if no later
                // entry is DENIED. For example, [granted, never, granted] gives NEVER_ASK, and
                // [never, denied] gives DENIED.
                int result = PermissionManager.GRANTED;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        result = canAskAgain[i] ? PermissionManager.DENIED : PermissionManager.NEVER_ASK;
                        if (result == PermissionManager.DENIED) {
                            break;
                        }
                    }
                }
                // An empty result array, which the system returns when a request is interrupted,
                // is treated as DENIED.
                if (grantResults.length == 0) {
                    result = PermissionManager.DENIED;
                }
                // The original permissions array is dispatched, not the asked array returned by
                // the system.
                PermissionManager.getInstance().dispatch(activity, permissions, result);
            }
        });
    }
}
