/*
 * Wraps runtime permission requests in one shared instance obtained through with(context). Callers
 * chain setters for the permissions, request code, listeners and mode, then call
 * requestPermissions. The host Activity must forward its result to the static
 * onRequestPermissionsResult, which routes it to the shared instance. Two flags gate requests:
 * isDialogShow is set once a rationale is handed out, and isActive is cleared after a CHECK_ALWAYS
 * denial until activeSPermission restores it.
 */
package com.ralvalor.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 二次封装动态获取权限
 */
public class SPermission {

    /**
     * 权限申请只提示一次
     */
    public final static int CHECK_ONCE = 1;

    /**
     * 权限申请始终提示
     */
    public final static int CHECK_ALWAYS = 2;

    /**
     * Must be an Activity for the request paths, which cast it.
     */
    private Context context;

    //创建实例
    private static SPermission sPermission = null;

    //权限监听
    private OnPermissionListener mOnPermissionListener;

    //记录弹窗的状态
    private boolean isDialogShow = false;

    //当前组件可用
    private boolean isActive = true;

    //权限提醒的模式（默认只提醒一次）
    private int MOUDLE = 1;

    //权限申请码
    private int mRequestCode = -1;

    //权限说明监听
    private RationaleListener rationaleListener;

    //申请的权限数组
    private String[] permissions;


    private SPermission(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    //申请权限描述
    public void requestPermissionsAgain() {
        // Asks for the whole permissions array again, not only the denied subset, using
        // mRequestCode; permissions must already be set.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Context must be an Activity");
        }
        ((Activity) context).requestPermissions(permissions, mRequestCode);
    }

    //触发权限申请
    public void requestPermissions() {
        if (Build.VERSION.SDK_INT < 23) {
            //6.0之前 默认不需要动态申请权限,如有动态获取的权限已经在AndroidManifest.xml中注册
            callbackSucceed();
            return;
        }
        // The rationale step runs only while a rationale listener is set, and at most once per
        // listener, because the listener is cleared after use.
        if (rationaleListener != null) {
            String deniedPermission = null;
            for (String permission : permissions) {
                // Picks the first permission for which the system recommends showing a rationale.
                if (((Activity) context).shouldShowRequestPermissionRationale(permission)) {
                    deniedPermission = permission;
                    break;
                }
            }
            // While the dialog flag is set this call does nothing; the flag is cleared only
            // through setDialogShow(false).
            if (isDialogShow) {
                return;
            }

            // Hands the permission to the listener and returns without opening any system dialog
            // on this path.
            if (deniedPermission != null && isActive) {
                rationaleListener.onRationaleResult(deniedPermission);
                setDialogShow(true);
                rationaleListener = null;
                return;
            }

        }
        if (!isActive) {
            return;
        }
        // If any permission is still denied the full array is requested; otherwise success is
        // reported without a dialog.
        if (getDeniedPermissions(context, permissions).length > 0 && Build.VERSION.SDK_INT >= 23) {
            requestPermissionsAgain();
        } else {
            if (mOnPermissionListener != null) {
                mOnPermissionListener.onPermissionGranted();
            }
        }
    }

    // 权限列表的处理方法
    public static void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResults) {
        // Results that arrive before with() has created the instance are dropped.
        if (sPermission != null) {
            sPermission.onRequestPermissionsResult(requestCode, permissions);
        }
    }


    public void activeSPermission() {
        // Re-enabling is refused while the rationale dialog flag is set.
        if (!isDialogShow) {
            setActive(true);
        }
    }

    private void onRequestPermissionsResult(int requestCode, String[] permissions) {
        // Ignores the result when no request code was set (-1), when the code differs, or when the
        // array is empty, as Android delivers for an interrupted request.
        if (mRequestCode != -1 && requestCode == mRequestCode && permissions.length > 0) {
            if (mOnPermissionListener != null) {
                // Denial is decided by re-querying each returned permission, so a result for
                // [READ_SMS, SEND_SMS] where only SEND_SMS is still denied reports just
                // [SEND_SMS].
                String[] deniedPermissions = getDeniedPermissions(context, permissions);
                if (deniedPermissions.length > 0) {
                    //拒绝 判断是否永久拒绝 回调相应接口
                    if (hasAlwaysDeniedPermission(context, deniedPermissions)) {
                        //拒绝并且禁止询问
                        if (MOUDLE == CHECK_ALWAYS) {
                            // In CHECK_ALWAYS mode any denial, permanent or not, stops later
                            // requestPermissions calls; CHECK_ONCE leaves the instance active.
                            isActive = false;
                        }
                        mOnPermissionListener.onPermissionDeniedAlways(deniedPermissions);
                    } else {
                        //普通拒绝
                        if (MOUDLE == CHECK_ALWAYS) {
                            isActive = false;
                        }
                        mOnPermissionListener.onPermissionDenied(deniedPermissions);
                    }

                } else {
                    //同意
                    mOnPermissionListener.onPermissionGranted();
                }
            }
        }
    }

    //同意
    private void callbackSucceed() {
        if (mOnPermissionListener != null) {
            mOnPermissionListener.onPermissionGranted();
        }
    }

    //获取被拒绝的权限
    private String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    //判断权限是否同意以及已经禁止提醒
    private boolean hasAlwaysDeniedPermission(Context context, String... deniedPermissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        for (String permission : deniedPermissions) {
            // Returns true as soon as one denied permission has no rationale to show, which this
            // class treats as a permanent refusal.
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    private void setActive(boolean active) {
        isActive = active;
    }

    public void setDialogShow(boolean dialogShow) {
        isDialogShow = dialogShow;
    }

    /**
     * getter setter
     */
    ////////////////////////////////////////////////////////////////////////////////

    public static SPermission getsPermission() {
        return sPermission;
    }

    public SPermission setmOnPermissionListener(OnPermissionListener mOnPermissionListener) {
        this.mOnPermissionListener = mOnPermissionListener;
        return this;
    }

    public SPermission setRationaleListener(RationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    public SPermission setmRequestCode(int mRequestCode) {
        this.mRequestCode = mRequestCode;
        return this;
    }

    public SPermission setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public SPermission setMOUDLE(int MOUDLE) {
        // Only CHECK_ONCE (1) and CHECK_ALWAYS (2) are accepted; any other value throws and leaves
        // the mode unchanged.
        if (MOUDLE == CHECK_ONCE || MOUDLE == CHECK_ALWAYS) {
            this.MOUDLE = MOUDLE;
        } else {
            throw new IllegalArgumentException("Invalid moudle");
        }
        return this;
    }


    public static SPermission with(Context context) {
        // Reuses the shared instance and replaces only its context; the listeners, permissions,
        // request code, mode and flags carry over from the previous caller.
        if (sPermission != null) {
            sPermission.setContext(context);
            return sPermission;
        }
        sPermission = new SPermission(context);
        return sPermission;
    }

}
