/*
 * Decides what to do about the chip's cos firmware, based on the chip's current mode and an update
 * status kept in shared preferences. getChipMode first reads device info through the native key
 * API. getDevInfo opens the device, queries it and closes it again. Only when no non-zero card id
 * comes back does getChipMode ask CosUpgradeManager for the mode. The two check methods combine
 * that mode with the stored status and the is0305Cos test to set the application delegate's update
 * result, disable or enable the card, switch the chip to ROM mode, start CosUpdateService or open
 * a presenter activity. The remaining helpers wrap notifications and activity launches, and
 * downCosbybuf passes two asset files to the in-memory cos download.
 */
package com.ralvalor.scservice.autoupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.chiptools.CosUpgradeManager;
import com.ralvalor.chiptools.ResultBean;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.safekeyservice.SafeKeyApi;
import com.ralvalor.scservice.AndroidApplicationDelegate;
import com.ralvalor.scservice.SafeCardStatusProvider;
import com.ralvalor.scservice.presenter.activity.CosNeedUpdatePresenter;
import com.ralvalor.scservice.presenter.activity.CosUpdateCompletePresenter;
import com.ralvalor.scservice.presenter.activity.CosUpdateFailedPresenter;
import com.ralvalor.scservice.presenter.activity.CosUpdatingPresenter;
import com.ralvalor.scservice.service.CosUpdateService;
import com.ralvalor.scservice.utils.CosUpdateNotificationUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Holds only static helpers and static constants, so callers never create an instance and no state
 * is kept between calls.
 */
public class AboutCosUpdateManager {
    // cos升级任务状态
    public static final int COS_UPDATE_SUCCESS = 1;
    /**
     * Update-task status values written with SharedPreferencesUtil.saveCosUpdateStatus and
     * compared with getCosUpdateStatus in the two check methods.
     */
    public static final int COS_NEED_UPDATE = 0;
    public static final int COS_UPDATE_ING = 2;
    public static final int COS_UPDATE_FAILED = 3;
    public static final int COS_RECOVERY_TO_NORMAL = 4;
    public static final int COS_IS_NORMAL = -1;

    // 当前芯片模式： ROM，NOR 模式
    public static final int ROM = 0;
    /**
     * getChipMode returns ROM or NROMAL when a mode is read, otherwise FAILE or
     * NOT_PERMIT_BECAUSE_CHIP.
     */
    public static final int NROMAL = 1;
    public static final int NROMAL_AND_0305 = 2;

    /**
     * The check methods pass CARD_DISABLED to setSafeCardStatus whenever the chip is, or is about
     * to be, in ROM mode.
     */
    public static final int CARD_AVAILABLE = 1;
    public static final int CARD_DISABLED = -1;


    public static final int NOT_PERMIT_TO_INIT = -1;
    public static final int PERMIT_TO_INIT = 1;
    /**
     * Also returned by checkCosVersionForAndroidApplication for any chip mode other than ROM or
     * NROMAL, including FAILE.
     */
    public static final int NOT_PERMIT_BECAUSE_CHIP = -2;

    /**
     * Bundle key and provider method name used with ContentResolver.call in getSafeCardStatus.
     */
    public static final String KEY_STATUS = "status";
    public static final String METHOD_GET_SAFE_CARD_STATUS = "getSafeCardStatus";
    public static final String METHOD_SET_SAFE_CARD_STATUS = "setSafeCardStatus";


    public static final int FAILE = -1;
    /**
     * SUCCESS equals the native API's zero return, so the ret carried back by getDevInfo is
     * compared with it directly.
     */
    public static final int SUCCESS = 0;
    public static final int UNKNOWN_ERROR = -2;

    /**
     * Marker searched for inside the chip's cos version text by is0305Cos.
     */
    private static final String ERROR_COS_0305 = "date=2016/03/05";

    /**
     * Content URI of SafeCardStatusProvider; only reads go through it, while setSafeCardStatus
     * calls a provider object directly.
     */
    private static final Uri uri = Uri.parse("content://" + "com.ralvalor.scservice" + ".SafeCardStatusProvider");

    /**
     * 判断是否是0305的版本
     *
     * @param context
     * @return
     */
    public static boolean is0305Cos(Context context) {
        Pair<Integer, XDJA_DEVINFO> p = getDevInfo(context);
        // On failure getDevInfo returns a null second, so the status check must come before
        // p.second is used.
        if (p.first == SUCCESS) {
            String version = new String(p.second.cosver);
            // A substring test, so the marker may appear anywhere in the version text.
            if (version.contains(ERROR_COS_0305)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取芯片基本信息
     *
     * @param context
     */
    private static Pair<Integer, XDJA_DEVINFO> getDevInfo(Context context) {
        // One-element out arrays: dh[0] receives the device handle and nDev[0] the number of
        // devices found.
        long[] dh = new long[1];
        int[] nDev = new int[2];
        int ret = SafeKeyApi.jniapi.EnumDev(0, nDev);
        // Enumeration failure leads to an open by package name. Below KitKat no open is tried and
        // ret keeps the enumeration error. If devices are found, device 0 is opened; if none are
        // found, -97 is set so the info step is skipped.
        if (ret != 0) {
            // 枚举失败时按包名打开设备
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The return value is discarded; the call creates the app's external files
                // directory if it is absent, before the open by name.
                context.getExternalFilesDir(null);
                ret = SafeKeyApi.jniapi.OpenDevByNameEx(context.getPackageName().getBytes(), dh);
            }
        } else if (nDev[0] > 0) {
            ret = SafeKeyApi.jniapi.OpenDev(0, dh);
        } else {
            // 未检测到设备
            ret = -97;
        }
        if (ret == SUCCESS) {
            XDJA_DEVINFO info = new XDJA_DEVINFO();
            ret = SafeKeyApi.jniapi.GetDevInfo(dh[0], info);
            // The handle is closed right after the query and never leaves this method, so every
            // caller opens the device again. The pair carries GetDevInfo's own ret, so a failed
            // query still returns a non-null info object.
            SafeKeyApi.jniapi.CloseDev(dh[0]);
            return Pair.create(ret, info);
        }
        return Pair.create(ret, null);
    }

    /**
     * 监测cos 版本情况，对于不同的 Product 决定是否要去升级，或者进行其他操作*
     */
    public static int checkCosVersionForAndroidApplication(Context context) {
        // Returns NROMAL only when the card may be used. It returns FAILE while in ROM mode or
        // when a switch to ROM is requested, and NOT_PERMIT_BECAUSE_CHIP when no usable mode is
        // read.
        int chipMode = AboutCosUpdateManager.getChipMode(context);
        Log.v("chipmode", String.valueOf(chipMode));
        // 添加对应的处理
        if (chipMode == AboutCosUpdateManager.ROM) {  //从ROM模式启动的，未升级成功时去升级
            AndroidApplicationDelegate.getInstance().setCosUpdateResult(0);
            setSafeCardStatus(context, AboutCosUpdateManager.CARD_DISABLED);
            int cosUpdateStatus = SharedPreferencesUtil.getCosUpdateStatus(context);
            Log.v("---coscoscos-", String.valueOf(cosUpdateStatus));
            // The status is set to COS_UPDATE_ING before the service starts, so a later splash
            // check opens the updating screen. Example: a stored status of 3 (failed) saves 2 and
            // restarts the service; a stored 1 starts nothing and still returns FAILE.
            if (cosUpdateStatus != AboutCosUpdateManager.COS_UPDATE_SUCCESS) {
                SharedPreferencesUtil.saveCosUpdateStatus(context, AboutCosUpdateManager.COS_UPDATE_ING);
                Intent intent = new Intent(context, CosUpdateService.class);
                context.startService(intent);
            }
            return FAILE;
        } else if (chipMode == AboutCosUpdateManager.NROMAL) {
            //切换为ROM模式，如果当前 cos版本为 0305,那么提示升级，同时，将标志位重设为需要升级。
            if (AboutCosUpdateManager.is0305Cos(context)) {
                //重新初始化标志位
                SharedPreferencesUtil.saveCosUpdateStatus(context, AboutCosUpdateManager.COS_NEED_UPDATE);
                Log.v("--is0305Cos--", String.valueOf(SharedPreferencesUtil.getCosUpdateStatus(context)));
                // The chip is in normal mode with the marked cos version. The status is reset to
                // need-update and the card is disabled, then the chip is switched to ROM. If the
                // switch fails, the failed screen is shown instead of the need-update screen.
                AndroidApplicationDelegate.getInstance().setCosUpdateResult(2);
                setSafeCardStatus(context, AboutCosUpdateManager.CARD_DISABLED);
                //切换到ROM模式
                if (setChipMode(context, AboutCosUpdateManager.ROM) == FAILE) {
                    startCosUpdateActivity(context, CosUpdateFailedPresenter.class);
                    return FAILE;
                }
                startCosUpdateActivity(context, CosNeedUpdatePresenter.class);
            } else {
                Log.v("--is0305Cos--", "nor,非0305");
                // Any other normal-mode version is recorded as recovered, and the card is enabled
                // before NROMAL is returned.
                AndroidApplicationDelegate.getInstance().setCosUpdateResult(-1);
                SharedPreferencesUtil.saveCosUpdateStatus(context, AboutCosUpdateManager.COS_RECOVERY_TO_NORMAL);
                //需要让可以使用卡
                setSafeCardStatus(context, PERMIT_TO_INIT);
                return NROMAL;
            }
        } else {
            return NOT_PERMIT_BECAUSE_CHIP;
        }
        return FAILE;
    }

    /**
     * 监测cos版本情况，对于不同的product决定是去升级，还是提示其他
     *
     * @param context
     */
    public static void checkCosUpdateForSplashScreen(Context context) {
        int cosUpdateStatus = SharedPreferencesUtil.getCosUpdateStatus(context);
        // An update in progress opens the updating screen before the chip is queried, so the
        // device is not opened while an update runs.
        if (cosUpdateStatus == COS_UPDATE_ING){
            AboutCosUpdateManager.startCosUpdateActivity(context, CosUpdatingPresenter.class);
            return;
        }
        int chipMode = AboutCosUpdateManager.getChipMode(context);
        if (chipMode == AboutCosUpdateManager.ROM) {
            // In ROM mode the screen comes from the stored status: success opens the complete
            // screen, and statuses other than COS_UPDATE_ING open the failed screen.
            AndroidApplicationDelegate.getInstance().setCosUpdateResult(0);
            if (cosUpdateStatus == COS_UPDATE_ING) {
                Log.v("--startUpdatingTime--",String.valueOf(System.currentTimeMillis()));
                startCosUpdateActivity(context, CosUpdatingPresenter.class);
            }else if (cosUpdateStatus == COS_UPDATE_SUCCESS){
                startCosUpdateActivity(context, CosUpdateCompletePresenter.class);
            }else {
                startCosUpdateActivity(context, CosUpdateFailedPresenter.class);
            }
        } else if (chipMode == AboutCosUpdateManager.NROMAL) {
            //如果当前是0305版本
            if (AboutCosUpdateManager.is0305Cos(context)) {
                //重新初始化标志位
                SharedPreferencesUtil.saveCosUpdateStatus(context, AboutCosUpdateManager.COS_NEED_UPDATE);
                // Same handling of the marked version as at startup, except that the card status
                // is not changed here.
                AndroidApplicationDelegate.getInstance().setCosUpdateResult(2);
                //切换到ROM模式
                if (setChipMode(context, AboutCosUpdateManager.ROM) == FAILE) {
                    startCosUpdateActivity(context, CosUpdateFailedPresenter.class);
                    return;
                }
                startCosUpdateActivity(context, CosNeedUpdatePresenter.class);
            } else {
                // For other normal-mode versions only the status is recorded and no activity
                // starts; any other chip mode does nothing.
                AndroidApplicationDelegate.getInstance().setCosUpdateResult(-1);
                SharedPreferencesUtil.saveCosUpdateStatus(context, AboutCosUpdateManager.COS_RECOVERY_TO_NORMAL);
            }
        }
    }

    public static int getChipMode(Context context) {
        // 获取 cos 模式
        // 先通过设备信息判断，取不到有效信息时再查询芯片模式接口
        Pair<Integer, XDJA_DEVINFO> p = getDevInfo(context);
        // A non-zero card id means the chip answers in normal mode, so the mode API is skipped.
        // Example: a card id of all zero bytes falls through to CosUpgradeManager.
        if (p.first == SUCCESS && isGetDevInfoSuccess(p.second)) {
            return NROMAL;
        }else {
            // A result of 0 maps to ROM and 1 to NROMAL, and any other result value reaches FAILE.
            // A failed call or non-zero ret falls back to isChipExist.
            Pair<Integer, ResultBean<Integer>> pair = CosUpgradeManager.getChipMode(context);
            if (pair.first == 0) {
                ResultBean resultBean = pair.second;
                if (resultBean.ret == 0) {
                    if ((Integer) resultBean.result == 0) {
                        return ROM;
                    } else if ((Integer) resultBean.result == 1) {
                        return NROMAL;
                    }
                } else {
                    return isChipExist(context);
                }
            } else {
                return isChipExist(context);
            }
        }
        return FAILE;
    }

    private static boolean isGetDevInfoSuccess(XDJA_DEVINFO devInfo) {
        // Compares the card id with a zeroed array of the same length, so an empty card id also
        // counts as no info.
        return devInfo != null && devInfo.cardid != null && !Arrays.equals(devInfo.cardid, new byte[devInfo.cardid.length]);
    }

    /**
     * Uses only the mode API: any failure gives FAILE, never NOT_PERMIT_BECAUSE_CHIP.
     */
    public static int getChipModeNoCheck(Context context) {
        // 获取 cos 模式
        Pair<Integer, ResultBean<Integer>> pair = CosUpgradeManager.getChipMode(context);
        if (pair.first == 0) {
            ResultBean resultBean = pair.second;
            if (resultBean.ret == 0) {
                if ((Integer) resultBean.result == 0) {
                    return ROM;
                } else if ((Integer) resultBean.result == 1) {
                    return NROMAL;
                }
            }
        }
        return FAILE;
    }

    /**
     * 判断是否能取到芯片设备信息。
     */
    private static int isChipExist(Context context) {
        Pair<Integer, XDJA_DEVINFO> p = getDevInfo(context);
        // Reports NROMAL whenever the device opens and answers, even if its card id is all zeros.
        if (p.first == SUCCESS) {
            return NROMAL;
        }
        return NOT_PERMIT_BECAUSE_CHIP;
    }

    /**
     * 设置 cos 模式*
     */
    public static int setChipMode(Context context, int chipMode) {
        Pair<Integer, ResultBean<Integer>> pair = CosUpgradeManager.setChipMode(context, chipMode);
        // Success needs both the call status and the ResultBean's ret to be zero.
        if (pair.first == 0) {
            ResultBean resultBean = pair.second;
            if (resultBean.ret == 0) {
                return SUCCESS;
            }
        }
        return FAILE;
    }

    //-------------------------------------- 用于记录当前的cos升级的状态 ----------------------------------------

    /**
     * 保存SafeCard状态
     */
    public static void setSafeCardStatus(Context context, int status) {
        SafeCardStatusProvider provider = new SafeCardStatusProvider();
        provider.saveStatus(context, status);
    }

    /**
     * 读取SafeCard状态
     *
     * @param
     * @return
     */
    public static int getSafeCardStatus(Context context) {
        int card_enabled_flag;
        // Reads the status through the provider URI and takes the int stored under KEY_STATUS from
        // the returned Bundle.
        Bundle result = context.getContentResolver().call(uri, METHOD_GET_SAFE_CARD_STATUS, null, null);
        card_enabled_flag = result.getInt(KEY_STATUS);
        return card_enabled_flag;
    }

    /**
     * 显示大的信息 的 通知
     *
     * @param context
     * @param titleId
     * @param contentId
     * @param icon
     * @param cls
     */
    public static void showCosUpdateBigTextNotification(Context context, Class<?> cls,
                                                        int titleId, int contentId, int icon) {
        CosUpdateNotificationUtil.showBigTextNotificationForCosUpdate(context, titleId, contentId, icon, cls);
    }

    /**
     * 普通通知
     *
     * @param context
     * @param contentId
     * @param cls
     */
    public static void showCosUpdateNormalNotification(Context context, Class<?> cls, int contentId) {
        CosUpdateNotificationUtil.showNormalNotificationForCosUpdate(context, contentId, cls);
    }

    /**
     * 普通通知
     *
     * @param context
     * @param contentId
     * @param cls
     */
    public static void showCosUpdateNormalNotificationAndActivity(Context context, Class<?> cls, int contentId) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may be an application or service
        // rather than an activity.
        CosUpdateNotificationUtil.showNormalNotificationForCosUpdate(context, contentId, cls);
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示大的信息 的 通知，同时托起 一个 Activity
     *
     * @param context
     * @param titleId
     * @param contentId
     * @param icon
     * @param cls
     */
    public static void showCosUpdateBigTextNotificationAndActivity(Context context, Class<?> cls,
                                                                   int titleId, int contentId, int icon) {
        CosUpdateNotificationUtil.showBigTextNotificationForCosUpdate(context, titleId, contentId, icon, cls);
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showNoChipNotifiationAndActivity(Context context) {
        return;
    }

    /**
     * 启动Activity的工具方法
     *
     * @param context
     * @param cls
     */
    public static void startCosUpdateActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // The new-task flag lets the check methods pass any context, such as the service or
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 传入内存的方式进行下载升级
     *
     * @param context
     * @return
     */
    public static boolean downCosbybuf(Context context) {
        // Both assets are read fully into memory; a missing or unreadable asset gives an empty
        // array rather than an exception.
        byte[] bLib = getByte(context, "20170106cos/enSDKeyLib.bin");
        byte[] bCos = getByte(context, "20170106cos/enSDDemo.bin");
        byte[] sid = "".getBytes();
        byte[] initInfo = "".getBytes();
        Pair<Integer, Integer> ret = CosUpgradeManager.downCosbybuf(context, bLib, bCos, sid, initInfo);
        // Reports success only when both values in the returned pair are zero.
        if (ret.first != 0 || ret.second != 0) {
            return false;
        } else {
            return true;
        }
    }

    private static byte[] getByte(Context context, String filename) {
        byte[] buffer = null;
        try {
            InputStream is = context.getResources().getAssets().open(filename);
            // available() is taken as the full asset length, and the asset is read until that
            // length or the end of the stream.
            int length = is.available();
            // A zero length leaves buffer null, so an empty array is returned.
            if (length > 0) {
                buffer = new byte[length];
                int r = 0;
                int n;
                while (r < length && (n = is.read(buffer, r, length - r)) > 0) {
                    r += n;
                }
                // Short reads are trimmed. Example: available() gives 100 and the stream ends
                // after 60 bytes, so a 60-byte copy is returned.
                if (r <= 0) {
                    buffer = new byte[0];
                } else if (r < length) {
                    buffer = Arrays.copyOf(buffer, r);
                }
            }
            is.close();
        } catch (IOException e) {
            // The error is printed and the method falls through to the return below.
            e.printStackTrace();
        }
        return buffer == null ? new byte[0] : buffer;
    }
}
