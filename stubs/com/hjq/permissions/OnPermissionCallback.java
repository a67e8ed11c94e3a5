// Stand-in for the XXPermissions library (com.hjq.permissions), written from this app's callers.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions are the granted ones; allGranted is true when none was denied. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** permissions are the denied ones; doNotAskAgain is true when one of them is denied for good. */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
