/*
 * Carries the permissions to request and the request code that PermissionUtil matches against the
 * delivered result. PermissionUtil replaces the list with the still-denied subset and shrinks it
 * as each entry is granted, so the bean is mutable working state for one request sequence.
 */
package com.ralvalor.permission;

import java.util.List;

public class PermissionBean {
    /**
     * 请求权限时使用
     * 需要申请权限列表
     */
    private List<String> permissionsNative = null;
    /**
     * 权限申请码 用于区分不同权限申请时的请求码
     */
    private int requestCode = -1;


    public PermissionBean(List<String> permissionsNative, int requestCode) {
        if(permissionsNative != null){
            this.permissionsNative = permissionsNative;
            this.requestCode = requestCode;
        }else {
            throw new IllegalArgumentException("Permissions must be not null!");
        }
    }

    public List<String> getPermissions(){
        return permissionsNative;
    }

    public int getRequestCode(){
        return requestCode;
    }

    public void setPermissions(List<String> permissions){
        this.permissionsNative = permissions;
    }
}
