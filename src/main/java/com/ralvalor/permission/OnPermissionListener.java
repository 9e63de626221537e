/*
 * Callback contract through which SPermission reports a request's outcome, passing the denied
 * permissions as arrays.
 */
package com.ralvalor.permission;

public interface OnPermissionListener {

    // 已授权
    void onPermissionGranted();

    // 拒绝授权
    void onPermissionDenied(String[] permissions);

    // 永久拒绝授权
    void onPermissionDeniedAlways(String[] permissions);
}
