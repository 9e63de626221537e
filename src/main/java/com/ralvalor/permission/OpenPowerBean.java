/*
 * Holds one permission's display label and the drawable resource id that marks it as granted or
 * denied, as PermissionUtil.getPermissionStateList fills it.
 */
package com.ralvalor.permission;

public class OpenPowerBean {
    private String powerName;
    private int resId;

    public String getPowerName() {
        return powerName;
    }

    public void setPowerName(String powerName) {
        this.powerName = powerName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
