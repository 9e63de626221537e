/*
 * Receives SPermission's outcomes: all granted, some denied, or denied with no rationale left.
 */
package com.ralvalor.safekeyservice.vhsm.permission;

public interface OnPermissionListener {
    void onPermissionGranted();
    void onPermissionDenied(String[] denied);
    void onPermissionDeniedAlways(String[] denied);
}
