/*
 * Checks and requests the coarse location permission for an activity and reports the outcome
 * through one listener held by a process-wide singleton. requestLocationPermission reads a stored
 * "already requested" flag. It reports a grant at once, reports "already requested" when the flag
 * is set and the caller did not force a request, and otherwise asks the system and stores the flag
 * as true. Below Android M the permission counts as granted and the GPS provider as enabled, so
 * only M and later ever reach a request.
 */
package com.ralvalor.scservice.ibkey;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import com.ralvalor.ckms.common.util.SharedPreferencesUtil;

public class LocationPermissionUtil {

    //开始请求权限的回调
    public static final int LOCATION_REQUEST_CODE = 1;

    private static LocationPermissionUtil locationPermissionCheck;
    /**
     * One listener serves every caller of the singleton; setting a new one replaces the previous
     * one.
     */
    private AccessLocationListener locationListener;

    /**
     * Lazily creates the single instance; the second null check inside the class lock keeps two
     * threads that both saw null from each building one.
     */
    public static LocationPermissionUtil getInstance() {

        if(locationPermissionCheck == null){
            synchronized (LocationPermissionUtil.class){
                if (locationPermissionCheck == null){
                    locationPermissionCheck = new LocationPermissionUtil();
                }
            }
        }

        return locationPermissionCheck;
    }

    private boolean checkAccessCoarseLocation(Activity activity) {
        //判断语句说明：权限已经赋予
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isProviderEnabled(Activity activity) {

        boolean gpsOpen = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            LocationManager locationManager
                    = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            //return true：已经打开
            gpsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return gpsOpen;
    }


    // isPreviouslyRequested 之前是否请求过权限，如果没有请求过或者应该显示权限请求，进行请求所需要的权限，否则提示用户去打开
    private void requestPermission(Activity activity, boolean isPreviouslyRequested) {
        // The dialog is shown when the system asks for a rationale or no request was ever stored.
        // With the flag set and no rationale, Android typically will not prompt again, so the
        // listener's shouldShowRequest is used instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //是否应该显示权限请求
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) || !isPreviouslyRequested) {
                activity.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
            } else {
                //提示用户去打开
                shouldNotRequest();

            }
        }
    }

    public void requestLocationPermission(Activity activity, boolean isRequested) {

        if (activity == null)
            return;

        //判断是否请求过
        boolean isPreviouslyRequested = SharedPreferencesUtil.getIsLocationPermissionRequest(activity);

        //判断是否已经赋予权限
        if (this.checkAccessCoarseLocation(activity)) {
            //已经赋予权限
            //通知用户已经赋予权限
            grantPermission();
            // Returning here skips the flag write, so a grant never marks the permission as
            // requested.
            return;
        }

        //没有赋予权限,并且请求过
        if (isPreviouslyRequested && !isRequested) {
            //请求过就不需要再请求了
            hasRequested();
            // Passing isRequested as true bypasses this early exit and runs the request again even
            // after one was stored.
            return;
        }

        //没有赋予权限,开始请求
        requestPermission(activity, isPreviouslyRequested);

        //通知用户,已经请求过的更新状态为已经请求过了
        SharedPreferencesUtil.setLocationRequested(activity, true);

    }

    public void setLocationListener(AccessLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public interface AccessLocationListener {
        //已经请求过权限
        void hasRequested();
        //赋予权限了
        void grantPermission();
        //提示用户去打开权限
        void shouldShowRequest();
    }

    public interface RequestLocationInterface{
        void requestLocationPermission(AccessLocationListener locationListener, boolean isRequested);
    }

    /**
     * These helpers forward to the listener and do nothing when none is set; shouldNotRequest maps
     * to shouldShowRequest.
     */
    private void hasRequested() {
        if(locationListener != null){
            locationListener.hasRequested();
        }
    }

    private void grantPermission() {
        if(locationListener != null){
           locationListener.grantPermission();
        }
    }

    private void shouldNotRequest() {
        if (locationListener != null){
           locationListener.shouldShowRequest();
        }
    }
}
