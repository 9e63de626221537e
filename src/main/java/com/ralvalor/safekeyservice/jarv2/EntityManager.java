/*
 * Exposes the entity trust-chain operations of the key service as JSON results for the app: create
 * and list entities, add and remove devices, destroy, and sync security power. Each public method
 * fetches the SksService binder from SecuritySDKManager and returns 50005 if it is null, then
 * validates its arguments. It calls the remote method with the app id and a fresh errInfo array
 * that the service fills in. If ErrorInfoUtil finds a failure in that array, its error object is
 * returned; otherwise the return value is shaped into JSON. Errors come back as JSON objects and
 * are not thrown; a RemoteException becomes 50001 carrying its message.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;
import com.ralvalor.scservice_domain.modules.v2.AddingDevReq;
import com.ralvalor.scservice_domain.modules.v2.response.SDevInfoV2;
import com.ralvalor.scservice_domain.modules.v2.response.SDevInfoV2ForShow;
import com.ralvalor.sks.v2.SksService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityManager {

    private static EntityManager manager;

    /**
     * Creates the shared instance on first use under this class's lock. The inner null check stops
     * two threads that both saw null from each creating one.
     */
    public static EntityManager getInstance(){
        if(manager == null){
            synchronized (EntityManager.class){
                if(manager == null){
                    manager = new EntityManager();
                }
            }
        }
        return manager;
    }

    protected EntityManager(){

    }

    /**
     * 获取与SD服务端通信的binder
     */
    private SksService getBinderProxy(){
        return SecuritySDKManager.getInstance().getBinderProxy();
    }

    /************************************** entity管理 ***********************************************/

    /**
     * 创建Entity
     * @param entity
     * @return
     */
    public JSONObject create(String entity, String devicePin){
        // Checks run in a fixed order, and the first failure is returned. An empty entity gives
        // 50010, one rejected by Utils.isEntityValid gives 20021, and more than 128 characters
        // gives 50009 (a 129-character name stops here). A missing binder then gives 50005.
        if(TextUtils.isEmpty(entity)){
            return JsonUtil.error2Json(50010L, "创建entity时,entity不能为空");
        }
        if(!Utils.isEntityValid(entity)){
            return JsonUtil.error2Json(20021L, "Entity不合法，不能包括特殊字符：/,\\\\");
        }
        if(entity.length() > 128){
            return JsonUtil.error2Json(50009L, "创建entity时,输入entity长度超过限制");
        }
        if(getBinderProxy() == null){
            return JsonUtil.error2Json(50005L, "Binder为空");
        }

        // The entity half of this test cannot fail at this point. What it adds is the devicePin
        // check, which reports an empty pin through the generic parameter-empty error.
        if(TextUtils.isEmpty(entity) || TextUtils.isEmpty(devicePin)){
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        JSONObject result = null;
        try{
            // errInfo is an out-parameter: the service writes its status into the array, and
            // isExeSuccess reads it back before the return value is used.
            String[] errInfo = ErrorInfoUtil.getInitErrorInfoBean();
            Map<String,String> ret = getBinderProxy().create(getAppId(),entity, devicePin,errInfo);
            if(!ErrorInfoUtil.isExeSuccess(errInfo)){
                return ErrorInfoUtil.getErrorJSONObject(errInfo);
            }

            // The returned map itself is not passed on. Any non-null map counts as success, and
            // only ret_code 0 is reported.
            if(ret!=null){
                result = new JSONObject("{\"ret_code\":0}");
            }else{
                result = JsonUtil.error2Json(50001L, "接口执行失败");
            }
        }catch(RemoteException e){
            Log.i("securty-sdk","creat entity exc: "+e.getMessage());
            result = JsonUtil.error2Json(50001L,e.getMessage());
        }catch(JSONException je){
            result = JsonUtil.error2Json(50001L,je.getMessage());
        }

        return result;
    }

    /**
     * 获取Entity需要信息
     * @param entities
     * @return
     */
    public JSONObject getEntities(List<String> entities){
        if(getBinderProxy() == null){
            return JsonUtil.error2Json(50005L, "Binder为空");
        }

        // A null or empty list gets 10008 here, rather than the parameter-empty error the other
        // methods use.
        if(entities == null || entities.size() == 0){
            return JsonUtil.error2Json(10008L, "参数非法");
        }

        JSONObject result = null;
        try{
            String errInfo[] = ErrorInfoUtil.getInitErrorInfoBean();
            HashMap<String,List<SDevInfoV2>> ret = (HashMap<String, List<SDevInfoV2>>)getBinderProxy().getEntitiesForDev(getAppId(),entities,errInfo);
            if(!ErrorInfoUtil.isExeSuccess(errInfo)){
                return ErrorInfoUtil.getErrorJSONObject(errInfo);
            }

            // The service's map, keyed by entity with a list of device infos for each, is wrapped
            // in a ResultBean with code 0 and serialised by JsonUtil.result2Json. A null map gives
            // 50001.
            if(ret!=null){
                ResultBean<Map<String,List<SDevInfoV2>>> rsBean = new ResultBean<Map<String,List<SDevInfoV2>>>();
                rsBean.setRet_code(0);
                rsBean.setResult(ret);
                result = JsonUtil.result2Json(rsBean);
            }else{
                result = JsonUtil.error2Json(50001L, "接口执行失败");
            }
        }catch(RemoteException e){
            result = JsonUtil.error2Json(50001L,e.getMessage());
        }
        return result;
    }


    /************************************** entity信任链写入 **************************************/

    /**
     * 强制添加设备
     * @param entity
     * @param deviceId
     * @return
     */
    public JSONObject addDeviceForcibly(String entity, String deviceId){
        if(getBinderProxy() == null){
            return JsonUtil.error2Json(50005L, "Binder为空");
        }
        if(TextUtils.isEmpty(entity) || TextUtils.isEmpty(deviceId)){
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        JSONObject result = null;
        try{
            String errInfo[] = ErrorInfoUtil.getInitErrorInfoBean();
            // The boolean from the service is not tested here.
            // JsonUtil.getResultJsonObjectWithoutData turns it into the response, so that call
            // decides how success or failure of the add is reported.
            boolean ret = getBinderProxy().addDeviceForcibly(getAppId(),entity,deviceId,errInfo);
            if(!ErrorInfoUtil.isExeSuccess(errInfo)){
                return ErrorInfoUtil.getErrorJSONObject(errInfo);
            }
            result = JsonUtil.getResultJsonObjectWithoutData(ret);

        }catch(RemoteException e){
            result = JsonUtil.error2Json(50001L,e.getMessage());
        }

        return result;
    }

    public JSONObject getAddingDeviceRequest(String entity){
        if(getBinderProxy() == null){
            return JsonUtil.error2Json(50005L, "Binder为空");
        }
        if(TextUtils.isEmpty(entity)){
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        JSONObject result = null;
        try{
            String errInfo[] = ErrorInfoUtil.getInitErrorInfoBean();
            // Asks the service for a pending add-device request id for the entity.
            String ret = getBinderProxy().getAddingDeviceRequest(getAppId(),entity,errInfo);
            if(!ErrorInfoUtil.isExeSuccess(errInfo)){
                return ErrorInfoUtil.getErrorJSONObject(errInfo);
            }
            if(!TextUtils.isEmpty(ret)){
                try{
                    // The id is written straight into the JSON text. If the resulting text does
                    // not parse, the catch below reports 50001 with the parser's message. An empty
                    // or null id gives 50001 through the else branch.
                    result = new JSONObject("{\"ret_code\":0, \"result\":{\"adding_dev_req_id\":\""+ret+"\"}}");
                }catch(JSONException ji){
                    result = JsonUtil.error2Json(50001L,ji.getMessage());
                }
            }else{
                result = JsonUtil.error2Json(50001L, "接口执行失败");
            }

        }catch(RemoteException e){
            result = JsonUtil.error2Json(50001L,e.getMessage());
        }

        return  result;
    }

    public JSONObject checkAddingDeviceReq(String addReqId){
        if(getBinderProxy() == null){
            return JsonUtil.error2Json(50005L, "Binder为空");
        }
        if(TextUtils.isEmpty(addReqId)){
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        JSONObject result = null;
        try{
            String errInfo[] = ErrorInfoUtil.getInitErrorInfoBean();
            // The service describes the request as an AddingDevReqForShowBean.
            // AddingDevReq.convert turns it into the AddingDevReq form, which is sent back inside
            // a ResultBean with code 0. A null lookup gives 50001.
            AddingDevReqForShowBean ret = getBinderProxy().checkAddingDeviceReq(getAppId(),addReqId,errInfo);
            if(!ErrorInfoUtil.isExeSuccess(errInfo)){
                return ErrorInfoUtil.getErrorJSONObject(errInfo);
            }

            if(ret!=null){
                // 将AddingDevReqForShowBean转换为AddingDevReqBean
                AddingDevReq addingDevReq = AddingDevReq.convert(ret);
                ResultBean<AddingDevReq> rsBean = new ResultBean<AddingDevReq>();
                rsBean.setRet_code(0);
                rsBean.setResult(addingDevReq);
                result = JsonUtil.result2Json(rsBean);
            }else{
                result = JsonUtil.error2Json(50001L, "接口执行失败");
            }

        }catch(RemoteException e){
            result = JsonUtil.error2Json(50001L,e.getMessage());
        }

        return  result;
    }


    public JSONObject addDevice(String entity, String addReqId, String password){

        if(getBinderProxy() == null){
            return JsonUtil.error2Json(50005L, "Binder为空");
        }
        // Completing an add needs all three values. An empty entity, request id or password is
        // rejected before the service is called.
        if(TextUtils.isEmpty(addReqId) ||
                TextUtils.isEmpty(entity) || TextUtils.isEmpty(password)){
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        JSONObject results = null;
        try{
            String errInfo[] = ErrorInfoUtil.getInitErrorInfoBean();
            boolean ret = getBinderProxy().addDevice(getAppId(),entity,addReqId,password,errInfo);
            if(!ErrorInfoUtil.isExeSuccess(errInfo)){
                return ErrorInfoUtil.getErrorJSONObject(errInfo);
            }

            // Shaped the same way as addDeviceForcibly, from the service's boolean.
            results = JsonUtil.getResultJsonObjectWithoutData(ret);
        }catch(RemoteException e){
            results = JsonUtil.error2Json(50001L,e.getMessage());
        }

        return results;
    }



    /************************************** entity信任链剔除 **************************************/

    /**
     * 从Entity上移除一个设备
     * @param deviceId
     * @param devicePin
     * @return
     */
    public JSONObject removeDevice(String entity, String deviceId, String devicePin){
        if(getBinderProxy() == null){
            return JsonUtil.error2Json(50005L, "Binder为空");
        }

        // The entity is required as well as the documented device id and pin. Any of the three
        // being empty returns the parameter-empty error.
        if(TextUtils.isEmpty(deviceId) ||
                TextUtils.isEmpty(entity) || TextUtils.isEmpty(devicePin)){
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        JSONObject results = null;
        try{
            String errInfo[] = ErrorInfoUtil.getInitErrorInfoBean();
            boolean ret = getBinderProxy().removeDevice(getAppId(),entity,deviceId,devicePin,errInfo);
            if(!ErrorInfoUtil.isExeSuccess(errInfo)){
                return ErrorInfoUtil.getErrorJSONObject(errInfo);
            }

            results = JsonUtil.getResultJsonObjectWithoutData(ret);
        }catch(RemoteException e){
            results = JsonUtil.error2Json(50001L,e.getMessage());
        }

        return results;

    }



    /************************************** entity信任链刷新 **************************************/

    public JSONObject getDeviceID(){
        if(getBinderProxy() == null){
            return JsonUtil.error2Json(50005L, "Binder为空");
        }

        JSONObject result = null;
        try{
            String errInfo[] = ErrorInfoUtil.getInitErrorInfoBean();
            // Needs only the app id. A non-empty answer is returned as result.device_id, and an
            // empty one gives 50001.
            String ret = getBinderProxy().getDeviceID(getAppId(),errInfo);
            if(!ErrorInfoUtil.isExeSuccess(errInfo)){
                return ErrorInfoUtil.getErrorJSONObject(errInfo);
            }

            if(!TextUtils.isEmpty(ret)){
                try{
                    result = new JSONObject("{\"ret_code\":0, \"result\":{\"device_id\":\""+ret+"\"}}");
                }catch(JSONException ji){
                    result = JsonUtil.error2Json(50001L,ji.getMessage());
                }
            }else{
                result = JsonUtil.error2Json(50001L, "接口执行失败");
            }

        }catch(RemoteException e){
            result = JsonUtil.error2Json(50001L,e.getMessage());
        }

        return result;
    }

    public JSONObject isCurrentDevAdded2Entity(String entity){
        if(getBinderProxy() == null){
            return JsonUtil.error2Json(50005L, "Binder为空");
        }

        if(TextUtils.isEmpty(entity)){
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        JSONObject result = null;
        try{
            String errInfo[] = ErrorInfoUtil.getInitErrorInfoBean();
            boolean ret = getBinderProxy().isCurrentDevAdded2Entity(getAppId(),entity,errInfo);
            if(!ErrorInfoUtil.isExeSuccess(errInfo)){
                return ErrorInfoUtil.getErrorJSONObject(errInfo);
            }

            // A false answer is not an error code. It comes back as ret_code -1 with a message
            // saying the current device is not bound, so callers must read ret_code instead of
            // waiting for 50001.
            if(ret){
                result = new JSONObject("{\"ret_code\":0}");
            }else{
                result = new JSONObject("{\"ret_code\":-1,\"err_msg\":\"未绑定当前设备\"}");
            }
        }catch (RemoteException re){
            result = JsonUtil.error2Json(50001L,re.getMessage());
        }catch(JSONException je){
            result = JsonUtil.error2Json(50001L,je.getMessage());
        }

        return result;
    }

    /**
     * 获取设备信息
     */
    public JSONObject getDevices(List<String> ownerIds){
        if(getBinderProxy() == null){
            return JsonUtil.error2Json(50005L, "Binder为空");
        }

        if(ownerIds == null || ownerIds.size() <= 0){
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        JSONObject result = null;
        try{
            String errInfo[] = ErrorInfoUtil.getInitErrorInfoBean();
            HashMap<String,List<SDevInfoV2>> ret =(HashMap<String,List<SDevInfoV2>>) getBinderProxy().getDevices(getAppId(),ownerIds,errInfo);
            if(!ErrorInfoUtil.isExeSuccess(errInfo)){
                return ErrorInfoUtil.getErrorJSONObject(errInfo);
            }

            // A null map and an empty map are treated alike and give 40015, which keeps "no
            // devices" apart from a failed call (50001). Otherwise each owner's list is converted
            // to the display form before being wrapped with code 0.
            if(ret!=null && ret.size()>0){
                // 转换返回值为SDevInfoV2ForShow 实体
                HashMap<String,List<SDevInfoV2ForShow>> ret_new = convertDevInfoForShow(ret);

                ResultBean<Map<String,List<SDevInfoV2ForShow>>> rsBean = new ResultBean<Map<String,List<SDevInfoV2ForShow>>>();
                rsBean.setRet_code(0);
                rsBean.setResult(ret_new);
                result = JsonUtil.result2Json(rsBean);
            }else{
                result = JsonUtil.error2Json(40015L, "未找到任何设备信息");
            }
        }catch(RemoteException e){
            result = JsonUtil.error2Json(50001L,e.getMessage());
        }

        return result;
    }

    /**
     * 将返回值转换为展示用实体SDevInfoV2ForShow
     * @param ret
     * @return
     */
    private HashMap<String,List<SDevInfoV2ForShow>> convertDevInfoForShow(HashMap<String,List<SDevInfoV2>> ret){
        HashMap<String,List<SDevInfoV2ForShow>> rs = null;
        rs = new HashMap<>(ret.size());

        // Keys are kept and each list is replaced by its SDevInfoV2ForShow.convertList result. For
        // example, {owner1:[d1,d2]} becomes {owner1:convertList([d1,d2])}.
        for(String key:ret.keySet()){
            List<SDevInfoV2ForShow> bfs =  SDevInfoV2ForShow.convertList(ret.get(key));
            rs.put(key,bfs);
        }

        return rs;
    }



    /************************************** entity信任链销毁 **************************************/

    public JSONObject destroy(String entity,String deviceId){

        if(getBinderProxy() == null){
            return JsonUtil.error2Json(50005L, "Binder为空");
        }

        if(TextUtils.isEmpty(entity) || TextUtils.isEmpty(deviceId)){
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        JSONObject results = null;
        try{
            String errInfo[] = ErrorInfoUtil.getInitErrorInfoBean();
            // The service's return value is ignored. Success is judged only from errInfo, after
            // which the plain OK object is returned.
            getBinderProxy().destroy(getAppId(),entity,deviceId,errInfo);
            if(!ErrorInfoUtil.isExeSuccess(errInfo)){
                return ErrorInfoUtil.getErrorJSONObject(errInfo);
            }

            results = JsonUtil.OKJsonObjectWithoutData();
        }catch(RemoteException e){
            results = JsonUtil.error2Json(50001L,e.getMessage());
        }

        return results;
    }



    /************************************** entity信任链安全同步 ************************************/

    public JSONObject getSyncPowerRequest(String entity){
        if(getBinderProxy() == null){
            return JsonUtil.error2Json(50005L, "Binder为空");
        }
        if(TextUtils.isEmpty(entity)){
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        JSONObject result = null;
        try{
            String errInfo[] = ErrorInfoUtil.getInitErrorInfoBean();
            // Works like getAddingDeviceRequest, but the id comes back as
            // result.syncing_power_req_id.
            String ret = getBinderProxy().getSyncPowerRequest(getAppId(),entity,errInfo);
            if(!ErrorInfoUtil.isExeSuccess(errInfo)){
                return ErrorInfoUtil.getErrorJSONObject(errInfo);
            }
            if(!TextUtils.isEmpty(ret)){
                try{
                    result = new JSONObject("{\"ret_code\":0, \"result\":{\"syncing_power_req_id\":\""+ret+"\"}}");
                }catch(JSONException ji){
                    result = JsonUtil.error2Json(50001L,ji.getMessage());
                }
            }else{
                result = JsonUtil.error2Json(50001L, "接口执行失败");
            }

        }catch(RemoteException e){
            result = JsonUtil.error2Json(50001L,e.getMessage());
        }

        return result;
    }

    public JSONObject syncSecPower(String entity,String reqId, String password){
        if(getBinderProxy() == null){
            return JsonUtil.error2Json(50005L, "Binder为空");
        }

        if(TextUtils.isEmpty(reqId) ||
                TextUtils.isEmpty(entity) || TextUtils.isEmpty(password)){
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        JSONObject results = null;
        try{
            String errInfo[] = ErrorInfoUtil.getInitErrorInfoBean();
            String ret = getBinderProxy().syncSecPower(getAppId(),entity,reqId,password,errInfo);
            if(!ErrorInfoUtil.isExeSuccess(errInfo)){
                return ErrorInfoUtil.getErrorJSONObject(errInfo);
            }

            // Success requires errInfo to report success and the service to return exactly the
            // string "0". Any other value, such as "1" or null, gives 50001.
            if("0".equals(ret)){
                results = JsonUtil.OKJsonObjectWithoutData();
            }else{
                results = JsonUtil.error2Json(50001L, "接口执行失败");
            }
        }catch(RemoteException e){
            results = JsonUtil.error2Json(50001L,e.getMessage());
        }

        return results;
    }

    /**
     * Every remote call in this class sends this id. If the token asset cannot be read, the id is
     * an empty string and is still sent.
     */
    protected String getAppId(){
        return AppIdTokenUtils.getInstance().getAppId();
    }


}
