/*
 * Static helpers that keep small pieces of app state in many separate private SharedPreferences
 * files, opening the right file by name on every call and reading with a fixed default when
 * nothing is stored. Writers and readers come in pairs, and each pair agrees on a file name and a
 * key. Some keys are built per cosName by upper-casing it and adding a suffix, so names that
 * differ only in case share one entry. Some writes use commit, which stores synchronously and
 * returns a result, while others use apply, which stores in the background. The verify-PIN values
 * are set together by setNeedVerifyPin and reset together by clearNeedVerifyPinFlag.
 */
package com.ralvalor.ckms.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPreferencesUtil {

    /**
     * Name of the preferences file that holds both the TF info and the cover card info, under
     * separate keys.
     */
    private static final String ALL_CHIP_INFO = "all_chip_info";
    private static final String TF_CARD = "tf_card";

    /**
     * Name of the preferences file for the COS update status; STATUS is the only key written to
     * it.
     */
    private static final String COS_UPDATE_STATUS = "cos_update_status";
    private static final String STATUS = "status";


    /**
     * Used both as a file name and as the key of the first-time flag inside that file; the same
     * file also holds the need-verify flag, card ID, role and package name.
     */
    private static final String VERIFY_PIN_FIRST_TIME = "verify_pin_first_time";


    /**
     * Used both as a file name and as the single key under which the chip parameter string is
     * stored.
     */
    private static final String CHIP_PARAM = "chip_param";


    /**
     * Returned by getBindingPhoneNum when no phone is stored for a cosName, so callers compare
     * against this value to detect "not bound".
     */
    public static final String DEFAUL_PHONE_IF_NOT_FIND = "not_find";


    /**
     * Keys inside the verify_pin_first_time file for the card ID, role and package name stored by
     * setNeedVerifyPin.
     */
    private static String KEY_verify_pin_cardId = "key_card_id";
    private static String KEY_verify_pin_role = "key_card_role";
    private static String KEY_verify_pin_pkgName = "key_pkgName";
    //ADM 重置时记录下的用户输入的6位初始pin码
    public static final String DEFAULT_USN = "";
    /**
     * Default commit time, also written back by the two clear methods, so a cleared time reads the
     * same as one never set.
     */
    public static final int DEFAUL_COMMIT_TIME = 0;
    /**
     * Default for getIsUnlockChip when no value has been stored.
     */
    public static final boolean DEFAUL_IS_UNLOCK = false;


    public static final int UN_NEED_UPDATE_CONFIG = 1;
    public static final int IS_NEED_UPDATE_CONFIG = -1;



    /**
     * Stored state values for the permission dialog; SHOW is also the read default, so the dialog
     * state counts as "show" until something else is saved.
     */
    public static final String PERMISSION_DIALOG_STATE_SHOW = "show";
    public static final String PERMISSION_DIALOG_STATE_NOT_SHOW = "not_show";

    /**
     * File name for the Bluetooth key; BLUETOOTH_KEY_INFO is the key inside it.
     */
    private static final String BLUETOOTH_KEY = "bluetooth_key";
    private static final String BLUETOOTH_KEY_INFO = "bluetooth_key_info";


    private static final String NO_CHIP_PREFERENCES = "no_chip_preferences";
    /**
     * 开始语言设置Activity
     */
    private static final String START_LANGUAGE_SETTING_ACTIVITY = "start_language_setting_activity";
    private static final String SHOW_TOP_LAYOUT = "show_top_layout";

    private static final String LOCATION_PERMESSION = "location_permission";
    private static String KEY_LOCATION = "key_location";

    //pin 码被锁后重置用
    private static final String USN_SP_NAME = "SAVE_USN";
    /**
     * Suffix for per-cosName reset keys: cosName "abc" gives the key "ABC_RST" in the SAVE_USN
     * file.
     */
    private static final String KEY_RESET_TAG = "_RST";
    private static final String KEY_RESET_USN ="RESET_USN";
    //解锁后
    private static final String KEY_UNLOCK_TAG = "_ULK";
    private static final String KEY_UNLOCK_USN ="UNLOCK_USN";
    /**
     * Key of the recovery flag; it lives inside the file named by RECOVERY_RESULT.
     */
    private static final String RECOVERY_COMPLETE ="recovery_complete";

    private static final String RECOVERY_RESULT = "recovery_success";

    private static final boolean RECOVERY_DEFAULT = false;

    /**
     * Marks the app as logged in by writing "login" to logstate in the userconfig file; setAppExit
     * writes "exit" to the same key.
     */
    public static void setAppLoginOk(Context context) {
        context.getSharedPreferences("userconfig", Context.MODE_PRIVATE).edit()
                .putString("logstate", "login").commit();
    }

    public static void setAppExit(Context context) {
        context.getSharedPreferences("userconfig", Context.MODE_PRIVATE).edit()
                .putString("logstate", "exit").commit();
    }

    /**
     * The default is "exit", so the app counts as exited until setAppLoginOk has run, and any
     * stored value other than "exit" counts as logged in.
     */
    public static boolean isAppExit(Context context) {
        String status = context.getSharedPreferences("userconfig",
                Context.MODE_PRIVATE).getString("logstate", "exit");
        if ("exit".equals(status)) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * Stores the card ID in the userinfo file; readTfId returns null if this has never been
     * called.
     */
    public static void saveTfID(Context context, String cardId) {
        context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("cardid", cardId).commit();
    }

    public static String readTfId(Context context) {
        return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .getString("cardid", null);
    }

    /**
     * Stores the card serial in the userinfo file under a key separate from the card ID;
     * readCardSN returns null when it is absent.
     */
    public static void saveCardSN(Context context, String cardSn) {
        context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("cardsn", cardSn).commit();
    }

    public static String readCardSN(Context context) {
        return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .getString("cardsn", null);
    }


    /**
     * Stores a free-form login state string in the "first" file, which also holds the permission
     * dialog state under another key.
     */
    public static void saveFirstLogin(Context context, String state) {
        context.getSharedPreferences("first", Context.MODE_PRIVATE).edit()
                .putString("state", state).commit();
    }

    public static String readFirstLogin(Context context) {
        return context.getSharedPreferences("first", Context.MODE_PRIVATE).getString("state", null);
    }


    /**
     * The flag is kept as a string: this writes "true", clearUpdateVersionFlag writes "false" and
     * the getter defaults to "false".
     */
    public static void setUpdateVersionFlag(Context context){
        context.getSharedPreferences("userconfig", Context.MODE_PRIVATE).edit()
                .putString("update_ver","true").commit();
    }

    public static String getUpdateVersionFlag(Context context){
        return context.getSharedPreferences("userconfig",Context.MODE_PRIVATE).getString("update_ver","false");
    }
    /**
     * 保存首页新版本提示标记
     */
    public static void setUpdateVersionFlagForMainView(Context context, boolean flag){
        context.getSharedPreferences("userconfig", Context.MODE_PRIVATE).edit()
                .putString("new_version",flag+"").commit();
    }

    public static String getUpdateVersionFlagForMainView(Context context){
        return context.getSharedPreferences("userconfig",Context.MODE_PRIVATE).getString("new_version","false");
    }

    public static void clearUpdateVersionFlag(Context context){
        context.getSharedPreferences("userconfig",Context.MODE_PRIVATE).edit().putString("update_ver","false").commit();
    }

    /**
     * Shares the "first" file with the login state, under the key permisson_show_state.
     */
    public static void savePermissionDialogShowState(Context context,String state ){
        context.getSharedPreferences("first",Context.MODE_PRIVATE).edit().putString("permisson_show_state",state).commit();
    }

    public static String readPermissionDialogShowState(Context context){
        return context.getSharedPreferences("first",Context.MODE_PRIVATE).getString("permisson_show_state",PERMISSION_DIALOG_STATE_SHOW);
    }



    /**
     * Stores one phone number per cosName in the binding_phone_num file; cosName must be non-null
     * because getPhoneKey upper-cases it.
     */
    public static void saveBindingPhoneNum(Context context, String phoneNum,String cosName){
        context.getSharedPreferences("binding_phone_num",Context.MODE_PRIVATE).edit().putString(getPhoneKey(cosName),phoneNum).commit();
    }

    public static String getBindingPhoneNum(Context context,String cosName){
        return context.getSharedPreferences("binding_phone_num",Context.MODE_PRIVATE).getString(getPhoneKey(cosName),DEFAUL_PHONE_IF_NOT_FIND);
    }

    /**
     * Builds the per-cosName key, e.g. "cos1" becomes "COS1_phone_num", so lookups ignore the case
     * of the name passed in.
     */
    private static String getPhoneKey(String cosName){
        return (cosName.toUpperCase())+KEY_phone_TAG;
    }
    private static final String KEY_phone_TAG="_phone_num";

    /**
     * 授权码有效期上次设置的时间
     * @param context
     * @return 上次设置时间
     */
    public static  long getResetCodeCommitTime(Context context){
        return context.getSharedPreferences("authorized_code",Context.MODE_PRIVATE).getLong("commit_time",DEFAUL_COMMIT_TIME);
    }
    /**
     * 保存授权码 有效期的 提交时间
     * @param context
     */
    public static  void setResetCodeCommitTime(Context context,long commitTime){
        context.getSharedPreferences("authorized_code",Context.MODE_PRIVATE).edit().putLong("commit_time",commitTime).apply();
    }

    /**
     * Resets the commit time to the default rather than removing the key, so
     * getResetCodeCommitTime returns 0 afterwards just as before any save.
     */
    public static  void clearResetTime(Context context){
        setResetCodeCommitTime(context,DEFAUL_COMMIT_TIME);
    }


    /**
     * 授权解锁码有效期上次设置的时间
     * @param context
     * @return 上次设置时间
     */
    public static  long getUnlockResetCodeCommitTime(Context context){
        return context.getSharedPreferences("authorized_code",Context.MODE_PRIVATE).getLong("unlock_commit_time",DEFAUL_COMMIT_TIME);
    }

    /**
     * 保存授权码解锁 有效期的 提交时间
     * @param context
     */
    public static  void setUnlockResetCodeCommitTime(Context context,long commitTime){
        context.getSharedPreferences("authorized_code",Context.MODE_PRIVATE).edit().putLong("unlock_commit_time",commitTime).apply();
    }

    /**
     * Writes the default 0 through the setter, making a cleared unlock time read the same as one
     * never saved.
     */
    public static  void clearUnlockResetTime(Context context){
        setUnlockResetCodeCommitTime(context,DEFAUL_COMMIT_TIME);
    }

    /**
     * Written with apply; getIsUnlockChip returns false until a value is stored.
     */
    public static  void setIsUnlockChip(Context context,boolean isUnLock){
        context.getSharedPreferences("unlock_chip",Context.MODE_PRIVATE).edit().putBoolean("is_unlock_chip",isUnLock).apply();
    }


    public static  boolean getIsUnlockChip(Context context){
        return context.getSharedPreferences("unlock_chip",Context.MODE_PRIVATE).getBoolean("is_unlock_chip",DEFAUL_IS_UNLOCK);
    }
    //保存已阅读并同意用户协议
    public static void saveHaveReadAndAgree(Context context){
        context.getSharedPreferences("have_read_and_agree",Context.MODE_PRIVATE).edit().putBoolean("agree",true).commit();
    }

    public static boolean getIsHaveReadAndAgree(Context context)
    {
        return context.getSharedPreferences("have_read_and_agree",Context.MODE_PRIVATE).getBoolean("agree",false);
    }

    /**
     * Like the agreement flag, this is only ever set to true here and reads false until then.
     */
    public static void saveIsBinDingSuccess(Context context){
        context.getSharedPreferences("is_binding_success",Context.MODE_PRIVATE).edit().putBoolean("is_success",true).commit();
    }

    public static boolean getIsBinDingSuccess(Context context){
        return context.getSharedPreferences("is_binding_success",Context.MODE_PRIVATE).getBoolean("is_success",false);
    }

    /**
     * Sets the remind flag to true; getDoNotRemindLater reads false until this runs, and nothing
     * here resets it.
     */
    public static void saveDoNotRemindLater(Context context) {

        context.getSharedPreferences("remind_later",Context.MODE_PRIVATE).edit().putBoolean("remind",true).commit();
    }

    public static boolean getDoNotRemindLater(Context context) {

        return context.getSharedPreferences("remind_later",Context.MODE_PRIVATE).getBoolean("remind",false);
    }

    /**
     * 保存pin被锁，含有重置码时输入的初始pin码
      * @param context 上下文
     */
    public static void saveResetUSN(Context context,String cosName,String inputUSN){
        getUSNSharedPreferences(context).edit().putString(getSPResetKey(cosName),inputUSN).apply();
    }
    /**
     * 获取pin被锁，含有重置码时输入的初始pin码
     * @param context 上下文
     */
    public static String getResetUSN(Context context,String cosName){
        return getUSNSharedPreferences(context).getString(getSPResetKey(cosName),DEFAULT_USN);
    }

    /**
     * 拼接pin被锁，含有重置码时输入的初始pin码 的 key
     * @param cosName 需要获取的cosName
     * @return  pin被锁时输入的初始pin码的key
     */
    private static String getSPResetKey(String cosName){
        return ((cosName.toUpperCase())+KEY_RESET_TAG);
    }
    /**
     * 保存pin被锁，解锁后输入的初始pin码
     * @param context 上下文
     */
    public static void saveUnLockUSN(Context context,String cosName,String inputUSN){
        getUSNSharedPreferences(context).edit().putString(getSPUnlockKey(cosName),inputUSN).apply();
    }
    /**
     * 获取pin被锁，解锁后输入的初始pin码
     * @param context 上下文
     */
    public static String getUnlockUSN(Context context,String cosName){
        return getUSNSharedPreferences(context).getString(getSPUnlockKey(cosName),DEFAULT_USN);
    }

    /**
     * 拼接pin被锁，解锁后输入的初始pin码 的 key
     * @param cosName 需要获取的cosName
     * @return  解锁后输入的初始pin码的key
     */
    private static String getSPUnlockKey(String cosName){
        return ((cosName.toUpperCase())+KEY_UNLOCK_TAG);
    }

    /**
     * 保存ADM 使用重置码恢复 结果
     * @param context 上下文
     * @param isSuccess 是否成功
     */
    public static void saveRecoveryResult(Context context ,boolean isSuccess){
        getRecoverySharePerences(context).edit().putBoolean(RECOVERY_COMPLETE,isSuccess).apply();
    }

    /**
     * 读取ADM 使用重置码恢复 结果
     * @param context 上下文
     */
    public static boolean getRecoveryResult(Context context ){
        return getRecoverySharePerences(context).getBoolean(RECOVERY_COMPLETE,RECOVERY_DEFAULT);
    }
    /**
     * Both USN methods go through this accessor, so reset and unlock values share the SAVE_USN
     * file.
     */
    private static SharedPreferences getUSNSharedPreferences(Context context){
        return context.getSharedPreferences(USN_SP_NAME,Context.MODE_PRIVATE);
    }

    private static SharedPreferences getRecoverySharePerences(Context context){
        return context.getSharedPreferences(RECOVERY_RESULT,Context.MODE_PRIVATE);
    }


    private static SharedPreferences getCosUpdateStatusSharedPreferences(Context context){
        return context.getSharedPreferences(COS_UPDATE_STATUS,Context.MODE_PRIVATE);
    }

    private static SharedPreferences getAllChipInfoSharedPreferences(Context context){
        return context.getSharedPreferences(ALL_CHIP_INFO,Context.MODE_PRIVATE);
    }

    /**
     * Public, unlike the other accessors, so callers can reach the show_top_layout file directly,
     * for example to read top_layout themselves.
     */
    public static SharedPreferences getShowTopLayoutStateSharedPreferences(Context context){
        return context.getSharedPreferences(SHOW_TOP_LAYOUT,Context.MODE_PRIVATE);
    }


    private static SharedPreferences getBluetoothKeyharedPreferences(Context context){
        return context.getSharedPreferences(BLUETOOTH_KEY,Context.MODE_PRIVATE);
    }

    private static SharedPreferences getLocationPermissionSP(Context context){
        return context.getSharedPreferences(LOCATION_PERMESSION,Context.MODE_PRIVATE);
    }

    private static SharedPreferences getVerifyPinDialogPreferences(Context context){
        return context.getSharedPreferences(VERIFY_PIN_FIRST_TIME,Context.MODE_PRIVATE);
    }

    private static SharedPreferences getChipParamPreferences(Context context){
        return context.getSharedPreferences(CHIP_PARAM,Context.MODE_PRIVATE);
    }
    /**
     * Holds one string recording which caller started the main fragment presenter; the getter
     * returns an empty string when none is stored.
     */
    private static SharedPreferences getNoChipPrefrences(Context context){return context.getSharedPreferences(NO_CHIP_PREFERENCES,Context.MODE_PRIVATE);}
    /**
     * 保存卡状态信息是从哪儿启动的mainfragmentPresenter
     * @param context 上下文
     * @param key tag
     */
    public static void saveNoChipStartMainFragment(Context context ,String key){
        getNoChipPrefrences(context).edit().putString("startMainFragmentPresenter",key).commit();
    }
    /**
     * 获取卡状态信息是从哪儿启动的mainfragmentPresenter
     * @param context 上下文
     * @return
     */
    public static  String getNoChipStartMainFragment(Context context){
        return  getNoChipPrefrences(context).getString("startMainFragmentPresenter","");
    }

    private static SharedPreferences getActivitySharedPreferences(Context context){
        return context.getSharedPreferences(START_LANGUAGE_SETTING_ACTIVITY,Context.MODE_PRIVATE);
    }
    /**
     * 保存从哪个Activity 启动LanguageSettingActivity
     * @param context 上下文
     * @param key tag
     */
    public static void saveWhichStartLanguageSettingActivity(Context context ,String key){
        // Overwrites the single which_activity entry, so only the most recent starter is kept.
        getActivitySharedPreferences(context).edit().putString("which_activity",key).commit();
    }
    /**
     * 取从哪个Activity 启动LanguageSettingActivity
     * @param context 上下文
     * @return
     */
    public static  String getWhichStartLanguageSettingActivity(Context context){
        return  getActivitySharedPreferences(context).getString("which_activity","");
    }


    /**
     * 保存芯片参数信息
     * @param context 上下文
     * @param chipParam 芯片参数
     */
    public static void saveChipParam(Context context ,String chipParam){
        // The file and the key share the name chip_param; the getter returns an empty string when
        // nothing is stored.
        getChipParamPreferences(context).edit().putString(CHIP_PARAM,chipParam).commit();
    }

    public static  String getChipParam(Context context){
       return getChipParamPreferences(context).getString(CHIP_PARAM,"");
    }

    /**
     * 保存应用显示状态前台/后台
     * @param context 上下文
     * @param isShow 是否显示
     */
    public static void saveShowTopLayoutState(Context context ,boolean isShow){
        // Stored synchronously with commit; the getter defaults to false.
        getShowTopLayoutStateSharedPreferences(context).edit().putBoolean("top_layout",isShow).commit();
    }
    /**
     * 获取应用显示状态前台/后台
     * @param context 上下文
     * @return 是否显示
     */
    public static  boolean getShowTopLayoutState(Context context){
         return getShowTopLayoutStateSharedPreferences(context).getBoolean("top_layout",false);
    }

    /**
     * 保存COS升级状态
     * @param context 上下文
     * @param status cos升级状态
     */
    public static void saveCosUpdateStatus(Context context ,int status){
        // commit returns whether the write reached storage, and that result is only logged at
        // verbose level, not returned.
        boolean result= getCosUpdateStatusSharedPreferences(context).edit().putInt(STATUS,status).commit();
        Log.v("--saveCosUpdateStatus--","status: "+status);
        Log.v("--saveCosUpdateStatus--",String.valueOf(result));
    }

    /**
     * 获取COS升级状态
     * @param context 上下文
     * @return cos升级状态，未保存时为-5
     */
    public static  int getCosUpdateStatus(Context context){
        // Returns -5 when no status has been saved, so callers can tell an unsaved status apart as
        // long as -5 itself is never saved.
        return getCosUpdateStatusSharedPreferences(context).getInt(STATUS,-5);
    }

    /**
     * 保存蓝牙秘钥
     * @param context 上下文
     */
    public static void saveBluetoothKey(Context context ,String key){
        // Kept as a plain string under bluetooth_key_info in a MODE_PRIVATE file, written with
        // apply.
        getBluetoothKeyharedPreferences(context).edit().putString(BLUETOOTH_KEY_INFO,key).apply();
    }

    /**
     * 获取蓝牙秘钥
     * @param context 上下文
     * @return 蓝牙秘钥
     */
    public static  String getBluetoothKeyInfo(Context context){
        return getBluetoothKeyharedPreferences(context).getString(BLUETOOTH_KEY_INFO,"");
    }


    /**
     * 保存TF信息
     * @param context 上下文
     * @param tfString TF信息
     */
    public static void saveTfInfo(Context context ,String tfString){
        // Shares the all_chip_info file with the cover card info; each has its own key, so saving
        // one leaves the other unchanged.
        getAllChipInfoSharedPreferences(context).edit().putString("tf_info",tfString).commit();
    }

    /**
     * 获取TF信息
     * @param context 上下文
     * @return TF信息
     */
    public static  String getTfInfo(Context context){
        return getAllChipInfoSharedPreferences(context).getString("tf_info","");
    }
    /**
     * 保存cover信息
     * @param context 上下文
     * @param coverCardString cover信息
     */
    public static void saveCoverCardInfo(Context context ,String coverCardString){
        getAllChipInfoSharedPreferences(context).edit().putString("cover_card_info",coverCardString).commit();
    }

    /**
     * 获取cover信息
     * @param context 上下文
     * @return cover信息
     */
    public static  String getCoverCardInfo(Context context){
        return getAllChipInfoSharedPreferences(context).getString("cover_card_info","");
    }


    /**
     * 获取pin码验证 弹出框 是否第一次弹出
     * @param context 上下文
     * @return true 第一次展示
     */
    public static boolean getIsVerifyPinFirst(Context context) {
        // Defaults to true, so the first read after install reports "first time" until
        // setVerifyPinNotFirst stores false.
        return getVerifyPinDialogPreferences(context).getBoolean(VERIFY_PIN_FIRST_TIME,true);
    }
    /**
     * 保存pin码验证 弹出框 不是第一次弹出了
     * @param context  上下文
     */
    public static void setVerifyPinNotFirst(Context context){
        getVerifyPinDialogPreferences(context).edit().putBoolean(VERIFY_PIN_FIRST_TIME,false).apply();
    }


    /**
     * 判断是否已经请求过位置权限
     * @param context 上下文
     * @return true 请求过为true,false 没有请求过
     */
    public static boolean getIsLocationPermissionRequest(Context context) {
        // Defaults to false, meaning not yet requested, until setLocationRequested stores a value.
        return getLocationPermissionSP(context).getBoolean(KEY_LOCATION,false);
    }
    /**
     * 保存是否已经请求过位置权限
     * @param context 上下文
     */
    public static void setLocationRequested(Context context,boolean isRequested){
        getLocationPermissionSP(context).edit().putBoolean(KEY_LOCATION,isRequested).apply();
    }

    /**
     * Key of the need-verify flag inside the verify_pin_first_time file, next to the first-time
     * flag.
     */
    private static final String Key_Pin_need_verify = "pinNeedVerify";

    /**
     * 获取是否需要弹出pin码验证
     * @param context 上下文
     * @return true 需要验证
     */
    public static boolean getIsNeedShowPinVerify(Context context) {
        return getVerifyPinDialogPreferences(context).getBoolean(Key_Pin_need_verify,false);
    }

    /**
     * 获取需要验证pin码的角色
     * @param context 上下文
     * @return 角色，未设置时为-1
     */
    public static int getNeedShowPinRole(Context context) {
        // Returns -1 when no role is stored, the same value clearNeedVerifyPinFlag writes.
        return getVerifyPinDialogPreferences(context).getInt(KEY_verify_pin_role,-1);
    }

    /**
     * 获取需要验证pin码的卡ID
     * @param context 上下文
     * @return 卡ID，未设置时为空串
     */
    public static String getNeedShowPinCardId(Context context) {
        return getVerifyPinDialogPreferences(context).getString(KEY_verify_pin_cardId,"");
    }

    /**
     * Returns an empty string when no package name is stored or after clearNeedVerifyPinFlag.
     */
    public static String getNeedShowPinPkgName(Context context) {
        return getVerifyPinDialogPreferences(context).getString(KEY_verify_pin_pkgName,"");
    }


    /**
     * 保存需要验证pin码的标记及卡ID、角色、包名
     * @param context  上下文
     */
    public static void setNeedVerifyPin(Context context,String cardId , int role,String pkgName){
        // Each of the four values goes through its own editor and apply, so they are stored one
        // after another rather than in one batch: flag, card ID, role, then package name.
        getVerifyPinDialogPreferences(context).edit().putBoolean(Key_Pin_need_verify,true).apply();
        getVerifyPinDialogPreferences(context).edit().putString(KEY_verify_pin_cardId,cardId).apply();
        getVerifyPinDialogPreferences(context).edit().putInt(KEY_verify_pin_role,role).apply();
        getVerifyPinDialogPreferences(context).edit().putString(KEY_verify_pin_pkgName,pkgName).apply();
    }


    /**
     * 清除需要验证pin码的标记及卡ID、角色、包名
     * @param context  上下文
     */
    public static void clearNeedVerifyPinFlag(Context context){
        // Writes back exactly the getters' defaults (false, empty, -1, empty), so after clearing,
        // every getter reads the same as if nothing had ever been set.
        getVerifyPinDialogPreferences(context).edit().putBoolean(Key_Pin_need_verify,false).apply();
        getVerifyPinDialogPreferences(context).edit().putString(KEY_verify_pin_cardId,"").apply();
        getVerifyPinDialogPreferences(context).edit().putInt(KEY_verify_pin_role,-1).apply();
        getVerifyPinDialogPreferences(context).edit().putString(KEY_verify_pin_pkgName,"").apply();
    }


}
