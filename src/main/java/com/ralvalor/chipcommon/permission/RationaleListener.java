package com.ralvalor.chipcommon.permission;

public interface RationaleListener {
    /**
     * callback the string of permission
     *
     * @param permission the string of permission
     */
    void onRationaleResult(String permission);
}
