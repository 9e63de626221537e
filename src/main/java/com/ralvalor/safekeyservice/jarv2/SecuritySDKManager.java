/*
 * Gives an app a client facade over a separate key-service app: it gets that app's binder through
 * a ContentProvider call, caches the proxy, and turns each remote call into a JSONObject result or
 * a thrown SecurityException. Most remote methods take a fresh String[] error holder that the
 * service fills, and ErrorInfoUtil then decides success and builds the error JSON or exception.
 * State shared by all calls is the singleton, the application Context stored by initBinder, and
 * two cached proxies that death recipients clear. A Context-taking call such as getChallenge, init
 * or getStatus must run before refresh, release or the encrypt and decrypt calls, because
 * getBinderProxy and readClientToken depend on the stored Context. File encryption writes a header
 * and a data stream to separate descriptors, and FileListener later writes the header into the
 * start of the data file, deletes the side file and closes the descriptors.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.safekeyservice.jarv2.bean.ChallengeResult;
import com.ralvalor.safekeyservice.jarv2.bean.IVerifyPinResult;
import com.ralvalor.safekeyservice.jarv2.bean.InitResult;
import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;
import com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkService;
import com.ralvalor.scservice_domain.encrypt.FileDecOptBean;
import com.ralvalor.scservice_domain.encrypt.FileEncOptBean;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.sks.IEncDecListener;
import com.ralvalor.sks.SksCallBack;
import com.ralvalor.sks.v2.SksService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>芯片管家客户端SDK管理类；<br /></p>
 */
public class SecuritySDKManager {

    private static final String TAG = "SecuritySDKManager";
    /**
     * Provider URI passed to ContentResolver.call; the provider answers with a Bundle that holds
     * the service binder.
     */
    private static final String URL = SecuritySDKConfigUtils.CKMS_APK_PROVIDER_URI;
    /**
     * Method name sent to the provider; the arg string (JAR_VER or CKMS_SDK_BACKUP_RESTORE) picks
     * which binder comes back.
     */
    private static final String BINDER_METHOD = "getBinder";
    /**
     * Key under which the provider's Bundle stores the IBinder.
     */
    private static final String BINDER_KEY = "binder";
    /**
     * Lazily created single instance; getInstance creates it under a lock on the class object.
     */
    private static SecuritySDKManager manager = null;

    private Context context;
    private SksService binderProxy = null;//芯片管家服务的binder代理接口
    private BackupRestoreSdkService binderProxy_back = null;//芯片管家备份恢复服务的binder代理接口
    /**
     * Provider arg that asks for the main SksService binder rather than the backup/restore one.
     */
    private final String JAR_VER = "2";
    /**
     * Provider arg that asks for the BackupRestoreSdkService binder used by getBackupBinderProxy.
     */
    private final String CKMS_SDK_BACKUP_RESTORE = "ckms_backup";

    /**
     * Message codes read by EncDecHandler.handleMessage; FileListener.onOperProgress also sets
     * MSG_PROGRESS on a Message it builds.
     */
    private static final int MSG_START = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_COMPLETE = 3;
    //文件加解密监听器类型：1--加密  2--解密
    private static final int LISTENER_TYPE_ENC = 1;
    private static final int LISTENER_TYPE_DEC = 2;

    //声明存在sharepreference中的缓存文件名
    public static final String SP_NAME = "cache";
    //缓存文件中客户端缓存的appId键值名称
    public static final String TAG_APPID = "appId";
    //应用的唯一标示
    private static String appId;
    //芯片管家客户端所需的最低版本code
    private final int targetVersion = 36172354;
    //识别芯片管家客户端的包名
    private final String pkgName = "com.ralvalor.safekeyservice";


    /**
     * Double-checked creation: the outer null test avoids locking once the instance exists, and
     * the inner test stops two threads that both passed the outer test from each creating an
     * instance.
     */
    public static SecuritySDKManager getInstance() {
        if (manager == null) {
            synchronized (SecuritySDKManager.class) {
                if (manager == null) {
                    manager = new SecuritySDKManager();
                }
            }
        }
        return manager;
    }

    /**
     * Protected, so code outside the package and its subclasses gets the instance through
     * getInstance.
     */
    protected SecuritySDKManager() {

    }

    /**
     * Returns the cached proxy if present; otherwise, under the class lock, calls the provider
     * with arg "2", reads the IBinder under "binder", wraps it with Stub.asInterface and caches
     * it. Returns null when no Context is stored yet, the provider returns no Bundle, the Bundle
     * holds no binder, or linkToDeath fails. A later call after a null result tries the provider
     * again.
     */
    public SksService getBinderProxy() {
        if(this.binderProxy != null) {
            return this.binderProxy;
        }
        synchronized(SecuritySDKManager.class) {
            if(this.binderProxy == null) {
                // context is set only in initBinder, so before any Context-taking public method
                // has run this always yields null.
                if (this.context == null) {
                    return null;
                }
                Bundle bundle = this.context.getContentResolver().call(Uri.parse(URL),
                        BINDER_METHOD, JAR_VER, null);
                if(bundle == null) {
                    return null;
                }

                IBinder service = bundle.getBinder(BINDER_KEY);
                if(service == null) {
                    return null;
                }
                this.binderProxy = SksService.Stub.asInterface(service);
                try {
                    // The death recipient clears the cache when the service process dies, so the
                    // next getBinderProxy call asks the provider for a new binder instead of using
                    // a dead proxy.
                    this.binderProxy.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            binderProxy = null;
                        }
                    }, 1);
                } catch (RemoteException e) {
                    // linkToDeath throws RemoteException when the binder is already dead; the
                    // proxy is dropped so it is not cached in that state.
                    Log.e(TAG, e.getMessage());
                    this.binderProxy = null;
                    return null;
                }
            }
        }
        return this.binderProxy;
    }

    /**
     * Same lookup and caching as getBinderProxy but with the CKMS_SDK_BACKUP_RESTORE arg and its
     * own cached field; the death recipient clears only binderProxy_back.
     */
    public BackupRestoreSdkService getBackupBinderProxy() {
        if(this.binderProxy_back != null) {
            return this.binderProxy_back;
        }
        synchronized(SecuritySDKManager.class) {
            if(this.binderProxy_back == null) {
                if (this.context == null) {
                    return null;
                }
                Bundle bundle = this.context.getContentResolver().call(Uri.parse(URL),
                        BINDER_METHOD, CKMS_SDK_BACKUP_RESTORE, null);
                if(bundle == null) {
                    return null;
                }

                IBinder service = bundle.getBinder(BINDER_KEY);
                if(service == null) {
                    return null;
                }
                this.binderProxy_back = BackupRestoreSdkService.Stub.asInterface(service);
                try {
                    this.binderProxy_back.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            binderProxy_back = null;
                        }
                    }, 1);
                } catch (RemoteException e) {
                    Log.e(TAG, e.getMessage());
                    this.binderProxy_back = null;
                    return null;
                }
            }
        }
        return this.binderProxy_back;
    }

    /**
     * 初始化客户端binder
     * @param context 上下文
     * @return 返回1为成功，-1：未获取到binder
     * */
    private int initBinder(Context context) {
        // The application context is kept rather than the argument, so the long-lived singleton
        // does not hold on to an Activity passed in by the caller.
        this.context = context.getApplicationContext();
        Utils.setContext(context);
        // Returns -1 when the provider yields no usable binder; callers map any value <= 0 to
        // error 50003.
        return getBinderProxy() == null ? -1 : 1;
    }

    /**
     *<p>获取芯片管家服务端产生的随机数&nbsp;&nbsp;<br />
     * getChallenge<br />
     * 获取芯片管家服务端生成的随机因子（challenge)，用于登录（init）接口必须携带的参数<br /></p>
     * @param context 上下文
     * <p>1.ret_code 返回码
     * 0	成功
     * 50001	未知异常(异常信息详见 err_msg 字段)
     * 50002	Context 上下文为空
     * 50003	Binder 初始化失败
     * 50004	读取客户端 Token 信息失败
     * 50012    芯片管家客户端不存在
     * 50013    芯片管家版本过低
     * 其他返回码由芯片管家服务返回
     * </p>
     *<p>2.result 返回结果
     * challenge 芯片管家服务端生成的随机因子<br /></p>
     */
    public JSONObject getChallenge(Context context) {
        JSONObject result = null;
        if(context == null) {
            // 异常情况
            result = JsonUtil.error2Json(50002, "Context上下文为空");
            return result;
        }
        // initBinder runs only when no proxy is cached; if one is cached, a Context was stored
        // earlier because the proxy is only ever set while context is non-null.
        if (binderProxy == null && (initBinder(context) <= 0)) {
            result = JsonUtil.error2Json(50003, "Binder初始化失败");
            return result;
        }

        try {
            // RemoteException from the binder becomes 50001 with the exception message; the Token
            // and version errors are built inside getWrapChallenge.
            result = getWrapChallenge();
            // 正常结果
        } catch (RemoteException e) {
            // getChallenge方法调用失败
            result = JsonUtil.error2Json(50001, e.getMessage());
        }
       return result;
    }

    /**
     * token套件标识非0且芯片管家客户端版本低于目标版本时，视为版本不合法
     * @param clientToken
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    private boolean isSocVersionIllegalWhenNewToken(ClientToken clientToken) throws PackageManager.NameNotFoundException {
       // A non-zero suit marks a newer token. The installed service app's versionCode is compared
       // with targetVersion, e.g. suit 3 with a versionCode below targetVersion returns true
       // (50013 upstream), while suit 0 returns false whatever the version.
       int tokenFalg =  clientToken.getToken_data().getSuit();
        PackageManager pm = context.getPackageManager();
        PackageInfo myPackageInfo;
        // Throws NameNotFoundException when the service package is not installed; callers turn
        // that into 50012.
        myPackageInfo = pm.getPackageInfo(pkgName, 0);
        int myCode = myPackageInfo.versionCode;
        boolean isTokenV20 = false;
        if(tokenFalg != 0){
            isTokenV20=true;
        }
        return (isTokenV20 && myCode<targetVersion)?true:false;
    }

    /**
     * 包装返回Challenge
     * @return
     * @throws RemoteException
     */
    private JSONObject getWrapChallenge() throws RemoteException{
        // Checks in this order: read the stored ClientToken, reject an old service app for a new
        // token, then call getChallenge remotely. A null token skips the version check and yields
        // 50004 without any remote call.
        JSONObject result = null;
        ClientToken clientToken = readClientToken();
        try {
            if(clientToken != null && isSocVersionIllegalWhenNewToken(clientToken)){
                result = JsonUtil.error2Json(50013, "芯片管家版本过低，请升级后再使用");
                return result;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            result = JsonUtil.error2Json(50012, "芯片管家客户端不存在");
            return result;
        }
        if (clientToken != null) {
            ChallengeResult challengeResult = new ChallengeResult();
            //初始化错误信息
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            // The service writes its outcome into errorInfoBean; the returned challenge is used
            // only when ErrorInfoUtil reports success.
            String challenge = binderProxy.getChallenge(clientToken, errorInfoBean);
            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)){//执行失败输出错误信息
                result = ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }else{
                challengeResult.setChallenge(challenge);
                ResultBean<ChallengeResult> challengeRes = new ResultBean<>();
                challengeRes.setRet_code(0L);
                challengeRes.setResult(challengeResult);
                // Success is wrapped as ret_code 0 with a ChallengeResult holding the challenge
                // string.
                result = JsonUtil.result2Json(challengeRes);
            }
        } else {
            result = JsonUtil.error2Json(50004, "读取客户端Token信息失败");
        }
        return result;
    }

    /**
     * <p>服务初始化<br />
     * init<br />
     * 客户端向芯片管家服务进行初始化操作，初始化成功后的客户端即可以完成各种加解密功能<br />
     * 返回成功时会带有 Token 的有效时长(valid_hours)<br /></p>
     * @param context 上下文
     * @param challenge 给客户端的挑战随机因子即接口 getChallenge() 所获得
     * @param callBack 初始化结果回调，为空时抛出 SecurityException
     * <p>1.ret_code 返回码
     * 0	成功
     * 10008	参数非法
     * 10010	网络异常
     * 50001	未知异常(异常信息详见 err_msg 字段)
     * 50002	Context 上下文为空
     * 50003	Binder 初始化失败
     * 50004	读取客户端 Token 信息失败
     * 50012    芯片管家客户端不存在
     * 50013    芯片管家版本过低
     * 其他返回码由芯片管家服务返回
     * </p>
     * <p>2.err_msg 错误消息 String 由“ret_code” 描述<br /></p>
     */
    public void init(Context context, String challenge, final InitCallBack callBack) {
        // With no callback there is nowhere to report the error, so the 10008 code is thrown as
        // the SecurityException message instead.
        if(callBack == null) {
            throw new SecurityException("10008");
        }

        // isInitParameterValid reports its own failures through callBack, so a false result only
        // needs an early return.
        if(!isInitParameterValid(context, challenge, callBack)) return;
        //初始化错误信息
        final String[] error = ErrorInfoUtil.getInitErrorInfoBean();
        // The stub is built before the remote call because the service reports the init outcome
        // later through it, not through the return value.
        SksCallBack.Stub listener = buildCkmsCallBack(callBack);
        try {
            JSONObject jo = null;
            ClientToken clientToken = readClientToken();
            //如果校验不通过,直接返回错误
            try {
                // Same version gate as getWrapChallenge, but the error goes to callBack instead of
                // being returned.
                if(clientToken != null && isSocVersionIllegalWhenNewToken(clientToken)){
                    callBack.onInitComplete(JsonUtil.error2Json(50013, "芯片管家版本过低，请升级后再使用"));
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                callBack.onInitComplete(JsonUtil.error2Json(50012, "芯片管家客户端不存在"));
                return;
            }
            if(clientToken != null){
                // On this path the outcome reaches callBack only through the listener's
                // onInitComplete or onInitError.
                binderProxy.initSdk(clientToken, challenge, listener,error);
            } else{
                jo = JsonUtil.error2Json(50004,"读取客户端Token信息失败");
                callBack.onInitComplete(jo);
            }
        } catch (RemoteException e) {
            // Binder failures are sent to callBack as 50001 and are not thrown.
            callBack.onInitComplete(JsonUtil.error2Json(50001, e.getMessage()));
        }
    }

    /**
     * 对init调用进行参数合法性判断
     * @param context
     * @param challenge
     * @param callBack
     * @return
     */
    private boolean isInitParameterValid(Context context, String challenge, InitCallBack callBack) {
        // Checks run in order: context and challenge first, then binder setup, then network. For
        // example, a missing network is reported as 10010 only after the binder was obtained.
        if (context == null || TextUtils.isEmpty(challenge)) {
            // handleInitParameterError picks the code: context null with challenge "abc" gives
            // 50002, while any empty challenge gives 10008 even when context is also null.
            handleInitParameterError(challenge, callBack);
            return false;
        }
        if ((binderProxy == null && initBinder(context) <= 0)) {
            callBack.onInitComplete(JsonUtil.error2Json(50003, "Binder初始化失败"));
            return false;
        }

        boolean flag = Utils.isNetworkConnected(context);
        if(!flag){
            callBack.onInitComplete(JsonUtil.error2Json(10010, "网络异常"));
            return false;
        }
        return true;
    }

    /**
     * 对调用init方法进行错误处理
     * @param challenge
     * @param callBack
     */
    private void handleInitParameterError(String challenge, InitCallBack callBack) {
        // The callBack null test never decides the branch from init, because init has already
        // thrown for a null callback.
        if(TextUtils.isEmpty(challenge) || callBack == null) {
            // 调用方法时 传递的参数不合法
            // 回调异常处理
            callBack.onInitComplete(JsonUtil.error2Json(10008
                    , "参数非法"));
        } else {
            // 回调异常处理
            callBack.onInitComplete(JsonUtil.error2Json(50002
                    , "Context上下文为空"));
        }
    }

    /**
     * Adapts the remote SksCallBack to the caller's InitCallBack. When the service process calls
     * it, the methods run on one of this app's binder threads, so InitCallBack is not called on
     * the main thread.
     */
    private SksCallBack.Stub buildCkmsCallBack(final InitCallBack callBack) {
        SksCallBack.Stub listener = new SksCallBack.Stub() {
            @Override
            public void onInitComplete(AccessToken accessToken)  throws RemoteException {
                InitResult initResult = new InitResult();
                // The token's validity period is reported to the caller as valid_hours under
                // ret_code 0.
                initResult.setValid_hours(accessToken.getValidity_period());
                ResultBean<InitResult> initRes = new ResultBean<>();
                initRes.setRet_code(0L);
                initRes.setResult(initResult);
                JSONObject jo = JsonUtil.result2Json(initRes);
                callBack.onInitComplete(jo);
            }

            @Override
            public void onInitError(String[] error) throws RemoteException {
                // The service's error array is turned into the same error JSON shape that the
                // synchronous calls return.
                JSONObject jo = ErrorInfoUtil.getErrorJSONObject(error);
                callBack.onInitComplete(jo);
            }
        };
        return listener;
    }

    /**
     * <p>调用输入PIN码界面<br /></p>
     * @param context 上下文
     * @param resultInterface 输入 pin 码之后的回调
     * * <p>1.ret_code 返回码 Integer
     * 0                  成功启动界面
     * 10008              参数非法
     * 50002              Context 上下文为空
     * </p>
     * <p>2.err_msg 错误消息 String 由“ret_code” 描述<br /></p>     */
    public JSONObject startVerifyPinActivity(final Context context,final IVerifyPinResult resultInterface){
        // Launches the PIN entry screen of the service app and returns at once; the PIN outcome
        // arrives later through resultInterface.
        if (context == null) {
            // 异常情况
            return JsonUtil.error2Json(50002, "Context上下文为空");
        }
        if(resultInterface == null){
            return JsonUtil.error2Json(10008, "参数非法");
        }
        //Handler提示输入PIN码界面输入结果
        Handler mHandler =new Handler(context.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int statusCode = msg.what;
                String errMsg = (String)msg.obj;
                resultInterface.onResult(statusCode,errMsg);
            }
        };
        // The Messenger's binder goes to the other app in the extras, which lets that activity
        // send Messages back to mHandler.
        final Messenger messenger = new Messenger(mHandler);
        Bundle data = new Bundle();
        data.putBinder("bundle", messenger.getBinder());
        data.putInt("role",0x11);
        Intent intent = new Intent();
        intent.setClassName("com.ralvalor.safekeyservice","com.ralvalor.scservice.presenter.activity.VerifySafePinPresenter");
        intent.setPackage("com.ralvalor.safekeyservice");
        intent.putExtras(data);
        // Starting an activity from a non-Activity context (such as a Service or the application
        // context) needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Code 0 here means only that the activity was started, not that the PIN was verified.
        return JsonUtil.error2Json(0, "");
    }

    /**
     * <p>刷新登录<br />
     * refresh<br />
     * 刷新 AccessToken 的有效时间<br /></p>
     * @return
     * <p>1.ret_code 返回码 Integer
     * 0        成功
     * 50001    未知异常(异常信息详见 err_msg 字段)
     * 50005    Binder 为空
     * 其他返回码由芯片管家服务返回
     * </p>
     * <p>2.err_msg 错误信息 String 由“ret_code” 描述<br /></p>
     */
    public JSONObject refresh() {
        // Takes no Context, so it depends on an earlier Context-taking call having stored one;
        // otherwise getBinderProxy returns null and 50005 is returned.
        JSONObject result = null;
        SksService proxy = getBinderProxy();
        if(proxy == null){
            result = JsonUtil.error2Json(50005, "Binder为空");
            return result;
        }
        try{
            String[] error = ErrorInfoUtil.getInitErrorInfoBean();
            // The service's int status and error array are read together by
            // getIntResultJsonObject.
            int statusCode = proxy.refresh(getAppId(),error);
            result = getIntResultJsonObject(error, statusCode);
        } catch (RemoteException e) {
            // 调用binder接口异常
            result = JsonUtil.error2Json(50001, e.getMessage());
        }
        return result;
    }

    /**
     * 获取bean为int 型的json 返回格式
     * @param error 错误信息
     * @param statusCode
     * @return
     */
    private JSONObject getIntResultJsonObject(String[] error, int statusCode) {
        // An error reported in the array wins over statusCode. Otherwise a positive status maps to
        // {"ret_code":0}, e.g. status 1 gives ret_code 0, while 0 or any negative status gives
        // 50001.
        if(!ErrorInfoUtil.isExeSuccess(error)){
            return ErrorInfoUtil.getErrorJSONObject(error);
        }

        if(statusCode > 0){
            try {
                return new JSONObject("{\"ret_code\":0}");
            } catch (JSONException e) {
                return JsonUtil.error2Json(50001, e.getMessage());
            }
        }else{
            return JsonUtil.error2Json(50001, "接口执行失败");
        }
    }

    /**
     * <p>释放登录<br />
     * release<br />
     * 释放当前的登录状态<br /></p>
     * @return
     * <p>1.ret_code 返回码 Integer
     * 0        成功
     * 50001    未知异常(异常信息详见 err_msg 字段)
     * 50005    Binder 为空
     * 其他返回码由芯片管家服务返回
     * </p>
     * <p>2.err_msg 错误信息 String 由“ret_code” 描述<br /></p>
     */
    public JSONObject release() {
        // Same flow as refresh, but ends the session on the service side; after the null check it
        // calls through the binderProxy field that getBinderProxy has just filled.
        JSONObject result = null;
        if(getBinderProxy() == null){
            result = JsonUtil.error2Json(50005, "Binder为空");
            return result;
        }
        try {
            String[] error = ErrorInfoUtil.getInitErrorInfoBean();
            int statusCode = binderProxy.release(getAppId(),error);
            result = getIntResultJsonObject(error, statusCode);
        } catch (RemoteException e) {
            Log.e(TAG,e.getMessage());
            // 调用binder接口异常
            result = JsonUtil.error2Json(50001, e.getMessage());
        }
        return result;
    }

    /**
     * get_status
     * 获取芯片管家客户端当前状态<br /></p>
     * @param context 上下文
     * @param status 状态编号<br />
     * @return
     * <p>1.ret_code 返回码 Integer<br />
     * 0	成功<br />
     * 50001	未知异常(异常信息详见 err_msg 字段)<br />
     * 50002	Context 上下文为空<br />
     * 50003	Binder 初始化失败<br />
     * 其他返回码由芯片管家服务返回<br />
     * </p>
     * <p>2.err_msg 错误信息 String 由“ret_code” 描述<br /></p>
     * <p>3.result 返回结果 Map<br /></p>
     */
    public JSONObject getStatus(Context context, int status){
        JSONObject result = null;
        if(context == null) {
            // 异常情况
            result = JsonUtil.error2Json(50002, "Context上下文为空");
            return result;
        }
        // Tries the cached or provider binder first and calls initBinder only when that fails,
        // which also stores the Context.
        if (getBinderProxy() == null && (initBinder(context) <= 0)) {
            result = JsonUtil.error2Json(50003, "Binder初始化失败");
            return result;
        }

        try {
            String[] error = ErrorInfoUtil.getInitErrorInfoBean();
            // Returns a raw Map from the service; a successful error array with a null map still
            // counts as failure (50001, get_status_error).
            Map map = binderProxy.getStatus(getAppId(),status,error);
            if(!ErrorInfoUtil.isExeSuccess(error)){
                return ErrorInfoUtil.getErrorJSONObject(error);
            }

            if(map == null){
                return JsonUtil.error2Json(50001,"get_status_error");
            }
            // 封装返回结果
            ResultBean resultBean = new ResultBean();
            // The map is placed unchanged as result, next to ret_code 0.
            resultBean.setResult(map);
            resultBean.setRet_code(0L);
            result = JsonUtil.result2Json(resultBean);
            return result;
        } catch (RemoteException e) {
            result = JsonUtil.error2Json(50001, e.getMessage());
        }
        return result;
    }

    /**
     * <p>清理本地缓存数据<br />
     * clearCacheData<br />
     * 清除芯片管家客户端SDK中的本地缓存数据，慎用<br /></p>
     * @param context 上下文
     * <p>1.ret_code 返回码 Integer<br />
     * 0        成功<br />
     * 50001	未知异常(异常信息详见 err_msg 字段)<br />
     * 50002	Context 上下文为空<br />
     * 50003	Binder 初始化失败<br />
     * 其他返回码由芯片管家服务返回<br />
     * </p>
     * <p>2.err_msg 错误消息 String 由“ret_code” 描述<br /></p>
     */
    public JSONObject clearCacheData(Context context){
        JSONObject result = null;
        if(context == null) {
            // 异常情况
            result = JsonUtil.error2Json(50002, "Context上下文为空");
            return result;
        }
        // The application context is passed here, and initBinder then takes the application
        // context of that again.
        if (getBinderProxy() == null
                && (initBinder(context.getApplicationContext()) <= 0)) {
            result = JsonUtil.error2Json(50003, "Binder初始化失败");
            return result;
        }

        try {
            String[] error = ErrorInfoUtil.getInitErrorInfoBean();
            String code = binderProxy.clearLocalCacheData(getAppId(),error);
            if(!ErrorInfoUtil.isExeSuccess(error)){
                return ErrorInfoUtil.getErrorJSONObject(error);
            }
            // Only the exact string "0" means success; null or any other code becomes 50001
            // clear_cache_error.
            if(code != null && code.equals("0")){
                return JsonUtil.OKJsonObjectWithoutData();
            } else {
                return JsonUtil.error2Json(50001,"clear_cache_error");
            }
        } catch (RemoteException e) {
            result = JsonUtil.error2Json(50001, e.getMessage());
        }
        return result;
    }

    /**
     * <p>同步处理日程项（日历、闹钟等） <br/>
     * </p>
     * @param param 参数，由芯片管家服务解析
     * @return 返回json串 <br/>
     * <p>1.ret_code 返回码 Integer<br />
     * 0	    成功<br />
     * 50001    未知异常(异常信息详见 err_msg 字段)<br />
     * 50005    Binder 为空<br />
     * 其他返回码由芯片管家服务返回<br />
     * </p>
     * <p>2.err_msg 错误消息 String 由“ret_code” 描述<br /></p>
     */
    public JSONObject handleScheduleItemSync(String param){
        // The binder is checked before param, so an empty param with no binder gives 50005 rather
        // than the empty-parameter error.
        JSONObject result = null;
        if(getBinderProxy() == null){
            result = JsonUtil.error2Json(50005, "Binder为空");
            return result;
        }
        if(TextUtils.isEmpty(param)){
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }
        try {
            String[] error = ErrorInfoUtil.getInitErrorInfoBean();
            String code = getBinderProxy().handleScheduleItemSync(getAppId(),param,error);
            if(!ErrorInfoUtil.isExeSuccess(error)){
                return ErrorInfoUtil.getErrorJSONObject(error);
            }
            // A non-empty code other than "0" is put into the JSON text as the ret_code value,
            // e.g. "7" gives {"ret_code":7}. A code that is not valid JSON makes the JSONObject
            // constructor throw JSONException, which is returned as 50001.
            if(!TextUtils.isEmpty(code)){
                if(code.equals("0")){
                    return new JSONObject("{\"ret_code\":0}");
                } else {
                    return new JSONObject("{\"ret_code\":"+code+"}");
                }
            } else {
                return JsonUtil.error2Json(50001, "接口执行失败");
            }
        } catch (RemoteException e) {
            result = JsonUtil.error2Json(50001, e.getMessage());
        } catch (JSONException e) {
            result = JsonUtil.error2Json(50001, e.getMessage());
        }
        return result;
    }

    /**
     * 以同步方式进行加密操作
     * @param entity 实体表识
     * @param groupId 组标识
     * @param eccEncrypto 加密类型
     * @param data 待加密数据
     * @return 加密后的数据
     * @throws SecurityException
     */
    public byte[] encryptData(String entity , String groupId , int eccEncrypto, byte[] data) throws SecurityException {
        // checkEncryDataParam throws SecurityException for bad arguments or a missing binder, so
        // the remote call below always has a non-null binderProxy.
        checkEncryDataParam(entity, groupId, eccEncrypto, data);
        try{
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            byte[] result = binderProxy.encryptData(getAppId(), entity, groupId, eccEncrypto, data, errorInfoBean);
            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)){
                // Service-side failures are thrown, not returned; the caller gets the error that
                // ErrorInfoUtil builds from the array.
                throw ErrorInfoUtil.getSecurityException(errorInfoBean);
            }
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            // RemoteException is wrapped as a SecurityException with code 50001 and the exception
            // message.
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50001), e.getMessage());
        }
    }

    /**
     * 检查数据加密参数的合法性
     * @param entity
     * @param groupId
     * @param eccEncrypto
     * @param data
     */
    private void checkEncryDataParam(String entity , String groupId , int eccEncrypto, byte[] data) {
        // Argument checks run in order entity (20015), groupId (20012), data (40004), type
        // (40003); the binder check (50005) runs last, so bad arguments are reported even when the
        // service is unreachable.
        if(TextUtils.isEmpty(entity)){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20015),
                    "传入的Entity为空");
        }
        if(TextUtils.isEmpty(groupId)){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20012),
                    "设置的groupID非法(为空或包含特殊字符)");
        }
        // Both null and zero-length data are rejected here.
        if(data == null || data.length <= 0){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40004),
                    "数据内容不能为空");
        }
        // Only the two values listed in judgeTypeIsValid are accepted.
        if(!judgeTypeIsValid(eccEncrypto)){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40003),
                    "加密类型值不合法");
        }
        if(getBinderProxy() == null){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50005),
                    "Binder为空");
        }
    }

    /**
     * 同步解密方法
     * @param entity 实体表识
     * @param data 待解密数据
     * @return 解密后的数据
     * @throws SecurityException
     */
    public PlainDataBean decryptData(String entity , byte[] data) throws SecurityException{
        // Same wrapping as encryptData: argument errors, service-reported errors and
        // RemoteException all surface as SecurityException.
        checkDecDataParamValid(entity, data);
        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            PlainDataBean plainDataBean = binderProxy.decryptData(getAppId(), entity, data, errorInfoBean);
            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)){
                throw ErrorInfoUtil.getSecurityException(errorInfoBean);
            }
            return plainDataBean;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50001), e.getMessage());
        }
    }

    /**
     * 数据解密参数校验
     * @param entity 实体表识
     * @param bytes 待解密数据
     */
    private void checkDecDataParamValid(String entity, byte[] bytes) {
        if(TextUtils.isEmpty(entity)){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20015), "传入的Entity为空");
        }
        // Only null is rejected; a zero-length array passes here, unlike in checkEncryDataParam.
        if(bytes == null){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40004),
                    "数据内容不能为空");
        }
        if(getBinderProxy() == null){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50005),
                    "Binder为空");
        }
    }

    /**
     * encryptFile
     * 同步加密 大文件<br /></p>
     * @param entity 实体表识
     * @param groupId 组号
     * @param inFilePath 待加密文件路径（绝对路径）
     * @param outFilePathData 输出加密文件路径（绝对路径）
     * @param listener 监听器，用于通知调用方进度
     * @return
     * <p>40010	文件路径不合法<br />
     * 40011	待加密文件不存在<br />
     * 40012	密文文件创建失败<br />
     * 40016	待加密文件长度不合法<br />
     * 20012	设置的 groupID 非法(为空或包含 特殊字符)<br />
     * 20015	传入的实体表识为空<br />
     * 10008	参数非法<br />
     * 50001	未知异常(具体查看异常信息)<br />
     * 50005	Binder 为空<br /></p>
     */
    @Deprecated
    public void encryptFile(String entity, String groupId, String inFilePath, String outFilePathData, IEncDecListener listener) throws SecurityException {
        //保存密文头的输出文件路径
        String outFilePathHeader = outFilePathData + "_header";
        //声明listener对象
        FileListener mListener = null;
        // Throws before any file is touched if entity, groupId, paths, the input file or the
        // listener is invalid, or if there is no binder.
        checkEncryptFileParamValid(entity, groupId, inFilePath, outFilePathData, listener);//加密参数校验
        try {
            FileEncOptBean mFile = new FileEncOptBean();
            // 在加密前先将已存在的输出文件删除
            File inFile = new File(inFilePath);
            File outFileHeader = new File(outFilePathHeader);
            File outFileEnc = new File(outFilePathData);
            // Existing output files are deleted first because createNewFile returns false for an
            // existing file, which createDecFiles treats as 40012.
            if (outFileHeader.exists()) {
                outFileHeader.delete();
            }
            if (outFileEnc.exists()) {
                outFileEnc.delete();
            }
            //判断两个输出文件是否生成成功
            createDecFiles(outFileHeader, outFileEnc);
            //获取待加密文件的文件描述
            FileInputStream fis1 = new FileInputStream(inFile);
            // dup gives the ParcelFileDescriptor its own descriptor, so closing the stream right
            // after does not close what the service receives. The duplicates stay open until
            // FileListener.onOperComplete closes them.
            ParcelFileDescriptor pfd1 = ParcelFileDescriptor.dup(fis1.getFD());
            fis1.close();
            //获取输出文件的文件描述
            //输出密文头文件描述
            FileOutputStream fos1 = new FileOutputStream(outFileHeader);
            ParcelFileDescriptor pfdHeader = ParcelFileDescriptor.dup(fos1.getFD());
            fos1.close();
            //输出密文数据文件描述
            FileOutputStream fos2 = new FileOutputStream(outFileEnc);
            ParcelFileDescriptor pfdEnc = ParcelFileDescriptor.dup(fos2.getFD());
            fos2.close();
            //创建文件处理类
            mListener = new FileListener(listener, pfd1, pfdHeader, pfdEnc, outFilePathHeader, outFilePathData, LISTENER_TYPE_ENC);
            //设置binder参数
            mFile.setFis(pfd1);
            mFile.setFosHeader(pfdHeader);
            mFile.setFosData(pfdEnc);
            //调用binder的encryptFile方法
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            // The header and the ciphertext go to separate descriptors; the completion callback on
            // mListener merges them into outFilePathData.
            binderProxy.encryptFile(getAppId(), entity, groupId, mFile, mListener, errorInfoBean);
            //判断文件加密操作是否有错误信息，如果有错误信息，则抛出异常
            handleEncDecFileErrorInfo(errorInfoBean, mListener);
        } catch (SecurityException e) {
            // SecurityExceptions from validation, file creation or the error check keep their
            // codes. Other exceptions such as IOException become 50001, and the listener is first
            // told 50001 if it exists.
            throw e;
        }  catch (Exception e) {
            e.printStackTrace();
            if(mListener != null) {
                try {
                    // This runs FileListener.onOperComplete, which also merges and removes the
                    // header, closes the descriptors and deletes the output file because the
                    // status is non-zero.
                    mListener.onOperComplete(50001);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50001), e.getMessage());
        }
    }

    /**
     * 异步加密文件，完成后会将密文头写入密文文件中
     * @param entity 实体表识
     * @param groupId 组标识
     * @param inFilePath 明文文件路径
     * @param outFilePathData 密文文件保存路径
     * @param listener 异步加解密过程监听器
     * @throws SecurityException
     */
    public void encryptFileAsync(String entity, String groupId, String inFilePath, String outFilePathData, IEncDecListener listener) throws SecurityException {
        // The header side file sits next to the output, e.g. "/data/x.enc" uses
        // "/data/x.enc_header"; FileListener deletes it on completion.
        String outFilePathHeader = outFilePathData + "_header";
        FileListener mListener = null;
        checkEncryptFileParamValid(entity, groupId, inFilePath, outFilePathData, listener);//加密参数校验
        try {
            FileEncOptBean mFile = new FileEncOptBean();
            // 在加密前先将已存在的输出文件删除
            File inFile = new File(inFilePath);
            File outFileHeader = new File(outFilePathHeader);
            File outFileEnc = new File(outFilePathData);
            if (outFileHeader.exists()) {
                outFileHeader.delete();
            }
            if (outFileEnc.exists()) {
                outFileEnc.delete();
            }
            //判断两个输出文件是否生成成功
            createDecFiles(outFileHeader, outFileEnc);
            FileInputStream fis1 = new FileInputStream(inFile);
            ParcelFileDescriptor pfd1 = ParcelFileDescriptor.dup(fis1.getFD());
            fis1.close();
            FileOutputStream fos1 = new FileOutputStream(outFileHeader);
            ParcelFileDescriptor pfdHeader = ParcelFileDescriptor.dup(fos1.getFD());
            fos1.close();
            FileOutputStream fos2 = new FileOutputStream(outFileEnc);
            ParcelFileDescriptor pfdEnc = ParcelFileDescriptor.dup(fos2.getFD());
            fos2.close();
            //新建回调处理类
            mListener = new FileListener(listener, pfd1, pfdHeader, pfdEnc, outFilePathHeader, outFilePathData, LISTENER_TYPE_ENC);
            mFile.setFis(pfd1);
            mFile.setFosHeader(pfdHeader);
            mFile.setFosData(pfdEnc);
            //调用binder的encryptFileAsync方法
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            // Same preparation as encryptFile; only the remote method differs, and completion is
            // reported through mListener.onOperComplete.
            binderProxy.encryptFileAsync(getAppId(), entity, groupId, mFile, mListener, errorInfoBean);
            //判断文件加密操作是否有错误信息，如果有错误信息，则抛出异常
            handleEncDecFileErrorInfo(errorInfoBean, mListener);
        }  catch (SecurityException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            if(mListener != null) {
                try {
                    mListener.onOperComplete(50001);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50001), e.getMessage());
        }
    }

    /**
     * 创建密文输出文件，成功条件：都创建成功
     * @param outFileHeader
     * @param outFileEnc
     */
    private void createDecFiles(File outFileHeader, File outFileEnc) {
        // Both files must be newly created; if either createNewFile returns false or throws
        // IOException (for example a missing parent directory), 40012 is thrown.
        try {
            boolean headerCreated = outFileHeader.createNewFile();
            boolean encCreated = outFileEnc.createNewFile();
            if(!headerCreated || !encCreated) {
                throw ErrorInfoUtil.getSecurityException(String.valueOf(40012),
                        "密文文件创建失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40012),
                    "密文文件创建失败");
        }
    }

    /**
     * 待加密文件参数合法校验
     * @param entity 实体表识
     * @param groupId 组号
     * @param inFilePath 待加密文件路径（绝对路径）
     * @param outFilePathData 输出文件路径（绝对路径）
     * @param listener 监听
     */
    private void checkEncryptFileParamValid(String entity, String groupId, String inFilePath, String outFilePathData, IEncDecListener listener) {
        // Checks run in order: entity, groupId, empty paths, input existence, input length,
        // identical paths, listener, binder.
        if(TextUtils.isEmpty(entity)){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20015),
                    "传入的Entity为空");
        }
        if(TextUtils.isEmpty(groupId)){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20012),
                    "设置的groupID非法(为空或包含特殊字符)");
        }
        if(TextUtils.isEmpty(inFilePath) || TextUtils.isEmpty(outFilePathData)){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40010),
                    "文件路径不合法");
        }
        File file = new File(inFilePath);
        if(!file.exists()){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40011),
                    "待加密文件不存在");
        }
        // A zero-length input (length 0) is rejected as 40016.
        if(file.length() <= 0){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40016),
                    "待加密文件长度不合法");
        }
        // The paths are compared as exact strings.
        if(inFilePath.equals(outFilePathData)){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40010),
                    "文件路径不合法");
        }
        if(listener == null){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(10008),
                    "参数非法");
        }
        // The listener is told 50003 before 50005 is thrown, so callers waiting on the listener
        // also see the failure.
        if(getBinderProxy() == null){
            try {
                listener.onOperComplete(50003);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50005),
                    "Binder为空");
        }
    }

    /**
     * <p>解密文件(大文件)<br /></p>
     * @param entity 实体表识
     * @param inFilePathData 密文文件路径（绝对路径）
     * @param outFilePathData 明文文件路径（绝对路径，不可和密文路径相同）
     * @param listener 监听器，用于通知调用方进度
     * @return
     * <p>40013 待解密文件不存在<br />
     * 40010 文件路径不合法<br />
     * 40014 解密后的输出文件创建失败<br />
     * 20015 传入的实体表识为空<br />
     * 10008 参数非法<br />
     * 50001 未知异常(具体查看异常信息)<br />
     * 50005 芯片管家 服务的 Binder 为空<br /></p>
     */
    @Deprecated()
    public void decryptFile(String entity, String inFilePathData, String outFilePathData, IEncDecListener listener) throws SecurityException {
        // Unlike encryption, the plaintext is written to a single output file with no header step.
        checkDecFileParamValid(entity, inFilePathData, outFilePathData, listener);//解密参数校验
        FileDecOptBean fileDecOptBean = null;
        FileListener fileListener = null;
        FileInputStream fis1 = null;
        FileOutputStream fos2 = null;
        ParcelFileDescriptor pfd1 = null;
        ParcelFileDescriptor pfd2 = null;
        try{
            File inFileEnc = new File(inFilePathData);
            File fosFile = new File(outFilePathData);
            if (fosFile.exists()) {
                fosFile.delete();
            }
            // The output was just deleted, so createDecFile fails only if the file cannot be
            // created, and throws 40014.
            createDecFile(fosFile);
            fis1 = new FileInputStream(inFileEnc);
            pfd1 = ParcelFileDescriptor.dup(fis1.getFD());
            fis1.close();
            fos2 = new FileOutputStream(fosFile);
            pfd2 = ParcelFileDescriptor.dup(fos2.getFD());
            fos2.close();
            // The five-argument constructor stores the decryption descriptor pair, so
            // onOperComplete closes those two and does no header merge.
            fileListener = new FileListener(listener,pfd1,pfd2,outFilePathData,LISTENER_TYPE_DEC);

            // The binder is checked again after the files are prepared. On failure the listener
            // gets 50003, which also deletes the new output file, and 50005 is thrown as response
            // text built by JsonUtil.
            if(getBinderProxy() == null){
                try {
                    fileListener.onOperComplete(50003);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                throw new SecurityException(JsonUtil.getResponeStringBuffer(String.valueOf(50005), "Binder为空").toString());
            }
            fileDecOptBean = new FileDecOptBean();
            fileDecOptBean.setFis(pfd1);
            fileDecOptBean.setFos(pfd2);
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            // Results and progress flow through fileListener; the error array is checked right
            // after the call returns.
            binderProxy.decryptFile(getAppId(), entity, fileDecOptBean, fileListener, errorInfoBean);
            handleEncDecFileErrorInfo(errorInfoBean, fileListener);
        } catch (SecurityException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            if(fileListener != null) {
                try {
                    fileListener.onOperComplete(50001);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50001), e.getMessage());
        }
    }

    /**
     * <p>异步解密文件
     * decryptFileAsync<br />
     * 异步解密 大文件<br />
     * </p>
     * @param entity 实体表识
     * @param inFilePathData 待解密文件路径（绝对路径）
     * @param outFilePathData 输出文件路径（绝对路径，不可和待解密文件路径相同）
     * @param listener 监听器
     * @return
     * <p>40010	文件路径不合法<br />
     * 40013	待解密文件不存在<br />
     * 40014	解密后的输出文件创建失败<br />
     * 20015	传入的实体表识为空<br />
     * 10008	参数非法<br />
     * 50001	未知异常(具体查看异常信息)<br />
     * 50005	芯片管家 服务的 Binder 为空<br /></p>
     */
    public void decryptFileAsync(String entity, String inFilePathData, String outFilePathData, IEncDecListener listener) throws SecurityException {
        // Same steps as decryptFile, ending in the service's decryptFileAsync method; completion
        // arrives through fileListener.
        checkDecFileParamValid(entity, inFilePathData, outFilePathData, listener);//解密参数校验
        FileDecOptBean fileDecOptBean = null;
        FileListener fileListener = null;
        FileInputStream fis1 = null;
        FileOutputStream fos2 = null;
        ParcelFileDescriptor pfd1 = null;
        ParcelFileDescriptor pfd2 = null;
        try{
            File inFileEnc = new File(inFilePathData);
            File fosFile = new File(outFilePathData);
            if (fosFile.exists()) {
                fosFile.delete();
            }
            createDecFile(fosFile);
            fis1 = new FileInputStream(inFileEnc);
            pfd1 = ParcelFileDescriptor.dup(fis1.getFD());
            fis1.close();
            fos2 = new FileOutputStream(fosFile);
            pfd2 = ParcelFileDescriptor.dup(fos2.getFD());
            fos2.close();
            fileListener = new FileListener(listener,pfd1,pfd2,outFilePathData,LISTENER_TYPE_DEC);

            if(getBinderProxy() == null){
                try {
                    fileListener.onOperComplete(50003);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                throw new SecurityException(JsonUtil.getResponeStringBuffer(String.valueOf(50005), "Binder为空").toString());
            }
            fileDecOptBean = new FileDecOptBean();
            fileDecOptBean.setFis(pfd1);
            fileDecOptBean.setFos(pfd2);
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            binderProxy.decryptFileAsync(getAppId(), entity, fileDecOptBean, fileListener, errorInfoBean);
            handleEncDecFileErrorInfo(errorInfoBean, fileListener);
        } catch (SecurityException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            if(fileListener != null) {
                try {
                    fileListener.onOperComplete(50001);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50001), e.getMessage());
        }
    }

    /**
     * 处理文件加解密错误信息
     * @param errorInfo 错误信息对象，存储服务端调用信息
     * @param listener 监听器对象
     */
    private void handleEncDecFileErrorInfo(String[] errorInfo, FileListener listener) {
        // On failure, index 1 of the error array is parsed as the status code for the listener,
        // e.g. "40013" gives 40013. If parsing fails (such as for "x"), the default 40006 is used.
        // The exception is then thrown from the whole array.
        if(!ErrorInfoUtil.isExeSuccess(errorInfo)){
            int code = 40006;
            try{
                code = Integer.valueOf(errorInfo[1]);
            } catch (Exception e){
                e.printStackTrace();
            }
            // Telling the listener first lets FileListener close descriptors and delete partial
            // output before the exception reaches the caller.
            if(listener != null) {
                try {
                    listener.onOperComplete(code);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            throw ErrorInfoUtil.getSecurityException(errorInfo);
        }
    }

    /**
     * <p>判断待解密数据是否为加密数据<br /></p>
     * @param encData 待解密数据
     * @return
     * <p>action   int   结果 返回状态码，由芯片管家服务返回<br /></p>
     */
    @Deprecated
    public int judgeIsEncryptData(byte[] encData) throws SecurityException{
        // Takes no Context, so it works only after an earlier Context-taking call has stored one.
        if(getBinderProxy() == null){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50005),
                    "Binder为空");
        }
        String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();//初始化错误信息
        try {
            int status = getBinderProxy().judgeIsEncryptData(getAppId(), encData, errorInfoBean);
            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)){
                throw ErrorInfoUtil.getSecurityException(errorInfoBean);
            }
            return status;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw getNormalSecurityException(e);
        }
    }
    /**
     * 判断数据是否为加密数据
     * @param context 上下文对象
     * @param data 待判断数据
     * @return 芯片管家服务返回的状态码；Binder初始化失败时返回50003
     * */
    public int judgeIsEncryptData(Context context, byte[] data) throws SecurityException{
        // Unlike the overload above, a binder that cannot be set up gives the int 50003 rather
        // than an exception, so the caller must tell that value apart from service status codes.
        int result = -1;
        String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();//初始化错误信息
        try {
            if(context == null) {
                // 异常情况
                throw ErrorInfoUtil.getSecurityException(new String[]{JsonUtil.error2Json(50002, "Context上下文为空").toString()});
            }
            if (getBinderProxy() == null && (initBinder(context) <= 0)) {
                return 50003;
            }
            result = getBinderProxy().judgeIsEncryptData(getAppId(), data, errorInfoBean);
            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)){
                throw ErrorInfoUtil.getSecurityException(errorInfoBean);
            }
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            // RemoteException becomes a SecurityException whose message is JSON text with code
            // 50001 and the remote message added after a failure prefix.
            throw getNormalSecurityException(e);
        }
    }

    /**
     * 创建保存明文的文件
     * @param fosFile
     */
    private void createDecFile(File fosFile) {
        // createNewFile returning false (file exists) and IOException (for example no parent
        // directory) both become 40014.
        try {
            boolean flag = fosFile.createNewFile();
            if(!flag) {
                throw ErrorInfoUtil.getSecurityException(String.valueOf(40014),
                        "解密后的文件创建失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40014),
                    "解密后的文件创建失败");
        }
    }

    /**
     * 对待解密文件的文件地址进行有效性校验
     * @param entity 实体表识
     * @param inFilePathData 待解密文件的文件路径
     * @param outFilePathData 解密后的文件路径
     * @param listener 结果监听者
     */
    private void checkDecFileParamValid(String entity, String inFilePathData, String outFilePathData, IEncDecListener listener) {
        // Checks run in order: entity, empty paths, input existence, identical paths, listener,
        // binder. Unlike encryption, an empty input file is not rejected here.
        if(TextUtils.isEmpty(entity)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20015),
                    "传入的Entity为空");
        }
        if(TextUtils.isEmpty(outFilePathData) || TextUtils.isEmpty(inFilePathData)){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40010),
                    "文件路径不合法");
        }
        File file = new File(inFilePathData);
        if(!file.exists()){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40013),
                    "待解密文件不存在");
        }
        if(outFilePathData.equals(inFilePathData)){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40010),
                    "文件路径不合法");
        }
        if(listener == null){
            throw ErrorInfoUtil.getSecurityException(String.valueOf(10008),
                    "参数非法");
        }
        // As in encryption, the listener is told 50003 before 50005 is thrown.
        if(getBinderProxy() == null){
            try {
                listener.onOperComplete(50003);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50005),
                    "Binder为空");
        }
    }

    /**
     * 文件加解密回调对象，封装承载加解密结果的文件等信息
     */
    class FileListener extends IEncDecListener.Stub{
        /**
         * 加解密过程监听类
         */
        private IEncDecListener listener;
        /**
         * 加密前待加密目标数据文件
         */
        private ParcelFileDescriptor sourceFile;
        /**
         * 加密后的header文件
         */
        private ParcelFileDescriptor pfd1Header;
        /**
         * 加密后密文文件描述符
         */
        private ParcelFileDescriptor pfd1Enc;
        /**
         * 解密前的密文文件
         */
        private ParcelFileDescriptor decEncFd;
        /**
         * 解密后的明文文件
         */
        private ParcelFileDescriptor decDecFd;
        /**
         * 加密操作后生成的header文件
         */
        private String headerPath;
        /**
         * 加解密输出数据的文件路径
         */
        private String enz;
        /**
         * 标识是加密操作还是解密操作 1--加密  2--解密
         */
        private int type;

        /**
         * No descriptors are stored, so onOperComplete closes nothing for this instance.
         */
        public FileListener(IEncDecListener listener, String outFilePathHeader, String outFilePathData, int type) {
            this.listener = listener;
            this.headerPath = outFilePathHeader;
            this.enz = outFilePathData;
            this.type = type;
        }

        /**
         * 加密文件回调
         * @param listener 监听器
         * @param sourceFile 加密前的待加密文件fd
         * @param pfd1Header 加密后的密文头文件fd
         * @param pfd1Enc 加密后的密文数据文件fd
         * @param headerPath 密文头文件路径
         * @param enz 密文数据文件路径
         * @param type 标识加解密操作
         */
        public FileListener(IEncDecListener listener, ParcelFileDescriptor sourceFile, ParcelFileDescriptor pfd1Header, ParcelFileDescriptor pfd1Enc, String headerPath, String enz, int type) {
            // Encryption form: sourceFile being non-null tells onOperComplete to close the three
            // encryption descriptors.
            this.listener = listener;
            this.sourceFile = sourceFile;
            this.pfd1Header = pfd1Header;
            this.pfd1Enc = pfd1Enc;
            this.headerPath = headerPath;
            this.enz = enz;
            this.type = type;
        }

        /**
         * 文件回调
         * @param listener 监听器
         * @param enz 输出文件的存放路径
         * @param type 标识加解密操作类型
         */
        public FileListener(IEncDecListener listener, String enz, int type) {
            // Only the output path and type are stored; a non-zero completion status still deletes
            // enz.
            this.listener = listener;
            this.enz = enz;
            this.type = type;
        }

        /**
         * 解密文件回调
         * @param listener 监听器
         * @param decEncFd 解密前的密文文件
         * @param decDecFd 解密后的明文文件
         * @param enz 解密后的明文文件路径
         * @param type 标识加解密操作类型
         */
        public FileListener(IEncDecListener listener, ParcelFileDescriptor decEncFd, ParcelFileDescriptor decDecFd, String enz, int type) {
            // Decryption form: decEncFd being non-null tells onOperComplete to close the two
            // decryption descriptors.
            this.listener = listener;
            this.decEncFd = decEncFd;
            this.decDecFd = decDecFd;
            this.enz = enz;
            this.type = type;
        }


        /**
         * Forwards unchanged when the caller gave a listener; a null listener makes every callback
         * a no-op.
         */
        @Override
        public void onOperStart() throws RemoteException {
            if(listener != null){
                listener.onOperStart();
            }
        }

        /**
         * The caller's listener receives the counts exactly as the service sent them.
         */
        @Override
        public void onOperProgress(long cur_current, long size_curr) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = MSG_PROGRESS;
            msg.obj = cur_current+"-"+size_curr;
            if(listener != null){
                listener.onOperProgress(cur_current,size_curr);
            }
        }

        /**
         * Runs cleanup before telling the caller. For encryption it merges the header into enz and
         * deletes the header file, then closes the stored descriptors, then deletes enz on a
         * non-zero status. For example, status 0 with a failed merge becomes 50001, enz is deleted
         * and the listener gets 50001.
         */
        @Override
        public void onOperComplete(int status) throws RemoteException {
            if(type == LISTENER_TYPE_ENC) {//加密
                //合并密文头和密文数据到目标目录
                if(fileCombin(headerPath, enz) != 0 && status == 0) {
                    status = 50001;
                }
                //删除密文头文件
                new File(headerPath).delete();
            }

            // Whether a descriptor set is closed depends on which constructor filled it;
            // descriptors that are null are skipped by closeParcelFileDescriptor.
            if(sourceFile != null) {
                closeParcelFileDescriptor(sourceFile);
                closeParcelFileDescriptor(pfd1Header);
                closeParcelFileDescriptor(pfd1Enc);
            }


            if(decEncFd != null){
                //关闭文件描述符
                closeParcelFileDescriptor(decEncFd);
                closeParcelFileDescriptor(decDecFd);
            }
            //操作是否成功
            if (status != 0) {//删除已经生成的输出文件
                File file = new File(enz);
                file.delete();
            }
            if(listener != null){
                listener.onOperComplete(status);
            }
        }
    }

    /**
     * 通过Handler转发加解密消息给监听器(未使用)
     */
    class EncDecHandler extends Handler{

        IEncDecListener listener;

        /**
         * The Handler's no-argument constructor binds to the Looper of the calling thread and
         * throws if that thread has none.
         */
        public EncDecHandler(IEncDecListener listener) {
            this.listener = listener;
            Looper.myLooper();
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //是否设置监听
            if(listener == null){

            }else{
                try {
                    // MSG_PROGRESS expects obj to be "current-total", e.g. "512-2048" gives 512
                    // and 2048; MSG_COMPLETE reads the status from arg1. Parse errors are caught
                    // and printed.
                    switch (msg.what) {
                        case MSG_START:
                            listener.onOperStart();
                            break;
                        case MSG_PROGRESS:
                            String completeParam = msg.obj.toString();
                            String [] params = completeParam.split("-");
                            long current = Long.valueOf(params[0]);
                            long total = Long.valueOf(params[1]);
                            listener.onOperProgress(current,total);
                            break;
                        case MSG_COMPLETE:
                            int status = msg.arg1;
                            listener.onOperComplete(status);
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * <p>读取存储的ClientToken<br /></p>
     * @return 读取到的ClientToken
     */
    public ClientToken readClientToken(){
        // Reads with the stored Context, which is null until initBinder has run.
        return AppIdTokenUtils.getInstance().readClientToken(context);
    }

    /**
     * <p>将密文头和密文数据合并到指定的文件<br /></p>
     * @param headerPath 加密头本地路径
     * @param enz 加密后的数据本地路径
     * @return <p>status 状态码 int 操作结果<br />
     * 0： 合并完成<br />
     * -1： 合并失败<br /></p>
     */
    private int fileCombin(String headerPath, String enz) {
        // Reads the whole header into a buffer sized by available() and writes it at offset 0 of
        // the data file. This overwrites rather than inserts: a 64-byte header replaces bytes 0 to
        // 63. Returns 0 on success and -1 on any exception.
        int status = -1;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(headerPath);
            RandomAccessFile rs = new RandomAccessFile(enz, "rw");
            rs.seek(0);
            byte[] headerbyte = new byte[fis.available()];
            fis.read(headerbyte);
            rs.write(headerbyte);
            fis.close();
            rs.close();
            status = 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return status;
    }

    /**
     * The appId sent with every session and crypto call comes from AppIdTokenUtils; the method is
     * protected so a subclass can supply another.
     */
    protected String getAppId(){
        return AppIdTokenUtils.getInstance().getAppId();
    }

    /**
     * <p>回调初始化相关方法；<br /></p>
     */
    public interface InitCallBack{

        /**
         * 初始化回调
         * @param jsonResult
         */
        void onInitComplete(JSONObject jsonResult);
    }

    /**
     * <p>判断类型是否合法<br /></p>
     * @param type 带判断类型
     * @return 类型是否合法，true-合法  false-非法
     */
    private boolean judgeTypeIsValid(int type){
        // Only these two values pass; any other makes checkEncryDataParam throw 40003.
        if(type == -28754 || type == -28770){
            return true;
        }else {
            return false;
        }
    }

    /**
     * <p>关闭文件描述<br /></p>
     * @param pfd 文件描述
     * @return 文件描述关闭状态，0为关闭成功，-1为关闭失败
     */
    private int closeParcelFileDescriptor(ParcelFileDescriptor pfd) {
        // A null descriptor counts as closed and returns 0; -1 means close threw. The callers in
        // onOperComplete do not read the result.
        if (pfd != null) {
            try {
                pfd.close();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        return 0;
    }

    /**
     * 根据异常构建普通安全异常
     * @param e 服务端调用是抛出的remote异常
     * @return 安全异常对象
     */
    private SecurityException getNormalSecurityException(Exception e){
        // Builds the message from JsonUtil's response text with code 50001, so callers can parse
        // it like the other SecurityException messages.
        return new SecurityException(JsonUtil.getResponeStringBuffer(String.valueOf(50001),
                "接口执行失败：" + e.getMessage()).toString());
    }
}
