// Stand-in for the XXPermissions library (com.hjq.permissions): runtime permission requests through Android's permission API (an invisible fragment with an activity-result launcher).
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

  private static IPermissionInterceptor sInterceptor = new IPermissionInterceptor() {};

  /** Takes over the requests and their answers (see IPermissionInterceptor). */
  public static void setInterceptor(IPermissionInterceptor interceptor) {
    sInterceptor = interceptor;
  }

  public static XXPermissions with(Context context) {
    return new XXPermissions(context);
  }

  public static XXPermissions with(Fragment fragment) {
    return new XXPermissions(fragment.requireActivity());
  }

  public static boolean isGranted(Context context, String... permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
    }
    return true;
  }

  private final Context context;
  private final List<String> permissions = new ArrayList<>();

  private XXPermissions(Context context) {
    this.context = context;
  }

  public XXPermissions permission(String... permissions) {
    for (String permission : permissions) {
      if (!this.permissions.contains(permission)) this.permissions.add(permission);
    }
    return this;
  }

  /**
   * Asks for the permissions not granted yet; the callback's onGranted gets the granted ones and whether
   * that is all of them (when all were granted already, at once, without asking).
   */
  public void request(OnPermissionCallback callback) {
    Activity activity = findActivity(context);
    if (isGranted(activity, permissions.toArray(new String[0]))) {
      sInterceptor.grantedPermissionRequest(activity, permissions, new ArrayList<>(permissions), true, callback);
    } else {
      sInterceptor.launchPermissionRequest(activity, new ArrayList<>(permissions), callback);
    }
  }

  static Activity findActivity(Context context) {
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) return (Activity) context;
      context = ((ContextWrapper) context).getBaseContext();
    }
    throw new IllegalArgumentException("XXPermissions needs an activity, got " + context);
  }

  /** Requests through an invisible fragment of the (FragmentActivity) host, then hands the answer to the interceptor. */
  static void requestByFragment(Activity activity, List<String> permissions, IPermissionInterceptor interceptor,
      OnPermissionCallback callback) {
    if (!(activity instanceof FragmentActivity)) {
      throw new IllegalArgumentException("XXPermissions needs a FragmentActivity, got " + activity);
    }
    PermissionFragment fragment = new PermissionFragment();
    fragment.permissions = permissions;
    fragment.interceptor = interceptor;
    fragment.callback = callback;
    ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
        .add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
  }
}
