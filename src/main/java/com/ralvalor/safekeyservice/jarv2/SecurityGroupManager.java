/*
 * Wraps the security-group calls of the remote SksService binder (create, add and remove entities,
 * list entities, list groups, destroy) and turns each outcome into a JSON reply. Each public
 * method first validates its arguments locally and returns an error JSON at the first failure. It
 * then calls the binder with the app ID and a fresh error-info array, which ErrorInfoUtil examines
 * after the call. A reported failure becomes ErrorInfoUtil's error JSON, a RemoteException becomes
 * code 50001 with the exception message, and otherwise a success JSON is built. The binder proxy
 * is fetched from SecuritySDKManager on every use.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.os.RemoteException;
import android.text.TextUtils;

import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo;
import com.ralvalor.scservice_domain.modules.v2.response.EntityInfo;
import com.ralvalor.scservice_domain.modules.v2.response.EntityInfoForshow;
import com.ralvalor.sks.v2.SksService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityGroupManager {

    /**
     * Lazily created single instance returned by getInstance to all callers.
     */
    private static SecurityGroupManager manager;

    public static SecurityGroupManager getInstance(){

        // The outer unsynchronized check skips locking once the instance exists; the inner check
        // under the lock stops two threads that both saw null from each creating an instance.
        if(null == manager){
            synchronized(SecurityGroupManager.class){
                if(null == manager){
                    manager = new SecurityGroupManager();
                }
            }
        }

        return manager;
    }

    /**
     * Protected, so the class can still be subclassed while other callers go through getInstance.
     */
    protected SecurityGroupManager(){

    }

    /**
     * The proxy is looked up on each call rather than cached, and callers treat a null proxy as
     * the "binder missing" error 50005.
     */
    SksService getBinderProxy(){
        return SecuritySDKManager.getInstance().getBinderProxy();
    }

    /**
     * 创建安全组
     */
    public JSONObject createSGroup(String mainID, String groupId, List<String> entityIds, String signature){
        // Validation runs first, and any non-null object is already the error reply, so no remote
        // call is made.
        JSONObject resultCheckObj = checkCreateSGroupParamValid(mainID,groupId, entityIds,signature);
        if (resultCheckObj !=null) return resultCheckObj;

        try {
            // A fresh array per call is passed into the remote method and then read by
            // isExeSuccess, so the outcome check reflects only this call.
            String[] erroObj = ErrorInfoUtil.getInitErrorInfoBean();

            String result = getBinderProxy().createSGroup(getAppId(),mainID, groupId, entityIds,signature,erroObj);

            boolean isExeSuccess = ErrorInfoUtil.isExeSuccess(erroObj);

            if(!isExeSuccess){
                return ErrorInfoUtil.getErrorJSONObject(erroObj) ;
            }

            // A non-empty result string counts as success, but the reply echoes the caller's
            // groupId rather than the returned string, e.g. groupId "g1" gives
            // {"ret_code":0,"result":{"id":"g1"}}.
            if(!TextUtils.isEmpty(result)){
                try {
                    return new JSONObject("{\"ret_code\":0, \"result\":{\"id\":\""+groupId+"\"}}");
                } catch (JSONException e) {
                    return JsonUtil.error2Json(50001L,e.getMessage());
                }
            }else{
                // Even when the error array reports success, an empty result string is still
                // answered with failure code 50001.
                return JsonUtil.error2Json(50001L,"\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L,e.getMessage());
        }
    }

    /**
     * Checks in this order: mainID, signature and binder through checkParamValid, then groupId
     * non-empty (20012), then groupId free of slash and backslash (20022), then the entity list
     * non-empty (50007), then each entity non-null and non-empty (50007). Returns null only when
     * every check passes.
     */
    private JSONObject checkCreateSGroupParamValid(String mainID, String groupId, List<String> entityIds, String signature) {
        JSONObject resultCheckObj = checkParamValid(mainID, signature);
        if(resultCheckObj!=null){
            return resultCheckObj;
        }
        if (TextUtils.isEmpty(groupId)) {
            String message = "\u8bbe\u7f6e\u7684groupID\u975e\u6cd5(\u4e3a\u7a7a\u6216\u5305\u542b\u7279\u6b8a\u5b57\u7b26)";
            return JsonUtil.error2Json(20012L, message);
        }
        boolean isValid = Utils.isGroupIDValid(groupId);
        if(!isValid){
            String message = "GroupID\u4e0d\u5408\u6cd5\uff0c\u4e0d\u80fd\u5305\u62ec\u7279\u6b8a\u5b57\u7b26\uff1a/,\\\\";
            return JsonUtil.error2Json(20022L, message);
        }
        if (entityIds == null || entityIds.size() <= 0) {
            String message = "\u521b\u5efaSGroup\u65f6\uff0centity\u4e0d\u80fd\u4e3a\u7a7a";
            return JsonUtil.error2Json(50007L, message);
        }
        // One empty element rejects the whole request, e.g. ["a", ""] fails at the second element.
        for(String entity:entityIds){
            if(entity == null || "".equals(entity)){
                String message = "\u521b\u5efaSGroup\u65f6\uff0centity\u4e0d\u80fd\u4e3a\u7a7a";
                return JsonUtil.error2Json(50007L, message);
            }
        }
        return null;
    }


    /**
     * 添加实体
     */
    public JSONObject addEntities(String mainID, List<String> entityIds, String groupId, String signature){
        // Uses the same validation as removeEntities, so both reject the same inputs with the same
        // codes.
        JSONObject resultCheckObj = checkAddRemoveEntitiesParamValid(mainID, entityIds, groupId, signature);
        if(resultCheckObj!=null){
            return resultCheckObj;
        }

        try {
            String[] errorObj = ErrorInfoUtil.getInitErrorInfoBean();

            // The binder's return value is not used; success is decided only from errorObj.
            getBinderProxy().addEntities(getAppId(),mainID, entityIds, groupId, signature ,errorObj);

            boolean isExeSuccess = ErrorInfoUtil.isExeSuccess(errorObj);

            if(!isExeSuccess){
                return ErrorInfoUtil.getErrorJSONObject(errorObj);
            }
            return JsonUtil.OKJsonObjectWithoutData();

        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    /**
     * All entity and groupId failures here share the single code 10008. Unlike creation, groupId
     * is only tested for emptiness, not for slash or backslash characters.
     */
    private JSONObject checkAddRemoveEntitiesParamValid(String mainID, List<String> entityIds, String groupId, String signature) {
        JSONObject resultCheckObj = checkParamValid(mainID, signature);
        if(resultCheckObj!=null){
            return resultCheckObj;
        }

        if (entityIds == null || entityIds.size() <= 0) {
            return JsonUtil.error2Json(10008L, "\u53c2\u6570\u975e\u6cd5");
        }
        for(String entity:entityIds){
            if(entity == null || "".equals(entity)){
                return JsonUtil.error2Json(10008L, "\u53c2\u6570\u975e\u6cd5");
            }
        }

        if (TextUtils.isEmpty(groupId)) {
            return JsonUtil.error2Json(10008L, "\u53c2\u6570\u975e\u6cd5");
        }
        return null;
    }


    /**
     * 移除实体
     */
    public JSONObject removeEntities(String mainID, List<String> entityIds, String groupId, String signature){
        JSONObject resultCheckObj = checkAddRemoveEntitiesParamValid(mainID, entityIds, groupId, signature);
        if(resultCheckObj!=null){
            return resultCheckObj;
        }

        try {
            String[] errorObj = ErrorInfoUtil.getInitErrorInfoBean();

            getBinderProxy().removeEntities(getAppId(),mainID, entityIds, groupId,signature ,errorObj);

            boolean isExeSuccess = ErrorInfoUtil.isExeSuccess(errorObj);

            if(!isExeSuccess){
                return ErrorInfoUtil.getErrorJSONObject(errorObj);
            }
            return JsonUtil.OKJsonObjectWithoutData();

        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    /**
     * 获取实体
     */
    public JSONObject getEntities(String groupId){
        // Fetched once into a local, so the null check and the remote call use the same proxy.
        SksService binderProxy = getBinderProxy();
        if (binderProxy == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }
        // Only emptiness is tested here, although the reply reuses code 20012 from creation.
        if (TextUtils.isEmpty(groupId)) {
            String message = "\u8bbe\u7f6e\u7684groupID\u975e\u6cd5(\u4e3a\u7a7a\u6216\u5305\u542b\u7279\u6b8a\u5b57\u7b26)";
            return JsonUtil.error2Json(20012L, message);
        }

        try {
            String[] errorObj = ErrorInfoUtil.getInitErrorInfoBean();
            List<ExtGroupEntityInfo> groupEntityInfos = binderProxy.getEntitiesForSGroup(getAppId(),groupId, errorObj);


            boolean isExeSuccess = ErrorInfoUtil.isExeSuccess(errorObj);

            if(!isExeSuccess){
                return ErrorInfoUtil.getErrorJSONObject(errorObj);
            }
            return this.getEntityQueryResultJsonObject(groupEntityInfos);
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    /**
     * A null or empty entity list is reported as failure 50001 rather than as an empty success, so
     * a group without entities yields an error reply.
     */
    private JSONObject getEntityQueryResultJsonObject(List<ExtGroupEntityInfo> groupEntityInfos) {
        if(groupEntityInfos != null && groupEntityInfos.size() > 0) {
            ResultBean result = new ResultBean();
            result.setRet_code(0L);
            result.setResult(groupEntityInfos);
            return JsonUtil.result2Json(result);
        }else{
            return JsonUtil.error2Json(50001L, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
        }
    }

    /**
     * Flattens each EntityInfo into its zero or more EntityInfoForshow rows and skips null or
     * empty conversions. resultList must be non-null because it is iterated directly.
     */
    private List<EntityInfoForshow> convert2EntityInfoForShowList(List<EntityInfo> resultList){
        List<EntityInfoForshow> entityInfoForshowList = new ArrayList<EntityInfoForshow>();
        for (EntityInfo entityInfo : resultList){
            List<EntityInfoForshow> infoForshowList = EntityInfoForshow.convert(entityInfo);
            if(infoForshowList!=null && infoForshowList.size() >0){
                entityInfoForshowList.addAll(infoForshowList);
            }
        }
        return entityInfoForshowList;
    }


    /**
     * 获取安全组列表
     */
    public JSONObject getSGroups(List<String> groupIds){
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }

        // A null or empty list gets ErrorInfoUtil's generic parameter-empty reply instead of a
        // numbered code from this class.
        if (groupIds == null || groupIds.size() <= 0) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }
        try {
            String[] errorObj = ErrorInfoUtil.getInitErrorInfoBean();

            Map getListResultMap = getBinderProxy().getSGroups(getAppId(),groupIds, errorObj);

            boolean isExeSuccess = ErrorInfoUtil.isExeSuccess(errorObj);

            if(!isExeSuccess){
                return ErrorInfoUtil.getErrorJSONObject(errorObj) ;
            }
            if(getListResultMap != null){
                // The cast assumes the binder returns a HashMap; another Map type would raise
                // ClassCastException, which the RemoteException handler does not catch.
                HashMap groupMap = (HashMap) getListResultMap;
                ResultBean result = new ResultBean();
                result.setRet_code(0L);
                result.setResult(groupMap);
                return JsonUtil.result2Json(result);
            }else{
                return JsonUtil.error2Json(50001L,"\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L,e.getMessage());
        }
    }

    /**
     * 删除安全组
     */
    public JSONObject destroy(String mainID, String groupId, String signature){
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }
        // All three values must be non-empty. Unlike the other operations, an empty mainID or
        // signature gets the generic parameter-empty reply rather than 20015 or 20016.
        if (TextUtils.isEmpty(mainID) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(signature)) {
           return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorObj = ErrorInfoUtil.getInitErrorInfoBean();

            getBinderProxy().destroy1(getAppId(),mainID, groupId, signature, errorObj);

            boolean isExeSuccess = ErrorInfoUtil.isExeSuccess(errorObj);

            if(!isExeSuccess){
                return ErrorInfoUtil.getErrorJSONObject(errorObj);
            }
            return JsonUtil.OKJsonObjectWithoutData();
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    /**
     * Callers pass mainID as userID. Returns the first failure in order: empty ID (20015), empty
     * signature (20016), missing binder (50005). Because the binder is checked last, argument
     * errors are reported even when no service is bound.
     */
    private JSONObject checkParamValid(String userID, String signature) {
        if (TextUtils.isEmpty(userID)) {
            return JsonUtil.error2Json(20015L, "\u4f20\u5165\u7684Entity\u4e3a\u7a7a");
        }
        if (TextUtils.isEmpty(signature)) {
            return JsonUtil.error2Json(20016L, "\u4e1a\u52a1\u64cd\u4f5c\u7b7e\u540d\u5b57\u6bb5\u4e0d\u80fd\u4e3a\u7a7a");
        }

        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }
        return null;
    }

    /**
     * Protected so a subclass can supply another app ID; every remote call passes this value as
     * its first argument.
     */
    protected String getAppId() {
        return AppIdTokenUtils.getInstance().getAppId();
    }

}
