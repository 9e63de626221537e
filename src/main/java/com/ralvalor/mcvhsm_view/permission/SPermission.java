/*
 * Runs Android runtime-permission requests through one shared instance. with() creates or reuses
 * it, and the setters configure the permissions, request code, mode and listeners.
 * requestPermissions() then shows a rationale, asks the system, or reports success. The Activity's
 * result callback must be forwarded to the static onRequestPermissionsResult. Two flags shape
 * repeat calls: isActive is cleared after a denial in CHECK_ALWAYS mode and restored by
 * activeSPermission. isDialogShow blocks reactivation and, while a rationale listener is set,
 * stops requestPermissions until setDialogShow(false) is called.
 */
package com.ralvalor.mcvhsm_view.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于适应多种权限申请情况
 *
 * 此类在使用之前，要调用{@link SPermission#with(Context)}方法来获得权限管理对象，
 * 在实际业务中结合第一次的请求或者在应用进入后台再回到前台时，需要对权限状态进行重置，
 * 这时使用{@link SPermission#activeSPermission()}方法（建议位置：Activity的onResume方法）
 */
public class SPermission {

    /**
     * Only these two values pass setMOUDLE. In CHECK_ALWAYS a denial clears isActive, so later
     * requestPermissions calls do nothing until reactivated; CHECK_ONCE leaves isActive unchanged.
     */
    public static final int CHECK_ONCE = 1;
    public static final int CHECK_ALWAYS = 2;

    //状态标志，默认为CHECK_ONCE模式
    private int MOUDLE = CHECK_ONCE;

    /**
     * -1 means no code was set. The result handler ignores every result while it stays -1, and
     * otherwise handles only results carrying this exact code.
     */
    private int mRequestCode = -1;

    private OnPermissionListener mOnPermissionListener;

    /**
     * Cleared right after it fires, so a rationale is reported at most once per
     * setRationaleListener call.
     */
    private RationaleListener rationaleListener;

    private String[] permissions;

    /**
     * Created by with(); the static result entry point forwards to it and does nothing while it is
     * null.
     */
    private static SPermission sPermission;

    /**
     * Replaced on each with() call; requesting and the denial checks cast it to Activity, so it
     * must be one by then.
     */
    private Context context;

    //isActive用于在moudle=2的情况下用来控制权限的状态值，如果在这个模块选择不再提示
    //那么在下次应用进入前台、完成初始化（状态值被重置为true），或者单独手动调用
    //setActive()方法来显式改变状态值
    private boolean isActive = true;

    //用于标记对话框已经在显示时，就算是刚激活，也不再触发权限申请
    private boolean isDialogShow = false;

    private SPermission(Context context){
        this.context=context;
    }


    /**
     * 申请权限
     *
     */
    public void requestPermissions(){
        // Below Android 6.0 permissions are granted at install time, so success is reported at
        // once without any check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callbackSucceed();
            return;
        }
        // setPermissions must have been called first; a null array fails in this loop and in
        // getDeniedPermissions.
        if (rationaleListener != null) {
            String rationale=null;
            // Takes the first permission, in array order, that the user denied before without
            // choosing not to be asked again.
            for (String per:permissions){
                if (((Activity)context).shouldShowRequestPermissionRationale(per)){
                    rationale=per;
                    break;
                }
            }
            // While a dialog is flagged as showing, the call returns with no request and no
            // callback, so repeated calls cannot stack requests on it.
            if (isDialogShow){
                return;
            }
            // Reports the rationale instead of asking the system. The caller then owns the dialog
            // and must call setDialogShow(false) when it closes, or this method and
            // activeSPermission stay blocked.
            if (rationale!=null&&isActive){
                rationaleListener.onRationaleResult(rationale);
                setDialogShow(true);
                rationaleListener=null;
                return;
            }
        }


        // Reached when no rationale was reported. After a CHECK_ALWAYS denial, isActive is false
        // and the request is skipped silently.
        if (!isActive){
            return;
        }
        // The denied list only decides whether to ask. requestPermissionsAgain sends the whole
        // configured array, and with nothing denied the granted callback fires directly.
        String[] dp = getDeniedPermissions(context, permissions);
        if (dp.length > 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsAgain();
        }else {
            if (mOnPermissionListener != null) {
                mOnPermissionListener.onPermissionGranted();
            }
        }

    }

    /**
     * The Activity's own onRequestPermissionsResult must call this. The outcome is decided by
     * re-reading the current permission state.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        if (sPermission==null){
            return;
        }
        sPermission.onRequestPermissionsResult(requestCode,permissions);
    }

    /**
     * 激活权限状态值
     * 此方法调用在Activity的onResume方法
     */
    public void activeSPermission(){
        // Reactivation is refused while a dialog is flagged, so setDialogShow(false) must come
        // first for this to take effect.
        if (!isDialogShow){
            setActive(true);
        }
    }

    private void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions) {

        // Handles the result only when a code was set, it matches, and a listener exists. The
        // passed array is ignored in favour of re-checking this.permissions.
        if (this.mRequestCode != -1
                && requestCode == this.mRequestCode && mOnPermissionListener != null) {
            String[] dp = getDeniedPermissions(context, this.permissions);
            if (dp.length > 0) {
                // Counts as always-denied as soon as any denied permission no longer offers a
                // rationale.
                if (hasAlwaysDeniedPermission(context, dp)) {
                    // In CHECK_ALWAYS either kind of denial deactivates further requests until
                    // activeSPermission runs.
                    if (MOUDLE==CHECK_ALWAYS){
                        isActive=false;
                    }
                    mOnPermissionListener.onPermissionDeniedAlways(dp);
                } else {
                    if (MOUDLE==CHECK_ALWAYS){
                        isActive=false;
                    }
                    mOnPermissionListener.onPermissionDenied(dp);
                }
            } else {
                mOnPermissionListener.onPermissionGranted();
            }

        }

    }

    private void callbackSucceed() {
        if (mOnPermissionListener != null) {
            mOnPermissionListener.onPermissionGranted();
        }
    }

    /**
     * Asks for every configured permission under mRequestCode; the answer arrives at the Activity
     * and must be forwarded to the static handler.
     */
    public void requestPermissionsAgain(){
        if (context instanceof Activity){
            ((Activity)context).requestPermissions(permissions,mRequestCode);
        }else {
            throw new IllegalArgumentException("Context must be an Activity");
        }
    }

    /**
     * Returns the denied subset in input order; empty input or all permissions granted gives an
     * empty array.
     */
    private String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> dp = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p)
                    == PackageManager.PERMISSION_DENIED)
                dp.add(p);
        }
        return dp.toArray(new String[dp.size()]);
    }

    /**
     * Given [A, B] where only B no longer offers a rationale, the loop returns true at B.
     */
    private boolean hasAlwaysDeniedPermission(Context context, @NonNull String... patrams) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        for (String permissions : patrams) {
            //当用户拒绝了某个一权限之后，这个函数返回true
            //当用户拒绝了某个权限并且点击了”不再提示“时或者SDK版本小于23时返回false
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    (Activity)context, permissions))
                return true;
        }
        return false;
    }

    private void setActive(boolean active){
        this.isActive=active;
    }

    /**
     * Nothing in this class resets the flag; the caller must clear it when its rationale dialog
     * closes.
     */
    public void setDialogShow(boolean dialogShow){
        this.isDialogShow=dialogShow;
    }

    public static SPermission getsPermission(){
        return sPermission;
    }

    /**
     * Setters return this so configuration can be chained after with().
     */
    public SPermission setmOnPermissionListener(OnPermissionListener mOnPermissionListener) {
        this.mOnPermissionListener = mOnPermissionListener;
        return this;
    }

    public SPermission setRationaleListener(RationaleListener listener){
        rationaleListener=listener;
        return this;
    }

    public SPermission setmRequestCode(int mRequestCode) {
        this.mRequestCode = mRequestCode;
        return this;
    }

    public SPermission setPermissions(String[] permissions){
        this.permissions=permissions;
        return this;
    }

    public SPermission setMOUDLE(int MOUDLE){
        if (MOUDLE!=CHECK_ONCE&&MOUDLE!=CHECK_ALWAYS){
            throw new IllegalArgumentException("Invalid moudle");
        }
        this.MOUDLE=MOUDLE;
        return this;
    }

    public void setContext(Context context){
        this.context=context;
    }

    /**
     * 单例方法，已有实例时只替换其上下文并返回该实例。
     * @param context 需要上下文的操作时的上下文，申请权限时必须是Activity
     * @return SPermission 权限管理实例
     */
    public static SPermission with(Context context){
        // An existing instance keeps all its settings and flags; only the context is swapped.
        if (sPermission!=null){
            sPermission.setContext(context);
            return sPermission;
        }
        sPermission = new SPermission(context);
        return sPermission;
    }

}
