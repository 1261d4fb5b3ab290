/*
 * Forwards the four permission outcomes for LoginActivity's location request to its granted(),
 * onNeverAsk(), onShowRationale() and onDenied() methods. Each callback builds a fresh two-element
 * array and compares it with the one received. A request for only one of the two permissions, or a
 * null array, therefore matches nothing.
 */
package com.dallevex.niko.usersystem.activity;

import huya.com.anotation.OnGrantedListener;
import huya.com.manager.PermissionManager;

import java.util.Arrays;

/**
 * Routes permission results to LoginActivity by exact, order-sensitive array equality with the
 * location pair. Any other array is ignored, except in debug mode, where it throws.
 */
public final class LoginActivity$OnGrantedListener implements OnGrantedListener<LoginActivity> {
    Arrays mArrays;

    @Override
    public void onGranted(LoginActivity source, String[] permissions) {
        // Only this ordering, fine then coarse, reaches granted(). The same pair guards each
        // callback below.
        if(Arrays.equals(permissions, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})) {
            source.granted();
        } else {
            // Outside debug mode a mismatch is dropped silently, and LoginActivity receives no
            // call.
            if(PermissionManager.getInstance().isDebug()) {
                // The message names the unmatched array; a null array prints as null.
                throw new RuntimeException(String.format("Unable to find callbacks for permissions %s", Arrays.toString(permissions)));
            }
        }
    }

    @Override
    public void onNeverAsk(LoginActivity source, String[] permissions) {
        if(Arrays.equals(permissions, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})) {
            source.onNeverAsk();
        } else {
            if(PermissionManager.getInstance().isDebug()) {
                throw new RuntimeException(String.format("Unable to find callbacks for permissions %s", Arrays.toString(permissions)));
            }
        }
    }

    @Override
    public void onShowRationale(LoginActivity source, String[] permissions) {
        if(Arrays.equals(permissions, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})) {
            source.onShowRationale();
        } else {
            if(PermissionManager.getInstance().isDebug()) {
                throw new RuntimeException(String.format("Unable to find callbacks for permissions %s", Arrays.toString(permissions)));
            }
        }
    }

    @Override
    public void onDenied(LoginActivity source, String[] permissions) {
        if(Arrays.equals(permissions, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})) {
            source.onDenied();
        } else {
            if(PermissionManager.getInstance().isDebug()) {
                throw new RuntimeException(String.format("Unable to find callbacks for permissions %s", Arrays.toString(permissions)));
            }
        }
    }
}
