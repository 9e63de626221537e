/*
 * Static helpers that save and read small app flags, identifiers and timestamps in private Android
 * SharedPreferences files. Each method opens one named file and reads or writes one key, except
 * setNeedVerifyPin and clearNeedVerifyPinFlag, which write four keys each. Several method pairs
 * share a file: "userconfig" holds login state and two version flags, "first" holds first-login
 * and permission-dialog state, "authorized_code" holds two countdown timestamps, and the
 * pin-verify file holds both the first-verify flag and a pending pin request. Writers use either
 * commit, which writes synchronously and returns a success flag, or apply, which updates memory at
 * once and writes to disk in the background. Readers pass a default, so a key that was never
 * written yields a fixed value. Per-phone keys are built by uppercasing a name and appending a
 * suffix, so "abc" and "ABC" map to the same entry.
 */
package com.ralvalor.mcvhsm_view.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 *
 * 此类对外提供数据获取方法
 */

public class SharedPreferencesUtil {


    //===================================================================//
    //==============================蓝牙配置信息相关以及检测芯片数量相关==============================//
    //===================================================================//

    /*** 蓝牙配对信息存储sharedPrefences的名字 ***/
    private static final String BLUETOOTH_KEY = "bluetooth_key";
    /**
     * Key inside the BLUETOOTH_KEY file under which the pairing string is stored.
     */
    private static final String BLUETOOTH_KEY_INFO = "bluetooth_key_info";
    /*** 检测芯片数量相关sharedPrefences的名字***/
    private static final String ALL_CHIP_INFO = "all_chip_info";
    private static final String TF_CARD = "tf_card";

    /**
     * 记录应用已登录
     * @param context
     */
    public static void setAppLoginOk(Context context) {
        // Sets "logstate" to "login", the value that makes isAppExit return false. commit blocks
        // the calling thread until the write finishes.
        context.getSharedPreferences("userconfig", Context.MODE_PRIVATE).edit()
                .putString("logstate", "login").commit();
    }

    /**
     * 记录应用已退出
     * @param context
     */
    public static void setAppExit(Context context) {
        context.getSharedPreferences("userconfig", Context.MODE_PRIVATE).edit()
                .putString("logstate", "exit").commit();
    }

    /**
     * 应用是否已退出，默认已退出
     * @param context
     * @return
     */
    public static boolean isAppExit(Context context) {
        // Only the exact string "exit" counts as exited. Because the default is also "exit", a
        // device that never logged in reports exited, and any other stored value, not just
        // "login", returns false.
        if ("exit".equals(context.getSharedPreferences("userconfig", Context.MODE_PRIVATE).getString("logstate", "exit"))) {
            return true;
        }
        return false;
    }

    /**
     * 保存TF卡ID
     * @param context
     * @param cardId
     */
    public static void saveTfID(Context context, String cardId) {
        // The "userinfo" file holds both the TF card ID and the card serial number, under
        // different keys.
        context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("cardid", cardId).commit();
    }

    /**
     * 读取TF卡ID
     * @param context
     * @return
     */
    public static String readTfId(Context context) {
        // Returns null, not an empty string, when no ID has been saved, so callers must check for
        // null.
        return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("cardid", null);
    }

    /**
     * 保存卡序列号
     * @param context
     * @param cardSn
     */
    public static void saveCardSN(Context context, String cardSn) {
        context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("cardsn", cardSn).commit();
    }

    /**
     * 读取卡序列号
     * @param context
     * @return
     */
    public static String readCardSN(Context context) {
        // Returns null when no serial number has been saved.
        return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("cardsn", null);
    }

    /**
     * 保存首次登录状态
     * @param context
     * @param state
     */
    public static void saveFirstLogin(Context context, String state) {
        // The "first" file is also used by the permission-dialog state methods, under a different
        // key.
        context.getSharedPreferences("first", Context.MODE_PRIVATE).edit()
                .putString("state", state).commit();
    }

    /**
     * 读取首次登录状态
     * @param context
     * @return
     */
    public static String readFirstLogin(Context context) {
        // Returns null until saveFirstLogin has run once.
        return context.getSharedPreferences("first", Context.MODE_PRIVATE).getString("state", null);
    }

    /**
     * 保存蓝牙配对信息
     * @param context
     * @param
     */
    public static void saveBluetoothKey(Context context, String keyInfo) {
        // apply updates the in-memory copy at once, so a later getBluetoothKeyInfo in the same
        // process sees the new value even before the disk write ends.
        getBluetoothKeyharedPreferences(context).edit().putString(BLUETOOTH_KEY_INFO, keyInfo).apply();
    }
    /**
     * 获取蓝牙配对信息
     * @param context
     * @return
     */
    public static String getBluetoothKeyInfo(Context context) {
        // Returns an empty string, not null, when no pairing info is stored.
        return getBluetoothKeyharedPreferences(context).getString(BLUETOOTH_KEY_INFO, "");
    }
    /**
     * 保存TF卡信息
     * @param context
     * @param tf
     */
    public static void saveTfInfo(Context context, String tf) {
        // TF info and cover card info share the ALL_CHIP_INFO file under the keys "tf_info" and
        // "cover_card_info".
        getAllChipInfoSharedPreferences(context).edit().putString("tf_info", tf).commit();
    }
    /**
     * 获取TF卡信息
     * @param context
     * @return
     */
    public static String getTfInfo(Context context) {
        return getAllChipInfoSharedPreferences(context).getString("tf_info", "");
    }

    /**
     * 保存遮盖卡信息
     */
    public static void saveCoverCardInfo(Context context, String cover) {
        getAllChipInfoSharedPreferences(context).edit().putString("cover_card_info", cover).commit();
    }
    /**
     * 获取遮盖卡信息
     * @param context
     * @return
     */
    public static String getCoverCardInfo(Context context) {
        // Returns an empty string when nothing is stored.
        return getAllChipInfoSharedPreferences(context).getString("cover_card_info", "");
    }




    //===================================================================//
    //===================================================================//
    //===================================================================//

    /*** 启动语言设置页面相关sharedPrefences的名字**/
    private static final String START_LANGUAGE_SETTING_ACTIVITY = "start_language_setting_activity";
    /*** 芯片升级结果信息相关sharedPrefences的名字**/
    private static final String CHIP_PARAM = "chip_param";
    /*** 是否是否显示顶部布局相关sharedPrefences的名字**/
    private static final String SHOW_TOP_LAYOUT = "show_top_layout";
    /*** USN存储相关的sharedPrefences的名字**/
    private static final String USN_SP_NAME = "SAVE_USN";
    /*** 重置操作相关存储USN时使用的key值TAG标识**/
    private static final String KEY_RESET_TAG = "_RST";
    /*** 解锁操作相关存储USN时使用的key值TAG标识**/
    private static final String KEY_UNLOCK_TAG = "_ULK";
    /*** 手机名字存储使用的key值TAG标识**/
    private static final String KEY_phone_TAG = "_phone_num";
    /*** 重置时直接输入USN查询USN存储时使用的key值**/
    private static final String  KEY_RESET_USN = "RESET_USN";
    /*** 解锁时直接输入USN查询USN存储时使用的key值**/
    private static final String KEY_UNLOCK_USN = "UNLOCK_USN";
    /*** cos版本升级状态存储时使用的sharedPrefences名**/
    private static final String COS_UPDATE_STATUS = "cos_update_status";
    /*** 恢复出厂结果存储时使用的sharedPrefences名**/
    private static final String RECOVERY_RESULT = "recovery_success";
    /*** 恢复出厂结果的默认值**/
    private static final boolean RECOVERY_DEFAULT = false;
    /**
     * Key inside the RECOVERY_RESULT file. The file and the key have different names.
     */
    private static final String RECOVERY_COMPLETE = "recovery_complete";
    public static final int IS_NEED_UPDATE_CONFIG = -1;
    public static final int UN_NEED_UPDATE_CONFIG = 1;

    /**
     * 用户设置页面更新版本的标志
     *
     */
    public static void setUpdateVersionFlag(Context context) {
        // Stored as the string "true", not a boolean. Readers must compare strings.
        context.getSharedPreferences("userconfig", Context.MODE_PRIVATE).edit()
                .putString("update_ver", "true").commit();
    }

    /**
     * Returns "false" when the flag was never set. Otherwise it returns whatever string was last
     * written.
     */
    public static String getUpdateVersionFlag(Context context) {
        return context
                .getSharedPreferences("userconfig", Context.MODE_PRIVATE).getString("update_ver", "false");
    }

    /**
     * 设置用户界面是否更新版本
     *
     * @param context
     */
    public static void setUpdateVersionFlagForMainView(Context context, boolean flag) {
        // flag + "" turns the boolean into "true" or "false", so the getter returns one of these
        // two strings once a value has been written.
        context.getSharedPreferences("userconfig", Context.MODE_PRIVATE).edit()
                .putString("new_version", flag +"").commit();
    }

    public static String getUpdateVersionFlagForMainView(Context context) {
        return context
                .getSharedPreferences("userconfig", Context.MODE_PRIVATE).getString("new_version", "false");
    }


    /**
     * 清理用户界面更新版本的标志
     *
     */

    public static void clearUpdateVersionFlag(Context context) {
        // Writes "false" rather than removing the key, so after clearing, the getter returns the
        // same value as when nothing was ever stored.
        context.getSharedPreferences("userconfig", Context.MODE_PRIVATE).edit()
                .putString("update_ver", "false").commit();
    }


    /**
     * 存储权限弹框的显示状态
     *
     * @param context
     */

    public static void savePermissionDialogShowState(Context context, String state) {
        // The key spelling "permisson_show_state" must match the one used in
        // readPermissionDialogShowState, or the read falls back to its default.
        context.getSharedPreferences("first", Context.MODE_PRIVATE).edit()
                .putString("permisson_show_state", state).commit();
    }

    /**
     * Values the permission-dialog state is expected to hold. SHOW is also the read default.
     */
    public static final String PERMISSION_DIALOG_STATE_SHOW = "show";
    public static final String PERMISSION_DIALOG_STATE_NOT_SHOW = "not_show";

    public static String readPermissionDialogShowState(Context context) {
        // Defaults to "show", so the dialog counts as showable until another state is saved.
        return context.getSharedPreferences("first", Context.MODE_PRIVATE).getString("permisson_show_state", PERMISSION_DIALOG_STATE_SHOW);

    }


    /**
     * 存储手机名，卡序列号
     */
    public static void saveBindingPhoneNum(Context context,String cardSn, String phoneName) {
        // The key comes from the phone name and the stored value is the card serial number. For
        // example, phoneName "abc" stores cardSn under "ABC_phone_num".
        context.getSharedPreferences("binding_phone_num", Context.MODE_PRIVATE).edit()
                .putString(getPhoneKey(phoneName), cardSn).commit();
    }

    /**
     * Sentinel returned by getBindingPhoneNum when no serial number is stored for a phone name.
     */
    public static final String DEFAUL_PHONE_IF_NOT_FIND = "not_find" ;

    /**
     * 获取卡序列号
     * @param context
     * @param phoneName
     * @return
     */
    public static String getBindingPhoneNum(Context context, String phoneName) {
        // The lookup uses the same uppercased key as the save, so the letter case of phoneName
        // does not matter.
        return context.getSharedPreferences("binding_phone_num", Context.MODE_PRIVATE).getString(getPhoneKey(phoneName), DEFAUL_PHONE_IF_NOT_FIND);

    }

    //拼接手机型号存储时使用的key值
    private static String getPhoneKey(String input){
        // input must not be null, or toUpperCase throws NullPointerException. Uppercasing uses the
        // default locale.
        return input.toUpperCase() + KEY_phone_TAG ;
    }
    /**
     * Int 0 is widened to long when used as the timestamp default, so a missing or cleared
     * timestamp reads as 0.
     */
    public static final int DEFAUL_COMMIT_TIME = 0 ;

    /**
     * 获取授权码倒计时上次提交结果的时间戳
     * @param context
     * @return
     */
    public static long getResetCodeCommitTime(@NonNull Context context){
        // Reads the reset code timestamp from the "authorized_code" file. The unlock timestamp is
        // kept in the same file under "unlock_commit_time".
        return   context.getSharedPreferences("authorized_code",Context.MODE_PRIVATE).getLong("commit_time",DEFAUL_COMMIT_TIME);
    }
    /**
     * 存储重置授权码倒计时时间
     */
    public static void setResetCodeCommitTime(@NonNull Context context,long commitTime){
         // apply writes asynchronously. An immediate read in the same process still returns
         // commitTime.
         context.getSharedPreferences("authorized_code",Context.MODE_PRIVATE).edit().putLong("commit_time",commitTime).apply();
    }

    /**
     * 清除上次存储的重置授权码的结果
     * @param context
     */
    public static void clearResetTime(@NonNull Context context){
        // Clearing stores 0 instead of removing the key, so a cleared timestamp cannot be told
        // apart from one that was never set.
        setResetCodeCommitTime(context,DEFAUL_COMMIT_TIME);
    }

    /**
     * 存储解锁个人认证码倒计时时间
     */
    public static void setUnlockResetCodeCommitTime(@NonNull Context context,long commitTime){
        // Same file as the reset timestamp, but a separate key, so the two countdowns do not
        // overwrite each other.
        context.getSharedPreferences("authorized_code",Context.MODE_PRIVATE).edit().putLong("unlock_commit_time",commitTime).apply();
    }
    /**
     * 获取个人认证码倒计时上次提交结果的时间戳
     * @param context
     * @return
     */
    public static long getUnlockResetCodeCommitTime(@NonNull Context context){
        // Returns 0 when no unlock timestamp has been stored or after clearUnlockResetTime.
        return   context.getSharedPreferences("authorized_code",Context.MODE_PRIVATE).getLong("unlock_commit_time",DEFAUL_COMMIT_TIME);
    }

    /**
     * 清除上次存储的个人认证码的结果
     * @param context
     */
    public static void clearUnlockResetTime(@NonNull Context context){
        // Resets the unlock timestamp to 0 through the setter, using the same asynchronous apply.
        setUnlockResetCodeCommitTime(context,DEFAUL_COMMIT_TIME);
    }

    /**
     * 存储认证状态是否被解锁了
     * @param context
     * @param isUnlock
     */
    public static void setIsUnlockChip(Context context, boolean isUnlock){
        // Unlike most setters here, this one can store both true and false.
        context.getSharedPreferences("unlock_chip",Context.MODE_PRIVATE).edit().putBoolean("is_unlock_chip",isUnlock).apply();
    }

    public static final boolean DEFAUL_IS_UNLOCK = false ;
    /**
     * 获取卡片是否被解锁
     * @param context
     * @return
     */
    public static boolean getIsUnlockChip(@NonNull Context context){
        // Returns false until setIsUnlockChip(context, true) has been stored.
        return   context.getSharedPreferences("unlock_chip",Context.MODE_PRIVATE).getBoolean("is_unlock_chip",DEFAUL_IS_UNLOCK);
    }


    /**
     * 假如已经读取并且同意权限等信息并且输入了pin码的用户，下次如果再插其它卡页面上将不会再出现
     * 权限和隐私信息申明框
     */
    public static void saveHaveReadAndAgree(@NonNull Context context){
        // Only ever writes true. No method in this class writes false to this key.
        context.getSharedPreferences("have_read_and_agree",Context.MODE_PRIVATE).edit().putBoolean("agree",true).commit();
    }
    /**
     * 获取是是否已经读取并且同意权限等信息
     * @param context
     * @return
     */
    public static boolean  getIsHaveReadAndAgree(@NonNull Context context){
        // Returns false until saveHaveReadAndAgree has run.
        return   context.getSharedPreferences("have_read_and_agree",Context.MODE_PRIVATE).getBoolean("agree",false);
    }

    /**
     * 绑定成功存储标识符
     * @param context
     */
    public static void saveIsBinDingSuccess(@NonNull Context context){
        // Only ever writes true. No method in this class resets the binding flag.
        context.getSharedPreferences("is_binding_success",Context.MODE_PRIVATE).edit().putBoolean("is_success",true).commit();
    }

    /**
     * 是否绑定成功
     * @param context
     * @return
     */
    public static boolean  getIsBinDingSuccess(@NonNull Context context){
        // Returns false until saveIsBinDingSuccess has run.
        return   context.getSharedPreferences("is_binding_success",Context.MODE_PRIVATE).getBoolean("is_success",false);
    }

    /**
     * 存储是否提醒允许忽略过检测权限等申明提示
     * @param context
     */
    public static void saveDoNotRemindLater(@NonNull Context context){
        // Only ever writes true, so once set, getDoNotRemindLater keeps returning true for as long
        // as the stored data remains.
        context.getSharedPreferences("remind_later",Context.MODE_PRIVATE).edit().putBoolean("remind",true).commit();
    }
    /**
     * 获取是否提醒允许忽略过检测权限等申明提示
     * @param context
     * @return
     */
    public static boolean getDoNotRemindLater(@NonNull Context context){
        // Returns false until saveDoNotRemindLater has run.
        return   context.getSharedPreferences("remind_later",Context.MODE_PRIVATE).getBoolean("remind",false);
    }



    /**
     * 保存重置操作时的USN
     * @param context
     * @param phoneName
     * @param usn
     */
    public static void saveResetUSN(Context context,String phoneName,String usn){
        // Key is the uppercased phone name plus "_RST", for example "abc" becomes "ABC_RST". A
        // null phoneName throws NullPointerException.
        getUSNSharedPreferences(context).edit().putString(getSPResetKey(phoneName),usn).apply();
    }
    /**
     * 获取重置操作存储的USN
     * @param phoneName
     * @return
     */
    public static String getResetUSN(Context context,String phoneName){
        // The "" default equals DEFAULT_USN, so a missing reset USN reads the same as a missing
        // unlock USN.
        return   getUSNSharedPreferences(context).getString(getSPResetKey(phoneName),"");
    }
    public static final String DEFAULT_USN = "";
    /**
     * 拼接存储重置操作时存储USN的key值
     * @param
     */
    private static String getSPResetKey(String phoneName){
        // The "_RST" suffix keeps reset USNs apart from unlock USNs, which share the same
        // USN_SP_NAME file.
        return  phoneName.toUpperCase() + KEY_RESET_TAG ;
    }

    /**
     * 保存解锁操作时的USN
     * @param
     * @return
     */
    public static void saveUnLockUSN(Context context,String phoneName,String usn){
        // Key is the uppercased phone name plus "_ULK", for example "abc" becomes "ABC_ULK".
        getUSNSharedPreferences(context).edit().putString(getSPUnlockKey(phoneName),usn).apply();
    }
    /**
     * 获取解锁操作存储的USN
     * @param phoneName
     * @return
     */
    public static String getUnlockUSN(Context context,String phoneName){
        // Returns DEFAULT_USN, an empty string, when no unlock USN is stored for this phone name.
        return   getUSNSharedPreferences(context).getString(getSPUnlockKey(phoneName),DEFAULT_USN);
    }
    /**
     * 拼接存储解锁操作时存储USN的key值
     * @param phoneName
     * @return
     */
    private static String getSPUnlockKey(String phoneName){
        return  phoneName.toUpperCase() + KEY_UNLOCK_TAG ;
    }

    /**
     * 保存恢复出厂的结果
     * @param context
     * @param isSuccess
     */
    public static void saveRecoveryResult(Context context, boolean isSuccess){
        // apply writes asynchronously, but getRecoveryResult in the same process returns the new
        // value at once.
        getRecoverySharePerences(context).edit().putBoolean(RECOVERY_COMPLETE,isSuccess).apply();
    }

    /**
     * 获取恢复出厂的结果
     * @param context
     * @return
     */
    public static boolean getRecoveryResult(Context context){
        // Returns RECOVERY_DEFAULT, false, when no result has been saved.
        return getRecoverySharePerences(context).getBoolean(RECOVERY_COMPLETE,RECOVERY_DEFAULT);
    }

    /**
     * 获取存储USN相关数据的SharedPreference
     * @param context
     * @return
     */
    private static SharedPreferences getUSNSharedPreferences(Context context){
        return  context.getSharedPreferences(USN_SP_NAME,Context.MODE_PRIVATE);
    }

    /**
     * 获取恢复出厂对应的sharedPreferences
     * @param context
     * @return
     */
    private static SharedPreferences getRecoverySharePerences(Context context){
        return context.getSharedPreferences(RECOVERY_RESULT,Context.MODE_PRIVATE);
    }

    /**
     * 获取芯片升级相关的信息存储对象
     * @param context
     * @return
     */
    private static SharedPreferences getCosUpdateStatusSharedPreferences(@NonNull Context context){
        return context.getSharedPreferences(COS_UPDATE_STATUS,Context.MODE_PRIVATE);
    }

    /**
     * 获取存储所有卡序列号相关的sharedpreferences
     * @param context
     * @return
     */
    private static SharedPreferences getAllChipInfoSharedPreferences(@NonNull Context context){
        return context.getSharedPreferences(ALL_CHIP_INFO, Context.MODE_PRIVATE);
    }

    /**
     * 获取存储顶部布局是否显示的SharedPreferences
     * @param context
     * @return
     */
    public static SharedPreferences getShowTopLayoutStateSharedPreferences(@NonNull Context context){
        // Public, unlike the other file accessors, so callers can reach the top-layout file
        // directly. The methods here use it only for the "top_layout" key.
        return context.getSharedPreferences(SHOW_TOP_LAYOUT, Context.MODE_PRIVATE);
    }

    /**
     * 获取存储蓝牙配对信息相关的sharedpreferences
     * @param context
     * @return
     */
    private static SharedPreferences getBluetoothKeyharedPreferences(@NonNull Context context){
        return context.getSharedPreferences(BLUETOOTH_KEY, Context.MODE_PRIVATE);
    }

    /**
     * 存储是否已经请求过定位权限相关的内容
     */
    private static final String LOCATION_PERMESSION = "location_permission";
    private static SharedPreferences getLocationPermissionSP(@NonNull Context context){
        return context.getSharedPreferences(LOCATION_PERMESSION, Context.MODE_PRIVATE);
    }
    /**
     * Key inside the location-permission file. It holds a boolean that defaults to false.
     */
    private static String KEY_LOCATION = "key_location";

    /**
     * 获取是否请求过定位权限
     * @param context
     * @return
     */
    public static boolean getIsLocationPermissionRequest(@NonNull Context context){
        return getLocationPermissionSP(context).getBoolean(KEY_LOCATION,false);
    }

    /**
     * 记录定位权限是否已经请求过
     * @param isRequested 是否已经请求过
     * @param context
     */
    public static void setLocationRequested(@NonNull Context context, boolean isRequested){
        // Can store both values, so the requested state can be reset to false.
        getLocationPermissionSP(context).edit().putBoolean(KEY_LOCATION,isRequested).apply();
    }

    /**
     * 存储验证pin框相关
     */
    private static final String VERIFY_PIN_FIRST_TIME = "verify_pin_first_time";
    /**
     * The file name and the first-verify key are the same string, VERIFY_PIN_FIRST_TIME. The file
     * also holds the four pending pin-request keys.
     */
    private static SharedPreferences getVerifyPinDialogPreferences(Context context){
        return context.getSharedPreferences(VERIFY_PIN_FIRST_TIME,Context.MODE_PRIVATE);
    }

    /**
     * 是否第一次验证pin，默认是
     * @param context
     * @return
     */
    public static boolean getIsVerifyPinFirst(Context context){
        // Defaults to true, so every install counts as a first verify until setVerifyPinNotFirst
        // runs.
        return getVerifyPinDialogPreferences(context).getBoolean(VERIFY_PIN_FIRST_TIME,true);
    }

    /**
     * 记录已经不是第一次验证pin
     * @param context
     */
    public static void setVerifyPinNotFirst(Context context){
        getVerifyPinDialogPreferences(context).edit().putBoolean(VERIFY_PIN_FIRST_TIME,false).apply();
    }

    /**
     * 存储是否要验证pin的参数
     */
    private static String KEY_verify_pin_role = "key_card_role";
    /**
     * Card ID of a pending pin request. An empty string means none is pending.
     */
    private static String KEY_verify_pin_cardId = "key_card_id";
    private static String KEY_verify_pin_pkgName = "key_pkgName";
    /**
     * Boolean flag set by setNeedVerifyPin and reset to false by clearNeedVerifyPinFlag.
     */
    private static final String Key_Pin_need_verify= "pinNeedVerify";//第一次启动应用页面是否显示验证PINDIalog

    /**
     * 判断是否需要显示pin验证，默认不需要
     * @param context
     * @return
     */
    public static boolean getIsNeedShowPinVerify(@NonNull Context context){
            // Returns false until setNeedVerifyPin runs, and again after clearNeedVerifyPinFlag.
            return   getVerifyPinDialogPreferences(context).getBoolean(Key_Pin_need_verify,false);
    }

    /**
     * 获取需要展示pin验证的角色
     * @param context
     * @return
     */
    public static int getNeedShowPinRole(@NonNull Context context){
        // Returns -1 when no pin request role is stored. This is the same value that
        // clearNeedVerifyPinFlag writes.
        return getVerifyPinDialogPreferences(context).getInt(KEY_verify_pin_role,-1);
    }

    /**
     * 获取需要展示pin验证的cardId
      * @param context
     * @return
     */
    public static String getNeedShowPinCardId(@NonNull Context context){
        return getVerifyPinDialogPreferences(context).getString(KEY_verify_pin_cardId,"");
    }

    /**
     * 获取需要展示pin验证的包名
     * @param context
     * @return
     */
    public static String getNeedShowPinPkgName(@NonNull Context context){
        return getVerifyPinDialogPreferences(context).getString(KEY_verify_pin_pkgName,"");
    }

    /**
     * 需要验证设置需要pin验证的位
     * @param context
     * @param cardId
     */
    public static void setNeedVerifyPin(Context context,String cardId,int role,String pkgName){
        // Each of the four values is written through its own editor and apply, not as one batch.
        // All four go into the same file.
        getVerifyPinDialogPreferences(context).edit().putBoolean(Key_Pin_need_verify,true).apply();
        getVerifyPinDialogPreferences(context).edit().putString(KEY_verify_pin_cardId,cardId).apply();
        getVerifyPinDialogPreferences(context).edit().putInt(KEY_verify_pin_role,role).apply();
        getVerifyPinDialogPreferences(context).edit().putString(KEY_verify_pin_pkgName,pkgName).apply();
    }

    /**
     * 不需要验证时，应当在验证之后，将验证为清除掉
     * @param context
     */
    public static void clearNeedVerifyPinFlag(Context context){
        // Writes false, "", -1 and "", the same values the getters use as defaults, so a cleared
        // request reads exactly like one that was never set.
        getVerifyPinDialogPreferences(context).edit().putBoolean(Key_Pin_need_verify,false).apply();
        getVerifyPinDialogPreferences(context).edit().putString(KEY_verify_pin_cardId,"").apply();
        getVerifyPinDialogPreferences(context).edit().putInt(KEY_verify_pin_role,-1).apply();
        getVerifyPinDialogPreferences(context).edit().putString(KEY_verify_pin_pkgName,"").apply();
    }

    /**
     * 获取无卡时调用接口的包名
     * @param context
     * @return
     */
    private static SharedPreferences getNoChipPrefrences(Context context){
        // NO_CHIP_PREFERENCES is a compile-time constant, so it can be used here although it is
        // declared below.
        return context.getSharedPreferences(NO_CHIP_PREFERENCES,Context.MODE_PRIVATE);
    }
    /**
     * 调用接口时候的保存包名的key
     */
    private static final String NO_CHIP_PREFERENCES = "no_chip_preferences";

    /**
     * 无卡时存入调用接口的包名
     * @param context
     * @param presenter
     */
    public static void saveNoChipStartMainFragment(Context context,String presenter){
        // The key "startMainFragmentPresenter" must match the one in getNoChipStartMainFragment.
        getNoChipPrefrences(context).edit().putString("startMainFragmentPresenter",presenter).commit();
    }

    /**
     * 获取无卡时，调用接口的包名
     * @param context
     * @return
     */
    public static String getNoChipStartMainFragment(Context context){
        // Returns an empty string when nothing is stored.
        return  getNoChipPrefrences(context).getString("startMainFragmentPresenter","");
    }

    /**
     * 获取启动语言设置页面相关的sharedpreferences
     * @param context
     * @return
     */
    private static SharedPreferences getActivitySharedPreferences(Context context){
        return context.getSharedPreferences(START_LANGUAGE_SETTING_ACTIVITY,Context.MODE_PRIVATE);
    }

    /**
     * 保存设置是看用户通过哪一个Activity
     * @param context
     * @param which
     */
    public static void  saveWhichStartLanguageSettingActivity(@NonNull Context context, String which){
         // commit writes synchronously, so a read right after this call sees which.
         getActivitySharedPreferences(context).edit().putString("which_activity",which).commit();
    }
    /**
     * 获取设置由哪一个Activity启动
     * @param context
     * @return
     */
    public static String getWhichStartLanguageSettingActivity(@NonNull Context context){
        // Returns an empty string when no starting activity has been recorded.
        return getActivitySharedPreferences(context).getString("which_activity","");
    }

    /**
     * 获取芯片升级信息存储对象
     * @param context
     * @return
     */
    private static SharedPreferences getChipParamPreferences(@NonNull Context context){
        return context.getSharedPreferences(CHIP_PARAM,Context.MODE_PRIVATE);
    }

    /**
     * 存储芯片升级结果
     * @param context
     * @param result
     */
    public static void saveChipParam(Context context,String result){
        // CHIP_PARAM is used both as the file name and as the key inside it.
        getChipParamPreferences(context).edit().putString(CHIP_PARAM,result).commit();
    }
    public static String getChipParam(Context context){
        // Returns an empty string when no chip result has been saved.
        return  getChipParamPreferences(context).getString(CHIP_PARAM,"");
    }
    /**
     * 保存顶部布局是否显示
     * @param context
     * @param show
     */
    public static void saveShowTopLayoutState(Context context,boolean show){
        // Stores the state under "top_layout" in the SHOW_TOP_LAYOUT file.
        getShowTopLayoutStateSharedPreferences(context).edit().putBoolean("top_layout",show).commit();
    }

    /**
     * 获取顶部布局是否显示
     * @param context
     * @return
     */
    public static boolean getShowTopLayoutState(Context context){
        // Returns false until a state has been saved, so the top layout counts as hidden by
        // default.
        return  getShowTopLayoutStateSharedPreferences(context).getBoolean("top_layout",false);
    }

    /**
     * 存储芯片当前的升级状态
     * @param context
     * @param status
     */
    public static void saveCosUpdateStatus(@NonNull Context context,int status){
        // commit returns true only if the value was written to storage. That result is then
        // logged.
        boolean committed = getCosUpdateStatusSharedPreferences(context).edit().putInt("status", status).commit();
        Log.v("--saveCosUpdateStatus--", "status: "+ status);
        Log.v("--saveCosUpdateStatus--", String.valueOf(committed));
    }
    /**
     * Equals the literal "status" used by saveCosUpdateStatus, so the save and read methods use
     * the same key.
     */
    private static final String STATUS = "status";

    /**
     * 获取芯片更新全过程的状态
     * @param context
     * @return
     */
    public static int getCosUpdateStatus(@NonNull Context context){
       // Returns -5 when no status has ever been saved.
       return  getCosUpdateStatusSharedPreferences(context).getInt(STATUS,-5);
    }

}
