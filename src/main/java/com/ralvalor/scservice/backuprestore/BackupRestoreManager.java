/*
 * Gives apps static entry points to the standard-area backup and restore service, which sits
 * behind a binder fetched from a content provider. Each public method checks its arguments, gets
 * the shared proxy through the lazily created singleton, and forwards the request. The int it
 * returns is either the service's immediate code or a local error code, and the real outcome
 * arrives later through a callback. Most callbacks pack (ret, msg, payload) into a ResultBean for
 * the caller's IResultListener; the two key-restore calls instead pass the caller's own stub
 * straight to the service. The cached proxy is dropped when the service process dies, so the next
 * call fetches a new one.
 */
package com.ralvalor.scservice.backuprestore;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.scservice.backuprestore.bean.BackupKeyParam;
import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.scservice.backuprestore.bean.ResultBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupInfoResult;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RestoreRecord;

import java.util.List;

/**
 * 功能：
 * <ul>
 *     <l1>标准区备份恢复的所有接口都定义于此</l1>
 * </ul>
 *
 */
public class BackupRestoreManager {

    /**
     * method
     */
    private static final String BINDER_METHOD = "getBinderProxy";

    /**
     * uri
     */
    private static final String URL = "content://com.ralvalor.scservice.cp.SksProvider";

    /**
     * methodType
     */
    private final String BACKUPRESTORE = "BackupRestore";

    /**
     * key
     */
    private final String BINDER_TAG = "binder";

    /**
     * Process-wide instance created on first use by getSelf; every public static method goes
     * through it to reach the single cached proxy.
     */
    private static BackupRestoreManager self;
    /**
     * Shared by all public methods. It is set in getBinderProxy and reset to null by the death
     * recipient or by a failed linkToDeath, which forces the next call to ask the provider again.
     */
    private BackupRestoreService binderProxy;
    private final String TAG = "BackupRestoreManagerTag";
    private Context context;

    private BackupRestoreManager(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an Activity or Service context.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked creation under the class lock: only the first caller's context is used, and
     * contexts passed on later calls are ignored.
     */
    private static BackupRestoreManager getSelf(Context context) {
        if (self == null) {
            synchronized (BackupRestoreManager.class) {
                if (self == null) {
                    self = new BackupRestoreManager(context);
                }
            }
        }
        return self;
    }

    /*************************************************************************
     * 以下是公开的API
     ***********************************************************************/
    public final static int OK = 0;
    /**
     * These negative codes, together with OK, are the ones this class produces itself: bad
     * arguments, no proxy could be obtained, or the binder call threw RemoteException.
     */
    public static final int ERROR_PARAM_NULL = -1;

    public static final int ERROR_BINDER_NULL = -2;
    public static final int ERROR_REMOTE_EXCEPTION = -3;
    public static final int RET_DEC_BACKKEK_FAIL = 50587; // 转换密钥失败
    public static final int CIPHER_SUIT_NOT_SUPPORT_CODE = 50594; // 套件无法使用解密协议
    public static final int RET_CANNOT_CONNECT_SERVER = 106865; // 无法连接服务器
    public static final int NET_EXCEPTION = 70001;//网络异常，联网失败
    public static final int SERVER_ERROR_EXCEPTION = 70009;//服务器错误，服务器出现异常
    public static final int RET_RECOVERY_DEVICE_KEK_NOT_EXIST = 82544;//恢复设备端KEK不存在
    public static final int RET_BACKUP_CARD_NOT_EXIST = 82288;//备份设备卡不存在
    public static final int RET_INVALID_BACKUP_CARD = 82289;//无效备份设备
    public static final int RET_EXCEPTION = -101;//备份失败
    public static final int RET_BACKUP_CARD_ALREADY_USED = 82291;//该备份设备卡已使用
    public static final int RET_BACKUP_CARD_NOT_USE = 82290;//备份设备卡验证码暂不可用
    public static final int RET_CHECK_CODE_DISACCORD = 82292;//不匹配的验证码
    public static final int RET_NOT_BIND_BACKUP_CARD = 82293;//尚未绑定备份设备
    public static final int RET_DEVICE_NOT_MATCH_KEK = 82545;//设备与KEK不匹配
    public static final int RET_RECOVERY_AT_ONE_PHONE_EXCEPTION = 82294;//恢复异常(绑定备份设备卡与恢复设备不在同一台设备);


    /**
     * 功能：获取备份信息
     *
     * @param context
     * @param listener
     */
    public static int getBackInfo(Context context, final IResultListener<List<BackupInfoResult>> listener) {
        if (context == null || listener == null) {
            return ERROR_PARAM_NULL;
        }
        // May trigger a provider round trip on the first call or after the service died; a null
        // result means the provider returned no Bundle or linking to the binder failed.
        BackupRestoreService binderProxy = getSelf(context).getBinderProxy();
        if (binderProxy == null) return ERROR_BINDER_NULL;
        // The stub is invoked by the service over binder, so the listener runs on a binder thread
        // rather than on the thread that called getBackInfo.
        IBackupInfoCallBack.Stub callBack = new IBackupInfoCallBack.Stub() {
            @Override
            public void onResult(int ret, String msg, List<BackupInfoResult> result) throws RemoteException {
                ResultBean<List<BackupInfoResult>> bean = new ResultBean<>();
                bean.ret = ret;
                bean.msg = msg;
                bean.result = result;
                listener.onResult(bean);
            }
        };
        try {
            // The service's immediate code is returned unchanged; the backup list itself only
            // arrives later through callBack.
            return binderProxy.getBackupInfo(callBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached only when the remote call threw, because every other path has already returned.
        return ERROR_REMOTE_EXCEPTION;
    }

    /**
     * 功能：获取恢复记录
     *
     * @param context
     * @param eid
     * @param listener
     */
    public static int getRecoveryRecord(Context context, final boolean eid, final IResultListener<List<RestoreRecord>> listener) {
        if (context == null || listener == null) {
            return ERROR_PARAM_NULL;
        }
        BackupRestoreService binderProxy = getSelf(context).getBinderProxy();
        if (binderProxy == null) return ERROR_BINDER_NULL;
        IRestoreRecordCallBack.Stub callBack = new IRestoreRecordCallBack.Stub() {
            @Override
            public void onResult(int ret, String msg, List<RestoreRecord> result) throws RemoteException {
                ResultBean<List<RestoreRecord>> bean = new ResultBean<>();
                bean.ret = ret;
                bean.msg = msg;
                bean.result = result;
                listener.onResult(bean);
            }

        };
        try {
            // The boolean eid is forwarded unchanged; this method does not interpret it.
            return binderProxy.getRestoreRecord(eid,callBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ERROR_REMOTE_EXCEPTION;
    }

    /**
     * 功能：备份密钥
     *
     * @param context
     * @param pbean
     * @param listener 采用可多次回调的监听器
     */
    public static int backupKey(Context context,BackupKeyParam pbean , final IResultListener<String> listener) {
        if (context == null || pbean == null || listener == null) {
            return ERROR_PARAM_NULL;
        }
        BackupRestoreService binderProxy = getSelf(context).getBinderProxy();
        if (binderProxy == null) return ERROR_BINDER_NULL;
        IResultCallBack.Stub callBack = new IResultCallBack.Stub() {
            @Override
            public void onResult(int ret, String msg) throws RemoteException {
                ResultBean<String> bean = new ResultBean<>();
                bean.ret = ret;
                bean.msg = msg;
                // This callback type carries no payload, so result is set to an empty string
                // rather than left unset, the same as in unbindSn.
                bean.result = "";
                listener.onResult(bean);
            }
        };
        try {
            return binderProxy.backupKey(pbean,callBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ERROR_REMOTE_EXCEPTION;
    }

    /**
     * 功能：公钥恢复密钥
     *
     * @param context
     * @param pbean
     * @param listener 采用可多次回调的监听器
     */
    public static int restoreKeyPublic(Context context,RestoreKeyParam pbean , final IRestoreKeyCallBack.Stub listener) {
        if (context == null || listener == null) {
            return ERROR_PARAM_NULL;
        }
        BackupRestoreService binderProxy = getSelf(context).getBinderProxy();
        if (binderProxy == null) return ERROR_BINDER_NULL;
        try {
            // The caller's IRestoreKeyCallBack stub goes to the service unwrapped, so progress and
            // completion events reach it directly and not through a ResultBean.
            return binderProxy.restoreKeyPublic(pbean ,listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ERROR_REMOTE_EXCEPTION;
    }

    /**
     * 功能：恢复密钥
     *
     * @param context
     * @param pbean
     * @param listener 采用可多次回调的监听器
     * @return 直接返回错误码，后续信息通过callBack返回
     */
    public static int recoveryKey(Context context,RestoreKeyParam pbean , final IRestoreKeyCallBack.Stub listener) {
        // All three arguments must be non-null, or ERROR_PARAM_NULL is returned before any binder
        // lookup.
        if (context == null || pbean == null || listener == null) {
            return ERROR_PARAM_NULL;
        }
        BackupRestoreService binderProxy = getSelf(context).getBinderProxy();
        if (binderProxy == null) return ERROR_BINDER_NULL;
        try {
            return binderProxy.restoreKey(pbean ,listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ERROR_REMOTE_EXCEPTION;
    }

    /**
     * 功能：校验验证码
     *
     * @param context
     * @param code
     * @param sn
     * @param listener 采用可多次回调的监听器
     */
    public static int checkCodeAndSn(Context context, String code, String sn, final IResultListener<CheckCardVerifyCodeResBean> listener) {
        // Both code and sn must be non-empty: null or "" in either returns ERROR_PARAM_NULL
        // without contacting the service.
        if (context == null || TextUtils.isEmpty(code) || TextUtils.isEmpty(sn) || listener == null) {
            return ERROR_PARAM_NULL;
        }
        BackupRestoreService binderProxy = getSelf(context).getBinderProxy();
        if (binderProxy == null) return ERROR_BINDER_NULL;
        ICheckCardVerifyCodeCallBack.Stub callBack = new ICheckCardVerifyCodeCallBack.Stub() {
            @Override
            public void onResult(int ret, String msg, CheckCardVerifyCodeResBean result) throws RemoteException {
                ResultBean<CheckCardVerifyCodeResBean> bean = new ResultBean<>();
                bean.ret = ret;
                bean.msg = msg;
                bean.result = result;
                listener.onResult(bean);
            }

        };
        try {
            // The service takes sn first and code second, the reverse of this method's own
            // parameter order.
            return binderProxy.checkCodeAndSn(sn, code, callBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ERROR_REMOTE_EXCEPTION;
    }

    /**
     * 功能：解绑备份设备卡
     *
     * @param context
     * @param sn
     * @param listener
     * @return 直接返回错误码，后续信息通过callBack返回
     */
    public static int unbindSn(Context context, String sn, final IResultListener<String> listener) {
        // TextUtils.isEmpty already covers null, so the separate sn null test does not change the
        // result.
        if (context == null || sn == null || TextUtils.isEmpty(sn) || listener == null) {
            return ERROR_PARAM_NULL;
        }
        BackupRestoreService binderProxy = getSelf(context).getBinderProxy();
        if (binderProxy == null) return ERROR_BINDER_NULL;
        IResultCallBack.Stub callBack = new IResultCallBack.Stub() {
            @Override
            public void onResult(int ret, String msg) throws RemoteException {
                ResultBean<String> bean = new ResultBean<>();
                bean.ret = ret;
                bean.msg = msg;
                bean.result = "";
                listener.onResult(bean);
            }

        };
        try {
            return binderProxy.unbindSn(sn,callBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ERROR_REMOTE_EXCEPTION;
    }


    /**
     * 通过 ContentProvider 获取 binder 代理，服务端死亡时清空缓存
     */
    private BackupRestoreService getBinderProxy() {
        // The unlocked check is the fast path once a proxy is cached. The check is repeated under
        // the class lock so that concurrent first callers make only one provider call.
        if (binderProxy == null) {
            synchronized (BackupRestoreManager.class) {
                if (binderProxy == null) {
                    // The provider's call() gets the method name and the BackupRestore selector,
                    // and the service binder comes back in the Bundle under BINDER_TAG.
                    Bundle bundle = context.getContentResolver().call(Uri.parse(URL),
                            BINDER_METHOD, BACKUPRESTORE, null);
                    // With no Bundle, binderProxy stays null, so the caller returns
                    // ERROR_BINDER_NULL and the next call tries the provider again.
                    if (bundle == null) return null;
                    binderProxy = BackupRestoreService.Stub.asInterface(bundle.getBinder(BINDER_TAG));
                    try {
                        // When the service process dies, the recipient clears the cache so the
                        // next getBinderProxy fetches a new binder. linkToDeath throws
                        // RemoteException if the binder is already dead, which is why the catch
                        // below discards the proxy.
                        binderProxy.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                            @Override
                            public void binderDied() {
                                binderProxy = null;
                            }
                        }, IBinder.FLAG_ONEWAY);
                    } catch (RemoteException e) {
                        Log.e(TAG, e.getMessage());
                        binderProxy = null;
                        return null;
                    }
                }
            }
        }
        return binderProxy;
    }
}
