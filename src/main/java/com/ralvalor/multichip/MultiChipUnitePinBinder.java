/*
 * Caches PINs per card and role on behalf of a Binder service and gives them back to callers that
 * pass an access check. The chip side reports each verification through handlePinResult: a success
 * stores the PIN through DataPersistence under a "cardId#role" key and records the remaining try
 * count, and certain failures delete the stored PIN. Each add, change or delete sends a broadcast.
 * getPin checks the caller, then returns the cached PIN when the card's remaining tries still
 * equal its maximum (or the card counts as a virtual HSM), and otherwise discards it. PIN and USN
 * lookups share one lock on the class.
 */
package com.ralvalor.multichip;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.datapersistence.DataPersistence;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.multichip.utils.FuncUtils;
import com.ralvalor.multichip.utils.SharedPreferencesUtil;
import com.ralvalor.unlockcode.UnlockCode;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Process-wide singleton reached through getInstance; every Binder call runs on this one object
 * and its stored application context.
 */
public class MultiChipUnitePinBinder extends IMultiChipUnitePin.Stub {

    private static final String TAG = "MultiChipUnitePinBinder";
    private Context context;
    public final static String KEY_INTERFACE_SKFAPI = "SkfApi";
    public final static String KEY_INTERFACE_JNIAPI = "JNIAPI";
    /**
     * getUsn returns this when cid is empty, and keeps it as "ret" when an exception interrupts
     * the conversion.
     */
    public static final int ERROR_PARAM = -20003;//参数错误
    private final static String ACTION_SAFEPIN_ADD = "com.ralvalor.safepin.action.SAFEPIN_ADD";
    private final static String ACTION_SAFEPIN_DEL = "com.ralvalor.safepin.action.SAFEPIN_DEL";
    private final static String ACTION_SAFEPIN_CHANGED = "com.ralvalor.safepin.action.SAFEPIN_CHANGED";

    /**
     * 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, three days; the product fits in an int, so it does
     * not overflow before widening to long.
     */
    private final long MAX_TIME_LOG_DEL = 3 * 24 * 60 * 60 * 1000;//log文件的最大保留天数
    /**
     * 1,048,576 bytes; once a log file reaches this size FileSizeBackupStrategy makes the printer
     * start a new file.
     */
    private final long MAX_LOG_FILE_SIZE = 1024 * 1024;//log文件默认生成大小
    /**
     * Stays false when the directory could not be made or initXlog threw, and logMsg then falls
     * back to Log.d.
     */
    private boolean log_file_create = false;//log文件是否创建

    private String xlogPath = "";//log文件夹路径

    private static MultiChipUnitePinBinder instance = null;

    /**
     * Falls back to the given context when no application context is returned; a logging setup
     * failure is swallowed so construction still succeeds.
     */
    private MultiChipUnitePinBinder(Context context) {
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        try {
            initXlog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initXlog() {
        if (TextUtils.isEmpty(xlogPath)) {
            // getExternalFilesDir returns null when shared storage is unavailable, and the
            // resulting NullPointerException ends in the constructor's catch with file logging
            // off.
            xlogPath = context.getExternalFilesDir("xdja/unitpinlog/").getAbsolutePath();
        }

        File dir = new File(xlogPath);
        if (!dir.exists()) {
            log_file_create = dir.mkdirs();
        } else {
            log_file_create = true;
        }

        if (log_file_create) {
            Printer filePrinter = new FilePrinter.Builder(xlogPath)
                    .fileNameGenerator(new DateFileNameGenerator())//log文件名产生器
                    .backupStrategy(new FileSizeBackupStrategy(MAX_LOG_FILE_SIZE))//按照文件大小生成一个新文件
                    .cleanStrategy(new FileLastModifiedCleanStrategy(MAX_TIME_LOG_DEL))//自动删除过期log文件
                    .build();

            // A log level of Integer.MIN_VALUE lets every level through, and each message goes to
            // both logcat and the rotating file printer.
            XLog.init(
                    new LogConfiguration.Builder()
                            .logLevel(Integer.MIN_VALUE)//打印全部log
                            .tag(TAG)  // Specify TAG, default: "X-LOG"
                            .build(),
                    new AndroidPrinter(), filePrinter
            );
        }
    }

    /**
     * The first caller's context is kept and later contexts are ignored; a null context throws
     * even when the instance already exists.
     */
    public static MultiChipUnitePinBinder getInstance(Context context) {
        if (context == null) {
            throw new InvalidParameterException("context is null");
        }

        if (instance == null) {
            synchronized (MultiChipUnitePinBinder.class) {
                if (instance == null) {
                    instance = new MultiChipUnitePinBinder(context);
                }
            }
        }
        return instance;
    }

    private void logMsg(String tag, String msg) {
        if (!log_file_create) {
            Log.d(tag, msg);
            return;
        }
        // XLog prints under the TAG configured in initXlog, so the tag argument only matters on
        // the Log.d fallback.
        XLog.d(msg);
    }

    /**
     * Returns -1 for a caller from another uid and 0 in every other case, so the result never
     * reports whether saving or deleting worked.
     */
    @Override
    public int handlePinResult(String cardId, int role, byte[] pin, int ret, String interFaceName,
                               int exception, int cardtype, String cid) {

        logMsg(TAG, "getPin,handlePinResult ret: " + ret);
        //只接受本应用芯片进程上报的PIN结果
        if (Binder.getCallingUid() != android.os.Process.myUid()) {
            return -1;
        }
        // pin is not part of this check; an empty pin is turned away only on the success path
        // below.
        if (isEmpty(cardId, interFaceName, cid)) {
            logMsg("MultiChipUnitePinBinder", "getPin,handlePinResult data null ");
            return 0;
        }
        String realCardId = cardId.trim();
        //保存PIN
        if (ret == 0) {
            if (pin == null || pin.length == 0) {
                return 0;
            }
            savePinToFile(realCardId, role, pin);
            // The count read right after a successful verify is saved and later serves
            // getPinTryMax as this card's maximum.
            savePinTryCount(realCardId, role);
        } else {//PIN码错误
            // Failures reported through any other interface name, such as SkfApi, leave the cached
            // PIN in place.
            if (KEY_INTERFACE_JNIAPI.equalsIgnoreCase(interFaceName)) {
                // Example: with a maximum of 10, a ret of 9 deletes the cached PIN, while a ret of
                // 10 or any negative code other than the four listed keeps it.
                if (ret == -10 ||
                        ret == -16 ||
                        ret == -31 ||
                        ret == -32 ||
                        (ret > 0 && ret < getPinTryMax(realCardId, role))) {//除解锁码之外的pin码错误情况
                    delPinFromFile(realCardId, role);
                }
            }

        }
        return 0;
    }

    /**
     * A count of zero or less is not stored, so a failed read cannot overwrite a previously saved
     * maximum.
     */
    private void savePinTryCount(String cardId, int role) {
        JarJniApiProxy jarJniApiProxy = getJarJniApiProxy(cardId);
        if (jarJniApiProxy == null) {
            return;
        }
        int count = jarJniApiProxy.GetPinTryCount(role);
        if (count > 0) {
            SharedPreferencesUtil.setPinTryCount(this.context, cardId, role, count);
        }
        logMsg(TAG, "savePin,getTryCount = " + count);
    }

    /**
     * Always puts an int "ret" in the Bundle and adds "pin" only when ret is 0; if the caller
     * check fails, its nonzero code is returned as ret.
     */
    @Override
    public Bundle getPin(String cardId, int role) throws RemoteException {
        Bundle bundle = null;
        //判断调用方进程uid、pid合法性
        int uid = Binder.getCallingUid();
        int pid = Binder.getCallingPid();
        int checkByUidPid = checkCallApp(context, uid, pid);
        logMsg(TAG, "getPin,checkByUidPid =" + checkByUidPid);
        if (checkByUidPid != 0) {
            bundle = new Bundle();
            bundle.putInt("ret", checkByUidPid);
            return bundle;
        }

        //获取ID管理员PIN和普通PIN
        synchronized (MultiChipUnitePinBinder.class) {
            try {
                // Virtual HSM cards get the cached PIN without any try-count check.
                bundle = handleForVhsm(cardId, role);
                if (bundle != null) {
                    return bundle;
                }

                Pair<Integer, Boolean> judgePinRet = judgePinEnable(this.context, cardId, role);
                logMsg(TAG, "getPin,judgePinEnable =" + judgePinRet.second);

                Pair<String, byte[]> pinEntry = getCachePin(cardId, role);
                bundle = new Bundle();
                boolean ret;
                // The cached PIN is kept in two cases: the try count equals the maximum, or the
                // count lookup failed on card type 8. Example: maximum 5 and GetPinTryCount 3 give
                // (0,false), so the PIN is deleted, a DEL broadcast goes out and ret is -1.
                if (judgePinRet.first == 0 && Objects.equals(judgePinRet.second, true)) {
                    ret = false;
                } else if (judgePinRet.first != 0) {
                    int cardType = SharedPreferencesUtil.getCardType(this.context, cardId);
                    if (cardType == 8) {
                        ret = false;
                    } else {
                        ret = true;
                    }
                } else {
                    ret = true;
                }
                if (ret) {
                    // The PIN is deleted through the key from getCachePin, and no broadcast is
                    // sent when nothing was cached.
                    if (pinEntry.second != null) {
                        delPinFromFile(pinEntry.first);
                        safePinDelBroadcast(role);
                    }
                    bundle.putInt("ret", -1);
                } else {
                    if (pinEntry.second == null) {
                        bundle.putInt("ret", -1);
                        logMsg(TAG, "getPin,getData failed");
                    } else {
                        bundle.putInt("ret", 0);
                        // The stored bytes are decoded with the platform default charset.
                        bundle.putString("pin", new String(pinEntry.second));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt("ret", -1);
            }
            return bundle;
        }
    }

    private Bundle handleForVhsm(String cardId, int role) {
        int cardType = SharedPreferencesUtil.getCardType(this.context, cardId);
        // Card type 16 from preferences or a matching id prefix marks the card as a virtual HSM.
        boolean isVhsm = (cardType == 16) || judgeIsVhsmCardId(cardId);
        if (isVhsm) {
            Pair<String, byte[]> pair = getCachePin(cardId, role);
            Bundle bundle;
            if (pair.second == null) {
                bundle = new Bundle();
                bundle.putInt("ret", -1);
                logMsg(TAG, "getPin,getData failed");
            } else {
                bundle = new Bundle();
                bundle.putInt("ret", 0);
                bundle.putString("pin", new String(pair.second));
            }
            return bundle;
        }
        return null;
    }

    /**
     * The package check runs only when AccessControlManager rejects the caller, and its result (0,
     * -1 or -2) then replaces the manager's code.
     */
    private int checkCallApp(Context context, int uid, int pid) {
        int ret;
        AccessControlManager manager = AccessControlManager.getInstance(context);
        ret = manager.checkByUidPid(uid, pid, "getPin");
        if (ret != 0) {
            ret = checkCallAppByPkgName(context, uid, pid);
        }
        return ret;
    }

    /**
     * Returns 0 when the uid owns the whitelisted package and that package's certificate
     * fingerprint matches the fixed value ignoring case, -2 when the package matches but the
     * fingerprint does not, and -1 otherwise.
     */
    private int checkCallAppByPkgName(Context context, int uid, int pid) {
        logMsg(TAG, "checkCallAppByPkgName ");
        int ret = -1;
        // A null context or a negative uid or pid gives -1 before PackageManager is queried.
        if (context == null || uid < 0 || pid < 0) {
            return ret;
        }
        PackageManager packageManager = context.getPackageManager();
        String[] uidPkgNames = packageManager.getPackagesForUid(uid);
        if (uidPkgNames != null && uidPkgNames.length > 0) {
            for (String uidPkgName : uidPkgNames) {
                if ("com.tencent.weworklocal".equals(uidPkgName)) {
                    ret = 0;
                    break;
                }
            }
        } else {
            logMsg(TAG, "checkCallAppByPkgName ret -1");
            return ret;
        }
        //白名单的签名
        if (ret == 0) {
            String weworklocal = FuncUtils.getCertFingerStr(context, "com.tencent.weworklocal");
            String weworkLocalSign = "B2:E0:B6:4D:75:36:E4:AF:83:63:B4:02:2A:9F:74:72:D5:80:FA:0B";
            boolean flag = weworkLocalSign.equalsIgnoreCase(weworklocal);
            if (!flag) {
                ret = -2;
            }
        }
        logMsg(TAG, "checkCallAppByPkgName ret " + ret);
        return ret;
    }

    /**
     * Returns 0 and sends nothing when no PIN is cached for this card and role.
     */
    private int delPinFromFile(String cardId, int role) {
        int ret = 0;
        Pair<String, byte[]> pair = getCachePin(cardId, role);
        if (pair != null && !TextUtils.isEmpty(pair.first) && pair.second != null) {
            ret = delPinFromFile(pair.first);
            safePinDelBroadcast(role);
        }
        logMsg(TAG, "delPinFromFile ret = " + ret);
        return ret;
    }

    /**
     * The broadcast is decided by the old value and sent whatever addData returns: no previous PIN
     * gives ADD, different bytes give CHANGED, and identical bytes send nothing.
     */
    private int savePinToFile(String cardId, int role, byte[] pin) {
        int ret = 0;
        Pair<String, byte[]> pair = getCachePin(cardId, role);
        if (pair != null && !TextUtils.isEmpty(pair.first)) {
            ret = savePinToFile(pair.first, pin);
            if (pair.second == null) {
                safePinAddBroadcast(role);
            } else {
                if (!Arrays.equals(pair.second, pin)) {//密码变更了
                    safePinChangedBroadcast(role);
                }
            }
        }
        logMsg(TAG, "save pin ret: " + ret);
        return ret;
    }

    private void safePinAddBroadcast(int role) {
        sendBroadcast(role, ACTION_SAFEPIN_ADD);
    }

    private void safePinDelBroadcast(int role) {
        sendBroadcast(role, ACTION_SAFEPIN_DEL);
    }

    private void safePinChangedBroadcast(int role) {
        sendBroadcast(role, ACTION_SAFEPIN_CHANGED);
    }

    /**
     * Implicit broadcast carrying only the action and the int extra "role"; the card id is not
     * included.
     */
    private void sendBroadcast(int role, String action) {
        Intent intent = new Intent();
        intent.putExtra("role", role);
        intent.setAction(action);
        logMsg(TAG, "sendBroadcast: " + action + " role: " + role);
        context.sendBroadcast(intent);
    }

    /**
     * Returns (null, null) for an empty cardId and throws for a null one. Example: cardId "1234"
     * with role 17 gives key "1234#17".
     */
    private Pair<String, byte[]> getCachePin(String cardId, int role) {
        String key = getPinKey(role, cardId.getBytes());
        if (key == null) {
            return Pair.create(null, null);
        }
        byte[] pin = getPinFromFile(key);
        return Pair.create(key, pin);
    }

    private byte[] getPinFromFile(String key) {
        return DataPersistence.getInstance(context).getData(key);
    }

    private int savePinToFile(String key, byte[] data) {
        return DataPersistence.getInstance(context).addData(key, data);
    }

    private int delPinFromFile(String key) {
        return DataPersistence.getInstance(context).deleteData(key);
    }

    private String getPinKey(int role, byte[] cid) {
        if (cid == null || cid.length == 0) {
            return null;
        }
        return new String(cid) + "#" + role;
    }

    /**
     * Returns true at the first null, empty byte[], empty String or empty List; other types never
     * count as empty, and no arguments give false.
     */
    private boolean isEmpty(Object... params) {
        for (Object param : params) {
            if (param == null) {
                return true;
            } else if (param instanceof byte[] && ((byte[]) param).length == 0) {
                return true;
            } else if (param instanceof String && ((String) param).length() == 0) {
                return true;
            } else if (param instanceof List && ((List) param).size() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Bundle getUsn(String cid) {
        Bundle bundle = new Bundle();
        bundle.putInt("ret", ERROR_PARAM);
        if (TextUtils.isEmpty(cid)) {
            return bundle;
        }

        synchronized (MultiChipUnitePinBinder.class) {
            try {
                // Both buffers are fixed size and filled by UnlockCode, and the USN string is
                // built from all 14 bytes, including any left as zero.
                byte[] dst = new byte[14];
                byte[] uid = new byte[10];
                UnlockCode unlockCode = new UnlockCode();
                int ret = 0;
                logMsg(TAG, "card id : " + cid.toLowerCase());
                // The id is lowercased before conversion, and a nonzero CID2UID code replaces
                // ERROR_PARAM as ret.
                if ((ret = unlockCode.CID2UID(cid.toLowerCase().getBytes(), uid)) != 0) {
                    logMsg(TAG, "CID2UID failed");
                    bundle.putInt("ret", ret);
                    return bundle;
                }
                logMsg(TAG, "uid: " + new String(uid));
                ret = unlockCode.UID2USN(uid, dst);
                logMsg(TAG, "UID2USN ret: " + ret);
                bundle.putString("usn", new String(dst));
                bundle.putInt("ret", ret);
            } catch (Exception e) {
                // Because ret is only put on success or on a CID2UID failure, an exception leaves
                // ret at ERROR_PARAM.
                e.printStackTrace();
            }
        }
        return bundle;
    }

    /**
     * The saved count from preferences wins; next comes the built-in table, looked up through the
     * card type from GetDevInfo; 0 is returned when neither gives a value.
     */
    private int getPinTryMax(String cardId, int role) {
        int preferencePinCount = SharedPreferencesUtil.getPinTryCount(context, cardId, role);
        if (preferencePinCount > 0) {
            return preferencePinCount;
        }
        JarJniApiProxy jarJniApiProxy = getJarJniApiProxy(cardId);
        if (jarJniApiProxy == null) {
            return 0;
        }
        XDJA_DEVINFO devinfo = new XDJA_DEVINFO();
        int ret = jarJniApiProxy.GetDevInfo(devinfo);
        if (ret != 0) {
            return 0;
        }
        return getPinTryCountByIdAndRole(role, devinfo.cardtype);
    }

    /**
     * Returns null when the manager reports a nonzero code or gives no proxy.
     */
    private JarJniApiProxy getJarJniApiProxy(String cardId) {
        Pair<Integer, JarJniApiProxy> pair = JarMultiJniApiManager.getInstance().make(context, cardId);
        if (pair.first != 0 || pair.second == null) {
            return null;
        }
        return pair.second;
    }

    /**
     * 判断该PIN码是否可用
     *
     * @param context
     * @param cardId
     * @param role
     * @return first==0, second==TRUE 表示剩余重试次数等于最大次数
     * first==0, second=FALSE 表示剩余重试次数不等于最大次数
     * first!=0, second为FALSE，表示获取失败
     */
    private Pair<Integer, Boolean> judgePinEnable(Context context, String cardId, int role) {
        Pair<Integer, JarJniApiProxy> pair = JarMultiJniApiManager.getInstance().make(context, cardId);
        if (pair == null || pair.first != 0) {
            logMsg(TAG, "getPin,pinTryCount ret = " + (pair == null ? -6666 : pair.first));
            return Pair.create(-1, false);
        }
        JarJniApiProxy interfaceImpl = pair.second;
        int pinTryCount;
        pinTryCount = interfaceImpl.GetPinTryCount(role);
        // Codes -10 and -16 are passed on to the comparison, but getPinTryMax never returns a
        // negative value, so they always end as (0,false) and getPin discards the PIN.
        if (pinTryCount < 0 && pinTryCount != -10 && pinTryCount != -16) {
            logMsg(TAG, "getPin,pinTryCount ret =" + pinTryCount);
            return Pair.create(-1, false);
        } else {
            int maxCount = getPinTryMax(cardId, role);
            logMsg(TAG, "getPin,maxCount = " + maxCount);
            logMsg(TAG, "getPin,pinTryCount = " + pinTryCount);
            if (pinTryCount == maxCount) {
                return Pair.create(0, true);
            }
        }
        return Pair.create(0, false);
    }

    /**
     * Built lazily on first lookup; reads and the build are guarded by the synchronized
     * getPinTryCountByIdAndRole.
     */
    private Map<String, Integer> cardPinCountMap = null;//sdk默认各卡类型PIN最大重试次数

    private synchronized int getPinTryCountByIdAndRole(int role, int cardType) {
        if (cardPinCountMap == null) {
            initCardPinCountMap();
        }
        // The key joins the decimal card type and role. Example: type 1536 with role 1 gives
        // "15361", which maps to 6; unknown pairs give 0.
        if (cardPinCountMap.containsKey("" + cardType + role)) {
            return cardPinCountMap.get("" + cardType + role);
        }
        return 0;
    }

    //key为卡类型与角色拼接
    private void initCardPinCountMap() {
        if (cardPinCountMap == null) {
            cardPinCountMap = new HashMap<>();
            // Role 1 gets 5 tries and role 17 gets 10 on every type except 1536, which gets 6 for
            // both.
            cardPinCountMap.put("535" + 1, 5);
            cardPinCountMap.put("535" + 17, 10);
            cardPinCountMap.put("531" + 1, 5);
            cardPinCountMap.put("531" + 17, 10);
            cardPinCountMap.put("512" + 1, 5);
            cardPinCountMap.put("512" + 17, 10);
            cardPinCountMap.put("528" + 1, 5);
            cardPinCountMap.put("528" + 17, 10);
            cardPinCountMap.put("1536" + 1, 6);
            cardPinCountMap.put("1536" + 17, 6);
            cardPinCountMap.put("1792" + 1, 5);
            cardPinCountMap.put("1792" + 17, 10);
        }
    }

    /**
     * Builds upper-case hex from the 8 bytes of a fixed literal, 16 characters in all; startsWith
     * is case-sensitive, so a lower-case hex id does not match.
     */
    private boolean judgeIsVhsmCardId(String cardid) {
        boolean isVhsm = false;
        String vhsmCardIdPrefix;
        byte[] temp = "xdjavhsm".getBytes();
        char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuilder sb = new StringBuilder(temp.length * 2);
        for (int i = 0; i < temp.length; i++) {
            sb.append(hexChars[(temp[i] & 0xf0) >> 4]);
            sb.append(hexChars[temp[i] & 0xf]);
        }
        vhsmCardIdPrefix = sb.toString();
        if (cardid.startsWith(vhsmCardIdPrefix)) {
            isVhsm = true;
        }
        return isVhsm;
    }


}
