package com.ralvalor.mcvhsm_view.permission;

/**
 * 需要的权限是否获得的回调接口
 */
public interface OnPermissionListener {


    /**
     * Called when every requested permission is held, and always below Android M.
     */
    void onPermissionGranted();

    /**
     * 权限申请被拒绝了的时候
     * @param deniePermissions  被拒绝了的所有权限
     */
    void onPermissionDenied(String[]deniePermissions);

    /**
     * 权限被拒绝，且下次不再提示时调用
     * @param deniePermissions 被拒绝了的所有权限
     */
    void onPermissionDeniedAlways(String[]deniePermissions);

}
