/*
 * Declares cell-group operations for adding and removing devices and for requesting sync keys.
 * Many requests come in build-then-send pairs whose types line up: createSyncPowerRequestBean
 * feeds sendSyncPowerRequestBean2Serv, makeSyncPowerRequest feeds syncPowerRequest,
 * makeAddDevRequest feeds addDev2EntityQuest, createReqAddCellGroupBean feeds
 * createAddingDevRequest, makeRemoveSelfDevRequest feeds removeDevSelfFromCellGroup, and
 * makeRemoveDevRequest feeds removeDev4EntityRequest. Most methods wrap their results in an rx
 * Observable. The two signing methods at the top instead return a Signature directly and throw
 * checked exceptions. The chip-list helpers test a List of ChipInfos against a device id such as
 * the one from getCurrentDevID.
 */
package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipInfo4Entity;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtSyncKey;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RemoveSeltDev4Entity;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.ChipInfos;
import com.ralvalor.scservice_domain.modules.v2.http.ReqSyncWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v2.request.CreateAddingDevReuqest;
import com.ralvalor.scservice_domain.modules.v2.request.PrepareAddDevReqBean;
import com.ralvalor.scservice_domain.modules.v2.request.PrepareSyncPowerReqBean;
import com.ralvalor.scservice_domain.modules.v2.request.RemoveDevFromEntityRequest;
import com.ralvalor.scservice_domain.modules.v2.response.GetAddingDevRequestRespon;
import com.ralvalor.scservice_domain.modules.v2.response.GetEntityInfoResponse;

import java.io.UnsupportedEncodingException;
import java.util.List;

import rx.Observable;

/**
 * Desc: 集团的接口
 */
public interface ICellGroupRepository {
	/**
	 * 添加安全芯片集团的主体的签名
	 */
	Signature addDev2CellGroup(boolean isCurrentDev, String atype, String cdid, String appId,
			SkPubKey skPubKey, CellGroup cellGroup) throws OkBusinessException, UnsupportedEncodingException,
            OkEncDecException;

	/**
	 * 用户身份给当前的设备重新添加集团签名
	 */
	Signature addCurrentDev2CellGroup4Restore(String devSn, String appId, SkPubKey skPubKey, CellGroup cellGroup)
			throws OkBusinessException, UnsupportedEncodingException, OkEncDecException;

	/**
	 * 删除设备的签名：给主体，同步公钥服务，服务器三方进行设备的增减
	 */
	Observable<String> removeDev4EntityRequest(String appId, String cellGroupId, RemoveDevFromEntityRequest extSignForRemoveDev);

	/**
	 * 在当前设备没有Ikey的情况下，请求同步密钥的生成, 走权贵
	 * 1=当前设备id从Ikey中身份签名，拼接同步公钥，整体签名请求同步密钥对.
     */
	Observable<Signature> createSyncPowerRequestBean(String appId, String cellGroupId);

	/**
	 * Takes the same appId and cellGroupId pair as createSyncPowerRequestBean, and its Signature
	 * parameter is that method's output type, so the two calls are chained with flatMap or a
	 * similar step. getSyncPowerRequestInfo then queries the request state by a syncPowerReqId.
	 */
	Observable<String> sendSyncPowerRequestBean2Serv(String appId, String cellGroupId, Signature createSyncPowerRequestBean);

	/**
	 *	查询同步密钥对是否请求成功（不考虑重新发起请求的情况）
	 */
	Observable<ReqSyncWrapKey> getSyncPowerRequestInfo(String syncPowerReqId, String appId);

	/*在树形结构需要添加设备的时候， 检查后台的添加设备的请求， 检查该申请请求是否在列表中*/
	Observable<AddingDevReqForShowBean> checkAddingDevReq(String appId, String addingDevReqId);

	/**
	 * 创建给增加设备申请列表添加委托请求的签名
     */
	Observable<CreateAddingDevReuqest> createReqAddCellGroupBean(String appId, ExtSyncKey bean);

	/**
	 * 将委托请求数据发送现服务器
     */
	Observable<String> createAddingDevRequest(String appId, CreateAddingDevReuqest addCellGroupBean);


	/** 获取当前的设备信息 */
	String getCurrentDevID(String appId);

	/**
	 * 判断当前的设备id是否在设备列表中
	 */
	boolean isCurrentDevInChipList(List<ChipInfos> chipList);

	/**
	 * 根据输入的ChipId来获取ChipInfo4Entity中的信息
	 */
	ChipInfo4Entity getDevChipInfo4Entity(List<ChipInfos> chipList, String currentDevID);

	/**
	 * 通过服务器端获取请求委托集团的列表， 用于添加界面的UI遍历
     */
	Observable<GetAddingDevRequestRespon.GetAddingDevRequsetInfo> getAddingDevRequest(String addingDevReqId, String appId);

	/**
	 * Sends a PrepareAddDevReqBean, the type makeAddDevRequest emits, for one cell group. Like
	 * removeDevSelfFromCellGroup it reports a Boolean, while syncPowerRequest and
	 * removeDev4EntityRequest report a String.
	 */
	Observable<Boolean>  addDev2EntityQuest(String appId, String cellGroupId, PrepareAddDevReqBean bean);

    /**
     * Takes a signObj bean and the entity info as serverSignature, and emits the bean type that
     * syncPowerRequest accepts. The checked exceptions are declared on the call itself, so they
     * can be thrown before any Observable exists, not only through onError.
     */
    Observable<PrepareSyncPowerReqBean> makeSyncPowerRequest(String appId, PrepareSyncPowerReqBean signObj, GetEntityInfoResponse serverSignature) throws OkVerifySignFailedException, OkEncDecException;

    /**
     * Same shape as makeSyncPowerRequest, but for adding a device and also declaring
     * OkBusinessException. Its output is the bean that addDev2EntityQuest sends.
     */
    Observable<PrepareAddDevReqBean> makeAddDevRequest(String appId, PrepareAddDevReqBean request, GetEntityInfoResponse serverSignature) throws OkVerifySignFailedException, OkEncDecException, OkBusinessException;

	/**
	 * 申请同步密钥
	 * 1=主体用当前设备的同步密钥信息(对应的是同步密钥对)
	 * 2=封装后的对象
	 */
	Observable<String> syncPowerRequest(String appId, String cellGroupId, PrepareSyncPowerReqBean bean);

	/**
	 * 从主体中删除当前的设备，需要根据主体和服务器端都返回成功
	 */
	Observable<Boolean> removeDevSelfFromCellGroup(String appId, String cellGroupId, RemoveSeltDev4Entity signatureForServ);

	/**
	 * 构造删除设备的主体请求列表
	 */
	Observable<RemoveSeltDev4Entity> makeRemoveSelfDevRequest(String appId, GetEntityInfoResponse entityInfo);
	/**
	 * 构造删除设备的主体请求列表
	 */
	Observable<RemoveDevFromEntityRequest> makeRemoveDevRequest(String appId,String devId, GetEntityInfoResponse entityInfo);
}
