/*
 * startPermissionCheck checks each entry of PERMISSIONS against the activity. When all of them
 * pass, the listener hears true before the call returns. Otherwise a RequestFragment holding the
 * listener is added to the fragment manager and asks in its onCreate. In
 * onRequestPermissionsResult it folds the answers into one flag, reports it and removes itself.
 * The listener therefore lives only as long as that fragment does.
 */
package com.dallevex.niko.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Linking the mic needs the microphone: answers at once when it is granted, otherwise asks the
 * user (through a headless fragment in the given fragment manager) and answers with the result.
 */
public class NikoLinkMicPermissionHelper {
    private static final String TAG_REQUEST = "NikoLinkMicPermissionRequest";
    /**
     * Shared by isGranted and RequestFragment, so the check and the request always cover the same
     * permissions.
     */
    static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    public interface OnPermissionListener {
        void onResult(boolean granted);
    }

    private final Activity mActivity;
    private final FragmentManager mFragmentManager;

    public NikoLinkMicPermissionHelper(Activity activity, FragmentManager fragmentManager) {
        mActivity = activity;
        mFragmentManager = fragmentManager;
    }

    public void startPermissionCheck(OnPermissionListener listener) {
        // Without an activity the listener is never called, with neither true nor false.
        if (mActivity == null) {
            return;
        }
        // When granted, the answer comes synchronously and no fragment is created.
        if (isGranted()) {
            listener.onResult(true);
            return;
        }
        RequestFragment request = new RequestFragment();
        request.mListener = listener;
        // commitAllowingStateLoss lets the fragment be added even after the host has saved its
        // state. Each call adds a new fragment under the same tag.
        mFragmentManager.beginTransaction().add(request, TAG_REQUEST).commitAllowingStateLoss();
    }

    private boolean isGranted() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions once and removes itself with the answer. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x4d49;
        OnPermissionListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Results carrying another request code belong to other requests and are ignored.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // Android delivers an empty result array when the request is interrupted, and then the
            // flag stays false. Otherwise one denial makes it false: {GRANTED} gives true, while
            // {GRANTED, DENIED} gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // mListener is set only by startPermissionCheck, so a fragment created any other way
            // has none and its answer goes nowhere.
            if (mListener != null) {
                mListener.onResult(granted);
            }
            // getFragmentManager is null once the fragment is detached, and then the removal is
            // skipped.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
