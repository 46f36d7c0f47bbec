// Stand-in for the XXPermissions library (com.hjq.permissions): the answer to a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
  /** The granted permissions (maybe none) and whether every requested one is granted. */
  void onGranted(List<String> permissions, boolean allGranted);
}
