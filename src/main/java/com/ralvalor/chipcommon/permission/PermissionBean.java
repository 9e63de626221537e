/*
 * Carries the permissions still to be requested plus the request code that matches an Activity
 * result back to them. PermissionUtil replaces this list and then shrinks it in place as each
 * permission is granted.
 */
package com.ralvalor.chipcommon.permission;

import java.util.List;

public class PermissionBean {
    private List<String> permissionsNative = null;
    private int requestCode = -1;

    /**
     * A null list is rejected here with IllegalArgumentException.
     */
    public PermissionBean(List<String> permissionsNative, int requestCode) {
        if (permissionsNative == null)
            throw new IllegalArgumentException("Permissions must be not null!");
        this.permissionsNative = permissionsNative;
        this.requestCode = requestCode;
    }

    /**
     * Returns the stored list itself, so removals by callers, such as in PermissionUtil's result
     * handler, change this bean.
     */
    public List<String> getPermissions() {
        return permissionsNative;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setPermissions(List<String> permissionsNative) {
        this.permissionsNative = permissionsNative;
    }
}
