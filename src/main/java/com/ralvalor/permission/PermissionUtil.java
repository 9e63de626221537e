/*
 * Checks, labels and requests Android runtime permissions one at a time. The query helpers rely on
 * checkPermission, which returns true when a permission is denied, so its result reads the
 * opposite way to isPermissionGranted. The request path starts in requestPermissions, which stores
 * the still-denied list in the PermissionBean and asks only for its first entry. The host Activity
 * must then pass each result to onRequestPermissionsResult, which either reports that denial or
 * removes the granted entry and asks for the next, until the list is empty. Callbacks use the
 * nested OnPermissionListener, which takes a single permission string.
 */
package com.ralvalor.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralvalor.ckms.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtil {

    /**
     * Builds one display row per permission, labelled by permissonTransverter and marked ic_no
     * when denied or ic_yes when granted; a null or empty input yields an empty list.
     */
    public static List<OpenPowerBean> getPermissionStateList(Context context, List<String> permissions) {
        List<OpenPowerBean> openPowerBeanList = new ArrayList<>();
        if (permissions == null || permissions.size() == 0) {
            return openPowerBeanList;
        }
        for (String permission : permissions) {
            OpenPowerBean openPowerBean = new OpenPowerBean();
            if(checkPermission(context, permission)) {
                openPowerBean.setPowerName(permissonTransverter(context, permission));
                openPowerBean.setResId(R.drawable.ic_no);
            }else {
                openPowerBean.setPowerName(permissonTransverter(context, permission));
                openPowerBean.setResId(R.drawable.ic_yes);
            }
            openPowerBeanList.add(openPowerBean);
        }
        return openPowerBeanList;
    }

    /**
     * Maps a permission to its label; null or any permission outside the six listed cases keeps
     * the generic R.string.permission text.
     */
    private static String permissonTransverter(Context context, String permission) {
        String tipStr = context.getResources().getString(R.string.permission);
        if (permission != null) {
            switch (permission) {
                case Manifest.permission.READ_SMS:
                    tipStr = context.getResources().getString(R.string.read_sms);
                    break;
                case Manifest.permission.SEND_SMS:
                    tipStr = context.getResources().getString(R.string.send_sms);
                    break;
                case Manifest.permission.RECEIVE_SMS:
                    tipStr = context.getResources().getString(R.string.receive_sms);
                    break;
                case Manifest.permission.READ_CONTACTS:
                    tipStr = context.getResources().getString(R.string.read_contacts);
                    break;
                case Manifest.permission.WRITE_CONTACTS:
                    tipStr = context.getResources().getString(R.string.modify_contacts);
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    tipStr = context.getResources().getString(R.string.read_phone_state);
                    break;
            }
        }
        return tipStr;
    }

    /**
     * 获取权限的当前状态
     *
     * @param context     上下文
     * @param permissions 需要授权的权限集合(因为授权时需要具体到权限 所以这里是具体到但个权限的集合)
     * @return 返回的当前权限授权情况
     */
    public static Map<String, Boolean> getPermissionState(Context context, List<String> permissions) {
        if (permissions == null || permissions.size() == 0) {
            return new HashMap<>();
        }
        Map<String, Boolean> permissionStateMap = new HashMap<>();
        for (String permission : permissions) {
            // True here means granted, the reverse of checkPermission's meaning; for example a
            // denied READ_SMS is stored as false.
            if (checkPermission(context, permission)) {
                permissionStateMap.put(permission, false);
            } else {
                permissionStateMap.put(permission, true);
            }
        }
        return permissionStateMap;
    }


    /**
     * 使用动态获取权限 获取一组权限中未授权的权限列表
     *
     * @param context     上下文
     * @param permissions 需要授权的权限列表
     * @return 返回的是一组权限中未授权的权限列表
     */
    public static List<String> getDeniedPermissions(Context context, List<String> permissions) {
        // Returns a new ArrayList in input order, which requestPermissions stores in the bean and
        // onRequestPermissionsResult later removes from; the input list must not be null.
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            if (checkPermission(context, permission)) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }

    /**
     * 检测某个权限是否未授权
     *
     * @param context    上下文
     * @param permission 需要检测的权限
     * @return true 表示未授权
     */
    public static boolean checkPermission(Context context, String permission) {
        // True only for PERMISSION_DENIED, so true means the permission still has to be requested.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
            return true;
        }
        return false;
    }

    /**
     * 获取某个权限是否已经授权
     *
     * @param context    上下文
     * @param permission 需要检测的权限
     * @return 授权结果
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否有未授权的权限，有需要授权的权限能够进行权限申请
     *
     * @param context
     * @param mPermissionBean
     * @param mOnPermissionListener
     */
    public static void requestPermissions(Context context, PermissionBean mPermissionBean, OnPermissionListener mOnPermissionListener) {
        // Below API 23 permissions are granted at install time, so success is reported without any
        // check.
        if (Build.VERSION.SDK_INT < 23) {
            //6.0之前 默认不需要动态申请权限,如有动态获取的权限已经在AndroidManifest.xml中注册
            mOnPermissionListener.onPermissionGranted();
        } else {
            //获取真正需要授权的权限列表
            List<String> deniedPermissions = getDeniedPermissions(context, mPermissionBean.getPermissions());
            //设置需要授权的权限列表
            mPermissionBean.setPermissions(deniedPermissions);
            // The bean now holds only the missing permissions, which onRequestPermissionsResult
            // walks; if none are missing, success is reported at once.
            if (deniedPermissions == null || deniedPermissions.size() == 0) {
                //所有权限都已经授权
                mOnPermissionListener.onPermissionGranted();
                return;
            } else {
                // requestPermission casts the context to Activity, so a non-Activity context is
                // rejected here before any request is sent.
                if (!(context instanceof Activity)) {
                    throw new IllegalArgumentException("Context must be an Activity");
                }
                //未授权的权限数量大于0 那么进行权限申请（遍历权限集合）
                requestPermission(context, mPermissionBean.getPermissions().get(0), mPermissionBean.getRequestCode());
            }
        }
    }


    /**
     * 申请单个权限
     *
     * @param context
     * @param permission
     * @param mRequestCode
     */
    private static void requestPermission(Context context, String permission, int mRequestCode) {
        // A null entry sends no request, so no result callback follows.
        if (permission == null) {
            return;
        }
        // Activity.requestPermissions exists only from API 23; exactly one permission is asked per
        // call, with the bean's request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissions = {permission};
            ((Activity) context).requestPermissions(mPermissions, mRequestCode);
        }

    }

    /**
     * 动态获取权限 请求处理
     *
     * @param context
     * @param requestCode
     * @param mOnPermissionListener
     * @param mPermissionBean
     */
    public static void onRequestPermissionsResult(Context context, int requestCode, OnPermissionListener mOnPermissionListener, PermissionBean mPermissionBean) {
        // Results with another request code are ignored. Example: the bean holds [SEND_SMS,
        // READ_CONTACTS]. If SEND_SMS is granted it is removed and READ_CONTACTS is requested;
        // when that is granted too the list is empty and onPermissionGranted fires. A denial at
        // any step ends the chain with a denied callback for that one permission.
        if (requestCode == mPermissionBean.getRequestCode()) {
            // An empty list here means every pending permission has already been granted.
            if (mPermissionBean.getPermissions() == null || mPermissionBean.getPermissions().size() == 0) {
                //这里就说明授权成功了
                mOnPermissionListener.onPermissionGranted();
            } else {
                //判断每个权限的授权状况
                if (checkPermission(context, mPermissionBean.getPermissions().get(0))) {
                    //说明权限拒绝了
                    // 如果拒绝的话 判断拒绝时是否勾选了不在提示框中显示 勾选了就是永久拒绝 回调永久拒绝的权限 否则回调普通拒绝
                    if (hasAlwaysDeniedPermission(context, mPermissionBean.getPermissions().get(0))) {
                        // 回调永久拒绝的权限
                        mOnPermissionListener.onPermissionDeniedAlways(mPermissionBean.getPermissions().get(0));
                    } else {
                        // 回调普通拒绝的权限
                        mOnPermissionListener.onPermissionDenied(mPermissionBean.getPermissions().get(0));
                    }
                } else {
                    // Removes the granted head by value, so the next pending permission moves to
                    // index 0.
                    mPermissionBean.getPermissions().remove(mPermissionBean.getPermissions().get(0));
                    if (mPermissionBean.getPermissions() == null || mPermissionBean.getPermissions().size() == 0) {
                        //这里就说明授权成功了
                        mOnPermissionListener.onPermissionGranted();
                        return;
                    }

                    // Chains the next request; its result comes back through this same method.
                    requestPermission(context, mPermissionBean.getPermissions().get(0), mPermissionBean.getRequestCode());
                }
            }
        }
    }

    /**
     * Treats a denial as permanent when the system would show no rationale for at least one of the
     * permissions. The context must be an Activity, and below API 23 this returns false.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Single-permission form of the callbacks. Inside this class it shadows the package-level
     * OnPermissionListener, so listeners passed here implement this nested type.
     */
    public interface OnPermissionListener {

        // 已授权
        void onPermissionGranted();

        // 拒绝授权
        void onPermissionDenied(String permission);

        // 永久拒绝授权
        void onPermissionDeniedAlways(String permission);
    }
}
