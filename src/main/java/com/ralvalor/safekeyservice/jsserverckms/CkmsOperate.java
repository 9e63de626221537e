/*
 * Bridges JSON text requests to the per-app CKMS managers and returns JSON text. Each public
 * operation takes one String and returns a String, the shape CkmsWebSocketServer looks up by name
 * through reflection. Each call parses its argument with Gson into a request bean and fetches the
 * SDK, entity or group manager for the bean's appId from CkmsObjManager. It then forwards the
 * fields to that manager. A manager's reply goes back as its toString(), or inside a BaseResponse
 * with ret_code 0 for the crypto calls, or as a 51001 ErrorResponse when no manager exists.
 * verifyPIN and init turn callback-based SDK calls into blocking ones with a CountDownLatch.
 */
package com.ralvalor.safekeyservice.jsserverckms;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvalor.safekeyservice.jarv2.SecuritySDKManager;
import com.ralvalor.safekeyservice.jarv2.bean.IVerifyPinResult;
import com.ralvalor.safekeyservice.jarv2.js.JsCkmsEntityManager;
import com.ralvalor.safekeyservice.jarv2.js.JsCkmsGroupManager;
import com.ralvalor.safekeyservice.jarv2.js.JsCkmsSdkManager;
import com.ralvalor.safekeyservice.jsserverckms.bean.GetChallengeRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.InitRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.AddDeviceForciblyRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.AddDeviceRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.AddEntitiesRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.BaseRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.CheckAddingDeviceReqBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.CreateEntityRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.CreateGroupRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.DecryptDataRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.DestroyEntityRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.DestroyGroupRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.EncryptDataRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetAddingDeviceRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetDeviceIDRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetDevicesRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetEntitiesRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetEntityRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetGroupRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetStatusRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.GetSyncPowerRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.IsDevInEntityRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.JudgeIsEncryptDataRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.RefreshRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.RemoveDeviceRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.RemoveEntitiesRequestBean;
import com.ralvalor.safekeyservice.jsserverckms.bean.request.SyncSecPowerRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.response.BaseResponse;
import com.ralvalor.safekeyservice.jsserverckms.bean.response.ByteDataResponse;
import com.ralvalor.safekeyservice.jsserverckms.bean.response.ErrorResponse;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * 业务操作类
 */
public class CkmsOperate {

    /**
     * Holds the application context when one is available, because the singleton lives as long as
     * the process and would otherwise keep a short-lived context alive.
     */
    private Context context;
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile CkmsOperate instance;
    private JsCkmsEntityManager manager;
    public static final String TAG = "CardsOperateTag";

    private CkmsOperate(Context context) {
        // getApplicationContext() can return null, so the context passed in is kept as a fallback.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * Only the first successful call uses its context argument. Later calls return the existing
     * instance even when they pass null or a different context.
     */
    public static CkmsOperate getInstance(Context context) {
        if (instance == null) {
            synchronized (CkmsOperate.class) {
                if (instance == null) {
                    if (context == null) {
                        throw new NullPointerException("Context is null.");
                    }
                    instance = new CkmsOperate(context);
                }
            }
        }
        return instance;
    }

/**************************************数据加解密***********************************************/


    public String encryptData(final String jsonData) {
        Gson gson = new Gson();

        // The argument must be a JSON object. An empty or literal null body makes fromJson return
        // null, and the appId read on the next line then throws.
        EncryptDataRequestBean requestBean = gson.fromJson(jsonData, EncryptDataRequestBean.class);

        String appId = requestBean.appId;
        // Managers are looked up per appId on every call, so nothing from an earlier request is
        // cached here.
        JsCkmsSdkManager sdkManager = CkmsObjManager.getInstance(context).getJsCkmsSdkManager(appId);

        if (sdkManager == null) {
            Log.w("CKMS_JS", "encryptData manager null ");
            // A missing manager is reported as the shared 51001 ErrorResponse rather than an
            // exception.
            return getManagerNullErrorBean(gson);
        }

        try {
            // Values other than 1 and 2 pass through after the int cast. For example, nType 3 is
            // sent as 3 and nType 1 is sent as -28770.
            int nType = (int) requestBean.nType;
            if (requestBean.nType == 1) {
                nType = -28770;
            } else if (requestBean.nType == 2) {
                nType = -28754;
            }
            // The argument order is entity, group id, type code, then the plaintext bytes.
            byte[] encryptData = sdkManager.encryptData(requestBean.entity, requestBean.sGroupID
                    , nType, requestBean.dataInBytes);
            ByteDataResponse dataResponse = new ByteDataResponse();
            dataResponse.data = encryptData;

            // Successful results are wrapped as {ret_code:0, result:{data:[...]}}, and Gson writes
            // the byte array as a JSON array of numbers.
            BaseResponse<ByteDataResponse> response = new BaseResponse<>();
            response.ret_code = 0;
            response.result = dataResponse;
            return gson.toJson(response);
        } catch (SecurityException e) {
            e.printStackTrace();
            return e.getMessage();
        }


    }

    public String decryptData(final String jsonData) {
        Gson gson = new Gson();
        DecryptDataRequestBean requestBean = gson.fromJson(jsonData, DecryptDataRequestBean.class);


        String appId = requestBean.appId;
        JsCkmsSdkManager sdkManager = CkmsObjManager.getInstance(context).getJsCkmsSdkManager(appId);

        if (sdkManager == null) {
            Log.w("CKMS_JS", "decryptData manager null ");
            return getManagerNullErrorBean(gson);
        }


        try {
            ByteDataResponse dataResponse = new ByteDataResponse();
            // The SDK's PlainDataBean is used directly as the result, so its fields define the
            // JSON the caller receives.
            PlainDataBean decryptData = sdkManager.decryptData(requestBean.entity, requestBean.cipherData);

            // The envelope is typed on PlainDataBean, not ByteDataResponse, so the decrypted
            // result is serialized with PlainDataBean's own field layout.
            BaseResponse<PlainDataBean> response = new BaseResponse<>();
            response.ret_code = 0;
            response.result = decryptData;
            return gson.toJson(response);
        } catch (SecurityException e) {
            e.printStackTrace();
            return e.getMessage();
        }

    }

    /**
     * Unlike the other operations, no per-app manager is needed, because the check goes straight
     * to the process-wide SecuritySDKManager.
     */
    public String judgeIsEncryptData(final String jsonData) {


        Log.w("CKMS_JS", "judgeIsEncryptData args: " + jsonData);
        Gson gson = new Gson();
        JudgeIsEncryptDataRequest requestBean = gson.fromJson(jsonData, JudgeIsEncryptDataRequest.class);

        try {
            // map the SDK's encryption type codes to 1 / 2, other values are passed through
            int judgeResult = SecuritySDKManager.getInstance().judgeIsEncryptData(context, requestBean.dataInBytes);
            BaseResponse<Integer> response = new BaseResponse<>();
            response.ret_code = 0;
            // These are the same two constants encryptData substitutes for nType 1 and 2, so the
            // caller sees one numbering in both directions. For example, a result of -28754 is
            // reported as 2.
            if (judgeResult == -28770) {
                response.result = 1;
            } else if (judgeResult == -28754) {
                response.result = 2;
            } else {
                response.result = judgeResult;
            }
            return gson.toJson(response);
        } catch (SecurityException e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    /**
     * The jsonData argument is not read, because the PIN screen needs no request fields.
     */
    public String verifyPIN(final String jsonData) {

        // A one-element array lets the anonymous callback write the result back. The -1 stays in
        // place if the wait is interrupted before onResult runs.
        final int[] resCode = {-1};
        final CountDownLatch latch = new CountDownLatch(1);

        // Starting the activity returns at once, and the verdict arrives later through onResult.
        SecuritySDKManager.getInstance().startVerifyPinActivity(context, new IVerifyPinResult() {
            @Override
            public void onResult(int ret, String errMsg) {
                resCode[0] = ret;
                latch.countDown();
            }
        });

        try {
            // await has no timeout, so the calling thread stays blocked until onResult runs. If
            // onResult were delivered on the calling thread, this call would never return.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ErrorResponse response = new ErrorResponse();
        // Only the numeric result is returned, and errMsg from the callback is dropped.
        response.ret_code = resCode[0];
        return new Gson().toJson(response);
    }

/**************************************SDK实例操作***********************************************/

    public String getChallenge(final String jsonData) {
        Log.w("CKMS_JS", "getChallenge args: " + jsonData);
        // The returned status is discarded. The call only runs before the token lookup.
        SecuritySDKManager.getInstance().getStatus(context, 12);
        Gson gson = new Gson();
        GetChallengeRequestBean requestBean = gson.fromJson(jsonData, GetChallengeRequestBean.class);
        // The token field is serialized back to JSON text, and that text is the key the manager
        // lookup matches on.
        String tokenStr = gson.toJson(requestBean.token);
        // The challenge object's toString() is returned unchanged as the response text.
        return CkmsObjManager.getInstance(context).getJsCkmsSdkManagerByToken(tokenStr).getChallenge(context).toString();
    }

    public String init(final String jsonData) {
        Log.w("CKMS_JS", "init args: " + jsonData);
        Gson gson = new Gson();
        InitRequestBean requestBean = gson.fromJson(jsonData, InitRequestBean.class);
        String appId = requestBean.appId;
        JsCkmsSdkManager jsSdkManager = CkmsObjManager.getInstance(context).getJsCkmsSdkManager(appId);

        //进行manager判空
        if (jsSdkManager == null) {
            Log.w("CKMS_JS", "init manager null ");
            return getManagerNullErrorBean(gson);
        }

        // This 51002 reply is returned only if the wait ends without onInitComplete having
        // replaced it, which here means the thread was interrupted.
        ErrorResponse errorResponse = new ErrorResponse();
        errorResponse.ret_code = 51002;
        errorResponse.err_msg = "初始化失败，接口没有返回";
        // The array lets the callback overwrite the reply from another thread before the latch is
        // released.
        String[] result = {gson.toJson(errorResponse)};
        final CountDownLatch latch = new CountDownLatch(1);
        // signatureOfChallenge is passed to init, so the caller is expected to have signed a value
        // obtained from getChallenge.
        jsSdkManager.init(context, requestBean.signatureOfChallenge, new SecuritySDKManager.InitCallBack() {
            @Override
            public void onInitComplete(JSONObject jsonObject) {
                // The SDK's JSONObject text is passed through unchanged as the reply.
                result[0] = jsonObject.toString();
                latch.countDown();
            }
        });

        try {
            // The latch is released only inside onInitComplete, so without a callback this thread
            // waits until interrupted.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }

    public String getStatus(final String jsonData) {
        Log.w("CKMS_JS", "getStatus args: " + jsonData);
        Gson gson = new Gson();
        GetStatusRequestBean requestBean = gson.fromJson(jsonData, GetStatusRequestBean.class);

        // The flag is forwarded as given, and the status object's toString() is the reply.
        return SecuritySDKManager.getInstance().getStatus(context, requestBean.flag).toString();
    }

    public String refresh(final String jsonData) {
        Log.w("CKMS_JS", "refresh args: " + jsonData);
        Gson gson = new Gson();
        RefreshRequestBean requestBean = gson.fromJson(jsonData, RefreshRequestBean.class);

        JsCkmsSdkManager sdkManager = CkmsObjManager.getInstance(context).getJsCkmsSdkManager(requestBean.appId);
        if (sdkManager == null) {
            Log.w("CKMS_JS", "refresh manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Whatever refresh() returns is sent back as its toString(), with no envelope added here.
        return sdkManager.refresh().toString();
    }

    /**
     * Every path whose per-app manager lookup yields null shares this ret_code 51001 reply. It is
     * distinct from init's 51002 and the dispatcher's 51000.
     */
    private String getManagerNullErrorBean(Gson gson) {
        ErrorResponse errorResponse = new ErrorResponse();
        errorResponse.ret_code = 51001;
        errorResponse.err_msg = "业务操作类初始化失败";
        return gson.toJson(errorResponse);
    }

    public String release(final String jsonData) {

        Log.w("CKMS_JS", "release args: " + jsonData);
        Gson gson = new Gson();
        BaseRequestBean requestBean = gson.fromJson(jsonData, BaseRequestBean.class);

        JsCkmsSdkManager sdkManager = CkmsObjManager.getInstance(context).getJsCkmsSdkManager(requestBean.appId);
        if (sdkManager == null) {
            Log.w("CKMS_JS", "release manager null ");
            return getManagerNullErrorBean(gson);
        }

        // The release result is returned as text, with its structure decided by the SDK manager.
        return sdkManager.release().toString();
    }


/**************************************实体实例操作***********************************************/

    public String isCurrentDevAdd2entity(final String jsonData) {
        Gson gson = new Gson();
        IsDevInEntityRequestBean requestBean = gson.fromJson(jsonData, IsDevInEntityRequestBean.class);
        JsCkmsEntityManager entityManager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(requestBean.appId);
        if (entityManager == null) {
            Log.w("CKMS_JS", "isCurrentDevAdd2entity manager null ");
            return getManagerNullErrorBean(gson);
        }
        // The entity string is passed as is, and the manager's reply object decides the JSON
        // shape.
        return entityManager.isCurrentDevAdded2Entity(requestBean.entity).toString();

    }

    public String getDevices(final String jsonData) {
        Gson gson = new Gson();
        GetDevicesRequestBean requestBean = gson.fromJson(jsonData, GetDevicesRequestBean.class);
        JsCkmsEntityManager entityManager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(requestBean.appId);
        if (entityManager == null) {
            Log.w("CKMS_JS", "isCurrentDevAdd2entity manager null ");
            return getManagerNullErrorBean(gson);
        }

        // entities must be present in the JSON. A null array makes the ArrayList copy on the next
        // line throw. The copy turns the fixed-size Arrays.asList view into a resizable ArrayList
        // for the manager.
        List baseEntityList = Arrays.asList(requestBean.entities);
        ArrayList entities = new ArrayList<>(baseEntityList);

        return entityManager.getDevices(entities).toString();
    }

    public String destroy(final String jsonData) {
        Gson gson = new Gson();
        DestroyEntityRequestBean requestBean = gson.fromJson(jsonData, DestroyEntityRequestBean.class);

        JsCkmsEntityManager entityManager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(requestBean.appId);
        if (entityManager == null) {
            Log.w("CKMS_JS", "destroyEntity manager null ");
            return getManagerNullErrorBean(gson);
        }

        // operSignature travels with the entity so the manager can check the destroy operation.
        return entityManager.destroy(requestBean.entity, requestBean.operSignature).toString();
    }


/**************************************分组实例操作***********************************************/

    public String createGroup(final String jsonData) {
        Gson gson = new Gson();
        CreateGroupRequestBean requestBean = gson.fromJson(jsonData, CreateGroupRequestBean.class);


        // Group operations use the group manager for the appId, not the entity manager.
        JsCkmsGroupManager sdkManager = CkmsObjManager.getInstance(context).getJsCkmsGroupManager(requestBean.appId);
        if (sdkManager == null) {
            Log.w("CKMS_JS", "createGroup manager null ");
            return getManagerNullErrorBean(gson);
        }

        List baseEntityList = Arrays.asList(requestBean.entities);
        ArrayList entities = new ArrayList<>(baseEntityList);

        // The argument order here is current entity, group id, member list, signature.
        return sdkManager.createSGroup(requestBean.currentEntity, requestBean.sGroupID, entities
                , requestBean.operSignature).toString();
    }

    public String addEntities(final String jsonData) {
        Gson gson = new Gson();
        AddEntitiesRequestBean requestBean = gson.fromJson(jsonData, AddEntitiesRequestBean.class);

        JsCkmsGroupManager sdkManager = CkmsObjManager.getInstance(context).getJsCkmsGroupManager(requestBean.appId);
        if (sdkManager == null) {
            Log.w("CKMS_JS", "addEntities manager null ");
            return getManagerNullErrorBean(gson);
        }

        // Same array-to-ArrayList copy as in getDevices, using entities4Add.
        List baseEntityList = Arrays.asList(requestBean.entities4Add);
        ArrayList entities4Add = new ArrayList<>(baseEntityList);

        // Unlike createGroup, the member list comes before the group id here.
        return sdkManager.addEntities(requestBean.currentEntity, entities4Add, requestBean.sGroupID, requestBean.operSignature).toString();
    }

    public String removeEntities(final String jsonData) {
        Gson gson = new Gson();
        RemoveEntitiesRequestBean requestBean = gson.fromJson(jsonData, RemoveEntitiesRequestBean.class);

        JsCkmsGroupManager sdkManager = CkmsObjManager.getInstance(context).getJsCkmsGroupManager(requestBean.appId);
        if (sdkManager == null) {
            Log.w("CKMS_JS", "removeEntities manager null ");
            return getManagerNullErrorBean(gson);
        }

        // Same array-to-ArrayList copy, using entities4Remove.
        List baseEntityList = Arrays.asList(requestBean.entities4Remove);
        ArrayList entities4Remove = new ArrayList<>(baseEntityList);

        // The parameter order matches addEntities: current entity, list, group id, signature.
        return sdkManager.removeEntities(requestBean.currentEntity, entities4Remove, requestBean.sGroupID, requestBean.operSignature).toString();
    }

    public String getEntitiesInGroup(final String jsonData) {
        Gson gson = new Gson();

        GetEntityRequestBean requestBean = gson.fromJson(jsonData, GetEntityRequestBean.class);

        JsCkmsGroupManager sdkManager = CkmsObjManager.getInstance(context).getJsCkmsGroupManager(requestBean.appId);
        if (sdkManager == null) {
            Log.w("CKMS_JS", "getEntities manager null ");
            return getManagerNullErrorBean(gson);
        }

        // This calls the group manager's getEntities with a group id. It is different from the
        // entity manager's getEntities used by the getEntities operation below.
        return sdkManager.getEntities(requestBean.sGroupID).toString();
    }

    public String getGroups(final String jsonData) {
        Gson gson = new Gson();

        GetGroupRequestBean requestBean = gson.fromJson(jsonData, GetGroupRequestBean.class);
        JsCkmsGroupManager sdkManager = CkmsObjManager.getInstance(context).getJsCkmsGroupManager(requestBean.appId);
        if (sdkManager == null) {
            Log.w("CKMS_JS", "getGroups manager null ");
            return getManagerNullErrorBean(gson);
        }
        List baseEntityList = Arrays.asList(requestBean.entities);
        ArrayList baseEntities = new ArrayList<>(baseEntityList);

        // The reply lists the groups for the given entities, as returned by the group manager.
        return sdkManager.getSGroups(baseEntities).toString();
    }

    public String destroyGroup(final String jsonData) {
        Gson gson = new Gson();
        DestroyGroupRequestBean requestBean = gson.fromJson(jsonData, DestroyGroupRequestBean.class);
        JsCkmsGroupManager sdkManager = CkmsObjManager.getInstance(context).getJsCkmsGroupManager(requestBean.appId);
        if (sdkManager == null) {
            Log.w("CKMS_JS", "destroyGroup manager null ");
            return getManagerNullErrorBean(gson);
        }
        // The argument order is current entity, group id, signature, as in createSGroup without
        // the member list.
        return sdkManager.destroy(requestBean.currentEntity, requestBean.sGroupID
                , requestBean.operSignature).toString();
    }


    public String create(final String jsonData) {
        Gson gson = new Gson();
        CreateEntityRequest request = gson.fromJson(jsonData, CreateEntityRequest.class);
        JsCkmsEntityManager entityManager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(request.appId);
        if (entityManager == null) {
            Log.w("CKMS_JS", "create manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Entity creation needs the entity and its operation signature.
        return entityManager.create(request.entity,
                request.operSignature).toString();
    }

    public String getEntities(final String jsonData) {
        Gson gson = new Gson();
        GetEntitiesRequest request = gson.fromJson(jsonData, GetEntitiesRequest.class);
        JsCkmsEntityManager entityManager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(request.appId);
        // The lookup takes the request's cardIDs rather than entity names.
        return entityManager.getEntities(request.cardIDs).toString();
    }

    public String addDeviceForcibly(final String jsonData) {
        Gson gson = new Gson();
        AddDeviceForciblyRequest request = gson.fromJson(jsonData, AddDeviceForciblyRequest.class);
        JsCkmsEntityManager entityManager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(request.appId);
        // The reply is the manager's result text for the forced add.
        return entityManager.addDeviceForcibly(request.entity,
                request.operSignature).toString();
    }

    public String getAddingDeviceRequest(final String jsonData) {
        Gson gson = new Gson();
        GetAddingDeviceRequestBean requestBean = gson.fromJson(jsonData, GetAddingDeviceRequestBean.class);
        JsCkmsEntityManager entityManager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(requestBean.appId);
        // The pending add request is looked up by entity.
        return entityManager.getAddingDeviceRequest(requestBean.entity).toString();
    }

    public String checkAddingDeviceReq(final String jsonData) {
        Gson gson = new Gson();
        CheckAddingDeviceReqBean requestBean = gson.fromJson(jsonData, CheckAddingDeviceReqBean.class);
        JsCkmsEntityManager entityManager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(requestBean.appId);
        // The check is keyed by addingDevReqId rather than by entity.
        return entityManager.checkAddingDeviceReq(requestBean.addingDevReqId).toString();
    }

    public String addDevice(final String jsonData) {
        Gson gson = new Gson();
        AddDeviceRequest request = gson.fromJson(jsonData, AddDeviceRequest.class);
        JsCkmsEntityManager entityManager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(request.appId);
        if (entityManager == null) {
            Log.w("CKMS_JS", "addDevice manager null ");
            return getManagerNullErrorBean(gson);
        }
        // addDevice takes an addingDevReqId, the same kind of id checkAddingDeviceReq is keyed by,
        // together with the entity and signature.
        return entityManager.addDevice(request.entity, request.addingDevReqId,
                request.operSignature).toString();
    }

    public String removeDevice(final String jsonData) {
        Gson gson = new Gson();
        RemoveDeviceRequest request = gson.fromJson(jsonData, RemoveDeviceRequest.class);
        JsCkmsEntityManager entityManager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(request.appId);
        if (entityManager == null) {
            Log.w("CKMS_JS", "removeDevice manager null ");
            return getManagerNullErrorBean(gson);
        }
        // The device to remove is named by deviceID within the given entity.
        return entityManager.removeDevice(request.entity, request.deviceID
                , request.operSignature).toString();
    }

    public String getSyncPowerRequest(final String jsonData) {
        Gson gson = new Gson();
        GetSyncPowerRequestBean requestBean = gson.fromJson(jsonData, GetSyncPowerRequestBean.class);
        JsCkmsEntityManager entityManager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(requestBean.appId);
        // The pending sync request is looked up by entity.
        return entityManager.getSyncPowerRequest(requestBean.entity).toString();
    }

    public String syncSecPower(final String jsonData) {
        Gson gson = new Gson();
        SyncSecPowerRequest request = gson.fromJson(jsonData, SyncSecPowerRequest.class);
        JsCkmsEntityManager entityManager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(request.appId);
        // syncSecPower takes a syncPowerReqId alongside the entity and signature.
        return entityManager.syncSecPower(request.entity, request.syncPowerReqId
                , request.operSignature).toString();
    }

    public String getDeviceID(final String jsonData) {
        Gson gson = new Gson();
        GetDeviceIDRequest request = gson.fromJson(jsonData, GetDeviceIDRequest.class);
        JsCkmsEntityManager entityManager = CkmsObjManager.getInstance(context).getJsCkmsEntityManager(request.appId);
        if (entityManager == null) {
            Log.w("CKMS_JS", "getDeviceID manager null ");
            return getManagerNullErrorBean(gson);
        }
        // Only appId is read from the request, and the manager supplies the device id.
        return entityManager.getDeviceID().toString();
    }
}
