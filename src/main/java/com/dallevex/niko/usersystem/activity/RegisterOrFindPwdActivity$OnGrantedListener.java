/*
 * Routes the results of the location permission request to the matching methods of
 * RegisterOrFindPwdActivity. Each of the four callbacks compares the received permissions with the
 * fine-then-coarse location pair. On a match it calls the activity method for that outcome:
 * granted, onNeverAsk, onShowRationale or onDenied. A permission array that does not match is
 * ignored, except in PermissionManager's debug mode, where it throws a RuntimeException naming the
 * array.
 */
package com.dallevex.niko.usersystem.activity;

import huya.com.anotation.OnGrantedListener;
import huya.com.manager.PermissionManager;

import java.util.Arrays;

public final class RegisterOrFindPwdActivity$OnGrantedListener
  implements OnGrantedListener<RegisterOrFindPwdActivity>
{
  Arrays mArrays;

  @Override
  public void onGranted(RegisterOrFindPwdActivity activity, String[] permissions) {
    // Arrays.equals checks both length and order, so the coarse permission listed first, or only
    // one of the two, counts as no match.
    if (Arrays.equals(permissions, new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" })) {
      activity.granted();
    } else {
      // Outside debug mode an unmatched array falls through silently, and no activity method runs.
      if (PermissionManager.getInstance().isDebug())
        throw new RuntimeException(String.format("Unable to find callbacks for permissions %s", new Object[] { Arrays.toString(permissions) }));
    }
  }

  @Override
  public void onNeverAsk(RegisterOrFindPwdActivity activity, String[] permissions) {
    if (Arrays.equals(permissions, new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" })) {
      activity.onNeverAsk();
    } else {
      if (PermissionManager.getInstance().isDebug())
        throw new RuntimeException(String.format("Unable to find callbacks for permissions %s", new Object[] { Arrays.toString(permissions) }));
    }
  }

  @Override
  public void onShowRationale(RegisterOrFindPwdActivity activity, String[] permissions) {
    if (Arrays.equals(permissions, new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" })) {
      activity.onShowRationale();
    } else {
      if (PermissionManager.getInstance().isDebug())
        throw new RuntimeException(String.format("Unable to find callbacks for permissions %s", new Object[] { Arrays.toString(permissions) }));
    }
  }

  @Override
  public void onDenied(RegisterOrFindPwdActivity activity, String[] permissions) {
    if (Arrays.equals(permissions, new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" })) {
      activity.onDenied();
    } else {
      if (PermissionManager.getInstance().isDebug())
        throw new RuntimeException(String.format("Unable to find callbacks for permissions %s", new Object[] { Arrays.toString(permissions) }));
    }
  }
}
