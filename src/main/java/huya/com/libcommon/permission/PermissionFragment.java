/*
 * Asks the system for permissions on behalf of its activity through a fragment with no view. of
 * finds the fragment by tag or adds it synchronously. request stores the callback under a fresh
 * request code and starts the system request. onRequestPermissionsResult takes out that callback,
 * works out which denials may be asked again and passes everything on.
 */
package huya.com.libcommon.permission;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * A view-less fragment that asks the system for permissions on behalf of its activity and hands
 * the answer (and which denials may be asked again) to the caller.
 */
public class PermissionFragment extends Fragment {
    private static final String TAG = "huya.com.libcommon.permission.PermissionFragment";

    interface Callback {
        void onResult(String[] permissions, int[] grantResults, boolean[] canAskAgain);
    }

    /**
     * The callbacks live only in this fragment instance; if the fragment is recreated, pending
     * callbacks are lost and their results are dropped by the null check.
     */
    private final SparseArray<Callback> mCallbacks = new SparseArray<>();
    private int mNextCode = 1;

    static PermissionFragment of(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // Committing now attaches the fragment before request calls requestPermissions right
            // after of returns.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    void request(String[] permissions, Callback callback) {
        // Codes run 1..255 and then wrap: 256 & 0xff gives 0, then 1 again, so a callback still
        // pending under a reused code is replaced.
        int code = mNextCode++ & 0xff;
        mCallbacks.put(code, callback);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Callback callback = mCallbacks.get(requestCode);
        mCallbacks.remove(requestCode);
        if (callback == null) {
            return;
        }
        boolean[] canAskAgain = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // After a denial, a false rationale flag means the user chose not to be asked again.
            // Entries that were granted also read false, but PermissionCompat reads the flag only
            // for denied entries.
            canAskAgain[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }
        callback.onResult(permissions, grantResults, canAskAgain);
    }
}
