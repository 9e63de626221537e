package com.ralvalor.safekeyservice.vhsm.permission;

/**
 * Called at most once per listener, because SPermission clears it after the call.
 */
public interface RationaleListener {
    /**
     * Rationale result.
     * @param permission 需要显示用于何种用途的权限的弹出框回调
     */
    void onRationaleResult(String permission);
}
