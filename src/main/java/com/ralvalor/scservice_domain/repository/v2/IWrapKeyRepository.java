package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupHandleScheduleInfo;
import com.ralvalor.scservice_domain.modules.v2.bussiness.EntityDevSecInfo;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtPostScheduleItemResponse;
import com.ralvalor.scservice_domain.modules.v2.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v2.bussiness.WrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapKey;
import com.ralvalor.scservice_domain.modules.v2.request.AddDeviceForciblyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.CreateEntityRequest;
import com.ralvalor.scservice_domain.modules.v2.request.RemoveDevFromEntityRequest;
import com.ralvalor.scservice_domain.modules.v2.response.GetEntityInfoResponse;
import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;
import com.ralvalor.scservice_domain.modules.v2.response.ScheduleItemResponse;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Mixes synchronous methods that declare checked exceptions (signature, business, encoding and
 * enc/dec failures) with Observable methods, so callers must handle both styles.
 */
public interface IWrapKeyRepository {

    /**
     * Synchronous fetch of every wrap key for an entity; a signature failure surfaces as
     * OkVerifySignFailedException, not as an empty list.
     */
    List<WrapKeyInfo> getAllWrapKeyFromCloud(String appId, String entityId) throws OkVerifySignFailedException;

    /**
     * Emits a request of the same type that was passed in, so the caller gets back a
     * CreateEntityRequest to send on.
     */
    Observable<CreateEntityRequest> genWrapKeyForCreateCellGroup(String appId, CreateEntityRequest createEntityRequest) throws OkVerifySignFailedException;

    /**
     * Works like genWrapKeyForCreateCellGroup, but for a forced device add: a request goes in and
     * the same request type comes out.
     */
    Observable<AddDeviceForciblyRequest> genWrapKeyForAddDeviceForcibly(String appId, AddDeviceForciblyRequest addDeviceForciblyRequest) throws OkVerifySignFailedException;

    /**
     * 生成最新的WrapKey，用于新添加设备
     *
     * @param appId
     * @param cellGroupId
     * @return
     * @throws OkBusinessException
     * @throws OkVerifySignFailedException
     * @throws UnsupportedEncodingException
     */
    WrapKeyInfo getNewestWrapKeySync(String appId, String cellGroupId)
            throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException;

    /**
     * 生成加密的最新的KEK，wrapkey,用于新加入设备
     * @return
     * @throws OkVerifySignFailedException
     * @throws OkBusinessException
     * @throws UnsupportedEncodingException
     */
    public HashMap<String,byte[]> getKekAndWrapKeyByteArray(String appId,String cellGroupId,String wkVer) throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException;

    /**
     * One of two overloads. This one reads the entity's keys from EntityDevSecInfo; the other
     * takes an appId with the sync keys and KEK passed in explicitly.
     */
    boolean isCompareHashWpk2HashSyncWpk(EntityDevSecInfo entityEntityDevSecInfo, WrapKey wrapKey, SyncedWrapKey syncedWrapKey);

    /**
     * 同步wrapkey
     * @param appId
     * @param cellGroupId
     * @param wrapKeyInfos
     * @param skPubKey  需要签名用
     * @return
     * @throws OkVerifySignFailedException
     * @throws OkEncDecException
     */
    Observable<List<SyncedWrapKey>> syncedWrapKeyForSingelDev(String appId,String cellGroupId,
                                                              List<GetEntityInfoResponse.WrapKeyInfos> wrapKeyInfos,
                                                              SkPubKey skPubKey)throws OkVerifySignFailedException, OkEncDecException;

    /**
     * Takes the current CellGroup and emits a RemoveDevFromEntityRequest, so a device removal goes
     * together with a new wrap key.
     */
    Observable<RemoveDevFromEntityRequest> createNewWrapKey4RemoveDev(String appId, CellGroup cellGroup, RemoveDevFromEntityRequest removeDevFromEntityRequest) throws OkVerifySignFailedException, OkEncDecException;

    /**
     * 将上一个KEK加密的WrapKey转化为当前KEK加密的WrapKey
     * @param entityEntityDevSecInfo
     * @param oldKekWrapKeyInfo
     * @param currentWrapKeyInfo
     * @param currentKekInfo
     * @return
     * @throws OkBusinessException
     * @throws OkVerifySignFailedException
     * @throws UnsupportedEncodingException
     */
    KekWrapKey convert2CurrentKekWrapkey4Soc(EntityDevSecInfo entityEntityDevSecInfo, KekWrapKey oldKekWrapKeyInfo, WrapKey currentWrapKeyInfo, Kek currentKekInfo) throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException;

    /**
     * This overload takes EntityDevSecInfo; the overload below takes an appId and the Kek
     * explicitly.
     */
    boolean isCompareHashWpk2HashKekWpk(EntityDevSecInfo entityEntityDevSecInfo, WrapKey currentWrapKeyInfo, KekWrapKey currentKekWrapKeyInfo);

    /**
     * 获取指定wrapkey
     * @param appId
     * @param wkVer
     * @param cellGroupId
     * @return
     * @throws OkVerifySignFailedException
     * @throws OkBusinessException
     * @throws UnsupportedEncodingException
     */
    WrapKeyInfo getWrapKeySync(String appId, String wkVer, String cellGroupId)
            throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException;
    /**
     * 获取entityWrapkey
     * @param entityEntityDevSecInfo
     * @return
     * @throws OkVerifySignFailedException
     * @throws OkBusinessException
     * @throws UnsupportedEncodingException
     */
    WrapKeyInfo getWrapKeySync(EntityDevSecInfo entityEntityDevSecInfo, String wkVer) throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException;

    /**
     * 进行wrapkey或kek加密的KEK的对比，
     * @param appId
     * @param wrapKeyInfo
     * @param kekWrapKeyInfo
     * @param kekInfo
     * @return
     */
    boolean isCompareHashWpk2HashKekWpk(String appId, WrapKey wrapKeyInfo,KekWrapKey kekWrapKeyInfo, Kek kekInfo);

    /**
     * This overload takes an appId with SyncKeys and the Kek passed in explicitly, unlike the
     * EntityDevSecInfo overload above.
     */
    boolean isCompareHashWpk2HashSyncWpk(String appId, WrapKey wrapKeyInfo,SyncedWrapKey syncWrapKeyInfo, SyncKeys syncKeys, Kek kekInfo);

    /**
     * 上传WrapKey,如果是新群组添加设备不用传wrapkeyinfo，如果是老群组添加设备，并且是第一次自己创建的wrapkey，需要上传到云端
     * @param appId
     * @param todo
     * @param scheduleItem
     * @param signatureRepository
     * @return
     * @throws OkVerifySignFailedException
     */
    ExtPostScheduleItemResponse<String> handleTODO4UpdateWrapKey(String appId,
            String todo,
            ScheduleItemResponse scheduleItem,
            ISignatureRepository signatureRepository) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException;

    /**
     * The backup counterpart of handleTODO4UpdateWrapKey. It is keyed by BackupHandleScheduleInfo
     * instead of an appId and also returns ExtPostScheduleItemResponse<String>, while the other
     * schedule-item handlers return PostScheduleItemResponse.
     */
    ExtPostScheduleItemResponse<String> handleBackupTODO4UpdateWrapKey(BackupHandleScheduleInfo scheduleInfo,
            String todo,
            ScheduleItemResponse scheduleItem,
            ISignatureRepository signatureRepository) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException;

    /**
     * 处理WrapKey加密的KEK
     * @param scheduleInfo
     * @param scheduleItem
     * @param signatureRepository
     * @return
     * @throws OkVerifySignFailedException
     */
    PostScheduleItemResponse handleBackupTODO4KEKWrapKey(BackupHandleScheduleInfo scheduleInfo,
            String todo,
            ScheduleItemResponse scheduleItem,
            ISignatureRepository signatureRepository) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException;

    /**
     * 处理同步wrapkey
     * @param scheduleInfo
     * @param scheduleItem
     * @param signatureRepository
     * @return
     * @throws OkVerifySignFailedException
     */
    PostScheduleItemResponse handleBackupTODO4GetLastWrapkey(BackupHandleScheduleInfo scheduleInfo,
            String todo,
            ScheduleItemResponse scheduleItem,
            ISignatureRepository signatureRepository) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException;

    /**
     * 处理扩展备份区备份KEK时代办
     * @param appId
     * @param todo
     * @param scheduleItem
     * @param signatureRepository
     * @return
     * @throws OkVerifySignFailedException
     */
    PostScheduleItemResponse handleTODO4BackupKEKWrapKey(String appId,
            String todo,
            ScheduleItemResponse scheduleItem,
            ISignatureRepository signatureRepository) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException;

    /**
     * The appId-keyed counterpart of handleBackupTODO4KEKWrapKey. Like every schedule-item handler
     * here, it takes the ISignatureRepository as an argument on each call instead of holding one.
     */
    PostScheduleItemResponse handleTODO4KEKWrapKey(String appId,
            String todo,
            ScheduleItemResponse scheduleItem,
            ISignatureRepository signatureRepository) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException;
    /**
     * 处理同步wrapkey
     * @param appId
     * @param todo
     * @param scheduleItem
     * @param signatureRepository
     * @return
     * @throws OkVerifySignFailedException
     */
    PostScheduleItemResponse handleTODO4GetLastWrapkey(String appId,
            String todo,
            ScheduleItemResponse scheduleItem,
            ISignatureRepository signatureRepository) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException;
}
