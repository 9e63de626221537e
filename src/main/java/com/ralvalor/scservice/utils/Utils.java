/*
 * Static helpers for an Android app: network and keyboard checks, string formatting, device-model
 * and config-file switches, foreground detection, double-press exit, chip PIN lock checks and
 * permission queries. Chip parameters are stored as JSON in SharedPreferences. getChipIsExistBean
 * parses that JSON into a ChipIsExistBean, and getChipParam and getChipParamId search the parsed
 * bean by chip type. Several helpers read the static SafeKeyApi.context instead of taking a
 * Context, so that field must be set before they run. The static exitTime field is the only state
 * kept between calls, and every caller of exit shares it.
 */
package com.ralvalor.scservice.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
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

import com.google.gson.reflect.TypeToken;
import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.permission.PermissionUtil;
import com.ralvalor.safekeyservice.SafeKeyApi;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.bean.ChipIsExistBean;
import com.ralvalor.activatechip.https.GsonUtil;
import com.ralvalor.scservice.view.ToastCommon;
import com.ralvalor.scservie_data.utils.GetValueFromProperties;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Chip PIN role used for every PIN check here: it is passed to GetPinTryCount and ChipOperate,
     * and VerifyPinManager sends it as the "role" extra.
     */
    public static final int PIN_ROLE = 17;//akey的管理员身份为17

    /**
     * 判断当前网络是否连接
     *
     *
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context gives false rather than an exception, and so does having no active
        // network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // isAvailable says connectivity is possible on that network, which is a weaker
                // test than isConnected.
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 判断Wifi是否打开
     *
     *
     */
    public static boolean isWifi(Context context) {
        // Unlike isNetworkConnected there is no null check here, so context must be non-null.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mWiFiNetworkInfo != null) {
            // True only when the active network is Wi-Fi; mobile data or no active network gives
            // false.
            return mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    /**
     * 延时弹出输入法
     *
     * @param context
     *            上下文
     * @param view
     *            input
     * @param flag
     *            true ：显示输入法；false：隐藏
     */
    public static void keyboardDelay(final Context context,final View view, final boolean flag) {
        if (context == null) {
            return;
        }
        // A fresh Timer starts its own background thread; the task runs once after 500 ms and
        // cancels the timer so that thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // This runs on the Timer thread, not the UI thread, half a second after
                // keyboardDelay returns.
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if(flag){
                    inputManager.showSoftInput(view, 0);
                }else {
                    inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            }
        }, 500);
    }

    /**
     * 延时弹出输入法
     *
     */
    public static void showInputWindowDelay(final Activity context){
        if (context == null) {
            return;
        }
        try {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    Rect r = new Rect();
                    // The visible frame excludes the area covered by the soft keyboard, so its
                    // height shrinks when the keyboard is up.
                    context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                    int screenHeight = r.bottom - r.top;

                    int height = context.getWindow().getDecorView().getRootView().getHeight();
                    // Example: a root view 2000 px tall with a visible frame of 1200 px gives 0.6,
                    // below 0.8, so the keyboard counts as shown; a 1900 px frame gives 0.95 and
                    // the keyboard is toggled on.
                    double visibileBoundary = screenHeight / (double)height;
                    boolean flag = visibileBoundary < 0.8;// 当前输入法已经显示的为true

                    if (flag) {
                        LogUtil.getUtils().d("软键盘出现");
                    } else {
                        LogUtil.getUtils().d("软键盘没有出现,即将弹出软键盘");
                        InputMethodManager  mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the current state, which is why it is only reached
                        // after the check found the keyboard hidden.
                        mInputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }

                }
            }, 500);
        }catch (Exception e){
            // Only errors while creating or scheduling the timer land here; the task body runs
            // later on another thread.
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     *
     */
    public static void hideInputWindowDelay(final Context context) {
        if (context == null) {
            return;
        }
        // Measures right away on the calling thread, with no timer; the casts require context to
        // be an Activity or a ClassCastException is thrown.
        Rect r = new Rect();
        ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        int screenHeight = r.bottom - r.top;

        int height = ((Activity)context).getWindow().getDecorView().getRootView().getHeight();
        double visibileBoundary = screenHeight / (double)height;
        boolean flag = visibileBoundary < 0.8;// 当前输入法已经显示的为true

        // Toggling only when the 0.8 ratio test says the keyboard is up keeps this from opening a
        // hidden keyboard.
        if (flag){
            InputMethodManager  mInputManager = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputManager.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判断键盘是否显示
     *
     */
    public static boolean isKeyboardShown(Context context) {
        if (context == null) {
            return false;
        }
        // Same ratio test as the two methods above: a visible height under 80 percent of the root
        // view height means shown, and context must be an Activity.
        Rect r = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = r.bottom - r.top;
        int height = ((Activity) context).getWindow().getDecorView().getRootView().getHeight();
        double visibileBoundary = screenHeight / (double) height;
        boolean flag = visibileBoundary < 0.8;// 当前输入法已经显示的为true
        return flag;
    }

    public static String getHidenNumber(String mNumber){
        // Null and empty input both give an empty string.
        if (TextUtils.isEmpty(mNumber)){
            return "";
        }
        // Keeps the first three characters and everything from index 7 on, with four asterisks in
        // place of indexes 3 to 6: ABCDEFGHIJK becomes ABC****HIJK. Non-empty input shorter than
        // seven characters makes substring throw.
        return mNumber.substring(0,3)+"****"+mNumber.substring(7,mNumber.length());
    }


    /**
     * 设置随机码格式，每隔groupSize个字符插入分隔符
     *
     */
    public static String appendSeprator(String str,String strSperator,int groupSize) {
        // With groupSize = 4 and separator "-", ABCDEFGHIJKL becomes ABCD-EFGH-IJKL; strings of
        // groupSize characters or fewer come back unchanged.
        StringBuilder stringbuilder = new StringBuilder(str);
        int j = groupSize;
        // The j < length - 1 bound stops a separator from landing after the last group: for
        // ABCDEFGH with size 4 the dash goes in at index 4, j becomes 9, and 9 < 8 fails.
        // groupSize must be at least 1; at 0, j and the length each grow by one per pass, so the
        // condition never fails.
        while (stringbuilder.length() > groupSize && j < -1 + stringbuilder.length()) {
            stringbuilder.insert(j, strSperator);
            // Steps past the one-character separator just inserted, then past the next group of
            // groupSize characters.
            j++;
            j += groupSize;
        }
        return stringbuilder.toString();
    }

    /**
     * 判断字符串是否匹配正则表达式
     *
     */
    public static boolean regExString(String input,String regex) {
        // The whole of input must match regex, not just part of it; the pattern is compiled on
        // every call.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(input);
        return m.matches();
    }


    /**
     * 判断app是否在后台再执行操作
     *
     */
    public static boolean isBackground(Context context){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not in background.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the entry for this app's main process, named after the package, is checked, and
            // the first match decides the result.
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                // Any importance other than foreground, such as visible or service, counts as
                // background.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        // Not finding this app's process also gives false.
        return false;
    }

    /**
     * 将时间设置为固定的格式
     *
     */
    public static String getForamtData(long time){
        Date date = new Date(time);
        // A new formatter per call, using the default locale and time zone, avoids sharing
        // SimpleDateFormat state; the result has minute precision and drops seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    /**
     * 判断字符串是否是数字
     *
     *
     *            要判断的字符串
     *
     */
    public static boolean isNum(String str) {
        // Matches one or more ASCII digits and nothing else: empty, signed or decimal strings give
        // false, and a null str throws.
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(str);

        if (isNum.matches()){
            return true;
        }

        return false;
    }




    /**
     * 判断此设备是否是海信某些机型
     *
     * @return
     */
    public static boolean isHisencePhone() {
        String devModel = Build.MODEL;
        // Spaces are removed and the text lowercased before comparing, so the match ignores case
        // and spacing in Build.MODEL; only four exact model strings match.
        devModel = devModel.replaceAll(" ","");
        devModel = devModel.toLowerCase();
        if (devModel.equals("hisensee76") || devModel.equals("hisensec20s")
                || devModel.equals("hisensee76mini") || devModel.equals("hisensep1")) {
            return true;
        }

        return false;
    }

    public static boolean isMate10(){
        String devModel = Build.MODEL;
        devModel = devModel.replaceAll(" ","");
        devModel = devModel.toLowerCase();
        // Three exact model strings, compared after the same space-stripping and lowercasing.
        if (devModel.equals("alp-al00") ||
                devModel.equals("alp-tl00") ||
                devModel.equals("bla-al00")){
            return true;
        }
        return false;
    }

    /**
     * 判断是否为中兴设备
     */
    private static boolean isZTEDev(){
        String devModel = Build.MODEL;
        devModel = devModel.replaceAll(" ","");
        devModel = devModel.toLowerCase();
        Log.d("utils", "phone model: " + devModel);
        // Substring match, so any model name containing the text counts.
        if (devModel.contains("zte")){
            return true;
        }
        return false;
    }

    /**
     * 设备拔出TF卡时是否会杀死app
     *
     */
    public static boolean isDevKillAppWhenTFRemove(){
        // Returns true on every device; no model check is made.
        return true;
    }

    /**
     * 通过配置文件判断  是否显示 钥匙恢复功能
     * @param context
     * @return
     */
    public static boolean isShowBackupRestore(Context context){
        String result = "";
        try {
            result = GetValueFromProperties.getValue(context, "config.properties", "showBackupRestore");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Defaults to showing: a missing file leaves result empty, and anything other than exactly
        // "false", including a null value, returns true.
        if ("false".equals(result)){
            return false;
        }
        return true;
    }

    /**
     * 通过配置文件判断是否需要隐藏 钥匙恢复UI
     *
     */
    public static boolean isHideBackupRestoreUI(Context context){
        // ConfigPropertyUtil gets the application context; a null map means the setting is off.
        ConfigPropertyUtil configPropertyUtil = new ConfigPropertyUtil(context.getApplicationContext());
        Map<String, String> map =  configPropertyUtil.get();
        if (map == null){
            return false;
        }
        String result = map.get("hideBackupRestore");
        // Only the exact lowercase string "true" hides the UI; a missing key or any other text
        // gives false.
        if ("true".equals(result)){
            return true;
        }
        return false;
    }

    public static boolean isExeUploadCer(Context context){
        ConfigPropertyUtil configPropertyUtil = new ConfigPropertyUtil(context.getApplicationContext());
        Map<String, String> map =  configPropertyUtil.get();
        if (map == null){
            return false;
        }
        // Same rule as isHideBackupRestoreUI, for the uploadInfoTrigger key: only "true" enables
        // it.
        String result = map.get("uploadInfoTrigger");
        if ("true".equals(result)){
            return true;
        }
        return false;
    }


    /**
     *作用：判断应用是否在前台。 返回值：true(在前台) false(不在前台)
     *备注：适用于所有android版本。
     * @param context
     * @return
     */
    public static boolean isAppOnForeground(Context context) {
        // API 19 and older use the running-task list; newer versions use process importance, since
        // getRunningTasks is deprecated from API 21 and limited to the caller's own tasks.
        if (Build.VERSION.SDK_INT <= 19) {
            return isAppOnForegroundWithVersion();
        } else {
            return isAppOnForeground2(context);
        }
    }

    /**
     *作用：判断应用是否在前台。 返回值：true(在前台) false(不在前台)
     *备注：此方法用于SDK版本在19及以前的。
     *
     * @return
     */
    public static boolean isAppOnForegroundWithVersion() {
        // Uses the static SafeKeyApi.context rather than a parameter, so that field must be set
        // first.
        ActivityManager activityManager = (ActivityManager) SafeKeyApi.context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
        if (taskInfos != null && !taskInfos.isEmpty()) {
            // Only the most recent task is fetched; the app counts as foreground when that task's
            // top activity belongs to this package.
            ComponentName topAct = taskInfos.get(0).topActivity;
            if (topAct != null) {
                if (topAct.getPackageName().equals(SafeKeyApi.context.getPackageName())) {
                    return true;//返回true代表activity从暂停到恢复或正在活动
                }
            }
        }
        return false;
    }

    /**
     * 作用：判断应用是否在前台。 返回值：true(在前台) false(不在前台)
     * 备注：此方法用于SDK版本在19以后的。
     *
     * @param context activity
     * @return boolean
     */
    public static boolean isAppOnForeground2(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processInfos) {
            // Both tests must hold on the same entry: the process is named after the package and
            // has foreground importance.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Time of the last first press of exit, in milliseconds. It starts at zero, so the first call
     * always shows the toast. It is static, so every screen that calls exit shares it.
     */
    static long exitTime = 0;

    public static boolean exit (Context context){
        // Example: a first press at time t shows the toast and stores t. A second press at t+1500
        // exits. A press at t+2500 counts as a new first press.
        if(System.currentTimeMillis() - exitTime > 2000){
            ToastCommon.makeText(context, R.string.click_agin_exit);
            exitTime = System.currentTimeMillis();
            return false;
        } else {
            //退出时清除通知栏通知信息
            NotificationUtil.clearNotification(context);
            // Notifications are cleared before ActivityController closes the activities.
            ActivityController.getInstance().exit();
            return true;
        }
    }

    public static String buildContent(String content){
        // Wraps content between two string resources, read through the static SafeKeyApi.context.
        return SafeKeyApi.context.getResources().getString(R.string.recovery_dialog_text1)+content+SafeKeyApi.context.getResources().getString(R.string.recovery_dialog_text2);
    }

    /**
     *  判断sc是否锁住
     *  返回true锁住 false没有锁住
     *
     */
    public static boolean judgeSafeKeyIsLocked() {
        // Reads the PIN try count for role 17 from the chip. Only -10 and -16 count as locked; any
        // other value, including other negatives, means not locked.
        int ret = CKMSChip.getInstance().GetPinTryCount(PIN_ROLE);
        if (ret == -10 || ret == -16){
            return true;
        }
        return false;
    }
    /**
     * 判断锁Key钥匙是否锁死 参数有差异
     *
     * @param context
     * @param safeChipDetail
     * @return
     */
    public static boolean judgeSafeKeyIsLocked(Context context, SafeChipDetail safeChipDetail) {

        int chipType = PIN_ROLE;//akey的管理员身份为17
        // Delegates to ChipOperate with the given chip details and role 17.
        return ChipOperate.judgeSafeKeyIsLocked(context, safeChipDetail, chipType);

    }


    /**
     * 根据芯片类型到ChipIsExistBean中获取对应芯片参数
     *
     * @return
     */
    public static SafeChipDetail getChipParam(Context context, int chipType) {
        //1 获取ChipIsExistBean
        ChipIsExistBean chipIsExistBean = getChipIsExistBean(context);
        // Expects chip parameters to have been saved already, since the parsed bean is used
        // without a null check.
        List<SafeChipDetail> list = chipIsExistBean.getChipParams();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SafeChipDetail chipDetail = list.get(i);
                int mChipType = chipDetail.chipType;
                // Linear search: the first entry with a matching chipType wins. Null is returned
                // when none matches or the list is null or empty.
                if (mChipType == chipType) {
                    return list.get(i);
                }
            }
        }

        return null;
    }

    /**
     * 根据芯片类型到ChipIsExistBean中获取对应芯片的ChipCardId参数
     *
     * @return
     */
    public static String getChipParamId(Context context, int chipType) {
        //1 获取ChipIsExistBean
        ChipIsExistBean chipIsExistBean = getChipIsExistBean(context);
        List<SafeChipDetail> list = chipIsExistBean.getChipParams();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SafeChipDetail chipDetail = list.get(i);
                int mChipType = chipDetail.chipType;
                if (mChipType == chipType) {
                    // Same search as getChipParam, but returns only the card id of the first
                    // match, which can itself be null.
                    return chipDetail.chipCardId;
                }
            }
        }

        return null;
    }

    /**
     * 获取ChipIsExistBean
     *
     * @param context
     */

    public static ChipIsExistBean getChipIsExistBean(Context context) {
        // JSON string of chip parameters saved in SharedPreferences.
        String result =  SharedPreferencesUtil.getChipParam(context);

        GsonUtil mGsonUtil = GsonUtil.getInstance();
        // The anonymous TypeToken subclass carries the full generic type to Gson. A new bean is
        // parsed on every call, so callers see the stored value at that moment.
        return mGsonUtil.jsonToObject(result,new TypeToken<ChipIsExistBean>() {}.getType());
    }

    /**
     * 判断应用权限是否缺失，若部分权限未打开返回true，全部打开返回false
     *
     * @return
     */
    public static boolean isPermissionLacked() {
        List<String> list = new ArrayList<>();
        // Six SMS, contacts and phone-state permissions are checked together.
        list.add("android.permission.READ_SMS");
        list.add("android.permission.SEND_SMS");
        list.add("android.permission.RECEIVE_SMS");
        list.add("android.permission.READ_CONTACTS");
        list.add("android.permission.WRITE_CONTACTS");
        list.add("android.permission.READ_PHONE_STATE");

        // Uses the static SafeKeyApi.context.
        Map<String, Boolean> map = PermissionUtil.getPermissionState(SafeKeyApi.context, list);
        Set<Map.Entry<String, Boolean>> s = map.entrySet();
        for (Map.Entry<String, Boolean> m : s) {
            // Any single denied permission makes the result true; an empty map gives false.
            if (!m.getValue()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否已授予读取手机状态权限，已授予返回true
     *
     * @param context
     */
    public static boolean isVHSMPermissionGrant(Context context) {
        String permission = "android.permission.READ_PHONE_STATE";
        // Only READ_PHONE_STATE is checked here, unlike isPermissionLacked.
        return PermissionUtil.isPermissionGranted(context, permission);
    }

    /**
     * 跳转到应用详情设置页面赋予权限
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as a service or
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a package:<this app's package> URI so the settings screen opens on this app.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static <E> E safeRemoveListItem(List<E> list, E element) {
        // indexOf uses equals, so the first equal element is the one removed.
        int index = list.indexOf(element);
        if (index >= 0) {
            return list.remove(index);
        }
        // Null when no equal element exists. A removed null element also returns null, so the two
        // cases look alike.
        return null;
    }

}
