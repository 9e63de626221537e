/*
 * One shared instance, made or reused by with(), which only swaps its context, holds the
 * permissions, request code, listeners and mode. requestPermissions either hands one permission to
 * the rationale listener once or asks for the whole array. The Activity must forward results to
 * the static onRequestPermissionsResult, which re-reads each permission's state and reports
 * granted, denied or always denied with the still-denied array. Configure with the chained setters
 * before requesting. In CHECK_ALWAYS mode a denial clears isActive, which blocks later requests
 * until activeSPermission runs while no rationale dialog is flagged.
 */
package com.ralvalor.chipcommon.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class SPermission {

    /**
     * In CHECK_ONCE mode a denial leaves requests enabled.
     */
    public static final int CHECK_ONCE = 1;
    /**
     * In CHECK_ALWAYS mode any denial clears isActive.
     */
    public static final int CHECK_ALWAYS = 2;

    private int MOUDLE = CHECK_ONCE;

    private Context context;

    /**
     * While this is -1, results are ignored.
     */
    private int mRequestCode = -1;
    private OnPermissionListener mOnPermissionListener;

    private RationaleListener rationaleListener;

    private String[] permissions;

    /**
     * When false, requestPermissions returns without asking or calling back.
     */
    private boolean isActive = true;
    /**
     * Set once the rationale has been handed out; it is cleared only through setDialogShow(false).
     */
    private boolean isDialogShow = false;

    private SPermission(Context context) {
        this.context = context;
    }

    public static SPermission getsPermission() {
        return sPermission;
    }

    private static SPermission sPermission;

    /**
     * A reused instance keeps every earlier setting and flag and gets only the new context.
     */
    public static SPermission with(Context context) {
        if(null != sPermission){
            sPermission.setContext(context);
            return sPermission;
        }
        sPermission = new SPermission(context);
        return sPermission;
    }

    /**
     * Asks for the full array, granted entries included; permissions must already be set.
     */
    public void requestPermissionsAgain() {
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Context must be an Activity");
        } else {
            ((Activity) context).requestPermissions(permissions, mRequestCode);
        }
    }

    public void requestPermissions() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callbackSucceed();
            return;
        }

        // Looks for the first permission the system would show a rationale for. With [CAMERA, MIC]
        // and CAMERA denied before, CAMERA is handed to the listener and no request is made.
        if (rationaleListener != null) {
            String permission = null;
            for (String curpermission : permissions) {
                boolean isShow = ((Activity) context).shouldShowRequestPermissionRationale(curpermission);
                if (isShow) {
                    permission = curpermission;
                    break;
                }
            }
            // While the dialog is flagged, the call returns before any request.
            if (isDialogShow) {
                return;
            }
            if (permission != null && isActive) {
                rationaleListener.onRationaleResult(permission);
                setDialogShow(true);
                // Clearing the listener skips this block on the next call, so that call reaches
                // the system request even though isDialogShow stays true.
                rationaleListener = null;
                return;
            }
        }

        if (!isActive) {
            return;
        } else {
            //判断是不是所有的权限都申请下来了
            if (getDeniedPermissions(context, permissions).length > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissionsAgain();
                }
            } else {
                //成功的回调
                if (mOnPermissionListener != null) {
                    // When everything is already granted, success is reported without a system
                    // dialog.
                    mOnPermissionListener.onPermissionGranted();
                }
            }
        }
    }

    /**
     * grantResults is unused, since states are re-read. Does nothing if with() was never called.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sPermission != null)
            sPermission.onRequestPermissionsResult(requestCode, permissions);
    }

    /**
     * Re-enables requests only when no rationale dialog is flagged.
     */
    public void activeSPermission() {
        if (!isDialogShow) {
            setActive(true);
        }
    }

    private void onRequestPermissionsResult(int requestCode, String[] permissions) {
        if (mRequestCode == -1 || requestCode != mRequestCode || mOnPermissionListener == null
                || permissions.length == 0) {
            return;
        }


        // Works on the array the system delivered, not on the configured field.
        String[] deniedPermissions = getDeniedPermissions(context, permissions);
        if (deniedPermissions.length > 0) {
            // Checks only the permissions that are still denied.
            if (hasAlwaysDeniedPermission(context, deniedPermissions)) {
                // Both kinds of denial deactivate in CHECK_ALWAYS, so requestPermissions stays
                // inert until activeSPermission.
                if(MOUDLE==CHECK_ALWAYS)
                isActive = false;
                mOnPermissionListener.onPermissionDeniedAlways(deniedPermissions);
            } else {
                if(MOUDLE==CHECK_ALWAYS)
                isActive = false;
                mOnPermissionListener.onPermissionDenied(deniedPermissions);

            }
        } else {
            mOnPermissionListener.onPermissionGranted();
        }
    }

    private void callbackSucceed() {
        if (mOnPermissionListener != null) {
            mOnPermissionListener.onPermissionGranted();
        }
    }

    /**
     * Keeps input order; all granted gives an empty array.
     */
    private String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {

            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * True when any denied permission has no rationale to show.
     */
    private boolean hasAlwaysDeniedPermission(Context context, String... deniedPermissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;

        for (String permission : deniedPermissions) {
            Activity activity = (Activity) context;
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private void setActive(boolean active) {
        isActive = active;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDialogShow(boolean dialogShow) {
        isDialogShow = dialogShow;
    }

    public SPermission setmOnPermissionListener(OnPermissionListener onPermissionListener) {
        this.mOnPermissionListener = onPermissionListener;
        return this;
    }

    public SPermission setRationaleListener(RationaleListener onRationaleListener) {
        this.rationaleListener = onRationaleListener;
        return this;
    }

    public SPermission setmRequestCode(int requestCode) {
        this.mRequestCode = requestCode;
        return this;
    }

    public SPermission setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Any value other than the two constants throws and leaves the mode unchanged.
     */
    public SPermission setMOUDLE(int MOUDLE) {
        if(MOUDLE==CHECK_ALWAYS||MOUDLE==CHECK_ONCE)
        this.MOUDLE = MOUDLE;
        else
            throw  new IllegalArgumentException("Invalid moudle");
        return this;
    }
}
