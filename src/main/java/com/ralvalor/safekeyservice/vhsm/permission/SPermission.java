/*
 * Runs an Android runtime permission request through one shared static instance. with() creates or
 * reuses that instance, the fluent setters set the permissions, request code, listeners and mode,
 * and requestPermissions() starts the flow. The Activity must forward its permission result to the
 * static onRequestPermissionsResult. That method re-checks every configured permission and reports
 * granted, denied or always-denied to the listener. An isActive flag gates later requests: in
 * CHECK_ALWAYS mode any denial clears it, and activeSPermission() sets it again only while no
 * rationale dialog is marked shown.
 */
package com.ralvalor.safekeyservice.vhsm.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class SPermission {
    public static final int CHECK_ONCE = 1;
    public static final int CHECK_ALWAYS = 2;
    /**
     * Mode flag. It defaults to CHECK_ONCE, and setMOUDLE accepts only CHECK_ONCE or CHECK_ALWAYS.
     */
    private int MOUDLE = 1;
    /**
     * -1 means unset. Results are ignored until a code is set and the incoming code matches it.
     */
    private int mRequestCode = -1;
    private String[] permissions;
    private OnPermissionListener mOnPermissionListener;
    private Context context;
    /**
     * When false, requestPermissions does nothing. It is cleared by any denial in CHECK_ALWAYS
     * mode.
     */
    private boolean isActive = true;
    /**
     * Set once the rationale callback has fired. While true, reactivation is refused and a request
     * that still has a rationale listener returns early.
     */
    private boolean isDialogShow = false;
    /**
     * Reason prompt.
     */
    private RationaleListener rationaleListener;

    //增加静态变量，保存权限申请触发对象
    private static SPermission sPermission;

    private SPermission(Context context){
        this.context = context;
    }

    public void requestPermissionsAgain(){
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(permissions, mRequestCode);
        } else {
            // The request is issued through Activity.requestPermissions, so any other context is
            // rejected here.
            throw new IllegalArgumentException("Context must be an Activity");
        }
    }

    public void requestPermissions(){
        // Below API 23, permissions are granted at install time, so success is reported at once
        // without any checks.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callbackSucceed();
            return;
        }
        if(null != rationaleListener){
            String rationalePermission = null;
            // The first permission the system flags for a rationale wins. The context must be an
            // Activity for this cast.
            for(String permission:permissions){
                if(((Activity)context).shouldShowRequestPermissionRationale(permission)){
                    rationalePermission = permission;
                    break;
                }
            }
            // Once a rationale dialog is marked shown, calls return here until
            // setDialogShow(false) is called.
            if(isDialogShow){
                return;
            }
            if(null != rationalePermission && isActive){
                //在此处回调给请求者需要显示用于何种用途的权限
                rationaleListener.onRationaleResult(rationalePermission);
                setDialogShow(true);
                // Clearing the listener makes the next call skip this whole block, including the
                // isDialogShow check, and go straight to the system request.
                rationaleListener = null;
                return;
            }
        }
        if(isActive){
            //如果当前是激活状态
            if (getDeniedPermissions(context, permissions).length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissionsAgain();
            } else {
                if(null != mOnPermissionListener){
                    mOnPermissionListener.onPermissionGranted();
                }
            }
        }else {
            return;
        }
    }

    //动态权限回调接口
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Does nothing if with() was never called, because no shared instance exists.
        if(null != sPermission){
            sPermission.onRequestPermissionsResult(requestCode, permissions);
        }
    }

    //激活权限申请
    public void activeSPermission(){
        // Reactivation is refused while a rationale dialog is marked shown.
        if(!isDialogShow){
            setActive(true);
        }
    }

    //设计为私有方法
    private void onRequestPermissionsResult(int requestCode, String[] permissions){
        // Results for another request code, or arriving with no listener set, are ignored.
        if (mRequestCode != -1 && requestCode == mRequestCode && null != mOnPermissionListener) {
            // Denial is decided from live checks of this instance's own permission array, not from
            // the array passed in.
            String[] deniedPermissions = getDeniedPermissions(context, this.permissions);
            if (deniedPermissions.length > 0) {
                // Always-denied wins if even one denied permission no lacks a rationale. For
                // example, with CAMERA and RECORD_AUDIO denied and only RECORD_AUDIO lacking one,
                // onPermissionDeniedAlways receives both.
                if (hasAlwaysDeniedPermission(context, deniedPermissions)) {
                    //当申请方法为2（应用必须申请权限才能保持活跃状态） 将sPermission置为不活跃状态
                    if(MOUDLE == CHECK_ALWAYS) {
                        isActive = false;
                    }
                    mOnPermissionListener.onPermissionDeniedAlways(deniedPermissions);
                } else {
                    //当申请方法为2（应用必须申请权限才能保持活跃状态） 将sPermission置为不活跃状态
                    if(MOUDLE == CHECK_ALWAYS) {
                        isActive = false;
                    }
                    mOnPermissionListener.onPermissionDenied(deniedPermissions);
                }
            } else {
                mOnPermissionListener.onPermissionGranted();
            }
        }
    }
    private void callbackSucceed() {
        if (null != mOnPermissionListener) {
            mOnPermissionListener.onPermissionGranted();
        }
    }

    /**
     * Returns the currently denied permissions in input order, or an empty array when all are
     * held.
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

    private boolean hasAlwaysDeniedPermission(Context context, String... deniedPermissions) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String deniedPermission : deniedPermissions) {
            // A denied permission with no rationale to show counts as always denied.
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, deniedPermission)) {
                return true;
            }
        }
        return false;
    }

    private void setActive(boolean active) {
        this.isActive = active;
    }

    public void setDialogShow(boolean dialogShow) {
        this.isDialogShow = dialogShow;
    }

    public static SPermission getsPermission(){
        return sPermission;
    }

    public SPermission setmOnPermissionListener(OnPermissionListener onPermissionListener) {
        mOnPermissionListener = onPermissionListener;
        return this;
    }

    public SPermission setRationaleListener(RationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    public SPermission setmRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public SPermission setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public SPermission setMOUDLE(int mMOUDLE) {
        if(mMOUDLE == CHECK_ONCE || mMOUDLE == CHECK_ALWAYS){
            MOUDLE = mMOUDLE;
        }else {
            throw new IllegalArgumentException("Invalid moudle");
        }
        return this;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * An existing instance is reused with only its context swapped, so the listener, flags and
     * permissions from an earlier call survive the Activity being recreated.
     */
    public static SPermission with(Context context){
        //如果发起的权限对象不为空，继续使用，防止界面动态销毁，activity对象丢失
        if(null != getsPermission()){
            getsPermission().setContext(context);
            return getsPermission();
        }
        sPermission = new SPermission(context);
        return sPermission;
    }
}
