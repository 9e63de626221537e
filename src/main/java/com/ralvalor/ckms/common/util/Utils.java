/*
 * Stateless Android helpers: network availability, soft keyboard show and hide, string masking and
 * formatting, regex checks, device model checks, and process foreground or background checks
 * through ActivityManager. The keyboard helpers decide whether the keyboard is open by comparing
 * the window's visible frame height with the root view height against a 0.8 ratio. The delayed
 * variants run their work once on a java.util.Timer thread after 500 ms and cancel the timer
 * inside the task, so its thread ends after that single run.
 */
package com.ralvalor.ckms.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    public static int pinRole = 17;


    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * whether the active network reports itself available.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();

            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * 延迟弹出或隐藏输入法
     * @param view
     */
    public static void keyboardDelay(final Context context,
                                     final View view, final boolean isShow) {
        if (context == null) {
            return;
        }

        // The task calls timer.cancel itself, so this one-shot Timer's thread ends after the
        // single run; the work happens on that timer thread, not the caller's.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputMethodManager = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // isShow picks the action: show the input for the given view, or hide it using the
                // view's application window token.
                if (isShow) {

                    inputMethodManager.showSoftInput(view, 0);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            }
        }, 500);

    }

    /**
     * 判断软键盘是否弹出,如果没有弹出,
     * 就调用软键盘
     * @param context
     */
    public static void showInputWindowDelay(final Activity context) {
        if (context == null) {
            return;
        }

        try {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();

                    Rect r = new Rect();
                    // The visible frame shrinks when the keyboard covers the window, e.g. root
                    // 2000 px and visible 1400 px give 0.7, below 0.8, so the keyboard is taken as
                    // open.
                    context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    //获取屏幕的高度
                    int rootHeight = context.getWindow().getDecorView().getRootView().getHeight();
                    //计算相对于软键盘弹起的差值
                    int visibleHeight = r.bottom - r.top;
                    //可视区域不足屏幕高度的80%时认为软键盘已弹出
                    boolean isOpen = (double) visibleHeight / (double) rootHeight < 0.8;
                    if (isOpen) {
                        LogUtil.getUtils().d("软键盘出现");
                    } else {
                        LogUtil.getUtils().d("软键盘没有出现,即将弹出软键盘");
                        InputMethodManager imm = (InputMethodManager)
                                context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Toggles only when the check above found the keyboard closed, so an open
                        // keyboard is not toggled shut.
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 软键盘弹出时将其隐藏
     */
    public static void hideInputWindowDelay(final Context context) {
        if (context == null) {
            return;
        }

        // This runs at once, with no timer, and casts context to Activity, so callers must pass an
        // Activity.
        Rect r = new Rect();
        ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int rootHeight = ((Activity)context).getWindow().getDecorView().getRootView().getHeight();
        //计算相对于软键盘弹起的差值
        int visibleHeight = r.bottom - r.top;
        //可视区域不足屏幕高度的80%时认为软键盘已弹出
        boolean isOpen = (double) visibleHeight / (double) rootHeight < 0.8;
        if (isOpen) {
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard, which closes it here because this branch runs
            // only when the ratio check found it open.
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS );
        }
    }

    /**
     * 判断键盘是否显示
     * @param context
     * @return
     */
    public static boolean isKeyboardShown(Context context) {
        if (context == null) {
            return false;
        }
        // context must be an Activity; e.g. a visible height of 1700 px in a 2000 px root gives
        // 0.85, so this returns false.
        Rect r = new Rect();
        ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int rootHeight = ((Activity)context).getWindow().getDecorView().getRootView().getHeight();
        //计算相对于软键盘弹起的差值
        int visibleHeight = r.bottom - r.top;
        //可视区域不足屏幕高度的80%时认为软键盘已弹出
        return (double) visibleHeight / (double) rootHeight < 0.8;
    }

    /**
     * 获取隐藏的手机号
     * @param phone
     * @return
     */
    public static String getHidenNumber(String phone) {
        // Null or empty input returns "". Otherwise it keeps the first 3 and everything from index
        // 7 on, e.g. "12345678901" gives "123****8901"; input must have at least 7 characters.
        if(TextUtils.isEmpty(phone)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(phone.substring(0, 3));
        builder.append("****");
        builder.append(phone.substring(7, phone.length()));
        return builder.toString();
    }

    /**
     * 每隔 leng 位在front中添加 sep
     * @param front
     * @param sep
     * @param leng
     * @return
     */
    public static String appendSeprator(String front, String sep, int leng) {
        // Inserting shifts later characters, so i advances by leng+1 to skip the separator just
        // added. With "12345678", " " and 4, the first insert gives "1234 5678"; i then becomes 9,
        // which is not below 8, so no separator is added at the end.
        StringBuffer fbuff = new StringBuffer(front);
        for (int i = leng; fbuff.length() > leng && i < fbuff.length() - 1; i += leng + 1) {
            fbuff.insert(i, sep);
        }
        return fbuff.toString();
    }

    /**
     * 正则匹配字符串
     * @param sInput
     * @param sRegEx
     * @return
     */
    public static boolean regExString(String sInput, String sRegEx) {
        boolean bRst;
        // The pattern is compiled on each call, and matches() requires the whole input to match,
        // not just a part of it.
        Pattern pTemp = Pattern.compile(sRegEx);
        Matcher mTemp = pTemp.matcher(sInput);
        bRst = mTemp.matches();
        return bRst;
    }


    /**
     * 判断App是否在后台
     *
     * @return
     */
    public static boolean isBackground(Context context) {
        // Looks for the process whose name equals the package name and returns true if its
        // importance is anything but foreground; a null list or no matching process returns false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        //遍历进程的所有信息
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace =" +
                        appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                if (appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    static long exitTime = 0;

    //    时间戳按格式转换成字符串

    /**
     * 获取格式化的时间戳
     * @param timestamp :为时间戳(yyyy-MM-dd HH:mm)
     * @return
     */
    public static String getForamtData(long timestamp){

        // A new SimpleDateFormat is built per call, so no formatter instance is shared between
        // threads; it uses the device's default locale and time zone, e.g. 0 in UTC gives
        // "1970-01-01 00:00".
        Date date = new Date(timestamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(date);

    }
    /**
     * 判断是否数字
     * @param str
     * @return
     */
    public static boolean isNum(String str){
        // matches() requires the whole string to be ASCII digits, so "" and "12a" both return
        // false.
        return Pattern.compile("[0-9]+").matcher(str).matches();
    }

    public static boolean isHisencePhone(){
        // Spaces are removed and the model is lower-cased before it is compared with a fixed list
        // of four model names.
        String phone = Build.MODEL.replaceAll(" ", "").toLowerCase();
        return phone.equals("hisensee76") || phone.equals("hisensec20s") || phone.equals("hisensee76mini") || phone.equals("hisensep1");
    }

    /**
     *
     * @return true if ZTE phone
     */
    private static boolean isZTEDev(){
        // Normalizes the model the same way as isHisencePhone, then checks for a substring rather
        // than an exact name.
        String phone = Build.MODEL.replaceAll(" ", "").toLowerCase();
        Log.d("utils", "phone model: "+phone);
        return phone.contains("zte");
    }

    /**
     * 判断应用是否处于前台
     * @param context
     * @return
     */
    public static boolean isAppOnForeground2(Context context) {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Unlike isBackground, this returns true only when a process has both foreground
        // importance and the package's name; a null list returns false.
        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        String packageName = context.getPackageName();

        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {

                return true;
            }
        }
        return false;
    }

    /**
     * 跳转到app详情设置界面
     * @param context
     */
    public static void getAppDetailSettingIntent(Context context) {

        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets this start the settings screen from a non-Activity context;
        // the data URI has the form "package:<package name>".
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static boolean isDevKillAppWhenTFRemove(){
        // Returns true unconditionally.
        return true;

    }
}
