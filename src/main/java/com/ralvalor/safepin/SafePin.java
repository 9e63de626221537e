/*
 * Serves the PIN operations behind the provider: reading, verifying and changing a role's PIN on
 * the card through SafeCardUtils, deriving the usn from the card id, reloading a PIN from an
 * unlock code, and holding one registered unlock action. A successful verify or change caches the
 * PIN in DataPersistence under a key built from the card id and role, and getPin later answers
 * from that cache, while certain failure codes delete the cached entry. Each change to the cache
 * sends an add, change or delete broadcast through the static context, so setContext must run
 * before any operation. Three static locks serialize the PIN, usn and action groups of calls, and
 * each Bundle reply carries "ret", 0 on success.
 */
package com.ralvalor.safepin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.datapersistence.DataPersistence;
import com.ralvalor.log.LogUtils;
import com.ralvalor.unlockcode.UnlockCode;

import java.util.Arrays;

public class SafePin {
    private static final String TAG = "SafeKeyService";

    private static final String ACTION_SAFEPIN_ADD = "com.ralvalor.safepin.action.SAFEPIN_ADD";// 增加安全口令
    private static final String ACTION_SAFEPIN_CHANGED = "com.ralvalor.safepin.action.SAFEPIN_CHANGED";// 修改安全口令
    private static final String ACTION_SAFEPIN_DEL = "com.ralvalor.safepin.action.SAFEPIN_DEL";// 删除安全口令

    /**
     * Shared by every instance and static helper; sendBroadcast and the persistence helpers read
     * it, so it is null until setContext has been called.
     */
    private static Context context;
    /**
     * Created eagerly with the class, and the constructor is private, so getInstance always
     * returns this one object.
     */
    private static SafePin safepin = new SafePin(); // 单实例

    /**
     * Serializes getUsn and unlockPin so two card id and unlock-code sequences never run at once.
     */
    public static final Object usnLock = new Object();

    /**
     * 应用注册的口令解锁action
     */
    public static String ACTION_UNLOCK_PIN = "";
    /**
     * Set together with ACTION_UNLOCK_PIN on register and cleared on unregister, both under
     * actionLock.
     */
    public static boolean unlockPinActionFlag = false;
    public static final Object actionLock = new Object();

    /**
     * Guards getPin, verifyPin and changePin, and is also taken by SafePinBroadCastReceiver, so
     * cache reads, writes and deletions for a role never interleave.
     */
    public static final Object safePinLock = new Object();// 锁

    /**
     * Keeps the application context when there is one, so the stored context outlives the
     * component that passed it in; falls back to the given context if getApplicationContext
     * returns null.
     */
    public void setContext(Context context) {
        // 优先使用ApplicationContext
        SafePin.context = context.getApplicationContext();
        if (SafePin.context == null) {
            SafePin.context = context;
        }
    }

    private SafePin() {

    }

    public static SafePin getInstance() {
        return safepin;
    }

    /**
     * 查询口令
     * <p/>
     * 入参：role：SafePinInfo.ROLE_A - ROLE_E <br>
     * 出参：pin：口令
     */
    public Bundle getPin(Bundle request) {
        // Answers from the cached PIN, not from the card, after checking the role, that the key
        // exists and the card's remaining try count.
        synchronized (safePinLock) {
            Bundle response = new Bundle();
            int ret = -1;
            try {
                if (null != request) {
                    int role = request.getInt("role");
                    // An invalid role yields ret -1 here, not the -6 that isRoleValid returns.
                    if (SafePinInfo.isRoleValid(role) == -6) {
                        response.putInt("ret", ret);
                        return response;
                    }
                    // -97 means judgeSafeKeyIsExist reported no key for this context.
                    if (!SafeCardUtils.judgeSafeKeyIsExist(context)) {
                        ret = -97;
                        response.putInt("ret", ret);
                        return response;
                    }
                    int pinTryCount = SafeCardUtils.getPinTryCount(role);
                    Log.d(TAG, "getPin,PinTryCount =" + pinTryCount);
                    // A remaining count of 1 to 9 blocks the read with ret -1, except role 1 with
                    // exactly 5 left; see judgePinTryCount.
                    if (judgePinTryCount(role, pinTryCount)) {
                        response.putInt("ret", ret);
                        return response;
                    }

                    Pair<String, byte[]> file = getCachePin(role);
                    // These four try-count codes are passed back as ret and, when a PIN is cached
                    // for the role, that entry is deleted and a delete broadcast sent; for example
                    // a count of -16 returns ret -16 and clears the cache.
                    if (pinTryCount == -10 || pinTryCount == -16 || pinTryCount == -31 || pinTryCount == -32) {
                        ret = pinTryCount;
                        if (file != null && file.second != null) {
                            delPinFromFile(file.first);
                            // 广播通知删除本地口令
                            safePinDelBroadcast(role);
                        }
                    } else if (file == null || file.second == null) {
                        // No readable card id or no cached entry leaves ret at -1 and no "pin" key
                        // in the reply.
                        Log.d(TAG, "getPin,getData failed");
                    } else {
                        ret = 0;
                        // The cached bytes are decoded with the platform default charset via new
                        // String.
                        response.putString("pin", new String(file.second));
                    }
                } else {
                    ret = -3001;
                }

                response.putInt("ret", ret);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including from the card or persistence calls, is reported as
                // -99999.
                ret = -99999;
                response.putInt("ret", ret);
            }
            return response;
        }
    }

    /**
     * 验证口令
     * <p/>
     * 入参：role：SafePinInfo.ROLE_A - ROLE_E <br>
     * pin：口令 <br>
     * pinLen：口令长度
     *
     */
    public Bundle verifyPin(Bundle request) {
        // Verifies against the card, returns the card's code unchanged and lets
        // handleRetForVerifyPinOrChangePin update the cache from that code.
        synchronized (safePinLock) {
            Bundle response = new Bundle();
            int ret = -1;
            try {
                if (null != request) {
                    byte[] pin = request.getByteArray("pin");
                    int pinLen = request.getInt("pinLen");
                    int role = request.getInt("role");
                    Log.d(TAG, "verifyPin, role = " + role);
                    if (!SafeCardUtils.judgeSafeKeyIsExist(context)) {
                        ret = -97;
                        response.putInt("ret", ret);
                        return response;
                    }
                    ret = SafeCardUtils.verifyPin(role, pin, pinLen);
                    Log.d(TAG, "verifyPin, ret = " + ret);
                    // On 0 the verified pin bytes are cached; on the listed failure codes the
                    // cached PIN is removed; its own return value is ignored.
                    handleRetForVerifyPinOrChangePin(ret, role, pin);
                } else {
                    ret = -3001;
                }

                response.putInt("ret", ret);
            } catch (Exception e) {
                e.printStackTrace();
                ret = -99999;
                response.putInt("ret", ret);
            }

            return response;
        }

    }

    /**
     * 修改口令
     * <p/>
     * 入参：role：SafePinInfo.ROLE_A - ROLE_E <br>
     * oldPin：旧口令 <br>
     * oldPinLen：旧口令长度 <br>
     * pin：新口令 <br>
     * pinLen：新口令长度
     *
     */
    public Bundle changePin(Bundle request) {
        // Same flow as verifyPin, but the new PIN, not the old one, is what gets cached after a
        // successful change.
        synchronized (safePinLock) {
            Bundle response = new Bundle();
            int ret = -1;
            try {
                if (null != request) {
                    int role = request.getInt("role");
                    byte[] oldPin = request.getByteArray("oldPin");
                    int oldPinLen = request.getInt("oldPinLen");
                    byte[] newPin = request.getByteArray("pin");
                    int newPinLen = request.getInt("pinLen");
                    if (!SafeCardUtils.judgeSafeKeyIsExist(context)) {
                        ret = -97;
                        response.putInt("ret", ret);
                        return response;
                    }
                    ret = SafeCardUtils.changePin(role, oldPin, oldPinLen, newPin, newPinLen);
                    Log.d(TAG, "changePin, ret = " + ret);
                    // Passing newPin means a later getPin returns the new PIN; a change from a
                    // cached value to a different one sends the change broadcast.
                    handleRetForVerifyPinOrChangePin(ret, role, newPin);
                } else {
                    ret = -3001;
                }

                response.putInt("ret", ret);
            } catch (Exception e) {
                e.printStackTrace();
                ret = -99999;
                response.putInt("ret", ret);
            }

            return response;
        }

    }

    /**
     * 获取 USN
     *
     */
    public Bundle getUsn(Bundle request) {
        // Reads the card id, then derives uid from it and usn from uid, stopping at the first
        // nonzero code and returning it.
        synchronized (usnLock) {
            Bundle response = new Bundle();
            int ret = -1;
            try {
                // Fixed output sizes: 14 bytes for usn, 10 for uid and 32 for the card id buffer.
                byte[] usn = new byte[14];
                byte[] uid = new byte[10];
                UnlockCode unlockCode = new UnlockCode();

                byte[] cid = new byte[32];
                ret = SafeCardUtils.getCardId(cid);
                if (ret != 0) {
                    Log.d(TAG, "get card id failed");
                    response.putInt("ret", ret);
                    return response;
                }

                String ci = new String(cid);
                Log.d(TAG, "card id : " + ci.toLowerCase());

                // The card id is lowercased before conversion, and the text is built from all 32
                // buffer bytes.
                ret = unlockCode.CID2UID((ci.toLowerCase()).getBytes(), uid);
                if (ret != 0) {
                    Log.d(TAG, "CID2UID failed");
                    response.putInt("ret", ret);
                    return response;
                }
                Log.d(TAG, "uid: " + new String(uid));

                // The UID2USN result is returned as ret, and the usn buffer is put in the reply
                // whatever that result is.
                ret = unlockCode.UID2USN(uid, usn);
                Log.d(TAG, "usn: " + new String(usn));

                response.putByteArray("usn", usn);
                response.putInt("ret", ret);

            } catch (Exception e) {
                e.printStackTrace();
                ret = -99999;
                response.putInt("ret", ret);
            }
            return response;
        }

    }

    /**
     * 使用口令解锁码解锁
     *
     */
    public Bundle unlockPin(Bundle request, String callingPkg) {
        // Shares usnLock with getUsn so usn-based work is serialized; the role is not checked
        // against SafePinInfo here.
        synchronized (usnLock) {
            Bundle response = new Bundle();
            int ret = -1;
            try {
                if (null != request) {
                    int role = request.getInt("role");
                    byte[] usn = request.getByteArray("usn");
                    byte[] unlockCode = request.getByteArray("unlockCode");

                    // Any length other than 32 returns -3003; a missing "unlockCode" entry throws
                    // and is reported as -99999 by the catch.
                    if (unlockCode.length != 32) {
                        Log.d(TAG, "unlockCode error, length not 32");
                        ret = -3003;
                        response.putInt("ret", ret);
                        return response;
                    }

                    UnlockCode cosuc = new UnlockCode();

                    // GenNowpass writes up to 17 bytes into nowpass and reports how many it used
                    // in nowpassLen[0], which GetSCode then takes as the length.
                    byte[] nowpass = new byte[17];
                    int[] nowpassLen = {0};
                    byte[] sCode = new byte[17];

                    // Step failures are remapped to fixed codes: GenNowpass -3004, GetSCode -3005;
                    // reloadPIN's own code is returned as is.
                    ret = cosuc.GenNowpass(usn, nowpass, nowpassLen);
                    if (ret != 0) {
                        Log.d(TAG, "GenNowpass failed");
                        ret = -3004;
                        response.putInt("ret", ret);
                        return response;
                    }
                    Log.d(TAG, "nowpass len = " + nowpassLen[0]);

                    ret = cosuc.GetSCode(nowpass, nowpassLen[0], unlockCode, sCode);
                    if (ret != 0) {
                        Log.d(TAG, "GetSCode failed");
                        ret = -3005;
                        response.putInt("ret", ret);
                        return response;
                    }
                    String defaultPin = getDefaultPin();
                    // Reloads the role's PIN with the first 8 bytes of sCode and sets it to the
                    // default PIN, six '1' characters with length 6.
                    ret = SafeCardUtils.reloadPIN(role, sCode, 8, defaultPin.getBytes(), defaultPin.length());
                    LogUtils.d(callingPkg + " call reloadPIN, ret : " + ret);
                    if (ret != 0) {
                        Log.d(TAG, "reloadPIN failed");
                    } else {
                        Log.d(TAG, "reloadPIN success");
                    }

                } else {
                    ret = -3001;
                }
                response.putInt("ret", ret);
            } catch (Exception e) {
                e.printStackTrace();
                ret = -99999;
                response.putInt("ret", ret);
            }
            return response;

        }

    }

    /**
     * 注册口令解锁action
     *
     */
    public static Bundle registerUnlockAction(Bundle request) {
        // Only one action is held at a time: a second registration replaces the first without
        // checking it.
        synchronized (actionLock) {
            Bundle response = new Bundle();
            int ret = -1;
            try {
                String action = "";
                if (null != request) {
                    action = request.getString("action");
                    // A null or empty action returns -3001 and leaves the current registration
                    // untouched.
                    if (null != action && !action.equals("")) {
                        Log.d(TAG, "registerUnlockAction " + action);
                        unlockPinActionFlag = true;
                        ACTION_UNLOCK_PIN = action;
                        ret = 0;
                    } else {
                        ret = -3001;
                    }

                } else {
                    ret = -3001;
                }

                response.putInt("ret", ret);
            } catch (Exception e) {
                e.printStackTrace();
                ret = -99999;
                response.putInt("ret", ret);
            }
            return response;
        }

    }

    /**
     * 取消注册口令解锁action
     *
     */
    public static Bundle unRegisterUnlockAction(Bundle request) {
        synchronized (actionLock) {
            Bundle response = new Bundle();
            int ret = -1;
            try {
                String action = "";
                if (null != request) {
                    action = request.getString("action");
                    if (null != action && !action.equals("")) {
                        // Unregistering needs the exact registered string; any other value returns
                        // -3006 and keeps the registration.
                        if (!action.equals(ACTION_UNLOCK_PIN)) {
                            Log.d(TAG, "unregisterUnlockAction, action not equal current");
                            ret = -3006;
                            response.putInt("ret", ret);
                            return response;
                        }
                        Log.d(TAG, "unregisterUnlockAction " + action);
                        unlockPinActionFlag = false;
                        ACTION_UNLOCK_PIN = "";
                        ret = 0;

                    } else {
                        ret = -3001;
                    }

                } else {
                    ret = -3001;
                }

                response.putInt("ret", ret);
            } catch (Exception e) {
                e.printStackTrace();
                ret = -99999;
                response.putInt("ret", ret);
            }
            return response;

        }

    }

    /**
     * 增加安全口令广播
     *
     */
    public static void safePinAddBroadcast(int role) {
        sendBroadcast(role, ACTION_SAFEPIN_ADD);
    }

    /**
     * 删除安全口令广播
     *
     */
    public static void safePinDelBroadcast(int role) {
        sendBroadcast(role, ACTION_SAFEPIN_DEL);
    }

    /**
     * 修改安全口令广播
     *
     */
    public static void safePinChangedBroadcast(int role) {
        sendBroadcast(role, ACTION_SAFEPIN_CHANGED);
    }

    /**
     * 口令解锁广播
     *
     */
    public static void safeUnlockPinBroadcast(int role) {
        // Uses whatever ACTION_UNLOCK_PIN holds when called, which is the empty string after
        // unregistering.
        sendBroadcast(role, ACTION_UNLOCK_PIN);
    }

    /**
     * 删除文件中安全口令
     */
    public int delPinFromFile(int role) {
        // Deletes and broadcasts only when a key and a cached PIN both exist; otherwise returns 0
        // without touching storage.
        Pair<String, byte[]> file = getCachePin(role);
        if (file != null && !TextUtils.isEmpty(file.first) && file.second != null) {
            int retVal = delPinFromFile(file.first);
            safePinDelBroadcast(role);
            return retVal;
        }

        return 0;
    }

    /**
     * Builds the intent with only the action and a "role" extra; it relies on the static context
     * set by setContext.
     */
    private static void sendBroadcast(int role, String action) {
        Intent intent = new Intent();
        intent.putExtra("role", role);
        intent.setAction(action);
        Log.d(TAG, "sendBroadcast: " + action + " role: " + role);
        context.sendBroadcast(intent);
    }

    /**
     * Returns null when the card id cannot be read, otherwise the storage key paired with the
     * stored bytes, whose second part is null when nothing is cached.
     */
    private Pair<String, byte[]> getCachePin(int role) {
        byte[] cid = new byte[32];
        int ret = SafeCardUtils.getCardId(cid);
        if (ret != 0) {
            return null;
        }
        // The key is the 32-byte card id as text plus "#" plus the role, e.g. id text followed by
        // "#2" for role 2, so each card and role gets its own entry.
        String file = getPinKey(role, cid);
        if (TextUtils.isEmpty(file)) {
            return Pair.create(null, null);
        }
        return Pair.create(file, getPinFromFile(file));
    }

    /**
     * Writes the PIN whenever a key exists, then broadcasts add if nothing was cached before,
     * change if the cached bytes differ, and nothing if they are equal.
     */
    private int savePinToFile(int role, byte[] pin) {
        Pair<String, byte[]> file = getCachePin(role);
        if (file != null && !TextUtils.isEmpty(file.first)) {
            int retVal = savePinToFile(file.first, pin);
            // 口令新增或更改时发送广播
            if (file.second == null) {
                safePinAddBroadcast(role);
            } else if (!Arrays.equals(file.second, pin)) {
                safePinChangedBroadcast(role);
            }
            return retVal;
        }

        return 0;
    }

    private byte[] getPinFromFile(String file) {
        return DataPersistence.getInstance(context).getData(file);
    }

    private int savePinToFile(String file, byte[] pin) {
        return DataPersistence.getInstance(context).addData(file, pin);
    }

    private static int delPinFromFile(String file) {
        return DataPersistence.getInstance(context).deleteData(file);
    }

    /**
     * Returns null for a null or empty id; a non-empty id always yields a key, even when its bytes
     * are zero.
     */
    private static String getPinKey(int role, byte[] cid) {
        if (null == cid || cid.length == 0) {
            return null;
        }
        return new String(cid) + "#" + role;
    }

    private int handleRetForVerifyPinOrChangePin(int ret, int role, byte[] pin) {
        // Card code 0 saves the PIN; -10, -16, -31, -32 or a value from 1 to 9 delete the cached
        // PIN, e.g. 3 deletes it; any other code leaves the cache as it is. Always returns 0.
        if (ret == 0) {
            savePinToFile(role, pin);
        } else if (ret == -10 || ret == -16 || ret == -31 || ret == -32) {
            delPinFromFile(role);
        } else if (ret > 0 && ret <= 9) {
            delPinFromFile(role);
        }
        return 0;
    }

    private static String defPin = null;

    /**
     * Built once and kept in defPin: six appended 1s give "111111".
     */
    private static String getDefaultPin() {
        if (defPin == null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 6; i++) {
                sb.append(1);
            }
            defPin = sb.toString();
        }
        return defPin;
    }

    /**
     * 剩余尝试次数在1-9之间时返回true，角色1剩余5次时除外
     */
    private static boolean judgePinTryCount(int role, int remainLen) {
        // Returns true only for 1 to 9 remaining, so role 2 with 5 left gives true, role 1 with 5
        // left gives false, and 0 or 10 give false.
        if (remainLen > 0 && remainLen < 10) {
            if (remainLen == 5 && role == 1) {
                // 角色1剩余5次时不拦截
                return false;
            }
            return true;
        }
        return false;
    }

}
