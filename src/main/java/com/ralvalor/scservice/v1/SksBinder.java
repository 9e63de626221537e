/*
 * Android Binder implementation of SksService that answers each remote call by taking a use-case
 * interactor from a Dagger provider, running it and filling the caller's errorInfo array. Most
 * methods go through exe, which blocks the binder thread on a latch for up to 55 seconds and
 * returns the interactor's data only when ErrorInfoUtil reports success, otherwise null.
 * Initialization has two steps: initSdk runs the prepare interactor and, when verification passes,
 * stores the callback binder, challenge, errorInfo array and ClientToken keyed by appId. It then
 * either starts a PIN activity or calls initSdk2 with a default pin, and initSdk2 runs the init
 * interactor for every appId stored so far. File encryption and decryption go through encDecExe,
 * which does not wait and reports errors to the caller's IEncDecListener; group ids not starting
 * with "#" are scoped by appending "_" plus the appId.
 */
package com.ralvalor.scservice.v1;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.ckms.common.util.PinUtil;
import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.scservice.di.component.v1.DaggerIApplicationComponent;
import com.ralvalor.scservice.di.component.v1.DaggerIUseCaseComponent;
import com.ralvalor.scservice.di.component.v1.IApplicationComponent;
import com.ralvalor.scservice.di.component.v1.IUseCaseComponent;
import com.ralvalor.scservice.di.module.ApplicationModule;
import com.ralvalor.scservice.utils.ErrorInfoUtil;
import com.ralvalor.scservice.utils.OkSubscriber;
import com.ralvalor.scservice_domain.encrypt.FileDecOptBean;
import com.ralvalor.scservice_domain.encrypt.FileEncOptBean;
import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;
import com.ralvalor.scservice_domain.error.IOkMatcher;
import com.ralvalor.scservice_domain.interactor.v1.DecryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v1.DecryptFileUseCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptData4SIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptFile4SIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptFileUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetChallengeUseCase;
import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;
import com.ralvalor.scservice_domain.interactor.v1.JudgeIsEncryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v1.def.IAddDev2CellGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.IAddEntities2SID;
import com.ralvalor.scservice_domain.interactor.v1.def.IAddSID2PartyGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.ICellGroupCreate;
import com.ralvalor.scservice_domain.interactor.v1.def.ICellGroupRemoveDev;
import com.ralvalor.scservice_domain.interactor.v1.def.ICheckAddingDevReq;
import com.ralvalor.scservice_domain.interactor.v1.def.ICreateAddingDeviceRequest;
import com.ralvalor.scservice_domain.interactor.v1.def.ICreatePartyGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.IDestoryCellGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.IDestoryPartyGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.IForceDestoryCellGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetAllDevices4SID;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetCurrentDevOwerGroupId;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetDeviceIDInteractor;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetEntities4CurrentDevSID;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetEntitiesBySID;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetSID4CurrentDevice;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetStatus;
import com.ralvalor.scservice_domain.interactor.v1.def.IInitInteractor;
import com.ralvalor.scservice_domain.interactor.v1.def.IPrepareInteractor;
import com.ralvalor.scservice_domain.interactor.v1.def.IQuerySID4EntitiesInteractor;
import com.ralvalor.scservice_domain.interactor.v1.def.IQuerySidsByGroupId;
import com.ralvalor.scservice_domain.interactor.v1.def.IRefreshAuthority;
import com.ralvalor.scservice_domain.interactor.v1.def.IRelease;
import com.ralvalor.scservice_domain.interactor.v1.def.IRemoveCGidsFromPG;
import com.ralvalor.scservice_domain.interactor.v1.def.IRemoveEntitiesFromCurrentSID;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean_v1;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.response.SDevInfo;
import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservie_data.error.OkNetMatcher;
import com.ralvalor.scservie_data.utils.GetInfoByAppID;
import com.ralvalor.sks.IEncDecListener;
import com.ralvalor.sks.SksCallBack;
import com.ralvalor.sks.SksService;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Extends the generated SksService.Stub, so each public override runs on a Binder thread of the
 * calling process's request; only one instance is created, through getInstance.
 */
public class SksBinder extends SksService.Stub {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile SksBinder instance = null;
    /**
     * Kept for starting the PIN activity, reading the package name and asking GetInfoByAppID how
     * the calling app is deployed; it is whatever context the first getInstance call passed.
     */
    private Context context;
    /**
     * 保存各AppID初始化SDK时传入的SksCallBack
     *              <p></p>
     *   这个对象是和AppID有  1：1  关系的
     */
    private Map<String, IBinder> callBacks = Collections.synchronizedMap(new HashMap<String, IBinder>());

    /**
     * 这个对象是和AppID有  1：1  关系的
     */
    private Map<String, String> challenges = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * 这个对象是和AppID有  1：1  关系的,是引擎口传入的要被填充的ErrorInfo
     */
    private Map<String, String[]> errorInfos = Collections.synchronizedMap(new HashMap<String, String[]>());

    /**
     * 这个对象是和AppID有  1：1  关系的,是初始化时传入的ClientToken
     */
    private Map<String, ClientToken> clientTokens = Collections.synchronizedMap(new HashMap<String, ClientToken>());

    /**
     * Intent extra key under which the prepare result is handed to VerifySafePinActivity.
     */
    private final String TAG_VERIFYRESULT = "VerifyResult";

    /**
     * 定义该对象主要是为了弥补我们使用依赖注入的方式时候，我们必须通过最近的一个Component获取对象。
     */
    private IUseCaseComponent useCaseComponent;

    /**
     * Each provider field is filled by useCaseComponent.inject in the constructor, and every
     * public method calls get() at request time to obtain the interactor it configures and runs.
     */
    @Inject
    Provider<ICreateAddingDeviceRequest> createAddingDeviceRequestProvider;

    @Inject
    Provider<ICheckAddingDevReq> checkAddingDevReqProvider;

    @Inject
    Provider<IAddDev2CellGroup> addDev2CellGroupProvider;

    @Inject
    Provider<ICellGroupRemoveDev> cellGroupRemoveDevProvider;

    @Inject
    Provider<IGetDeviceIDInteractor> getDeviceIDInteractorProvider;

    @Inject
    Provider<IGetAllDevices4SID> getAllDevices4SIDProvider;

    @Inject
    Provider<IDestoryCellGroup> destoryCellGroupProvider;

    @Inject
    Provider<IForceDestoryCellGroup> forceDestoryCellGroupProvider;

    @Inject
    Provider<GetChallengeUseCase> getChallengeProvider;

    @Inject
    Provider<IPrepareInteractor> prepareProvider;

    @Inject
    Provider<IInitInteractor> initProvider;

    @Inject
    Provider<IGetSID4CurrentDevice> getSID4CurrentDeviceProvider;

    @Inject
    Provider<IQuerySID4EntitiesInteractor> querySID4EntitiesInteractorProvider;

    @Inject
    Provider<ICellGroupCreate> cellGroupCreateProvider;

    @Inject
    Provider<IAddEntities2SID> addEntities2SIDProvider;

    @Inject
    Provider<IRemoveEntitiesFromCurrentSID> removeEntitiesFromCurrentSIDProvider;

    @Inject
    Provider<IGetEntities4CurrentDevSID> getEntities4CurrentDevSIDProvider;

    @Inject
    Provider<IGetEntitiesBySID> getEntitiesBySIDProvider;

    @Inject
    Provider<IGetStatus> getStatusProvider;

    @Inject
    Provider<IRefreshAuthority> refreshAuthorityProvider;

    @Inject
    Provider<IRelease> releaseProvider;

    @Inject
    Provider<ICreatePartyGroup> createPartyGroupUseCaseProvider;

    @Inject
    Provider<IDestoryPartyGroup> destoryPartyGroupProvider;

    @Inject
    Provider<IRemoveCGidsFromPG> removeCGidsFromPGProvider;

    @Inject
    Provider<IAddSID2PartyGroup> addSID2PartyGroupProvider;

    @Inject
    Provider<IQuerySidsByGroupId> querySidsByGroupIdProvider;

    @Inject
    Provider<IGetCurrentDevOwerGroupId> getCurrentDevOwerGroupIdProvider;

    @Inject
    Provider<EncryptData4SIDUseCase> encryptData4SIDProvider;

    @Inject
    Provider<EncryptDataUseCase> encryptDataProvider;

    @Inject
    Provider<DecryptDataUseCase> decryptDataProvider;

    @Inject
    Provider<JudgeIsEncryptDataUseCase> judgeIsEncryptDataProvider;

    @Inject
    Provider<EncryptFile4SIDUseCase> encryptFile4SIDProvider;

    @Inject
    Provider<EncryptFileUseCase> encryptFileProvider;

    @Inject
    Provider<DecryptFileUseCase> decryptFileProvider;

    /**
     * 构造函数里面使用依赖注入的生成器去构造了各个预置的用户交互对象。
     */
    private SksBinder(Context context){
        this.context = context;
        // Reuses the application component stored in CKMSModule, so this binder and other users
        // share one; only when none exists is one built from the application context and stored
        // back.
        IApplicationComponent applicationComponent = CKMSModule.getInstance().getComponentV1();
        if(applicationComponent == null){
            applicationComponent = DaggerIApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(context.getApplicationContext())).build();
            CKMSModule.getInstance().setComponentV1(applicationComponent);
        }
        // The use-case component depends on the application component; inject must run here,
        // before any Binder call, because every provider field is null until then.
        useCaseComponent = DaggerIUseCaseComponent.builder().iApplicationComponent(applicationComponent).build();
        useCaseComponent.inject(this);
    }

    /**
     * 获取单例对象
     */
    public static SksBinder getInstance(Context context){
        // A null context yields null rather than an exception; once the instance exists, the
        // context passed to later calls is ignored.
        if(context == null){
            return null;
        }
        // Double-checked locking: the outer check avoids taking the class lock on every call, the
        // inner one stops two threads that both saw null from creating two binders.
        if(instance == null){
            synchronized (SksBinder.class){
                if(instance == null){
                    instance = new SksBinder(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String getChallenge(ClientToken clientToken,String[] errorInfo) throws RemoteException {
        getCallingUid();
        getCallingPid();
        // exe blocks until the challenge interactor finishes or 55 seconds pass, and returns null
        // on failure with details in errorInfo.
        return exe(getChallengeProvider.get().get(clientToken),errorInfo);
    }

    @Override
    public void initSdk(final ClientToken clientToken, final String challenge, final SksCallBack callBack, final String[] errorInfo) throws RemoteException {
        // The subscriber wraps the caller's errorInfo; prepare is asynchronous, so initSdk returns
        // before onNext or onError runs and results reach the caller only through callBack.
        OkSubscriber<Boolean> okSubscriber = new OkSubscriber<Boolean>(errorInfo){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The remote callback is told of the failure only when both the callback and the
                // error array are present; a dead client's RemoteException is logged, not
                // rethrown.
                if(callBack != null && getErrorInfo() != null){
                    try {
                        callBack.onInitError(getErrorInfo());
                    } catch (RemoteException e1) {
                        LogUtil.getUtils().e(e1.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Boolean isVerify) {
                super.onNext(isVerify);
                /*
                 *防空指针
                 */
                if(isVerify){
                    if(clientToken != null&&clientToken.getToken_data()!=null&&!TextUtils.isEmpty(clientToken.getToken_data().getAppId())){
                        String appId = clientToken.getToken_data().getAppId();
                        callBacks.put(appId,callBack != null ? callBack.asBinder() : null);
                        challenges.put(appId,challenge);
                        errorInfos.put(appId,errorInfo);
                        clientTokens.put(appId,clientToken);
                    }
                }
                // 如果是SDK和精灵分离的两个app，我们这里重新开启一个检查PIN的界面
                if (clientToken != null && clientToken.getToken_data() != null && GetInfoByAppID.getInstance().isNeedStartVerifyPinActivity(context,clientToken.getToken_data().getAppId())) { // 如果是独立app部署
                    Intent intent = new Intent();
                    // The activity is named by string within this service's own package;
                    // FLAG_ACTIVITY_NEW_TASK is needed because a non-Activity context cannot start
                    // an activity otherwise, and CLEAR_TASK starts it fresh.
                    intent.setClassName(context.getPackageName(), "com.ralvalor.scservice.VerifySafePinActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra(TAG_VERIFYRESULT,isVerify);
                    // Marks the request as coming from the v1 binder so the activity can route its
                    // result back here.
                    intent.putExtra("binder_ver", "1");
                    context.startActivity(intent);
                } else {    // 如果是内嵌部署,暂用默认pin
                    initSdk2(PinUtil.getDefaultPin());
                }
            }
        };
        // Starts the prepare interactor with the subscriber above; unlike exe, nothing waits here.
        prepareProvider.get().prepare(clientToken,challenge).execute(okSubscriber);
    }

    /**
     * PIN码校验成功后回调该方法初始化 SksService
     */
    public void initSdk2(String pin){
        if(null == challenges){
            return ;
        }
        Set<String> keys;
        // Iterating a Collections.synchronizedMap view requires holding its lock; copying the keys
        // lets exeInit run without keeping other threads out of challenges.
        synchronized (challenges){
            keys = new HashSet<String>(challenges.keySet());
        }
        if(null == keys){
            return;
        }
        Iterator<String> it = keys.iterator();
        if(null == it){
            return ;
        }
        // Every stored appId is initialized again, so an appId registered earlier gets a fresh
        // init and callback each time any app completes the PIN step; entries are never removed
        // here.
        while(it.hasNext()){
            exeInit(pin,it.next());
        }
    }

    private void exeInit(String pin, final String appId){
        // The token, challenge and errorInfo come from the maps filled in initSdk, so calling this
        // for an appId that never passed verification hands null values to the init interactor.
        initProvider.get().init(clientTokens.get(appId),challenges.get(appId))
                .appId(appId)
                .execute(new OkSubscriber<AccessToken>(errorInfos.get(appId)){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The stored binder is turned back into an SksCallBack proxy; an error is
                        // reported only when a callback was registered and an error array exists.
                        if(callBacks.get(appId) != null && getErrorInfo() != null){
                            try {
                                SksCallBack.Stub.asInterface(callBacks.get(appId)).onInitError(getErrorInfo());
                            } catch (RemoteException e1) {
                                LogUtil.getUtils().e(e1.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNext(AccessToken accessToken) {
                        super.onNext(accessToken);
                        // Without a registered callback the AccessToken is dropped, since there is
                        // no other path back to the client.
                        if(callBacks.get(appId) == null){
                            return ;
                        }
                        try {
                            SksCallBack.Stub.asInterface(callBacks.get(appId)).onInitComplete(accessToken);
                        } catch (RemoteException e) {
                            LogUtil.getUtils().e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 刷新授权信息
     *
     * @param appId 如果调用 initSDK()的应用采用了 appId，刷新的时候必传
     * @return 刷新授权处理结果
     */
    @Override
    public int refresh(String appId,String[] errorInfo) throws RemoteException {
        // Returns 1 only when the interactor produced true; null from a failure or timeout and a
        // false result both give 0, and the reason is left in errorInfo.
        Object r = exe(refreshAuthorityProvider.get().appId(appId),errorInfo);
        if(r != null && (boolean)r){
            //其他真实业务的错误会再errorInfo里返回
            return 1;
        }
        return 0;
    }

    /**
     * 释放授权信息
     *
     * @param appId 如果调用 initSDK()的应用采用了 appId，释放的时候必传
     * @return 释放授权处理结果
     */
    @Override
    public int release(String appId,String[] errorInfo) throws RemoteException {
        // Same mapping as refresh: 1 for a true result, 0 otherwise, with errors in errorInfo.
        Object r = exe(releaseProvider.get().appId(appId),errorInfo);
        if(r != null && (boolean)r){
            return 1;
        }
        //其他真实业务的错误会在errorInfo中返回
        return 0;
    }

    /**
     * 查询授权状态
     */
    @Override
    public Map getStatus(String appId,int status,String[] errorInfo) throws RemoteException {
        // The status code selects what the status interactor reports; the map is returned as is,
        // or null on failure.
        return exe(getStatusProvider.get().get(status).appId(appId),errorInfo);
    }

    /**
     * 查询当前物理设备所属的SID
     * @return 返回当前设备的SID(执行失败时返回null)
     */
    @Override
    public String get(String appId,String[] errorInfo) throws RemoteException {
        // The extra matcher attaches the message meaning that the current device has no SID to
        // service code 257, so that case is reported through errorInfo with a readable text.
        return exe(getSID4CurrentDeviceProvider.get().getSID4CurrentDev().appId(appId),errorInfo,
                new OkNetMatcher().putCustomCodeMsg(String.valueOf(257),"当前设备未创建SID"));
    }

    /**
     * 查询传入的实体所属的SID
     * @param ids 实体ID的list
     * @return 返回值为map,key对应传入的实体ID
     */
    @Override
    public Map query(String appId,List<String> ids,String[] errorInfo) throws RemoteException {
        // The returned map is keyed by the entity ids passed in; null means the call failed or
        // timed out.
        return exe(querySID4EntitiesInteractorProvider.get().querySID4Entities(ids).appId(appId),errorInfo);
    }

    /**
     * 创建 cell group，不带实体
     */
    @Override
    public Map create(String appId,String[] errorInfo) throws RemoteException {
        // Passing null asks the interactor to create the cell group without entities; create1
        // passes the caller's list instead.
        return exe(cellGroupCreateProvider.get().cellGroupCreate(null).appId(appId),errorInfo);
    }

    @Override
    public Map create1(String appId,List<String> entities,String[] errorInfo) throws RemoteException {
        return exe(cellGroupCreateProvider.get().cellGroupCreate(entities).appId(appId), errorInfo);
    }

    /**
     * 为设备 ID 对应的 sid 添加新的实体
     *
     * @param entityList 实体 ID 列表
     */
    @Override
    public String addEntities(String appId,List<String> entityList,String[] errorInfo) throws RemoteException {
        // The returned string is whatever the interactor produces, or null on failure;
        // removeEntities below follows the same pattern.
        return exe(addEntities2SIDProvider.get().addEntities2SID(entityList).appId(appId), errorInfo);
    }

    /**
     * 为设备 ID 对应的 sid 删除实体
     *
     * @param entityList 实体 ID 列表
     */
    @Override
    public String removeEntities(String appId,List<String> entityList,String[] errorInfo) throws RemoteException {
        return exe(removeEntitiesFromCurrentSIDProvider.get().removeEntitiesFromCurrentSID(entityList).appId(appId), errorInfo);
    }

    /**
     * 查询设备 ID 对应的 sid 所有实体
     *
     * @return 查询后成员列表
     */
    @Override
    public List<String> getEntities(String appId,String[] errorInfo) throws RemoteException {
        return exe(getEntities4CurrentDevSIDProvider.get().getEntities4CurrentDevSID().appId(appId), errorInfo);
    }

    /**
     * 查询传入的实体对应的sid下的所有实体
     * @param list 实体id集合
     */
    @Override
    public Map getEntities1(String appId,List<String> list,String[] errorInfo) throws RemoteException {
        // Code 9473 is matched to the message meaning no SID holds any of the given entities.
        return exe(getEntitiesBySIDProvider.get().getEntitiesBySID(list).appId(appId),errorInfo,
                new OkNetMatcher().putCustomCodeMsg(String.valueOf(9473),"所有SID下均不存在entity"));
    }

    // =============================================== 以下是设备相关接口的实现 =============================

    @Override
    public String getAddingDeviceRequest(String appId,String entityId, String[] errorInfo) throws RemoteException {
        // The returned request string is what checkAddingDeviceReq and addDevice later take as
        // addingDeviceReqStr.
        return exe(createAddingDeviceRequestProvider.get().createAddingDevRequest(entityId).appId(appId),errorInfo);
    }

    @Override
    public AddingDevReqForShowBean_v1 checkAddingDeviceReq(String appId,String addingDeviceReqStr, String[] errorInfo) throws RemoteException {
        return exe(checkAddingDevReqProvider.get().checkAddingDevReq(addingDeviceReqStr).appId(appId),errorInfo);
    }

    @Override
    public boolean addDevice(String appId,String addingDeviceReqStr, String[] errorInfo) throws RemoteException {
        Object o = exe(addDev2CellGroupProvider.get().addDev2CellGroup(addingDeviceReqStr).appId(appId),errorInfo);
        // true whenever exe returned any non-null value, that is, the interactor succeeded and
        // produced data; failure or timeout gives false.
        return o!=null;
    }

    @Override
    public boolean removeDevice(String appId,String deviceId, String[] errorInfo) throws RemoteException {
        Object o = exe(cellGroupRemoveDevProvider.get().removeDevFromCellGroup(deviceId).appId(appId),errorInfo);
        return o!=null;
    }

    /**
     * 获取当前设备的设备ID
     * @return 本地设备id
     */
    @Override
    public String getDeviceID(String appId,String[] errorInfo) throws RemoteException {
        return exe(getDeviceIDInteractorProvider.get().getDevID().appId(appId), errorInfo);
    }

    @Override
    public List<SDevInfo> getDevices(String appId,String[] errorInfo) throws RemoteException {
        // The device list is returned only on success; otherwise null with details in errorInfo.
        return exe(getAllDevices4SIDProvider.get().appId(appId),errorInfo);
    }

    @Override
    public void destroy(String appId,String[] errorInfo) throws RemoteException {
        // The interactor's result is discarded, so the caller learns the outcome only from
        // errorInfo.
        exe(destoryCellGroupProvider.get().appId(appId),errorInfo);
    }

    @Override
    public int forceDestroy(String appId,String deviceId, String[] errorInfo) throws RemoteException {
        String o = exe(forceDestoryCellGroupProvider.get().forceDestroy(deviceId).appId(appId),errorInfo);
        // Only the exact string "0" counts as success; any other value, including null from a
        // failure or timeout, becomes -1.
        if("0".equals(o)){
            return 0;
        }
        return -1;
    }

    // ============================================ 以下为 party group相关操作 ==============================

    @Override
    public String create2(String appId,List<String> entityList, String[] errorInfo) throws RemoteException {
        // A null gid lets the interactor choose the group id, which is returned as the created id.
        Object cgid = exe(createPartyGroupUseCaseProvider.get().createPartyGroup(entityList,null).appId(appId),errorInfo);
        return (String)cgid;
    }

    @Override
    public String create3(String appId,String gid, List<String> entityList, String[] errorInfo) throws RemoteException {
        // Group ids are scoped per app: for appId "app1", gid "team" becomes "team_app1", while
        // "#team" and null pass unchanged. addSIDs, removeSIDs, getSIDs, destroy1, encryptData and
        // encryptFile apply the same rule, so one caller-side name reaches the same group in every
        // call.
        if(gid!=null&&!gid.startsWith("#")){
            gid = gid+"_"+appId;
        }
        Object cgid = exe(createPartyGroupUseCaseProvider.get().createPartyGroup(entityList,gid).appId(appId),errorInfo);
        return (String)cgid;
    }

    @Override
    public void addSIDs(String appId,List<String> entityList, String gid, String[] errorInfo) throws RemoteException {
        if(gid!=null&&!gid.startsWith("#")){
            gid = gid+"_"+appId;
        }
        exe(addSID2PartyGroupProvider.get().addSid2PartyGroup(entityList,gid).appId(appId),errorInfo);
    }

    @Override
    public void removeSIDs(String appId,List<String> entityList, String gid, String[] errorInfo) throws RemoteException {
        if(gid!=null&&!gid.startsWith("#")){
            gid = gid+"_"+appId;
        }
        exe(removeCGidsFromPGProvider.get().removeCgIdsFromPartyGroup(entityList,gid).appId(appId),errorInfo);
    }

    @Override
    public List<String> getSIDs(String appId,String gid, String[] errorInfo) throws RemoteException {
        if(gid!=null&&!gid.startsWith("#")){
            gid = gid+"_"+appId;
        }
        return exe(querySidsByGroupIdProvider.get().queryQuerySidsByGroupId(gid).appId(appId),errorInfo);
    }

    @Override
    public List<String> getSGroups(String appId,String[] errorInfo) throws RemoteException {
        // Lists the groups the current device belongs to; the ids come back as the interactor
        // stores them, without removing the appId suffix.
        return exe(getCurrentDevOwerGroupIdProvider.get().getCurrentDevOwerGroupId().appId(appId),errorInfo);
    }

    @Override
    public void destroy1(String appId,String gid, String[] errorInfo) throws RemoteException {
        if(gid!=null&&!gid.startsWith("#")){
            gid = gid+"_"+appId;
        }
        exe(destoryPartyGroupProvider.get().destroy(gid).appId(appId),errorInfo);
    }

    // ============================= 以下为数据加密解密相关接口的服务端实现 ===============================

    /**
     * 面向SID加密待保存的数据
     * @param appId 应用ID，来标识用户使用到的哪个应用完成的调用
     * @param algoFlag 算法标识
     * @param plainData 待加密的数据
     * @param errorInfo 传入的错误信息载体
     * @return 加密后的数据
     * @throws RemoteException
     */
    @Override
    public byte[] encryptData4SID(String appId, int algoFlag, byte[] plainData, String[] errorInfo) throws RemoteException {
        // appId is passed both to the use case and to appId(), so the interactor gets it for the
        // operation and for its scoping.
        return exe(encryptData4SIDProvider.get().encryptData4SID(appId,algoFlag,plainData).appId(appId),errorInfo);
    }

    @Override
    public byte[] encryptData(String appId,String gid, int algoFlag, byte[] plainData, String[] errorInfo) throws RemoteException {
        if(gid!=null&&!gid.startsWith("#")){
            gid = gid+"_"+appId;
        }
        return exe(encryptDataProvider.get().encryptData(appId,gid,algoFlag,plainData).appId(appId),errorInfo);
    }

    /**
     * 解密使用SID加密的数据
     * @param appId 应用ID，来标识用户使用到的哪个应用完成的操作
     * @param encData 加密后的数据
     * @param errorInfo 传入的错误信息载体
     * @return 解密后的对象
     * @throws RemoteException
     */
    @Override
    public PlainDataBean decryptData(String appId,byte[] encData,String[] errorInfo) throws RemoteException{
        // The result is null on failure or timeout, so a null PlainDataBean must be read together
        // with errorInfo.
        return exe(decryptDataProvider.get().decryptData(appId,encData).appId(appId),errorInfo);
    }

    @Override
    public void encryptFile(String appId,String gid, FileEncOptBean fileEncOptBean, IEncDecListener callback,String[] errorInfo ) throws RemoteException {
        if(gid!=null&&!gid.startsWith("#")){
            gid = gid+"_"+appId;
        }
        // Wraps the remote listener so the domain interactor can report start, progress and
        // completion without handling RemoteException.
        IEncDecCallBack iEncDecCallBack = new SelfEncDecCallBack(callback);
        // encDecExe returns without waiting, so this method returns while the file is still being
        // processed; completion arrives on the listener.
        encDecExe(encryptFileProvider.get().encryptFile(appId,gid,fileEncOptBean.getFis(),fileEncOptBean.getFosHeader(),
                        fileEncOptBean.getFosData(),iEncDecCallBack).appId(appId),
                     errorInfo,callback);
    }

    @Override
    public void encryptFile4SID(String appId, FileEncOptBean fileEncOptBean, IEncDecListener callback,String[] errorInfo) throws RemoteException {
        IEncDecCallBack iEncDecCallBack = new SelfEncDecCallBack(callback);
        // Same flow as encryptFile, but the data is encrypted for the SID and no group id is
        // involved.
        encDecExe(encryptFile4SIDProvider.get().encryptFile4SID(appId,fileEncOptBean.getFis(),fileEncOptBean.getFosHeader(),
                        fileEncOptBean.getFosData(),iEncDecCallBack).appId(appId),
                    errorInfo,callback);
    }

    @Override
    public void decryptFile(String appId, FileDecOptBean fileDecOptBean, IEncDecListener callback,String[] errorInfo) throws RemoteException {
        IEncDecCallBack iEncDecCallBack = new SelfEncDecCallBack(callback);
        // Decryption reads from the bean's input stream and writes to its output stream through
        // the same listener-forwarding wrapper.
        encDecExe(decryptFileProvider.get().decryptFile(appId,fileDecOptBean.getFis(),fileDecOptBean.getFos(),iEncDecCallBack).appId(appId),
                    errorInfo,callback);
    }

    /**
     * 判断数据是否为加密数据
     * @param appId 应用ID，来标识用户使用到的哪个应用完成的操作
     * @param encData 需判定的数据
     * @param errorInfo 传入的错误信息载体
     * @return 判定结果
     * @throws RemoteException
     */
    @Override
    public int judgeIsEncryptData(String appId, byte[] encData,String[] errorInfo) throws RemoteException {
        Integer result = exe(judgeIsEncryptDataProvider.get().judgeData(appId,encData).appId(appId),errorInfo);
        // A null result from a failure or timeout is turned into 0, so 0 alone does not tell "not
        // encrypted" from a failed check; errorInfo does.
        return null == result ? 0 : result.intValue();
    }

    /**
     * 服务端自己实现了一个子类，这里进行透传
     */
    class SelfEncDecCallBack implements IEncDecCallBack{

        private IEncDecListener listener;

        public SelfEncDecCallBack(IEncDecListener callback){
            listener = callback;
        }

        @Override
        public void onOperStart() {
            if(listener != null){
                try {
                    listener.onOperStart();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onOperProgress(long got, long total) {
            if(listener != null){
                try {
                    listener.onOperProgress(got,total);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onOperComplete(int Code) {
            if(listener != null){
                try {
                    listener.onOperComplete(Code);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 使用对象的execute方法执行，然后使用CountDownLatcher同步等待值的返回
     * 1） 使用对应的IScsInteractor 的execute方法
     * 2） 使用CountDownLatcher同步等待，超时时填充超时错误信息
     * 3） 判断ErrorInfo以决定返回null或者返回OkSubscriber中的数据
     */
    private <T,V extends IScsInteractor<T>> T exe(V interactor,String[] errorInfo,IOkMatcher... matcher)throws RemoteException {
        // The latch count is 1, so whichever of onError, onNext or onCompleted fires first
        // releases the waiting thread; later countDown calls have no effect.
        final CountDownLatch countDownLatch= new CountDownLatch(1);
        OkSubscriber<T> okSubscriber = new OkSubscriber<T>(errorInfo,matcher){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                countDownLatch.countDown();
            }

            @Override
            public void onNext(T t) {
                super.onNext(t);
                countDownLatch.countDown();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                countDownLatch.countDown();
            }
        };
        // If execute delivers its result on the calling thread, the latch is already at zero and
        // await returns at once.
        interactor.execute(okSubscriber);
        boolean await = false;
        try{
            // await returns false when the 55 seconds pass without any callback.
            await = countDownLatch.await(55, TimeUnit.SECONDS);
            LogUtil.getUtils().d("------线程等待结束-----------");
        }catch (InterruptedException e){
            // An interrupt while waiting becomes a RemoteException whose message starts with
            // "timeout##", so the client sees it as a failed call.
            throw new RemoteException("timeout##"+e.getMessage());
        }
        // On timeout the first four slots of errorInfo get code 5000 and a retry message, so
        // getErrorInfo must return an array of at least four elements; nothing here stops the
        // interactor, which can still call the subscriber afterwards.
        if(!await){
            String[] errorInfo1 = okSubscriber.getErrorInfo();
            errorInfo1[0] = "5000";
            errorInfo1[1] = "5000";
            errorInfo1[2] = "接口执行超时，请重试";
            errorInfo1[3] = "接口执行超时，请重试";
        }
        // A failure in errorInfo, including the timeout just written, gives null; callers such as
        // addDevice and refresh treat null as failure.
        if(!ErrorInfoUtil.isExeSuccess(okSubscriber.getErrorInfo())){
            Log.d("SksBinder","okSubscriber.getRemoteException() not null");
            return null;
        }else{
            Log.d("SksBinder","okSubscriber.getRemoteException() is null");
            return okSubscriber.getDataSource();
        }
    }

    /**
     * 异步执行加解密操作，出错时通过listener回调错误码
     */
    private <T,V extends IScsInteractor<T>> T encDecExe(V interactor,String[] errorInfo,IEncDecListener listener,IOkMatcher... matcher)throws RemoteException {
        OkSubscriber<T> okSubscriber = new OkSubscriber<T>(errorInfo,matcher){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                try {
                    handleEncDecErr();
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }

            // Converts the error array into a completion code for the listener, with nothing sent
            // when there is no listener.
            private void handleEncDecErr() throws RemoteException{
                if(listener == null){
                    return;
                }
                if(!ErrorInfoUtil.isExeSuccess(getErrorInfo())){
                    // 40006 is the fallback code: it is kept when errorInfo[1] is not an integer,
                    // for example "abc", whereas "5000" would be sent as 5000.
                    int code = 40006;
                    try{
                        code  = Integer.parseInt(getErrorInfo()[1]);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    listener.onOperComplete(code);
                }else{
                    // If onError fired but errorInfo still reports success, the listener still
                    // receives 40006 so the client is told the operation ended.
                    listener.onOperComplete(40006);
                }
            }

            // onNext and onCompleted only update the subscriber and send nothing to the listener.
            @Override
            public void onNext(T t) {
                super.onNext(t);

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        };
        interactor.execute(okSubscriber);
        return null;
    }

}
