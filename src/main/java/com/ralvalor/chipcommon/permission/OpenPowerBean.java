/*
 * Plain mutable holder pairing a power name with an int resource id.
 */
package com.ralvalor.chipcommon.permission;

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
