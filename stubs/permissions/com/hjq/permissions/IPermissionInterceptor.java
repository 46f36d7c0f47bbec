// Stand-in for the XXPermissions library (com.hjq.permissions): hooks around a request; the defaults ask Android and pass the answer to the callback.
package com.hjq.permissions;

import android.app.Activity;
import java.util.List;

public interface IPermissionInterceptor {
  /** Starts the request of the permissions not granted yet. */
  default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
    XXPermissions.requestByFragment(activity, allPermissions, this, callback);
  }

  /** Called on every answer, with the granted permissions (maybe none) and whether all were granted. */
  default void grantedPermissionRequest(Activity activity, List<String> allPermissions, List<String> grantedPermissions,
      boolean allGranted, OnPermissionCallback callback) {
    if (callback != null) callback.onGranted(grantedPermissions, allGranted);
  }
}
