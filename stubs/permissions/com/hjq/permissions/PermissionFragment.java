// Stand-in for the XXPermissions library (com.hjq.permissions): the invisible fragment that asks Android for the permissions and reports the answer.
package com.hjq.permissions;

import android.app.Activity;
import android.os.Bundle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * requestByFragment sets the fields first; onCreate asks Android, and onResult, counting a
 * permission granted if answered or already held, removes the fragment before calling the
 * interceptor.
 */
public final class PermissionFragment extends Fragment {

  List<String> permissions;
  IPermissionInterceptor interceptor;
  OnPermissionCallback callback;

  private final ActivityResultLauncher<String[]> launcher =
      registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A fragment restored by the system has no request to make
    if (permissions == null) {
      remove();
    } else {
      launcher.launch(permissions.toArray(new String[0]));
    }
  }

  private void onResult(Map<String, Boolean> result) {
    Activity activity = requireActivity();
    List<String> granted = new ArrayList<>();
    for (String permission : permissions) {
      if (Boolean.TRUE.equals(result.get(permission)) || XXPermissions.isGranted(activity, permission)) {
        granted.add(permission);
      }
    }
    remove();
    interceptor.grantedPermissionRequest(activity, permissions, granted, granted.size() == permissions.size(), callback);
  }

  private void remove() {
    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
  }
}
