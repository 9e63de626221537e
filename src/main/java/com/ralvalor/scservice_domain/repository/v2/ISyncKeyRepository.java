package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtSyncKey;
import com.ralvalor.scservice_domain.modules.v2.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v2.request.AddDeviceForciblyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.CreateEntityRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import rx.Observable;

/**
 * 关于同步密钥的解密,
 * 如果只有登陆的时候才用到的那就一起放在登陆的关联类中
 * 如果只有获取私钥的时候才用到的那就一起放在获取私钥的关联类中
 *
 */
public interface ISyncKeyRepository {
    /**
     * Same codes as IGetKekRepository: 1 for ckms and 2 for soc. Change both together.
     */
    int userType_ckms = 1;
    int userType_soc = 2;
    /**
     * 生成同步密钥,并获取用户对应的Kek（视为同步密钥请求者）
     * @param appId 应用ID
     * @param entityId 用户信息, 等同于Auth
     * @param operSignature 操作签名
     */
    Observable<CreateEntityRequest> genSyncKey4CreateEntity(String appId,
                                                                   String entityId,
                                                                   String operSignature, ISignatureRepository iSignatureRepository);
    /**
     * 生成同步密钥, 并获取用户所对应的Kek
     * @param appId 应用ID
     */
    Observable<AddDeviceForciblyRequest> genSyncKey4AddDevForcibly(String appId, AddDeviceForciblyRequest addDeviceForciblyRequest);

    /**
     * 请求产生的同步密钥
     * 1 产生同步密钥
     * 2 对同步密钥使用当前设备的KEK模式密钥加密（对同步密钥加密，得到密文值）
     * 3 通过http网络接口向ckms请求上传同步密钥的密文值
     *
     * @param appId       应用ID
     * @param cellGroupId CellGroup ID
     * @param kek         KEK相关的信息
     * @return 同步密钥信息
     */
    ExtSyncKey createSyncKeySync(String appId, String cellGroupId, Kek kek,
                                        ISignatureRepository iSignatureRepository) throws OkBusinessException;

    /**
     * Asynchronous counterpart of createSyncKeySync. It takes no Kek argument and declares no
     * checked exception, so failures must arrive through the Observable.
     */
    Observable<ExtSyncKey> createSyncKey(String appId, String cellGroupId,
                                                ISignatureRepository iSignatureRepository);
    /**
     * Returns the Kek and the sync private key together in one string-keyed map. The keys are not
     * defined by this interface, so callers must match the implementation. Declares three checked
     * exceptions, thrown at call time.
     */
    HashMap<String, byte[]> getKekAndSyncPriKeyByteArray(String appId, String cellGroupId, SyncedPgKey pgKey) throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException;
    /**
     * 获取当前设备的同步密钥私钥, 获取Ikey中的同步密钥对
     *
     * @param appId       应用ID
     * @param cellGroupId CellGroup ID
     * @param devId       设备ID
     */
    Observable<SyncKeys> getCurrentDevSyncPriKey(String appId, String cellGroupId, String devId);

    /**
     * 获取当前设备的同步私钥：主要用来解同步私钥, 获取Ikey中的同步密钥对
     *
     * @param appId       应用ID
     * @param cellGroupId CellGroup ID
     * @param devId
     */
    SyncKeys getCurrentDevSyncPriKeySync(String appId, String cellGroupId, String devId)
            throws OkBusinessException, OkVerifySignFailedException;

    /**
     * 获取主体设备列表中同步密钥的键值信息，在通过服务器端进行转换， 使用当前的soc密钥进行解密的私钥
     * @param appId        应用ID
     * @param entityId     主体ID
     * @param chipSn       芯片SN
     * @param skId         同步密钥ID
     */
    SyncKeys getDevSyncPriKeySync(String appId, String entityId, String chipSn, String skId) throws OkBusinessException, OkVerifySignFailedException;

    /**
     * 获取主体设备列表中同步密钥的键值信息，在通过服务器端进行转换， 使用当前的soc密钥进行解密的私钥
     * @param appId        应用ID
     * @param entityId     主体ID
     * @param chipSn       芯片SN
     * @param skId         同步密钥ID
     */
    SyncKeys getDevSyncPairSync4Soc(String appId, String entityId, String chipSn, String skId) throws OkBusinessException, OkVerifySignFailedException;

    /**
     * 获取主体设备列表中同步密钥的键值信息，在通过服务器端进行转换， 使用当前的soc密钥进行解密的私钥
     * @param appId       应用ID
     * @param entityId    主体ID
     * @param chipSn      芯片SN
     */
    SyncKeys getDevSyncPriKeySyncSoc(String appId, String entityId, String chipSn) throws OkBusinessException, OkVerifySignFailedException;
}
