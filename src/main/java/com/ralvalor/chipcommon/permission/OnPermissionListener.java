/*
 * Callbacks SPermission uses to report a request as granted, denied, or permanently denied.
 */
package com.ralvalor.chipcommon.permission;

public interface OnPermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(String[] permission);

    void onPermissionDeniedAlways(String[] permission);
}
