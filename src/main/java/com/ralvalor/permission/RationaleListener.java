/*
 * Callback that receives the first permission SPermission finds needing a rationale.
 */
package com.ralvalor.permission;

public interface RationaleListener {
    /**
     *  通知
     * @param permission
     */
    void onRationaleResult(String permission);
}
