/*
 * Asks for runtime permissions one at a time. requestPermissions narrows the bean's list to denied
 * permissions and requests only the first. The Activity must forward its result to
 * onRequestPermissionsResult, which drops a granted head and requests the next, reporting granted
 * once the list is empty. A denial stops the chain. The same PermissionBean has to be passed to
 * both calls because its list carries the progress. Below API 23 everything is reported granted at
 * once.
 */
package com.ralvalor.chipcommon.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 权限申请帮助类
 */
public class PermissionUtil {

    /**
     * Unlike the package-level listener, each denial reports a single permission name, since only
     * one is requested at a time.
     */
    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String permission);

        void onPermissionDeniedAlways(String permission);
    }

    /**
     * 查询权限开关状态 true:关闭 false:打开
     */
    public static Map<String, Boolean> getPermissionState(Context context, List<String> permissionList) {
        // Null or empty input gives a new empty map rather than null.
        if (permissionList == null || permissionList.size() == 0) {
            return new HashMap<String, Boolean>();
        }
        Map<String, Boolean> ret = new HashMap<>();
        for (String permission : permissionList) {
            // checkPermission is true for a denied permission, so denied maps to true; a denied
            // CAMERA yields {CAMERA=true}.
            if (checkPermission(context, permission)) {
                ret.put(permission, false);
            } else {
                ret.put(permission, true);
            }
        }
        return ret;
    }

    public static List<String> getDeniedPermissions(Context context, List<String> permissionList) {
        List<String> deniedPermissions = new ArrayList<String>();
        // Keeps input order and adds those checkPermission reports as denied; a null list throws
        // NullPointerException.
        for (String permission : permissionList) {
            if (checkPermission(context, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    public static boolean checkPermission(Context context, String checkPermission) {
        int result = ContextCompat.checkSelfPermission(context, checkPermission);
        // Returns true when denied, the reverse of isPermissionGranted below.
        return result == PackageManager.PERMISSION_DENIED;//false 已授权
    }

    public static boolean isPermissionGranted(Context context, String checkPermission) {
        int result = ContextCompat.checkSelfPermission(context, checkPermission);
        return result == PackageManager.PERMISSION_GRANTED;//true 已授权
    }

    /**
     * 申请权限
     */
    public static void requestPermissions(Context context, PermissionBean permissionBean, OnPermissionListener mOnPermissionListener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//如果是6.0以下的手机，app的权限全部自动授权
            mOnPermissionListener.onPermissionGranted();
            return;
        }
        // Replaces the bean's list with a new list of only the denied ones; [CAMERA, LOCATION]
        // with CAMERA already granted becomes [LOCATION].
        permissionBean.setPermissions(getDeniedPermissions(context, permissionBean.getPermissions()));

        if (permissionBean.getPermissions() == null || permissionBean.getPermissions().size() == 0) {//未选中的权限为空,代表无权限需要申请
            mOnPermissionListener.onPermissionGranted();
            return;
        }

        // Checked only after the shortcut above, so a non-Activity context still works when
        // nothing needs asking.
        if(!(context instanceof Activity)){
            throw new IllegalArgumentException("Context must be an Activity");
        }

        // Only the head is requested; the rest follow one by one from onRequestPermissionsResult.
        requestPermission(context, permissionBean.getPermissions().get(0), permissionBean.getRequestCode());
    }


    public static void requestPermission(Context context, String permission, int mRequestCode) {
        // A null name is ignored. The context must be an Activity or the cast below throws
        // ClassCastException.
        if (permission == null) return;
        //没有授权的必须,而且需要显示弹窗
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = (Activity) context;
            String[] mRequestPermissions = {permission};
            activity.requestPermissions(mRequestPermissions, mRequestCode);
        }
    }


    /**
     * 必须在Activity的onRequestPermissionsResult方法里调用
     */
    public static void onRequestPermissionsResult(Context context, int requestCode, OnPermissionListener mOnPermissionListener, PermissionBean permissionBean) {
        // Results carrying another request code are ignored.
        if (requestCode == permissionBean.getRequestCode()) {
            if (permissionBean.getPermissions() == null || permissionBean.getPermissions().size() == 0) {
                mOnPermissionListener.onPermissionGranted();
                return;
            }
            //true:未授权 false：已授权
            if (checkPermission(context, permissionBean.getPermissions().get(0))) {
                // On denial the head stays in the list and nothing further is requested, so the
                // chain ends here.
                if (hasAlwaysDeniedPermission(context, permissionBean.getPermissions().get(0))) {//点击了不再提醒
                    mOnPermissionListener.onPermissionDeniedAlways(permissionBean.getPermissions().get(0));
                } else {//前台被拒绝后回调
                    mOnPermissionListener.onPermissionDenied(permissionBean.getPermissions().get(0));
                }
            } else {//被授权
                // Removes the granted head, then asks for the next. With [CAMERA, LOCATION], a
                // CAMERA grant leaves [LOCATION] and requests it; a later LOCATION grant empties
                // the list and reports granted.
                permissionBean.getPermissions().remove(permissionBean.getPermissions().get(0));
                if (permissionBean.getPermissions() == null || permissionBean.getPermissions().size() == 0) {
                    mOnPermissionListener.onPermissionGranted();
                } else {
                    requestPermission(context, permissionBean.getPermissions().get(0), permissionBean.getRequestCode());
                }
            }
        }
    }


    /**
     * true:代表点击了不再提醒
     * false：代表可以继续提醒
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... deniedPermissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        // Returns true at the first permission with no rationale to show, otherwise false.
        for (String permission : deniedPermissions) {
            // A non-Activity context fails here with ClassCastException.
            Activity activity = (Activity) context;
            //拒绝授权会走这个方法，第一次授权不走就以为是不在提示
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
