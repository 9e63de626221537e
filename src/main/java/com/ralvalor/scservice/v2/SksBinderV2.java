/*
 * Implements the version 2 SksService binder interface as one process-wide instance whose use-case
 * interactors are injected by Dagger when it is built. Most request methods first start the
 * schedule-handling service for the caller. They then get an interactor from a Provider, tag it
 * with the caller's appId, uid and pid, and run it through exe. exe blocks the binder thread for
 * up to 55 seconds and returns the data or null, leaving error details in the caller's errorInfo
 * array. Init and the async file methods report through remote callbacks instead, and onTransact
 * refuses all calls while the safe card status is -1.
 */
package com.ralvalor.scservice.v2;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.safekeyservice.status.StatusClass;
import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.scservice.backuprestore.BackupRestoreRegionManager;
import com.ralvalor.scservice.cp.MethodProvider;
import com.ralvalor.scservice.di.component.v2.DaggerIApplicationComponent;
import com.ralvalor.scservice.di.component.v2.DaggerIUseCaseComponent;
import com.ralvalor.scservice.di.component.v2.IApplicationComponent;
import com.ralvalor.scservice.di.component.v2.IUseCaseComponent;
import com.ralvalor.scservice.di.module.ApplicationModule;
import com.ralvalor.scservice.di.module.v2.UseCaseModule;
import com.ralvalor.scservice.service.HandleScheduleItemSevice;
import com.ralvalor.scservice.utils.CKMSUtils;
import com.ralvalor.scservice.utils.ErrorInfoUtil;
import com.ralvalor.scservice.utils.OkSubscriber;
import com.ralvalor.scservice.utils.PackageManagerUtil;
import com.ralvalor.scservice.utils.PropertyUtil;
import com.ralvalor.scservice_domain.encrypt.FileDecOptBean;
import com.ralvalor.scservice_domain.encrypt.FileEncOptBean;
import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;
import com.ralvalor.scservice_domain.error.IOkMatcher;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import com.ralvalor.scservice_domain.interactor.v2.JudgeIsEncryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v2.VerifyScsUseCase;
import com.ralvalor.scservice_domain.interactor.v2.def.IAddDev2Entity;
import com.ralvalor.scservice_domain.interactor.v2.def.IAddDeviceForcibly;
import com.ralvalor.scservice_domain.interactor.v2.def.IAddEntity2PartyGroup;
import com.ralvalor.scservice_domain.interactor.v2.def.ICheckAddingRequest;
import com.ralvalor.scservice_domain.interactor.v2.def.IClearCacheData;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreateAddingDeviceRequest;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreateEntity;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreatePartyGroup;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreateSyncPowerRequest;
import com.ralvalor.scservice_domain.interactor.v2.def.IDecryptData;
import com.ralvalor.scservice_domain.interactor.v2.def.IDecryptFile;
import com.ralvalor.scservice_domain.interactor.v2.def.IDestoryEntity;
import com.ralvalor.scservice_domain.interactor.v2.def.IDestoryPartyGroup;
import com.ralvalor.scservice_domain.interactor.v2.def.IEncryptData;
import com.ralvalor.scservice_domain.interactor.v2.def.IEncryptFile;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetChallenge;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetDeviceID;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetDevicesByEntity;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetEntities;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetEntitiesByGroupId;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetSGroup4Entities;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetStatus;
import com.ralvalor.scservice_domain.interactor.v2.def.IHandleScheduleItem;
import com.ralvalor.scservice_domain.interactor.v2.def.IInitInteractor;
import com.ralvalor.scservice_domain.interactor.v2.def.IJudgeCurDevIsAddedToEntity;
import com.ralvalor.scservice_domain.interactor.v2.def.IPrepareInteractor;
import com.ralvalor.scservice_domain.interactor.v2.def.IRefreshAuthority;
import com.ralvalor.scservice_domain.interactor.v2.def.IRelease;
import com.ralvalor.scservice_domain.interactor.v2.def.IRemoveDevFromEntity;
import com.ralvalor.scservice_domain.interactor.v2.def.IRemoveEntityFromPartyGroup;
import com.ralvalor.scservice_domain.interactor.v2.def.ISyncSecPower;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo;
import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservie_data.error.v2.OkNetMatcher;
import com.ralvalor.scservie_data.quantum.QuantumKey;
import com.ralvalor.scservie_data.utils.GetInfoByAppID;
import com.ralvalor.sks.IEncDecListener;
import com.ralvalor.sks.SksCallBack;
import com.ralvalor.sks.v2.SksService;
import com.ralvalor.soc.certupload.CertUploadManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Every remote method reaches its interactor through the injected Provider fields below. None of
 * them is usable until the constructor has run useCaseComponent.inject(this), which is why
 * construction only happens through getInstance.
 */
public class SksBinderV2 extends SksService.Stub {

    private static final String TAG = "SksBinderV2" ;

    /**
     * Set once by getInstance under the class lock; volatile so a thread taking the unlocked fast
     * path sees a fully constructed binder rather than a partly initialised one.
     */
    private static volatile SksBinderV2 instance ;

    /**
     * The context from the first getInstance call. Every later request uses it for properties,
     * broadcasts, the schedule service, the chip and the quantum key, whichever client made that
     * request.
     */
    private Context context ;

    /**
     * Queried on every incoming transaction in onTransact; a status of -1 stops dispatch before
     * any interface method runs.
     */
    private StatusClass statusClass ;

    private IUseCaseComponent useCaseComponent ;

    /**
     * The four maps below share one key, the tag used by exeInit(appId, tag) and initSdk2. Under
     * that key they hold the callback binder, the value passed on as prove, the errorInfo array
     * and the client token for a replayed init. A key missing from one map yields null for that
     * argument.
     */
    private Map<String, IBinder> callBacks = new HashMap<>() ;

    private Map<String, String> challenges = new HashMap<>() ;

    private Map<String, String[]> errorInfos = new HashMap<>() ;

    private Map<String, ClientToken> clientTokens = new HashMap<>() ;

    /**
     * Each request calls get() on one of these Providers, sets its inputs and the caller identity
     * on the returned interactor with chained calls, then executes it. The bindings come from a
     * UseCaseModule built with the version string below.
     */
    @Inject
    Provider<IPrepareInteractor> prepareProvider ;

    @Inject
    Provider<IInitInteractor> initProvider;
    @Inject
    Provider<IRefreshAuthority> refreshAuthorityProvider;
    @Inject
    Provider<IRelease> releaseProvider;
    @Inject
    Provider<IGetChallenge> getChallengeProvider;
    @Inject
    Provider<IGetStatus> getStatusProvider;
    @Inject
    Provider<IHandleScheduleItem> handleScheduleItemProvider;
    @Inject
    Provider<IClearCacheData> clearCacheDataProvider;
    @Inject
    Provider<IAddDev2Entity> addDev2EntityProvider;
    @Inject
    Provider<ICreateEntity> createEntityProvider;
    @Inject
    Provider<IGetEntities> getEntities4DevProvider;
    @Inject
    Provider<IRemoveDevFromEntity> removeDevFromEntityProvider;
    @Inject
    Provider<IAddDeviceForcibly> addDeviceForciblyProvider;
    @Inject
    Provider<ICreateAddingDeviceRequest> createAddingDeviceRequestProvider;
    @Inject
    Provider<ICheckAddingRequest> checkAddingDevReqProvider;
    @Inject
    Provider<IJudgeCurDevIsAddedToEntity> judgeCurDevIsAddedToEntityProvider ;
    @Inject
    Provider<IGetDeviceID> getDeviceIDProvider;
    @Inject
    Provider<IGetDevicesByEntity> getDevicesByEntityProvider;
    @Inject
    Provider<IDestoryEntity> destoryEntityProvider ;
    @Inject
    Provider<ICreatePartyGroup> createPartyGroupProvider ;
    @Inject
    Provider<IAddEntity2PartyGroup> addEntity2PartyGroupProvider ;
    @Inject
    Provider<IRemoveEntityFromPartyGroup> removeEntityFromPartyGroupProvider ;
    @Inject
    Provider<IGetEntitiesByGroupId> getEntitiesByGroupIdProvider ;
    @Inject
    Provider<IEncryptData> encryptDataProvider;
    @Inject
    Provider<IDecryptData> decryptDataProvider ;
    @Inject
    Provider<IEncryptFile> encryptFileProvider;
    @Inject
    Provider<IDecryptFile> decryptFileProvider;
    @Inject
    Provider<ICreateSyncPowerRequest> createSyncPowerRequestProvider;
    @Inject
    Provider<ISyncSecPower> syncSecPowerProvider;
    @Inject
    Provider<IGetSGroup4Entities> getSGroup4EntitiesProvider ;
    @Inject
    Provider<IDestoryPartyGroup> destoryPartyGroupProvider ;
    @Inject
    Provider<JudgeIsEncryptDataUseCase>  judgeIsEncryptDataProvider ;


    private final static String version = "2" ;

    private SksBinderV2(Context context) {
        this.context = context ;
        // The application component is shared through the CKMSModule singleton. It is reused if
        // something in the process already built it; otherwise it is built here from the
        // application context and stored back so later builders reuse it.
        IApplicationComponent applicationComponent = CKMSModule.getInstance().getComponentV2();
        if(null == applicationComponent) {
            applicationComponent = DaggerIApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(context.getApplicationContext()))
                    .build() ;
            CKMSModule.getInstance().setComponentV2(applicationComponent);
        }

        // A use-case component is built per binder instance on top of the shared application
        // component. Because the constructor is private and getInstance keeps one instance, this
        // runs once.
        useCaseComponent = DaggerIUseCaseComponent.builder()
                .iApplicationComponent(applicationComponent)
                .useCaseModule(new UseCaseModule(version))
                .build() ;

        // Must precede any request: injection fills every @Inject Provider field, and the request
        // methods dereference them without null checks.
        useCaseComponent.inject(this);
        // onTransact polls the current safe card status from this object on every transaction
        // rather than tracking changes itself.
        statusClass = new StatusClass.Builder(context.getApplicationContext()).setListener(new StatusClass.SafeCardStatusChangeListener() {
            @Override
            public void change(int status) {

            }
        }).build();
    }

    /**
     * Returns null for a null context. Otherwise double-checked locking creates the single
     * instance on the first call. Contexts passed on later calls are ignored, so all callers share
     * the first one.
     */
    public static SksBinderV2 getInstance(Context context) {
        if(null == context) {
            return null ;
        }
        if(null == instance) {
            synchronized (SksBinderV2.class) {
                if(null == instance) {
                    instance = new SksBinderV2(context) ;
                }
            }
        }

        return instance ;
    }
    /**
     * 获取随机数
     *
     * @param errorInfo errorInfo[0]:异常code；[1]:异常详细描述code；
     *                  [2]:异常描述；[3]:开发者异常描述；
     * @return 随机数
     */
    @Override
    public String getChallenge(ClientToken clientToken, String[] errorInfo) throws RemoteException {
        // 判断是否需要证书上报
        if (CKMSUtils.isExeUploadCer(context.getApplicationContext())) {
            // When CKMSUtils reports that a certificate upload is due, the upload must succeed
            // before a challenge is issued. Every failure there fills errorInfo[0], [1] and [3]
            // and returns an empty string, leaving errorInfo[2] untouched. The upload URI is read
            // from cert_upload_config.properties under the key cert_upload_uri.
            String uriPath = PropertyUtil.getProperties(context.getApplicationContext(),"cert_upload_config.properties","cert_upload_uri");
            if (TextUtils.isEmpty(uriPath)) {
                errorInfo[0] = "20027";
                errorInfo[1] = "20027";
                errorInfo[3] = "证书上报出错，Uri为空";
                return "";
            }

            // uploadCert runs synchronously on the binder thread, so the client waits for it. A
            // result of 0 is success; any other value is mapped to an error code below.
            CertUploadManager build = new CertUploadManager.Builder().build(context.getApplicationContext(),uriPath);
            int upload = build.uploadCert();
            if (upload != 0) {
                // Mapping of upload results: -1001 gives 20023, -1002 gives 20024, -1008 gives
                // 20026, -1007 gives 70001 and any other value gives 20025. Only the first three
                // replace the default retry message. Example: a result of -1007 yields code 70001
                // and the default message followed by (-1007).
                String errorCode ;
                String errorMsg = "上报证书失败，请重试";
                if (upload == -1001) {
                    errorCode = "20023";
                    errorMsg = "证书上报出错，芯片管家没有获取IMEI权限";
                } else if (upload == -1002) {
                    errorCode = "20024";
                    errorMsg = "证书上报出错，获取IMEI为空，请确认芯片管家是否具有获取IMEI的权限";
                }else if (upload == -1008) {
                    errorCode = "20026";
                    errorMsg = "设备无权上报信息，请联系管理员";
                } else {
                    errorCode = "20025";
                    if(upload == -1007) {
                        errorCode = "70001";
                    }
                }

                // Code and detail code receive the same value, and the raw upload result is
                // appended to the developer message so the exact failing value stays visible to
                // the client.
                errorInfo[0] = errorCode;
                errorInfo[1] = errorCode;
                errorInfo[3] = errorMsg+"("+upload+")";
                return "";
            }
        }

        // The appId comes from inside the client token, not from a separate parameter, and the
        // whole token goes to the challenge interactor. A token without token data throws
        // NullPointerException here. exe returns null on failure or timeout.
        return exe(getChallengeProvider.get().get(clientToken).appId(clientToken.getToken_data().getAppId(), getCallingUid(), getCallingPid()),
                errorInfo);
    }

    /**
     * 初始化sks
     *
     * @param prove     身份标识证明
     * @param callBack  sks初始化完成后结果回调，完成后会传回Token，之后所有请求都要传入Token
     * @param errorInfo errorInfo[0]:异常code；[1]:异常详细描述code；
     *                  [2]:异常描述；[3]:开发者异常描述；
     */
    @Override
    public void initSdk(ClientToken clientToken, String prove, final SksCallBack callBack, final String[] errorInfo) throws RemoteException {
        // appId, the callback binder, uid and pid are captured before the asynchronous prepare
        // step. The subscriber callbacks hand these copies to exeInit's seven-argument overload,
        // since they run off the binder thread.
        final String appId = clientToken.getToken_data()
                .getAppId() ;
        final IBinder iBinder = callBack.asBinder();
        final int uid = getCallingUid();
        final int pid = getCallingPid();
        //初始化
        OkSubscriber<Boolean> okSubscriber = new OkSubscriber<Boolean>(errorInfo) {
            // A failure of the prepare step reaches the client only through onInitError, and only
            // when both the callback and the subscriber's error array are non-null. initSdk itself
            // returns nothing either way.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(null != callBack && null != getErrorInfo()) {
                    try {
                        callBack.onInitError(getErrorInfo());
                    } catch (RemoteException e1) {
                        LogUtil.getUtils().e(e1.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                // The PIN and quantum-key gate applies only to apps that GetInfoByAppID marks as
                // needing PIN verification. Other apps go straight to exeInit.
                if (GetInfoByAppID.getInstance().isNeedStartVerifyPinActivity(context, appId)) {
                    String[] pins = new String[2];
                    // A result of -10000 from the first PIN read triggers a chip init and one more
                    // read. Only the second read's result decides whether to continue, so any
                    // non-zero value there aborts with detail code 50008.
                    int ret = CKMSChip.getInstance().uniteGetPin(17, pins);
                    if (ret == -10000) {
                        CKMSChip.getInstance().init(context,false);
                    }
                    ret = CKMSChip.getInstance().uniteGetPin(17, pins);
                    if (ret != 0) {
                        try {
                            errorInfo[1] = "50008";
                            errorInfo[3] = OkEncDecException.BErrorDef_Doc.PIN_IS_NULL_MSG ;
                            callBack.onInitError(errorInfo);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    // pins[0] is verified with its String length as the length argument. A
                    // non-zero result is logged and aborts init with detail code 50011.
                    ret = CKMSChip.getInstance().VerifyPIN(17, pins[0].getBytes(), pins[0].length());
                    if (ret != 0) {
                        try {
                            Log.e(TAG,"uniteVerifyPin ret = "+ret );
                            errorInfo[1] = "50011";
                            errorInfo[3] = "在初始化时，验证安全芯片PIN码时异常";
                            callBack.onInitError(errorInfo);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    // 检查量子密钥是否可用，初始化时只有量子密钥可用时才允许初始化完成
                    QuantumKey quantumKey = QuantumKey.getInstance(context);
                    // Init continues only while the quantum key status allows it. Otherwise code
                    // and detail code are both set to 50014 and the client is told through
                    // onInitError.
                    if (!quantumKey.isContinueByQuantumKeyStatus()) {
                        try {
                            errorInfo[0]="50014";
                            errorInfo[1]="50014";
                            errorInfo[3]="量子密钥不可用";
                            callBack.onInitError(errorInfo);
                            Log.d(TAG,errorInfo[3]);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    // Both branches end in the same exeInit call, so the PIN and quantum-key
                    // checks are the only extra steps for apps that need them.
                    exeInit(appId, clientToken, prove, errorInfo, iBinder, uid, pid);

                } else {
                    exeInit(appId, clientToken, prove, errorInfo, iBinder, uid, pid);
                }

            }
        } ;

        // prepare runs first with the token and prove. Its onNext is what drives every step above,
        // and initSdk returns to the client before any of those steps finishes.
        prepareProvider.get()
                .prepare(clientToken, prove)
                .execute(okSubscriber);
    }

    /**
     * Replays init once per key currently in challenges, in HashMap iteration order, on the thread
     * that calls this method.
     */
    public void initSdk2(String appId) {
        if(null == challenges) {
            return ;
        }
        Set<String> keys = challenges.keySet() ;

        if(null == keys) {
            return ;
        }

        Iterator<String> it = keys.iterator() ;
        if(null == it) {
            return ;
        }

        while (it.hasNext()) {
            String key = it.next() ;
            exeInit(appId, key);
        }
    }

    /**
     * Looks up each stored piece by tag and passes the tag itself as the appId. It goes through
     * the overload that reads the calling uid and pid on the current thread; outside a binder
     * transaction those are this process's own ids.
     */
    private void exeInit(String appId, String tag) {
        exeInit(tag, clientTokens.get(tag),
                challenges.get(tag), errorInfos.get(tag), callBacks.get(tag));
    }

    /**
     * uid and pid are read here, so this overload must run on the binder thread. Later calls
     * inside the async callbacks would not see the original caller's ids, so those callbacks use
     * these copies.
     */
    private void exeInit(final String appId, ClientToken clientToken, String prove, final String[] errorInfo, final IBinder callBack) {
        exeInit(appId, clientToken, prove, errorInfo, callBack, getCallingUid(), getCallingPid());
    }

    private void exeInit(final String appId, ClientToken clientToken, String prove, final String[] errorInfo, final IBinder callBack,
                         final int uid, final int pid) {

        // When hosted in any package other than com.ralvalor.safekeyservice, private-area info must be
        // reported before init. A non-zero result aborts init, and that result becomes the detail
        // code in errorInfo[1].
        if(!"com.ralvalor.safekeyservice".equals(context.getPackageName())) {
            // Values reported: name and desc from this app's properties, the app label and package
            // name, and the authority under which MethodProvider is declared.
            String name = PropertyUtil.getProperties(context,"name");
            String app_name = PackageManagerUtil.getAppName(context);
            String package_name = PackageManagerUtil.getPackageName(context);
            String provider_auth = PackageManagerUtil.getProviderAuthority(context, MethodProvider.class.getName());
            String desc = PropertyUtil.getProperties(context,"desc");
            // 上报私有域信息
            int result = BackupRestoreRegionManager.reportPrivateAreaInfo(context,
                    name, app_name, package_name,
                    provider_auth,desc);
            // Example: a report result of 3 leaves errorInfo[1] as "3" and skips init entirely.
            // errorInfo[0] and [2] are not written on this path.
            if(result != 0) {
                errorInfo[1] = "" + result ;
                errorInfo[3] = "上报私有域信息失败" ;
                try {
                    // The stored IBinder is wrapped back into an SksCallBack proxy for each
                    // notification. A RemoteException from a dead client is only logged.
                    SksCallBack.Stub.asInterface(callBack).onInitError(errorInfo);
                } catch (RemoteException e) {
                    LogUtil.getUtils().e(e.getMessage());
                }
                return ;
            }
        }

        //初始化
        initProvider.get()
                .init(clientToken, prove)
                .appId(appId, uid, pid)
                .execute(new OkSubscriber<AccessToken>(errorInfo) {
                    // Init failures are relayed only when a callback binder was supplied and the
                    // subscriber holds error info; otherwise they are silent to the client.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(null != callBack && null != getErrorInfo()) {
                            try {
                                SksCallBack.Stub.asInterface(callBack).onInitError(getErrorInfo());
                            } catch (RemoteException e1) {
                                LogUtil.getUtils().e(e1.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNext(AccessToken accessToken) {
                        super.onNext(accessToken);
                        // Without a callback binder a successful init is silent, and the schedule
                        // service is not started either.
                        if (callBack == null) {
                            return;
                        }
                        try {
                            // The client receives the AccessToken first. If that delivery throws,
                            // the error is only logged, and the schedule service still starts
                            // afterwards with the uid and pid captured earlier.
                            SksCallBack.Stub.asInterface(callBack).onInitComplete(accessToken);
                        } catch (RemoteException e) {
                            LogUtil.getUtils().e(e.getMessage());
                        }

                        HandleScheduleItemSevice.startHandlScheduleService(context,
                                appId,
                                uid,
                                pid);
                    }
                });
    }

    /**
     * 刷新授权CA
     *
     * @param errorInfo errorInfo[0]:异常code；[1]:异常详细描述code；
     *                  [2]:异常描述；[3]:开发者异常描述；
     */
    @Override
    public int refresh(String appId, String[] errorInfo) throws RemoteException {
        // The schedule service is started before the interactor runs, so it is started even when
        // the request itself fails or times out.
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        Boolean result = exe(refreshAuthorityProvider.get()
                .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo);

        // A null result from a failure or timeout and a false result both map to 0; only true
        // gives 1.
        return null != result && result.booleanValue() ? 1 : 0;
    }

    /**
     * 释放授权CA
     *
     * @param errorInfo errorInfo[0]:异常code；[1]:异常详细描述code；
     *                  [2]:异常描述；[3]:开发者异常描述；
     */
    @Override
    public int release(String appId, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        Boolean result = exe(releaseProvider.get()
                .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo);

        // Same mapping as refresh: 1 only for a true result, 0 for false, failure or timeout.
        return null != result && result.booleanValue() ? 1 : 0;
    }

    /**
     * Unlike most request methods, this does not start the schedule service. The status argument
     * selects what the interactor reads, and null comes back on failure.
     */
    @Override
    public Map getStatus(String appId, int status, String[] errorInfo) throws RemoteException {
        return exe(getStatusProvider.get()
                .get(status)
                .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo);
    }

    @Override
    public String clearLocalCacheData(String appId, String[] errorInfo) throws RemoteException {
        // appId serves both as the identifier whose cached data is cleared and as the caller
        // identity.
        String result = exe(clearCacheDataProvider.get()
                        .clearCacheData(appId)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo);

        return result;
    }

    @Override
    public String handleScheduleItemSync(String appId, String item, String[] errorInfo) throws RemoteException {

        // Runs one schedule item synchronously within this binder call, without starting the
        // schedule service.
        return exe(handleScheduleItemProvider.get()
                        .handleScheduleItem(item)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo);
    }

    @Override
    public boolean addDevice(String appId, String entityId, String devId, String priKey, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        // The extra OkNetMatcher attaches a custom message to server code 257 in errorInfo for
        // this call only.
        Boolean result = exe(addDev2EntityProvider.get()
                        .addDev2CellGroup(entityId, devId, priKey)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo,
                new OkNetMatcher()
                        .putCustomCodeMsg(String.valueOf(257), "当前设备未与Entity绑定"));
        // Any non-null result counts as success whatever its value; a failure or timeout gives
        // false.
        return null != result ? true : false;
    }

    @Override
    public Map create(String appId, String devEntityName, String extraStr, String[] errorInfo) throws RemoteException {

        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        // 检查量子密钥是否可用，量子密钥可用才允许创建实体
        QuantumKey quantumKey = QuantumKey.getInstance(context);
        // The quantum-key check comes after the schedule service start, so a refused create still
        // starts the service. On refusal, null is returned instead of a map.
        if (!quantumKey.isContinueByQuantumKeyStatus()) {
            errorInfo[0]="50014";
            errorInfo[1]="50014";
            errorInfo[3]="量子密钥不可用";
            return null;
        }


        String result = exe(createEntityProvider.get()
                        .create(devEntityName, extraStr)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo);
        // The new entity id is wrapped under the key "id". When exe fails, the map still comes
        // back holding null under that key, so callers must read errorInfo to tell success from
        // failure.
        Map<String, String> format = new HashMap<>(1);
        format.put("id", result);
        return format;
    }

    /**
     * 获取安全设备所绑定的Entity列表
     */
    @Override
    public Map getEntitiesForDev(String appId, List<String> devIdList, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        return exe(getEntities4DevProvider.get()
                        .getEntities(devIdList)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo);
    }

    @Override
    public boolean addDeviceForcibly(String appId, String entityId, String devId, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        // Server code 259 gets its own custom message here, where the other device calls customise
        // 257.
        String result = exe(addDeviceForciblyProvider.get()
                        .addDevoceForcibly(entityId, devId)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo,
                new OkNetMatcher()
                        .putCustomCodeMsg(String.valueOf(259), "当前设备已与Entity绑定"));

        // An empty or null id string from the interactor means failure.
        return TextUtils.isEmpty(result) ? false : true;
    }

    @Override
    public String getAddingDeviceRequest(String appId, String entityId, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        String requestId = exe(createAddingDeviceRequestProvider.get()
                        .createAddingDevRequest(entityId)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo);

        return requestId;
    }

    @Override
    public AddingDevReqForShowBean checkAddingDeviceReq(String appId, String reqId, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        AddingDevReqForShowBean bean = exe(checkAddingDevReqProvider.get()
                        .getAddingRequest(reqId)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo);
        return bean;
    }

    @Override
    public boolean removeDevice(String appId, String entityId, String devId, String priKey, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        String result = exe(removeDevFromEntityProvider.get()
                        .removeDevice(entityId, devId, priKey)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo,
                new OkNetMatcher()
                        .putCustomCodeMsg(String.valueOf(257), "当前设备未与Entity绑定"));

        // Success is any non-null result; a failure or timeout gives false.
        return null != result ? true : false;
    }

    @Override
    public String getDeviceID(String appId, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        String deviceId = exe(getDeviceIDProvider.get()
                        .getDeviceID(appId)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo);

        return deviceId;
    }

    @Override
    public boolean isCurrentDevAdded2Entity(String appId, String entityId, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        Boolean judge = exe(judgeCurDevIsAddedToEntityProvider.get()
                        .judgeIsAdd(appId, entityId)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo);

        // A null from exe maps to false, so a failure reads the same as "not added". Only
        // errorInfo separates the two cases.
        return null == judge ? false : judge.booleanValue();

    }

    /**
     * 根据entityId获取所有关联设备信息，包含唯一标识deviceID
     */
    @Override
    public Map getDevices(final String appId, final List<String> entityIds, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        return exe(getDevicesByEntityProvider.get()
                        .getDevices(appId, entityIds)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo);

    }

    /**
     * 销毁Entity实体
     */
    @Override
    public void destroy(String appId, String id, String devId, String[] errorInfo) throws RemoteException {
        // No schedule service start and no return value: the outcome reaches the caller only
        // through errorInfo.
        exe(destoryEntityProvider.get()
                        .distory(appId, id, devId)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo);
    }

    /**
     * 获取安全设备同步的请求
     */
    @Override
    public String getSyncPowerRequest(String appId, String id, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        String request = exe(createSyncPowerRequestProvider.get()
                        .createSyncPowerRequest(id)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo);

        return request;
    }

    @Override
    public String syncSecPower(String appId, String id, String devId, String requestData, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        // Server code 257 gets the same custom message as in addDevice and removeDevice.
        String syncPowerData = exe(syncSecPowerProvider.get()
                        .syncSecPower(id, devId, requestData)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo,
                new OkNetMatcher()
                        .putCustomCodeMsg(String.valueOf(257), "当前设备未与Entity绑定"));

        return syncPowerData;
    }

    /**
     * 创建d-group
     *
     * @param appId    app id 用于确定调用者
     * @param name     entity名称
     * @param params   群组ID
     * @param idList   创建分组的成员列表
     * @param errorMsg errorMsg
     * @return 群组ID无效时返回"-1"，量子密钥不可用时返回""
     */
    @Override
    public String createSGroup(String appId, String name, String params, List<String> idList, String error, String[] errorMsg) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        // The caller's group id, passed as params, is validated in its raw form before any
        // conversion. An invalid id fills errorMsg through PartyGroupUtils and returns "-1".
        if(!PartyGroupUtils.isUserGroupIdValid(params)) {
            PartyGroupUtils.setGroupIdErrorInfo(errorMsg);
            return "-1" ;
        }

        // From here on the id is the one PartyGroupUtils derives from the raw id and appId. Each
        // method here that takes a group id converts it this way before handing it to an
        // interactor.
        params = PartyGroupUtils.getPartyGroupID(params, appId);

        // 检查量子密钥是否可用，量子密钥可用才允许创建群组
        QuantumKey quantumKey = QuantumKey.getInstance(context);
        // A quantum-key refusal returns an empty string, which the caller can tell apart from the
        // "-1" of an invalid group id.
        if (!quantumKey.isContinueByQuantumKeyStatus()) {
            errorMsg[0]="50014";
            errorMsg[1]="50014";
            errorMsg[3]="量子密钥不可用";
            return "";
        }

        // Code 257 gets a group-creation specific message through the matcher; the error argument
        // is passed through to the interactor unchanged.
        return exe(createPartyGroupProvider.get()
                        .createSGroup(name, params, idList, error)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorMsg,
                new OkNetMatcher().putCustomCodeMsg(String.valueOf(257), "存在未关联安全设备的Entity"));
    }

    /**
     * 添加指定entity到指定群组
     *
     * @param appId       app id 用于确定调用者
     * @param errorInfo   errorInfo
     */
    @Override
    public void addEntities(String appId, String id, List<String> idList, String userGroupId, String error, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        // 检查量子密钥是否可用，量子密钥可用才允许操作群组
        QuantumKey quantumKey = QuantumKey.getInstance(context);
        // Here the quantum-key check runs before the group id is converted. A refusal leaves the
        // interactor unrun, and since the method returns nothing, errorInfo carries the only
        // signal.
        if (!quantumKey.isContinueByQuantumKeyStatus()) {
            errorInfo[0]="50014";
            errorInfo[1]="50014";
            errorInfo[3]="量子密钥不可用";
            return;
        }

        userGroupId = PartyGroupUtils.getPartyGroupID(userGroupId, appId);

        exe(addEntity2PartyGroupProvider.get()
                        .addEntity2PartyGroup(id, idList, userGroupId, error)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo,
                new OkNetMatcher().putCustomCodeMsg(String.valueOf(257), "添加列表中存在Entity未创建"));

    }

    /**
     * 从指定群组删除指定entity
     *
     * @param id        Entity id
     * @param userGroupId     d-group 名称
     */
    @Override
    public void removeEntities(String appId, String id, List<String> idList, String userGroupId, String error, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        // 检查量子密钥是否可用（删除群组）
        QuantumKey quantumKey = QuantumKey.getInstance(context);
        if (!quantumKey.isContinueByQuantumKeyStatus()) {
            errorInfo[0]="50014";
            errorInfo[1]="50014";
            errorInfo[3]="量子密钥不可用";
            return;
        }

        userGroupId = PartyGroupUtils.getPartyGroupID(userGroupId, appId);

        // ErrorInfoUtil supplies the matcher shared by this call and by all the data and file
        // encrypt/decrypt calls below.
        exe(removeEntityFromPartyGroupProvider.get()
                        .removeEntitiesFromPartyGroup(id, idList, userGroupId, error)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo,
                ErrorInfoUtil.getCurrentEntityInvalidMatcher());
    }

    @Override
    public List<ExtGroupEntityInfo> getEntitiesForSGroup(String appId, String userGroupId, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        userGroupId = PartyGroupUtils.getPartyGroupID(userGroupId, appId);

        return exe(getEntitiesByGroupIdProvider.get()
                        .getEntitiesByGroupId(userGroupId)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo);
    }

    /**
     * 根据entity id获取相应的d-group
     *
     * @param entityIds  List<String> entityIds
     * @param errorInfos err
     * @return 该entity下的所有相关d-group
     */
    @Override
    public Map getSGroups(String appId, List<String> entityIds, String[] errorInfos) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        Map sGroup4Entities = exe(getSGroup4EntitiesProvider.get()
                        .getSGroup4Entities(entityIds)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfos);

        // The interactor's map is cast to HashMap and passed through
        // PartyGroupUtils.getRawPartyGroupID before return. A null from exe passes the cast and
        // goes straight into that call.
        return PartyGroupUtils.getRawPartyGroupID((HashMap) sGroup4Entities);
    }

    @Override
    public void destroy1(String appId, String id, String userGroupId, String extra, String[] errorInfos) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        userGroupId = PartyGroupUtils.getPartyGroupID(userGroupId, appId);

        // The converted group id, the entity id and extra go to the party-group destroy
        // interactor; the result is discarded and only errorInfo reports the outcome.
        exe(destoryPartyGroupProvider.get()
                .destroy(userGroupId, id, extra)
                .appId(appId,
                        getCallingUid(),
                        getCallingPid()),
                errorInfos);
    }

    @Override
    public byte[] encryptData(String appId, String id, String userGroupId, int level, final byte[] plaintext, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        userGroupId = PartyGroupUtils.getPartyGroupID(userGroupId, appId);

        // Returns the ciphertext, or null on failure or timeout. level and plaintext are passed to
        // the interactor unchanged.
        return exe(encryptDataProvider.get()
                        .encryptData(appId, id, userGroupId, level, plaintext)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo,
                ErrorInfoUtil.getCurrentEntityInvalidMatcher());
    }

    @Override
    public PlainDataBean decryptData(String appId, String id, final byte[] cipherText, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        // No group id is needed to decrypt; the interactor gets only the appId, the entity id and
        // the ciphertext.
        return exe(decryptDataProvider.get()
                        .decryptData(appId, id, cipherText)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo,
                ErrorInfoUtil.getCurrentEntityInvalidMatcher());
    }


    @Override
    public void encryptFile(String appId, String id, String party, FileEncOptBean fileEncOptBean, IEncDecListener callBack, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        party = PartyGroupUtils.getPartyGroupID(party, appId);

        // The wrapper relays the interactor's start, progress and completion events to the remote
        // listener. Meanwhile exe keeps this binder call blocked for at most 55 seconds.
        SelfEncDecCallBack selfEncDecCallBack = new SelfEncDecCallBack(callBack);

        exe(encryptFileProvider.get()
                        .encryptFile(appId, id, party, fileEncOptBean.getFis(), fileEncOptBean.getFosHeader(),
                                fileEncOptBean.getFosData(), selfEncDecCallBack)
                        .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo,
                ErrorInfoUtil.getCurrentEntityInvalidMatcher());
    }

    @Override
    public void encryptFileAsync(String appId, String id, String party, FileEncOptBean fileEncOptBean, IEncDecListener callBack, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        party = PartyGroupUtils.getPartyGroupID(party, appId);

        SelfEncDecCallBack selfEncDecCallBack = new SelfEncDecCallBack(callBack);

        // encDecExe starts the same interactor without waiting, so this call returns at once. An
        // error is delivered to the listener as an onOperComplete code rather than through the
        // return path.
        encDecExe(encryptFileProvider.get().encryptFile(appId, id, party,
                fileEncOptBean.getFis(),
                fileEncOptBean.getFosHeader(),
                fileEncOptBean.getFosData(),
                selfEncDecCallBack).appId(appId,
                getCallingUid(),
                getCallingPid()),
                errorInfo,
                callBack,
                ErrorInfoUtil.getCurrentEntityInvalidMatcher());
    }

    /**
     * 解密文件，存在耗时操作，内部采用异步调用
     *
     * @param appId          app id
     * @param id             entity id
     * @param fileDecOptBean 加解密参数
     * @param errorInfo      异常信息
     */
    @Override
    public void decryptFile(String appId, String id, FileDecOptBean fileDecOptBean, IEncDecListener callBack, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        SelfEncDecCallBack selfEncDecCallBack = new SelfEncDecCallBack(callBack);

        // Blocks through exe like encryptFile, while the wrapper relays progress to the listener.
        exe(decryptFileProvider.get().decryptFile(appId, id,
                fileDecOptBean.getFis(),
                fileDecOptBean.getFos(), selfEncDecCallBack)
                .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo,
                ErrorInfoUtil.getCurrentEntityInvalidMatcher());
    }

    @Override
    public void decryptFileAsync(String appId, String id, FileDecOptBean fileDecOptBean, IEncDecListener callBack, String[] errorInfo) throws RemoteException {
        HandleScheduleItemSevice.startHandlScheduleService(context,
                appId,
                getCallingUid(),
                getCallingPid());

        SelfEncDecCallBack selfEncDecCallBack = new SelfEncDecCallBack(callBack);

        // Same asynchronous path as encryptFileAsync: returns at once, and errors reach the
        // listener as an onOperComplete code.
        encDecExe(decryptFileProvider.get().decryptFile(appId, id,
                fileDecOptBean.getFis(),
                fileDecOptBean.getFos(), selfEncDecCallBack)
                .appId(appId, getCallingUid(), getCallingPid()),
                errorInfo,
                callBack,
                ErrorInfoUtil.getCurrentEntityInvalidMatcher());
    }

    /**
     * 判断data    是否为密文数据
     *
     * @return 判断结果
     */

    @Override
    public int judgeIsEncryptData(String appId, byte[] data, String[] errorMsg) throws RemoteException {

        // A failure or timeout, where exe returns null, maps to 0; errorMsg carries the error.
        Integer result = exe(judgeIsEncryptDataProvider.get()
                .judgeData(appId, data)
                .appId(appId, getCallingUid(), getCallingPid()),
                errorMsg);
        return null == result ? 0 : result.intValue();
    }

    /**
     * Adapts the IEncDecCallBack that the file interactors call into the remote IEncDecListener. A
     * null listener turns every event into a no-op. A RemoteException from a dead listener is
     * printed and dropped, so the interactor keeps running.
     */
    class SelfEncDecCallBack implements IEncDecCallBack {
        private IEncDecListener callBack;

        public SelfEncDecCallBack(IEncDecListener callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onOperStart() {
            if (callBack != null) {
                try {
                    callBack.onOperStart();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onOperProgress(long totalLength, long finishLength) {
            if (callBack != null) {
                try {
                    callBack.onOperProgress(totalLength, finishLength);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onOperComplete(int errorCode) {
            if (callBack != null) {
                try {
                    callBack.onOperComplete(errorCode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts the interactor and returns null immediately, so the caller never receives a result
     * value. On success this subscriber reports nothing, so completion has to come from the
     * SelfEncDecCallBack given to the interactor. On error, VerifyScsUseCase interactors run their
     * own error hook first, then the listener receives a numeric code.
     */
    private <T, V extends IScsInteractor<T>> T encDecExe(V provider,
                                                         String[] errorInfos,
                                                         final IEncDecListener callBack,
                                                         IOkMatcher... matchers) throws RemoteException {

        provider.execute(new OkSubscriber<T>(errorInfos, matchers){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                //有错误返回 调用 onComplete 方法 返回错误码
                if (provider instanceof VerifyScsUseCase) {
                    ((VerifyScsUseCase)provider).handleOnError(e);
                }

                try {
                    handleEncDecErr();
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }

            // Example: err[1] of "50014" yields onOperComplete(50014). A non-numeric detail code
            // such as "abc" falls back to 40006, and so does an error array that still reads as
            // success.
            private void handleEncDecErr() throws RemoteException {
                String[] err = getErrorInfo();
                if (!ErrorInfoUtil.isExeSuccess(err)) {
                    int errorCode;
                    try {
                         errorCode = Integer.parseInt(err[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCode = 40006;
                    }
                    callBack.onOperComplete(errorCode);
                } else {
                    callBack.onOperComplete(40006);
                }
            }

            @Override
            public void onNext(T t) {
                super.onNext(t);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });

        return null;
    }

    /**
     * Turns the asynchronous interactor into a blocking call. The binder thread waits on a
     * one-count latch until the subscriber's first onNext, onError or onCompleted, or until 55
     * seconds pass. It returns the subscriber's data only when its error info reads as success,
     * otherwise null.
     */
    private <T, V extends IScsInteractor<T>> T exe(V provider,
                                                   String[] errorInfos,
                                                   IOkMatcher... matchers) throws RemoteException {
        final CountDownLatch latch = new CountDownLatch(1); //同步计数器

        // Whichever callback fires first releases the waiter. Later countDown calls on a latch
        // already at zero have no effect.
        OkSubscriber<T> okSubscriber = new OkSubscriber<T>(errorInfos, matchers) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // VerifyScsUseCase interactors get to handle the error themselves before the
                // waiter is released.
                if (provider instanceof VerifyScsUseCase) {
                    ((VerifyScsUseCase)provider).handleOnError(e);
                }

                latch.countDown();
            }

            @Override
            public void onNext(T data) {
                // super.onNext runs before the latch opens, so the data is in place when the
                // waiter resumes. An interactor that emits several items releases the waiter on
                // the first.
                super.onNext(data);
                latch.countDown();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                latch.countDown();
            }
        } ;

        provider.execute(okSubscriber); //线程异步执行

        // await returns true when the latch reached zero in time and false when the 55 seconds ran
        // out, so this flag is true on completion.
        boolean timeout = false;
        try {
            timeout = latch.await(55, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupted wait reaches the client as a RemoteException whose message starts
            // with timeout##, instead of as an error code.
            throw new RemoteException("timeout##"+e.getMessage());
        }

        LogUtil.getUtils().d("------线程等待结束-----------");
        // When the wait ran out, all four error slots are overwritten with code 5000 and a retry
        // message before the success check.
        if (!timeout) {
            //处理超时
            String[] eis = okSubscriber.getErrorInfo();
            eis[0] = "5000";
            eis[1] = "5000";
            eis[2] = "接口执行超时，请重试";
            eis[3] = "接口执行超时，请重试";
        }

        // Success is judged only from the error info, not from whether onNext delivered data. A
        // bare onCompleted therefore returns whatever getDataSource holds.
        if (!ErrorInfoUtil.isExeSuccess(okSubscriber.getErrorInfo())) {
            Log.d(TAG, "okSubscriber.getRemoteException() not null");
            return null;
        }

        Log.d(TAG, "okSubscriber.getRemoteException() is null");
        return okSubscriber.getDataSource();
    }

    @Override
    public byte[] encryptData4SID(String s, int i, byte[] bytes, String[] strings) throws RemoteException {
        return new byte[0];
    }
    @Override
    public void encryptFile4SID(String appid, FileEncOptBean bean, IEncDecListener callBack, String[] errorInfo) throws RemoteException {
    }
    @Override
    public void encryptFile4SIDAsync(String appid, FileEncOptBean bean, IEncDecListener callBack, String[] errorInfo) throws RemoteException {
    }

    /**
     * While the safe card status is -1, no interface method runs. A broadcast restricted to this
     * app's own package is sent instead, and the caller's reply carries an IllegalStateException.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 安全芯片COS需要升级时拒绝调用并发出广播
        if (statusClass.getSafeCardStatus() == -1) {
            // getCallingUid and getCallingPid are valid here because this runs inside the incoming
            // transaction.
            Log.v(TAG,"SksBinder callingUid = "+getCallingUid() + " callingPid = "+getCallingPid());
            Intent intentBroadcast = new Intent();
            // setPackage restricts delivery of the update broadcast to receivers inside this app's
            // own package.
            intentBroadcast.setPackage(context.getPackageName());
            intentBroadcast.setAction("com.ralvalor.safekeyservice.cos_need_update");
            context.sendBroadcast(intentBroadcast);
            if (reply != null) {
                reply.writeException(new IllegalStateException("card COS needs an update"));
            }
            // Returning true tells the binder that the transaction was handled, so no interface
            // method is dispatched.
            return true;
        }
        // Any other status falls through to the generated Stub dispatch, which routes the code to
        // the matching method above.
        return super.onTransact(code, data, reply, flags);
    }

}
