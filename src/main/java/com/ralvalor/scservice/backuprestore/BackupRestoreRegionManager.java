/*
 * Static entry points for private-area backup and restore, each reaching a
 * RegionBackupRestoreService proxy obtained from a content provider and cached per content URI.
 * restoreKeyPrivate targets a provider authority given by the caller, while every other remote
 * call uses the fixed authority in URL. getBinderProxyByUri adds SCHEMA_CONTENT in front, checks
 * the cache, and on a miss calls getBinderProxy, which asks the provider and registers a death
 * recipient that evicts the entry. The void methods throw InvalidParameterException for bad
 * arguments and send every other failure through the listener or callback that later gets the
 * service's result; the int methods return those codes instead. reportPrivateAreaInfo skips the
 * remote call when an MD5 of its inputs matches the hash saved after the last successful report.
 */
package com.ralvalor.scservice.backuprestore;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.scservice.backuprestore.bean.ResultBean;
import com.ralvalor.scservice.utils.MD5Utils;
import com.ralvalor.scservice.utils.PrivateSharedPreferencesUtil;
import com.ralvalor.scservice_domain.callback.IRestoreCallback;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryPrivateDomainBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.UploadPrivateAreaRestoreResult;
import com.ralvalor.scservice_domain.utils.LogUtil;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：
 * <ul>
 *     <l1>私有区备份恢复的接口都定义于此</l1>
 * </ul>
 *
 */
public class BackupRestoreRegionManager {

    /**
     * method
     */
    public static final String BINDER_METHOD = "getBinderProxy";

    /**
     * uri
     */
    private static final String URL = "com.ralvalor.scservice.cp.MethodProvider";
    /**
     * methodType
     */
    public static String BACKUPRESTORE = "BackupRestore";
    /**
     * key
     */
    public static String BINDER_TAG = "binder";
    /**
     * content uri 前缀
     */
    public static final String SCHEMA_CONTENT = "content://";
    /**
     * Process-wide instance created on first use; it owns the proxy cache shared by all public
     * methods.
     */
    private static BackupRestoreRegionManager self;
    private final String TAG = "BackupRestoreManagerTag";
    /**
     * Maps a full content URI (scheme plus authority) to its proxy, so each provider gets its own
     * binder. Lookups, inserts and the eviction in binderDied all run under the
     * BackupRestoreRegionManager class lock.
     */
    private HashMap<String, RegionBackupRestoreService> restoreServiceHashMap = new HashMap<>();
    private Context context;

    private BackupRestoreRegionManager(Context context) {
        // Keeps the application context so the singleton does not hold the caller's Activity;
        // getBinderProxy uses it for the ContentResolver.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked creation: only the first caller's context is used, and contexts passed later
     * are ignored.
     */
    private static BackupRestoreRegionManager getSelf(Context context) {
        if (self == null) {
            synchronized (BackupRestoreManager.class) {
                if (self == null) {
                    self = new BackupRestoreRegionManager(context);
                }
            }
        }
        return self;
    }

    /**
     * 功能：拼接content:// -> content://com.ralvalor.scservice.cp.MethodProvider
     * 根据uri获取binder动态代理
     *
     * @param context
     * @param uri
     * @throws UnknownUriException
     */
    private RegionBackupRestoreService getBinderProxyByUri(final Context context, final String uri) throws UnknownUriException {
        // For example, URL becomes SCHEMA_CONTENT followed by URL. This exact string is both the
        // cache key and the key that binderDied removes, so the two must stay identical.
        final String content_uri = SCHEMA_CONTENT + uri;
        BackupRestoreRegionManager manager = BackupRestoreRegionManager.getSelf(context);
        HashMap<String, RegionBackupRestoreService> map = manager.restoreServiceHashMap;
        // A cached proxy is looked up under the class lock.
        RegionBackupRestoreService cached;
        synchronized (BackupRestoreRegionManager.class) {
            cached = map.get(content_uri);
        }
        if (cached != null) {
            return cached;
        } else {
            // On a miss, the provider call runs while the class lock is held, so misses are
            // handled one at a time; a null proxy is not stored.
            synchronized (BackupRestoreRegionManager.class) {
                RegionBackupRestoreService binderProxy = getBinderProxy(content_uri);
                if (binderProxy != null) {
                    map.put(content_uri,binderProxy);
                }
            }
        }
        // Null when the provider's Bundle held no usable binder or the service was already dead,
        // because nothing was put in the map.
        synchronized (BackupRestoreRegionManager.class) {
            return map.get(content_uri);
        }
    }

    /**
     * Non-static checked exception, thrown when the provider returns no Bundle. The public methods
     * turn it into UNKNOWN_URI_EXCEPTION rather than letting it escape.
     */
    private class UnknownUriException extends Exception {
        public UnknownUriException(String uri) {
            super("Unknown Uri: " + uri);
        }
    }

    private RegionBackupRestoreService getBinderProxy(final String uri) throws UnknownUriException {
        Bundle bundle = context.getContentResolver().call(Uri.parse(uri),
                BINDER_METHOD, BACKUPRESTORE, null);
        // A missing Bundle counts as an unknown provider. This is kept apart from a Bundle without
        // a usable binder, which returns null and reaches callers as ERROR_BINDER_NULL.
        if (bundle == null) throw new UnknownUriException(uri);
        RegionBackupRestoreService binderProxy = RegionBackupRestoreService.Stub.asInterface(bundle.getBinder(BINDER_TAG));
        // Stub.asInterface returns null when the Bundle held no binder under BINDER_TAG.
        if (binderProxy == null) return null;
        try {
            // When the service dies, the recipient removes this URI's entry so that the next
            // getBinderProxyByUri asks the provider again instead of returning a dead proxy.
            binderProxy.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    synchronized (BackupRestoreRegionManager.class) {
                        if (restoreServiceHashMap.containsKey(uri)) {
                            restoreServiceHashMap.remove(uri);
                        }
                    }
                }
            }, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            // A failed registration means the service is already dead: the proxy is not cached,
            // so the next call asks the provider again.
            Log.e(TAG, e.getMessage());
            return null;
        }
        return binderProxy;
    }

    /*************************************************************************
     * 以下是公开的API
     ***********************************************************************/

    public final static int OK = 0;
    /**
     * Local codes: the void methods send them through their listener or callback, and the int
     * methods return them. UNKNOWN_URI_EXCEPTION comes only from a provider that returned no
     * Bundle.
     */
    public static final int ERROR_BINDER_NULL = -2;
    public static final int ERROR_PARAM_NULL = -1;
    public static final int ERROR_REMOTE_EXCEPTION = -3;
    public static final int UNKNOWN_URI_EXCEPTION = -4;

    /**
     * 功能：恢复私有区密钥
     *
     * @param context
     * @param uri provider authority
     * @param pbean
     * @param callback 结果回调
     */
    public static void restoreKeyPrivate(Context context, String uri, RestoreKeyParam pbean, final IRestoreCallback callback) {
        // Argument errors throw instead of reaching the callback; uri and pbean are not checked
        // here and are passed on as given.
        if (context == null || callback == null) {
            throw new InvalidParameterException("context or callback is null");
        }
        RegionBackupRestoreService binderProxy = null;
        try {
            // uri is a provider authority without a scheme; getBinderProxyByUri adds it and caches
            // the proxy under the resulting string.
            binderProxy = getSelf(context).getBinderProxyByUri(context, uri);
        } catch (UnknownUriException e) {
            e.printStackTrace();
            callback.onOperComplete(UNKNOWN_URI_EXCEPTION,e.getMessage());
            return;
        }
        if (binderProxy == null) {
            callback.onOperComplete(ERROR_BINDER_NULL,"binder = null");
            return;
        }
        int ret = 0;
        try {
            // The anonymous stub forwards each start, progress and completion event from the
            // service to the caller's IRestoreCallback one to one.
            ret = binderProxy.restoreKeyPrivate(pbean, new IRestoreKeyCallBack.Stub() {
                @Override
                public void onOperStart() throws RemoteException {
                    callback.onOperStart();
                }

                @Override
                public void onOperProgress(int max, int currentPos) throws RemoteException {
                    callback.onOperProgress(max,currentPos);
                }

                @Override
                public void onOperComplete(int result, String msg) throws RemoteException {
                    callback.onOperComplete(result,msg);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            // ret is still 0 after this report, so the OK check below returns and the caller is
            // told of the failure only once.
            callback.onOperComplete(ERROR_REMOTE_EXCEPTION,e.getMessage());
        }
        // OK means the service accepted the request and will report through the stub. Any other
        // immediate code goes to the callback with an empty message, and no later events are
        // expected from this method.
        if (ret == OK) return;
        callback.onOperComplete(ret,"");
    }

    /**
     * 功能：上传私有区恢复结果
     *
     * @param context
     * @param uuid
     * @param eid
     * @param regionList
     * @param listener
     */
    public static void uploadPrivateAreaRestoreResult(Context context, String uuid, String eid, List<Integer> regionList, final IResultListener<String> listener) {
        // uuid and eid must be non-empty and regionList must hold at least one entry, otherwise
        // the call throws before any binder lookup.
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(eid) || regionList == null || regionList.size() == 0 || context == null || listener == null) {
            throw new InvalidParameterException("parameter is invalid");
        }
        // One bean is reused for all local failure reports, while the remote callback builds a
        // fresh bean for each result.
        ResultBean<String> resultBean = new ResultBean<>();
        RegionBackupRestoreService binderProxy = null;
        try {
            binderProxy = getSelf(context).getBinderProxyByUri(context,URL);
        } catch (UnknownUriException e) {
            e.printStackTrace();
            resultBean.ret = UNKNOWN_URI_EXCEPTION;
            resultBean.msg = e.getMessage();
            resultBean.result = "";
            listener.onResult(resultBean);
            return;
        }
        if (binderProxy == null) {
            resultBean.ret = ERROR_BINDER_NULL;
            resultBean.msg = "";
            resultBean.result = "";
            listener.onResult(resultBean);
            return;
        }
        IUploadRegionsCallBack.Stub callBack = new IUploadRegionsCallBack.Stub() {

            @Override
            public void onResult(int ret, String msg, String result) throws RemoteException {
                // Logs the service's code before forwarding it to the listener.
                LogUtil.getUtils().d("uploadRestoreResultret" + ret);
                ResultBean<String> bean = new ResultBean<>();
                bean.ret = ret;
                bean.msg = msg;
                bean.result = result;
                listener.onResult(bean);
            }
        };
        int ret = 0;
        try {
            // The service takes a list, but this method always sends exactly one item built from
            // uuid, eid and regionList.
            List<UploadPrivateAreaRestoreResult> items = new ArrayList<>();
            items.add(new UploadPrivateAreaRestoreResult(uuid, eid, regionList));
            ret = binderProxy.uploadPrivateAreaRestoreResult(items, callBack);
        } catch (RemoteException e) {
            e.printStackTrace();
            resultBean.ret = ERROR_REMOTE_EXCEPTION;
            resultBean.msg = e.getMessage();
            resultBean.result = "";
            listener.onResult(resultBean);
        }
        // After a RemoteException ret stays 0, so this returns and the listener has received only
        // the ERROR_REMOTE_EXCEPTION bean.
        if (ret == OK) return;
        resultBean.ret = ret;
        resultBean.msg = "";
        resultBean.result = "";
        listener.onResult(resultBean);
    }

    /**
     * 功能：获取私有区的密钥索引
     *
     * @param context
     * @param uuid
     * @param key
     * @param listener
     */
    public static void getPrivateRegionItems(Context context, String uuid, String key, final IResultListener<List<RegionItem>> listener) {
        // Only context, uuid and key are checked for null, and empty strings are accepted.
        // listener is used without a check on the failure paths below.
        if (context == null || uuid == null || key == null) {
            throw new InvalidParameterException("parameter is invalid");
        }
        ResultBean<List<RegionItem>> resultBean = new ResultBean<>();
        RegionBackupRestoreService binderProxy = null;
        try {
            binderProxy = getSelf(context).getBinderProxyByUri(context,URL);
        } catch (UnknownUriException e) {
            e.printStackTrace();
            // result is not set on the local failure paths here, so the listener sees whatever
            // ResultBean holds by default.
            resultBean.ret = UNKNOWN_URI_EXCEPTION;
            resultBean.msg = e.getMessage();
            listener.onResult(resultBean);
            return;
        }
        if (binderProxy == null) {
            resultBean.ret = ERROR_BINDER_NULL;
            listener.onResult(resultBean);
            return;
        }
        IPrivateGetRegionItemCallBack.Stub callBack = new IPrivateGetRegionItemCallBack.Stub() {
            @Override
            public void onResult(int ret, String msg, List<RegionItem> result) throws RemoteException {
                ResultBean<List<RegionItem>> bean = new ResultBean<>();
                bean.ret = ret;
                bean.msg = msg;
                bean.result = result;
                listener.onResult(bean);
            }
        };
        int ret = 0;
        try {
            ret = binderProxy.getPrivateRegionItems(uuid, key, callBack);
        } catch (RemoteException e) {
            e.printStackTrace();
            resultBean.ret = ERROR_REMOTE_EXCEPTION;
            resultBean.msg = e.getMessage();
            resultBean.result = null;
            listener.onResult(resultBean);
        }
        // A non-OK immediate code is reported with a null result, matching the RemoteException
        // path above.
        if (ret == OK) return;
        resultBean.ret = ret;
        resultBean.msg = "";
        resultBean.result = null;
        listener.onResult(resultBean);
    }

    /**
     * 功能：获取私有区恢复的keks
     *
     * @param context
     * @param uuid
     * @param listener
     */
    public static int getPrivateRegions(Context context, String uuid, final IResultListener<RecoveryPrivateDomainBean> listener) {
        // Unlike the void methods, this variant reports local failures through its return value,
        // and the listener is called only by the service.
        if (context == null || uuid == null || listener == null) {
            return ERROR_PARAM_NULL;
        }
        RegionBackupRestoreService binderProxy = null;
        try {
            binderProxy = getSelf(context).getBinderProxyByUri(context,URL);
        } catch (UnknownUriException e) {
            e.printStackTrace();
            return UNKNOWN_URI_EXCEPTION;
        }
        if (binderProxy == null) return ERROR_BINDER_NULL;
        IPrivateRegionsCallBack.Stub callBack = new IPrivateRegionsCallBack.Stub() {
            @Override
            public void onResult(int ret, String msg, RecoveryPrivateDomainBean result) throws RemoteException {
                ResultBean<RecoveryPrivateDomainBean> bean = new ResultBean<>();
                bean.ret = ret;
                bean.msg = msg;
                bean.result = result;
                listener.onResult(bean);
            }

        };
        try {
            return binderProxy.getPrivateRegions(uuid, callBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ERROR_REMOTE_EXCEPTION;
    }

    /**
     * Performs the remote report with no callback: every string must be non-empty, and the
     * service's code is returned directly.
     */
    private static int reportPrivateAreaInfoDo(Context context,
                               String appName, String appProduce, String appPlatform,
                               String Sk, String bk) {
        if (context == null ||
                TextUtils.isEmpty(appName) ||
                TextUtils.isEmpty(appProduce) ||
                TextUtils.isEmpty(appPlatform) ||
                TextUtils.isEmpty(Sk) ||
                TextUtils.isEmpty(bk)) {

            return ERROR_PARAM_NULL;
        }

        RegionBackupRestoreService binderProxy = null;
        try {
            binderProxy = getSelf(context).getBinderProxyByUri(context,URL);
        } catch (UnknownUriException e) {
            e.printStackTrace();
            return UNKNOWN_URI_EXCEPTION;
        }

        if (binderProxy == null) return ERROR_BINDER_NULL;

        try {
            return binderProxy.reportPrivateAreaInfo(appName, appProduce, appPlatform, Sk, bk);
        } catch (RemoteException e) {
            e.printStackTrace();
            return ERROR_REMOTE_EXCEPTION;
        }
    }


    /**
     * 通知服务器应用信息，以哈希值作比较，信息未变化时不重复上报
     *
     * @param context
     * @param appName
     * @param appProduce
     * @param appPlatform
     * @param Sk
     * @param bk
     */
    public static int reportPrivateAreaInfo(Context context,
                                            String appName, String appProduce, String appPlatform, String Sk, String bk) {

        // Hash saved after the last successful report; empty when nothing has been reported yet.
        String before = PrivateSharedPreferencesUtil.getConfigHash(context);
        if (TextUtils.isEmpty(before)) {
            // No saved hash: report unconditionally, and save the MD5 of the inputs only if the
            // service returns OK.
            int ret = reportPrivateAreaInfoDo(context, appName, appProduce, appPlatform, Sk, bk);
            if (ret == OK) {
                PrivateSharedPreferencesUtil.setConfigHash(context, MD5Utils.getPrivateInfoMD5(appName, appProduce, appPlatform, Sk, bk));
            }

            return ret;
        } else {
            // Example: a first call with values A reports them and saves MD5(A). A second call
            // with A returns OK here without any remote call. A call with values B reports again
            // and replaces the hash only on success.
            String afterMD5 = MD5Utils.getPrivateInfoMD5(appName, appProduce, appPlatform, Sk, bk);
            // The shortcut is taken before reportPrivateAreaInfoDo, so unchanged inputs are not
            // validated or sent again.
            if (before.equals(afterMD5)) return OK;

            int ret = reportPrivateAreaInfoDo(context, appName, appProduce, appPlatform, Sk, bk);
            // A failed report leaves the old hash in place, so the next call with the same new
            // values tries the service again.
            if (ret == OK) {
                PrivateSharedPreferencesUtil.setConfigHash(context, MD5Utils.getPrivateInfoMD5(appName, appProduce, appPlatform, Sk, bk));
            }

            return ret;
        }
    }

    /**
     * 功能：获取恢复记录
     *
     * @param context
     * @param eid
     * @param listener
     */
    public static void getRecoveryRecord(Context context, final boolean eid, final IResultListener<List<RegionRecordItem>> listener) {
        if (context == null || listener == null) {
            // Thrown with no message, unlike the other void methods.
            throw new InvalidParameterException();
        }
        // Local failures reach the listener with a null result, so callers must handle an absent
        // list.
        ResultBean<List<RegionRecordItem>> resultBean = new ResultBean<>();
        RegionBackupRestoreService binderProxy = null;
        try {
            binderProxy = getSelf(context).getBinderProxyByUri(context,URL);
        } catch (UnknownUriException e) {
            e.printStackTrace();
            resultBean.ret = UNKNOWN_URI_EXCEPTION;
            resultBean.msg = e.getMessage();
            resultBean.result = null;
            listener.onResult(resultBean);
            return;
        }
        if (binderProxy == null) {
            resultBean.ret = ERROR_BINDER_NULL;
            resultBean.msg = "";
            resultBean.result = null;
            listener.onResult(resultBean);
            return;
        }
        IRegionRestoreRecordCallBack.Stub callBack = new IRegionRestoreRecordCallBack.Stub() {
            @Override
            public void onResult(int ret, String msg, List<RegionRecordItem> result) throws RemoteException {
                ResultBean<List<RegionRecordItem>> bean = new ResultBean<>();
                bean.ret = ret;
                bean.msg = msg;
                bean.result = result;
                listener.onResult(bean);
            }
        };
        int ret = 0;
        try {
            // The boolean eid is forwarded unchanged to the region service's getRestoreRecord.
            ret = binderProxy.getRestoreRecord(eid, callBack);
        } catch (RemoteException e) {
            e.printStackTrace();
            resultBean.ret = ERROR_REMOTE_EXCEPTION;
            resultBean.msg = e.getMessage();
            resultBean.result = null;
            listener.onResult(resultBean);
        }
        // As in the other void methods, ret stays 0 after a RemoteException, so that failure is
        // reported only once; any other non-OK immediate code is forwarded here.
        if (ret == OK) return;
        resultBean.ret = ret;
        resultBean.msg = "";
        resultBean.result = null;
        listener.onResult(resultBean);
    }

}
