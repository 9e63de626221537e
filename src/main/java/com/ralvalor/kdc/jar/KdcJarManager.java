/*
 * Provides a process-wide client for a key service that lives in another app, forwarding
 * session-key, custom-key, cache and file operations to it over an IKdc binder. getBinder finds
 * the provider authority by scanning the service package's providers for metadata key "kdc", calls
 * that provider's "GetBinder" method, and caches the returned IKdc, and a death recipient clears
 * the cache so the next call repeats the lookup. Each public operation first calls getBinder, then
 * either delegates to KdcJarDataEncDec or KdcJarFileEncDec or calls IKdc directly with the app id
 * from AppIdTokenUtils. Failures surface in three ways: JSON-returning methods turn exceptions
 * into error JSON, the byte-array methods throw KdcException, and the callback methods throw for
 * bad parameters and report the rest through their callback.
 */
package com.ralvalor.kdc.jar;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.kdc.IKdc;
import com.ralvalor.kdc.KdcInitCallBack;
import com.ralvalor.kdc.bean.ClientToken;
import com.ralvalor.kdc.bean.ConfigInfo;
import com.ralvalor.kdc.bean.EncDecWithKeyListener;
import com.ralvalor.kdc.bean.InitCallBack;
import com.ralvalor.kdc.bean.KdcAccessToken;
import com.ralvalor.kdc.bean.KdcInitResult;
import com.ralvalor.kdc.bean.ResultBean;
import com.ralvalor.kdc.jar.utils.AppIdTokenUtils;
import com.ralvalor.kdc.jar.utils.ErrorInfoUtil;
import com.ralvalor.kdc.jar.utils.KdcJsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class KdcJarManager {

    /**
     * Reassigned on every fresh binder lookup in setLinkToDeath, and its binder is what the
     * service receives under "SendClientProxy".
     */
    Messenger messenger;
    private Context context;
    /**
     * Package whose providers getAuthority scans; this class never assigns it another value.
     */
    private String callPkgName = DEFAULT_PKG;
    /**
     * Cached service proxy, set only by getBinder and cleared by the death recipient, both while
     * holding this instance's lock.
     */
    private IKdc kdcBinder;
    /**
     * Cached provider authority; an empty string means "not found yet", and every failure path in
     * getAuthority resets it to empty.
     */
    private String authority = "";
    private static final String DEFAULT_PKG = "com.ralvalor.safekeyservice";
    public static final String TAG = "KdcJarManager";
    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    private static volatile KdcJarManager instance;

    private KdcJarManager(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null!");
        }
        // The application context is kept so the singleton does not hold the caller's context; if
        // getApplicationContext returns null, the given context is used.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static KdcJarManager getInstance(Context context) {
        if (instance == null) {
            synchronized (KdcJarManager.class) {
                if (instance == null) {
                    instance = new KdcJarManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取会话层初始化挑战值
     *
     * @return 操作结果
     */
    public JSONObject getInitChallenge() {
        Pair<Integer, IKdc> kdcBinder = null;
        try {
            kdcBinder = getBinder();
        } catch (KdcException e) {
            return KdcJsonUtil.error2Json(e.getErrorCode(), e.getErrorMsg());
        }
        if (kdcBinder.first != 0) {
            return KdcJsonUtil.error2Json(kdcBinder.first);
        }
        IKdc iKdc = kdcBinder.second;
        // The client token is read locally on every call; a null token yields error code -10004
        // before any remote call is made.
        ClientToken clientToken = AppIdTokenUtils.getInstance().readClientToken(context);
        if (clientToken == null) {
            return KdcJsonUtil.error2Json(-10004L, "get token failed");
        }
        // The service reports failure through this array rather than through the return value, so
        // the returned challenge is used only if ErrorInfoUtil.isExeSuccess accepts the array
        // after the call.
        String[] errInfo = ErrorInfoUtil.getInitErrorInfoBean();
        try {
            String challenge = iKdc.getInitChallenge(clientToken, errInfo);
            if (!ErrorInfoUtil.isExeSuccess(errInfo)) {
                return ErrorInfoUtil.getErrorJSONObject(errInfo);
            }

            return KdcJsonUtil.transfStringToJSONObject(challenge);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Any RemoteException, such as the service process dying mid-call, maps to code -10000
            // with the exception's message.
            return KdcJsonUtil.error2Json(-10000L, e.getMessage());
        }
    }

    /**
     * 会话层初始化请求
     *
     * @param configInfo 配置信息
     * @param callBack   回调结果
     */
    public void initSdk(ConfigInfo configInfo, final InitCallBack callBack) throws KdcException {
        // A null callback is the only failure thrown here for bad input, since without it there is
        // nowhere to report; a KdcException from getBinder also propagates.
        if (callBack == null) {
            throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "param invalid");
        }
        Pair<Integer, IKdc> result = getBinder();
        if (result.first != 0) {
            callBack.onInitComplete(KdcJsonUtil.error2Json(result.first));
            return;
        }
        IKdc iKdc = result.second;

        String[] errInfo = ErrorInfoUtil.getInitErrorInfoBean();
        // Callbacks coming from the service process run on a binder thread, so callBack may be
        // invoked off the caller's thread.
        KdcInitCallBack kdcInitCallBack = new KdcInitCallBack.Stub() {
            @Override
            public void onInitComplete(KdcAccessToken kdcAccessToken) throws RemoteException {
                // Success is wrapped as a ResultBean with ret_code 0 whose result carries only the
                // token's validity period as valid_hours.
                KdcInitResult initResult = new KdcInitResult();
                initResult.setValid_hours(kdcAccessToken.getValidity_period());
                ResultBean<KdcInitResult> retBean = new ResultBean<>();
                retBean.setRet_code(0L);
                retBean.setResult(initResult);
                callBack.onInitComplete(KdcJsonUtil.result2Json(retBean));
            }

            @Override
            public void onInitError(String[] errInfo) throws RemoteException {
                // Errors go through the same onInitComplete method, so callers tell success from
                // failure only by the JSON content.
                callBack.onInitComplete(ErrorInfoUtil.getErrorJSONObject(errInfo));
            }
        };
        try {
            ClientToken clientToken = AppIdTokenUtils.getInstance().readClientToken(context);
            if (clientToken == null) {
                callBack.onInitComplete(KdcJsonUtil.error2Json(-10004L, "get token failed"));
                return;
            }
            // The outcome arrives asynchronously through kdcInitCallBack, not through this call's
            // return.
            iKdc.init(clientToken, configInfo, kdcInitCallBack, errInfo);
        } catch (RemoteException e) {
            callBack.onInitComplete(KdcJsonUtil.error2Json(-10000L, e.getMessage()));
        }

    }

    /**
     * 使用会话密钥对数据进行加密
     *
     * @param groupName 会话组名
     * @param data      数据
     * @return 加密后数据
     */
    public byte[] encryptData(String groupName, byte[] data) throws KdcException {
        // Empty group names and empty data are rejected before any binder lookup.
        if (TextUtils.isEmpty(groupName) || data == null || data.length == 0) {
            throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
        }

        Pair<Integer, IKdc> result = getBinder();
        if (result.first != 0) {
            // The binder code is rethrown with an empty message.
            throw KdcException.create(result.first, "");
        }
        IKdc iKdc = result.second;

        // The app id is looked up again on every call rather than cached here.
        return KdcJarDataEncDec.getInstance().encryptData(iKdc, getAppId(), groupName, data);
    }

    /**
     * 使用会话密钥解密数据
     *
     * @param groupName 会话密钥组名
     * @param data      已加密数据
     * @return 明文数据
     */
    public byte[] decryptData(String groupName, byte[] data) throws KdcException {
        if (TextUtils.isEmpty(groupName) || data == null || data.length == 0) {
            throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
        }

        Pair<Integer, IKdc> result = getBinder();
        if (result.first != 0) {
            throw KdcException.create(result.first, "");
        }
        IKdc iKdc = result.second;

        return KdcJarDataEncDec.getInstance().decryptData(iKdc, getAppId(), groupName, data);
    }

    /**
     * 使用自定义密钥对明文数据进行加密
     *
     * @param skID    自定义密钥唯一标识
     * @param dataBuf 明文数据
     * @return 已加密数据
     */
    public Pair<String, byte[]> encryptDataWithKey(String skID, byte[] dataBuf) throws KdcException {
        if (TextUtils.isEmpty(skID) || dataBuf == null || dataBuf.length == 0) {
            throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
        }

        Pair<Integer, IKdc> result = getBinder();
        if (result.first != 0) {
            throw KdcException.create(result.first, "");
        }
        IKdc iKdc = result.second;
        return KdcJarDataEncDec.getInstance().encryptDataWithKey(iKdc, getAppId(), skID, dataBuf);
    }

    /**
     * 使用自定义密钥对已加密数据进行解密
     *
     * @param projID   密钥标识
     * @param version  自定义密钥版本
     * @param dataBuf  已加密数据
     * @return 明文数据
     */
    public byte[] decryptDataWithKey(String projID, String version, byte[] dataBuf) throws KdcException {
        // Decryption needs both projID and version, whereas encryptDataWithKey takes a single
        // skID.
        if (TextUtils.isEmpty(projID) || TextUtils.isEmpty(version) || dataBuf == null || dataBuf.length == 0) {
            throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
        }

        Pair<Integer, IKdc> result = getBinder();
        if (result.first != 0) {
            throw KdcException.create(result.first, "");
        }
        IKdc iKdc = result.second;
        return KdcJarDataEncDec.getInstance().decryptDataWithKey(iKdc, getAppId(), projID, version, dataBuf);
    }


    /**
     * 使用用户指定密钥对明文文件加密
     *
     * @param keyID      密钥ID
     * @param srcPath    明文文件路径
     * @param destPath   加密文件路径
     * @param complete   回调结果
     */
    public void encryptFileWithKey(String keyID, String srcPath, String destPath,
                                 EncDecWithKeyListener complete) throws KdcException {
        // Parameter errors are thrown, but a non-zero binder code goes to complete.onOperComplete
        // with an empty message; the file result itself also arrives through complete from
        // KdcJarFileEncDec.
        if (TextUtils.isEmpty(keyID) || TextUtils.isEmpty(srcPath)
                || TextUtils.isEmpty(destPath)
                || complete == null) {
            throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
        }

        Pair<Integer, IKdc> result = getBinder();
        if (result.first != 0) {
            complete.onOperComplete(result.first, "");
            return;
        }
        IKdc iKdc = result.second;

        KdcJarFileEncDec.getInstance().encryptFileWithKey(iKdc, getAppId(), keyID, srcPath,
                destPath, complete);
    }

    /**
     * 使用会话密钥对明文文件加密
     *
     * @param groupName 会话组名
     * @param srcPath   普通文件路径
     * @param destPath  加密文件路径
     * @param complete  回调结果
     */
    public void encryptFile(String groupName, String srcPath, String destPath,
                                 EncDecWithKeyListener complete) throws KdcException {
        if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(srcPath)
                || TextUtils.isEmpty(destPath)
                || complete == null) {
            throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
        }

        Pair<Integer, IKdc> result = getBinder();
        if (result.first != 0) {
            complete.onOperComplete(result.first, "");
            return;
        }
        IKdc iKdc = result.second;

        KdcJarFileEncDec.getInstance().encryptFile(iKdc, getAppId(), groupName, srcPath,
                destPath, complete);
    }

    /**
     * 使用用户指定密钥对加密文件进行解密
     *
     * @param projID    密钥ID
     * @param version   密钥版本号
     * @param srcPath   加密文件路径
     * @param destPath  解密文件路径
     * @param complete  回调结果
     */
    public void decryptFileWithKey(String projID, String version, String srcPath,
                                 String destPath, EncDecWithKeyListener complete) throws KdcException{
        // Like decryptDataWithKey, both the key id and its version must be non-empty.
        if (TextUtils.isEmpty(projID) || TextUtils.isEmpty(version)
                || TextUtils.isEmpty(srcPath)
                || TextUtils.isEmpty(destPath)
                || complete == null) {
            throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
        }

        Pair<Integer, IKdc> result = getBinder();
        if (result.first != 0) {
            complete.onOperComplete(result.first, "");
            return;
        }
        IKdc iKdc = result.second;

        KdcJarFileEncDec.getInstance().decryptFileWithKey(iKdc, getAppId(), projID, version,
                srcPath, destPath, complete);
    }

    /**
     * 使用会话密钥对加密文件进行解密
     *
     * @param groupName 会话密钥组名
     * @param srcPath   加密文件路径
     * @param destPath  解密文件路径
     * @param complete  回调结果
     */
    public void decryptFile(String groupName, String srcPath,
            String destPath, EncDecWithKeyListener complete) throws KdcException {
        if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(srcPath)
                || TextUtils.isEmpty(destPath)
                || complete == null) {
            throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
        }

        Pair<Integer, IKdc> result= getBinder();
        if (result.first != 0) {
            complete.onOperComplete(result.first, "");
            return;
        }
        IKdc iKdc = result.second;

        KdcJarFileEncDec.getInstance().decryptFile(iKdc, getAppId(),
                groupName, srcPath, destPath, complete);
    }

    /**
     * 服务端是否存在可使用的密钥缓存
     */
    public JSONObject isCacheSessionKey(String keyId) {
        // Blank keyId maps to -10007 without contacting the service.
        if (TextUtils.isEmpty(keyId)) {
            return KdcJsonUtil.error2Json(-10007L, "params invalid");
        }
        try {
            Pair<Integer, IKdc> result = null;
            // A KdcException from getBinder becomes error JSON carrying the exception's own code
            // and message.
            try {
                result = getBinder();
            } catch (KdcException e) {
                return KdcJsonUtil.error2Json(e.getErrorCode(), e.getErrorMsg());
            }
            if (result.first != 0) {
                return KdcJsonUtil.error2Json(result.first);
            }
            IKdc iKdc = result.second;
            // The service's string reply is converted by KdcJsonUtil rather than parsed here.
            String ret = iKdc.isCacheSessionKey(getAppId(), keyId);
            return KdcJsonUtil.transfStringToJSONObject(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            return KdcJsonUtil.error2Json(-10000L, e.getMessage());
        }
    }

    /**
     * 刷新应用会话密钥
     */
    public JSONObject refresh() {

        try {
            Pair<Integer, IKdc> result = null;
            try {
                result = getBinder();
            } catch (KdcException e) {
                return KdcJsonUtil.error2Json(e.getErrorCode(), e.getErrorMsg());
            }
            if (result.first != 0) {
                return KdcJsonUtil.error2Json(result.first);
            }
            IKdc iKdc = result.second;

            // The refresh applies to the current app id; nothing is cached on this side.
            String ret = iKdc.refresh(getAppId());
            return KdcJsonUtil.transfStringToJSONObject(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            return KdcJsonUtil.error2Json(-10000L, e.getMessage());
        }
    }

    /**
     * 授权会话密钥组解密
     *
     * @param keyId 密钥ID
     * @param keyVersion 密钥版本
     * @param keyInfo 密钥信息
     * @return 操作结果
     */
    public JSONObject authorizeSessionKey(String keyId, String keyVersion, String keyInfo) {
        // All three arguments must be non-empty; otherwise -10007 is returned without a binder
        // lookup.
        if (TextUtils.isEmpty(keyId) || TextUtils.isEmpty(keyVersion) || TextUtils.isEmpty(keyInfo)) {
            return KdcJsonUtil.error2Json(-10007L, "params invalid");
        }
        Pair<Integer, IKdc> result = null;
        try {
            result = getBinder();
        } catch (KdcException e) {
            return KdcJsonUtil.error2Json(e.getErrorCode(), e.getErrorMsg());
        }
        if (result.first != 0) {
            return KdcJsonUtil.error2Json(result.first);
        }
        IKdc iKdc = result.second;
        try {
            String ret = iKdc.authorizeSessionKey(getAppId(), keyId, keyVersion, keyInfo);
            return KdcJsonUtil.transfStringToJSONObject(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            return KdcJsonUtil.error2Json(-10000L, e.getMessage());
        }
    }

    /**
     * 缓存所有版本密钥组
     * @param skID 密钥id
     * @param keyVersion 密钥版本，为null时按空串处理
     * @param keyInfo 密钥信息，为null时按空串处理
     * @return 操作结果
     */
    public JSONObject cacheAllVersionSessionKey(String skID, String keyVersion, String keyInfo) {
        // Only skID is required, and the code used here comes from KdcErrorCode rather than the
        // literal -10007 used elsewhere.
        if (TextUtils.isEmpty(skID)) {
            return KdcJsonUtil.error2Json(KdcErrorCode.RET_PARAM_INVALID);
        }
        // Null version and key info are sent as empty strings, so the remote call always receives
        // non-null values.
        if (keyVersion == null) {
            keyVersion = "";
        }
        if (keyInfo == null) {
            keyInfo = "";
        }
        Pair<Integer, IKdc> result = null;
        try {
            result = getBinder();
        } catch (KdcException e) {
            return KdcJsonUtil.error2Json(e.getErrorCode(), e.getErrorMsg());
        }
        if (result.first != 0) {
            return KdcJsonUtil.error2Json(result.first);
        }
        IKdc iKdc = result.second;
        try {
            String ret = iKdc.cacheAllVersionSessionKey(getAppId(), skID, keyVersion, keyInfo);
            return KdcJsonUtil.transfStringToJSONObject(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            return KdcJsonUtil.error2Json(-10000L, e.getMessage());
        }
    }

    /**
     * 使用自定义密钥对原密钥进行解密
     * @param skID 密钥id
     * @param keyVersion 密钥版本
     * @param encKey 已加密密钥
     * @return 密钥信息
     */
    public JSONObject transformKey(String skID, String keyVersion, String encKey) {
        // Any empty argument yields -10007 before the service is contacted.
        if (TextUtils.isEmpty(skID) || TextUtils.isEmpty(keyVersion) || TextUtils.isEmpty(encKey)) {
            return KdcJsonUtil.error2Json(-10007L, "params invalid");
        }
        Pair<Integer, IKdc> result = null;
        try {
            result = getBinder();
        } catch (KdcException e) {
            return KdcJsonUtil.error2Json(e.getErrorCode(), e.getErrorMsg());
        }
        if (result.first != 0) {
            return KdcJsonUtil.error2Json(result.first);
        }
        IKdc iKdc = result.second;

        try {
            String ret = iKdc.transformKey(getAppId(), skID, keyVersion, encKey);
            return KdcJsonUtil.transfStringToJSONObject(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            return KdcJsonUtil.error2Json(-10000L, e.getMessage());
        }
    }

    /**
     * 清除缓存数据
     * @return 操作结果
     */
    public JSONObject clearCacheData() {
        Pair<Integer, IKdc> result = null;
        try {
            result = getBinder();
        } catch (KdcException e) {
            return KdcJsonUtil.error2Json(e.getErrorCode(), e.getErrorMsg());
        }
        if (result.first != 0) {
            return KdcJsonUtil.error2Json(result.first);
        }
        IKdc iKdc = result.second;

        String ret = null;
        try {
            // Unlike the other JSON methods, the reply is parsed directly, so a reply that is not
            // valid JSON also comes back as code -10000.
            ret = iKdc.clearCacheData(getAppId());
            return new JSONObject(ret);
        } catch (RemoteException | JSONException e) {
            e.printStackTrace();
            return KdcJsonUtil.error2Json(-10000L, e.getMessage());
        }
    }

    /**
     * Always throws RET_EXCEPTION with an empty message, without using the details of e.
     */
    public static void handleRemoteException(RemoteException e) throws KdcException {
        throw KdcException.create(KdcErrorCode.RET_EXCEPTION,  "");
    }

    /**
     * Package-private so KdcJarManagerExtra can reuse the same app id lookup.
     */
    String getAppId() {
        return AppIdTokenUtils.getInstance().getAppId(context);
    }

    /**
     * Synchronized so concurrent first calls perform a single lookup, and so the death recipient's
     * reset cannot interleave with caching; the pair returned always has 0 as its first value,
     * because every failure is thrown.
     */
    synchronized Pair<Integer, IKdc> getBinder() throws KdcException {
        if (this.kdcBinder != null) {
            return Pair.create(0, this.kdcBinder);
        }
        Pair<Integer, String> authorityResult = getAuthority();
        if (authorityResult.first != 0) {
            throw KdcException.create(authorityResult.first, authorityResult.second);
        }
        String uriStr = "content://" + authorityResult.second;
        Uri contentUri = Uri.parse(uriStr);

        ContentResolver cr = context.getContentResolver();
        Bundle bundle = null;
        try {
            // ContentResolver.call throws IllegalArgumentException when no provider matches the
            // URI, which is mapped to RET_UNKNOWN_URI.
            bundle = cr.call(contentUri, "GetBinder", "", null);
        } catch (IllegalArgumentException e) {
            throw KdcException.create(KdcErrorCode.RET_UNKNOWN_URI, "unknown uri " + uriStr);
        }
        // A null bundle from the provider is reported as RET_PKG_NOT_ALLOW_START.
        if (bundle == null) {
            throw KdcException.create(KdcErrorCode.RET_PKG_NOT_ALLOW_START, "pkg_not_allow_start");
        }
        // getInt returns 0 when "ret" is absent, so a bundle without that key counts as success.
        int initRet = bundle.getInt("ret");
        if (initRet != 0) {
            String errMsg = "";
            if (bundle.containsKey("errorMsg")) {
                errMsg = bundle.getString("errorMsg");
            }
            throw KdcException.create(initRet, errMsg);
        }
        // The binder must be stored under the key "Binder".
        IBinder binder = bundle.getBinder("Binder");
        if (binder == null) {
            Log.e(TAG, "Called return binder is null!");
            throw KdcException.create(KdcErrorCode.RET_EXCEPTION, "binder is null");
        }
        // Runs on every fresh lookup, so each new service binder gets its own death link and its
        // own Messenger.
        setLinkToDeath(binder);
        if (!binder.isBinderAlive()) {
            throw KdcException.create(KdcErrorCode.RET_EXCEPTION, "binder is dead");
        }
        // The proxy is cached only after every check passes, so failed lookups are retried on the
        // next call.
        this.kdcBinder = IKdc.Stub.asInterface(binder);
        return Pair.create(0, this.kdcBinder);
    }

    /**
     * Besides the death link, this sends the service a Messenger under the method
     * "SendClientProxy". A failure in either step is only logged; a binder that died meanwhile is
     * not cached.
     */
    private void setLinkToDeath(IBinder binder) {
        try {
            //服务端死亡时清空缓存的binder
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    // Locks the same monitor as getBinder; after the reset the next call repeats
                    // the full provider lookup, while the cached authority string stays.
                    synchronized (KdcJarManager.this) {
                        KdcJarManager.this.kdcBinder = null;
                    }
                }
            }, 0);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Messages the service sends here are dispatched on the main thread and get only Handler's
        // default handling.
        messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        });
        Bundle bundle = new Bundle();

        // callMethod receives the method name under "method" and the Messenger's binder under
        // "messenger".
        bundle.putString("method", "SendClientProxy");
        bundle.putBinder("messenger", messenger.getBinder());
        try {
            IKdc.Stub.asInterface(binder).callMethod(bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The package is looked up before the cached authority is used, so an uninstalled service
     * package is reported as RET_PKG_NOT_INSTALL, and the cache cleared, even after an earlier
     * success.
     */
    private Pair<Integer, String> getAuthority() {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(callPkgName, PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            authority = "";
            return Pair.create(KdcErrorCode.RET_PKG_NOT_INSTALL, "pkg_not_install");
        }
        if (!TextUtils.isEmpty(authority)) {
            return Pair.create(0, authority);
        }
        // providers is null when the package declares no providers; this is reported the same way
        // as finding no matching provider.
        ProviderInfo[] providers = packageInfo.providers;
        if (providers == null) {
            authority = "";
            return Pair.create(KdcErrorCode.RET_PKG_VERSION_LOW, "pkg version low");
        }

        // The first provider whose metadata maps "key" to "kdc" wins, and providers without
        // metadata are skipped; comparing from the literal avoids a null metadata value.
        for (ProviderInfo provider : providers) {
            if (provider.metaData == null) {
                continue;
            }
            String tag = provider.metaData.getString("key");
            if ("kdc".equals(tag)) {
                authority = provider.authority;
                return Pair.create(0, authority);
            }
        }

        // No matching provider yields RET_PKG_VERSION_LOW, the same code as a package with no
        // providers.
        authority = "";
        return Pair.create(KdcErrorCode.RET_PKG_VERSION_LOW, "pkg version low");
    }
}
