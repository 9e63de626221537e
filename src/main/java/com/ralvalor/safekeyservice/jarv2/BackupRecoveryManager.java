/*
 * Forwards key backup and recovery requests to the backup-restore service binder held by
 * SecuritySDKManager, tagging each with the app id from AppIdTokenUtils. The public methods check
 * the binder and their arguments first. Every failure is reported by throwing the
 * SecurityException built by ErrorInfoUtil: 50005 for a missing binder, 10008 for bad arguments
 * and 50001 for a RemoteException. Results arrive later through the callback the caller passes in.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;
import com.ralvalor.safekeyservice.jarv2.callback.IResultListener;
import com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkService;
import com.ralvalor.scservice.backuprestore.sdk.IProgressCallBack;
import com.ralvalor.scservice.backuprestore.sdk.IResultCallBack;
import com.ralvalor.sks.v2.SksService;

import org.json.JSONObject;

/**
 * @Description 密钥备份恢复管理类
 */
public class BackupRecoveryManager {

    private final String JAR_VER = "2";

    private static BackupRecoveryManager manager;

    private static final String TAG = "SecurityBackupRecovery";
    private static final String BINDER_METHOD = "getBinder";
    private static final String BINDER_KEY = "binder";
    private static final String URL = SecuritySDKConfigUtils.CKMS_APK_PROVIDER_URI;

    private SksService binderProxy = null;
    private Context context;

    private static String appId;

    protected BackupRecoveryManager(){

    }

    /**
     * Creates the shared instance on first use. The lock taken is SecuritySDKManager's class
     * object, not this class's.
     */
    public static BackupRecoveryManager getInstance(){
        if(manager == null){
            synchronized (SecuritySDKManager.class){
                if(manager == null){
                    manager = new BackupRecoveryManager();
                }
            }
        }
        return manager;
    }

    /**
     * Looked up on each call rather than stored, so each method gets whatever binder
     * SecuritySDKManager returns at that moment, which may be null.
     */
    private BackupRestoreSdkService getBinderProxy(){
        return SecuritySDKManager.getInstance().getBackupBinderProxy();
    }

    /**
     * 异常处理
     */
    private JSONObject backupCurrentKeyByChipTmp(String deviceId, String path){
        BackupRestoreSdkService service = getBinderProxy();
        if(service == null){
            return JsonUtil.error2Json(50005L, "Binder为空");
        }
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(path)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        return null;
    }



    /************************************** 备份恢复 ***********************************************/
    /**
     * 备份某台设备上的发给当前app的密钥到设备中保存
     * @param keyId 密钥ID
     * @param path 备份路径
     */
    public void backupCurrentKeyByChip(final String keyId, final String path, final IResultListener<String> callback){
        BackupRestoreSdkService service = getBinderProxy();
        if(service == null){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50005), "Binder为空");
        }
        /* 参数校验 */
        if (TextUtils.isEmpty(keyId) || TextUtils.isEmpty(path) || null==callback) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(10008), "参数非法");
        }

        // 转换接口service为安全SDK提供的接口ResultListener
        IResultCallBack.Stub mCallback = new IResultCallBack.Stub() {
            @Override
            public void onResult(int ret, String result) throws RemoteException {
                final ResultBean<String> resultBean = new ResultBean<String>();
                resultBean.setRet_code(ret);
                resultBean.setResult(result);
                callback.onResult(resultBean);
            }
        };

        try {
            // Returns once the request is handed to the service. The outcome reaches the caller
            // only through mCallback.
            getBinderProxy().backupKey(getAppId(), keyId, path, mCallback);
            Log.e(TAG, "backupkey ret: " );
        } catch (RemoteException e) {
            e.printStackTrace();
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50001), "接口执行失败");
        }
    }

    /**
     * 恢复密钥前的参数校验
     * @param keyId 密钥ID
     */
    private JSONObject recoveryKeyToCurrentChipTmp(String keyId){
        BackupRestoreSdkService service = getBinderProxy();
        if(service == null){
            return JsonUtil.error2Json(50005L, "Binder为空");
        }

        if (TextUtils.isEmpty(keyId)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        return null;
    }

    /**
     * Unlike backup, the caller's IProgressCallBack is passed to the service unchanged, so
     * progress and results arrive in the service's own callback format.
     */
    public void recoveryKeyToCurrentChip(final String keyId, final IProgressCallBack back) throws SecurityException {
        BackupRestoreSdkService service = getBinderProxy();
        if(service == null){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50005), "Binder为空");
        }
        if (TextUtils.isEmpty(keyId) || null==back) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(10008), "参数非法");
        }
        try {
            getBinderProxy().recoveryKeyToCurrentChip(getAppId(), keyId, back);
            Log.e(TAG, "recoveryKeyToCurrentChip_ ret: "  );
        } catch (RemoteException e) {
            e.printStackTrace();
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50001), "接口执行失败");
        }
    }

    /**
     * Protected so a subclass can supply the id. By default it is an empty string when the token
     * asset cannot be read, and that value is still sent to the service.
     */
    protected String getAppId(){
        return AppIdTokenUtils.getInstance().getAppId();
    }

}
