/*
 * Declares the party group key store, which covers hash checks, key generation and wrapping,
 * lookup, persistence and schedule-item handling. Collaborators such as the cloud store and the
 * signature, sync, wrap key and encryption repositories are passed in on each call. Many methods
 * come in pairs: one form takes an EntityDevSecInfo or a BackupHandleScheduleInfo, and the other
 * takes an app ID with a cell group ID or a schedule item repository. ClearCacheDataImp relies on
 * delete(appID) and delete(appID, Collection) to drop cached keys.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupHandleScheduleInfo;
import com.ralvalor.scservice_domain.modules.v2.bussiness.EntityDevSecInfo;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtPGKeyInfo;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.ChipInfos;
import com.ralvalor.scservice_domain.modules.v2.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapedPgKey;
import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;
import com.ralvalor.scservice_domain.modules.v2.response.ScheduleItemResponse;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.IHandleScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservie_data.dao.v2.DB_PartyGroupKey;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IPartyGroupKeyCloudStore;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.List;

import rx.Observable;

public interface IPartyGroupKeyDataStore {
    /**
     * Interface fields are implicitly public static final, so these are shared int codes, 1 and 2,
     * for two user types.
     */
    int userType_ckms = 1;
    int userType_soc = 2;

    /**
     * Returns nothing, so a failed check can surface only as one of the declared exceptions. This
     * overload identifies the entity through an EntityDevSecInfo.
     */
    void checkSyncedPGKeyHash(EntityDevSecInfo entityDevSecInfo, SyncedPgKey syncedPGKey, PartyGroupKey pgKey) throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException;

    /**
     * The same check, addressed by app ID and cell group ID instead of an EntityDevSecInfo.
     */
    void checkSyncedPGKeyHash(String appID, String cellGroupID, SyncedPgKey syncedPGKey, PartyGroupKey pgKey) throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException;

    /**
     * 校验生成的加密群组密钥的hash值与wrapedPGKey中携带的hash值是否匹配 若失败抛异常
     *
     * @param entityDevSecInfo
     * @param wrapedPGKey
     * @param pgKey
     * @throws OkBusinessException
     * @throws OkVerifySignFailedException
     * @throws UnsupportedEncodingException
     */
    void checkWrapedPGKeyHash(EntityDevSecInfo entityDevSecInfo, WrapedPgKey wrapedPGKey, PartyGroupKey pgKey) throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException;

    /**
     * 校验生成的加密群组密钥的hash值与wrapedPGKey中携带的hash值是否匹配 若失败抛异常
     *
     * @param appID
     * @param cellGroupID
     * @param wrapedPGKey
     * @param pgKey
     * @throws OkBusinessException
     * @throws OkVerifySignFailedException
     * @throws UnsupportedEncodingException
     */
    void checkWrapedPGKeyHash(String appID, String cellGroupID, WrapedPgKey wrapedPGKey, PartyGroupKey pgKey) throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException;

    /**
     * 生成群组的PGKey
     *
     * @param appID
     * @return
     */
    PartyGroupKey genPGKeyInfo(String appID, String pgkeyVer, String cellGroupID, String chipSN, CipherSuitSuper cipherSuit, ExtPGKeyInfo extPGKeyInfo);

    /**
     * 生成群组的PGKey 并进行wrapkey 加密 私钥解密 (公钥加密) base64 encode
     *
     * @param appID
     * @param chipSN
     * @param cipherSuitSuper
     * @return
     * @throws UnsupportedEncodingException
     * @throws OkVerifySignFailedException
     * @throws OkBusinessException
     * @throws OkEncDecException
     */
    ExtPGKeyInfo genWrapkeyEncPGKey(String appID, String cellGroupID, String chipSN, String wrapKeyVer, CipherSuitSuper cipherSuitSuper) throws UnsupportedEncodingException, OkVerifySignFailedException, OkBusinessException, OkEncDecException;

    /**
     * 查找群组密钥 本地没有则同步 {@link ISyncKeyRepository} 有则本地解密返回
     *
     * @param appID
     * @param cellGroupID
     * @param pGKeyVer
     * @param partyGroupKeyCloudStore
     * @param repository
     * @param syncKeyRepository
     * @param dataEncDecRepository
     * @return
     * @throws OkBusinessException
     * @throws OkVerifySignFailedException
     * @throws UnsupportedEncodingException
     */
    Observable<DB_PartyGroupKey> getPartyGroupKey(final String appID, final String cellGroupID, final String chipSN, final String pGKeyVer, IPartyGroupKeyCloudStore partyGroupKeyCloudStore, ISignatureRepository repository, ISyncKeyRepository syncKeyRepository, IWrapKeyRepository wrapKeyRepository, IDataEncDecRepository dataEncDecRepository) throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException;

    /**
     * Like getPartyGroupKey, but it takes no version argument and declares no checked exceptions,
     * so failures can reach callers only as unchecked exceptions or Observable errors.
     */
    Observable<DB_PartyGroupKey> getNewestPartyGroupKey(final String appID, final String cellGroupID, final String chipSN, IPartyGroupKeyCloudStore partyGroupKeyCloudStore, ISignatureRepository repository, ISyncKeyRepository syncKeyRepository, IWrapKeyRepository wrapKeyRepository, IDataEncDecRepository dataEncDecRepository);

    /**
     * 同步的key处理
     */
    byte[] syncPgkey(String appId, CipherSuitSuper cipherSuit, ChipInfos reqInfos, byte[] encPgKey) throws UnsupportedEncodingException;

    /**
     * 密文存存储的wrapKey2 RB去进行群组密钥加密
     *
     * @param appID
     * @param pgkeyVersion
     * @param encPgKey
     * @param cellGroup
     * @param entityKeepVer
     * @param pgKeyInfo
     * @param cipherSuitSuper
     * @return
     * @throws UnsupportedEncodingException
     */
    List<SyncedPgKey> encPGKeyBySyncPubKey(String appID, String pgkeyVersion, String encPgKey, List<CellGroup> cellGroup, ExtPGKeyInfo entityKeepVer, PartyGroupKey pgKeyInfo, CipherSuitSuper cipherSuitSuper) throws UnsupportedEncodingException, OkEncDecException;

    /**
     * 密文存存储的wrapKeyNormal RB去进行群组密钥加密
     *
     * @param appID
     * @param pgkeyVersion
     * @param encPgKey
     * @param cellGroup
     * @param entityKeepVer
     * @param pgKeyInfo
     * @param cipherSuitSuper
     * @return
     * @throws UnsupportedEncodingException
     */
    List<SyncedPgKey> encPGKeyBySyncPubKeyWithNormalKek(String appID, String pgkeyVersion, String encPgKey, List<CellGroup> cellGroup, ExtPGKeyInfo entityKeepVer, PartyGroupKey pgKeyInfo, CipherSuitSuper cipherSuitSuper) throws UnsupportedEncodingException, OkEncDecException;

    /**
     * Persists one key row; saveList takes many, and saveOrReplace is the separate entry point
     * named for overwriting.
     */
    void save(DB_PartyGroupKey pgKey);

    /**
     * Batch form of save, for a list of rows.
     */
    void saveList(List<DB_PartyGroupKey> pgKeyList);

    /**
     * Removes the given row; the String overloads below remove by scope instead.
     */
    void delete(DB_PartyGroupKey pgKey);

    /**
     * Widest scope: every key of the app. clearCacheData calls this one.
     */
    void delete(String appID);

    /**
     * Narrows the scope to one cell group of the app.
     */
    void delete(String appID, String cellGroupID);

    /**
     * Narrows further, to one chip SN within that group.
     */
    void delete(String appID, String cellGroupID, String chipSN);

    /**
     * Narrowest scope: a single key version for that app, group and chip.
     */
    void delete(String appID, String cellGroupID, String chipSN, String pgkeyVer);

    /**
     * Removes the keys of several cell groups at once. ClearCacheDataImp passes either the
     * non-empty set of groups that failed the cloud check or, in its fallback, every group that
     * has local wrap keys.
     */
    void delete(String appID, Collection<String> cellGroupIDs);

    void saveOrReplace(DB_PartyGroupKey pgKey);

    /**
     * Builds a lookup key from the app ID, cell group ID and key version, so the same three values
     * always address the same entry.
     */
    String getPartyGroupKeyCacheKey(String appId, String cellGroupId, String pgVer);


    /**
     * The backup handlers take a BackupHandleScheduleInfo and no IHandleScheduleItemRepository;
     * each returns the PostScheduleItemResponse for the item it processed.
     */
    PostScheduleItemResponse handleBackupTODO4GetLastPGKey(BackupHandleScheduleInfo backupHandleScheduleInfo, String pgKeyVer, ScheduleItemResponse reponse, ISignatureRepository signatureRepository) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException;

    /**
     * Update handler, keyed by cell group ID rather than by key version.
     */
    PostScheduleItemResponse handleBackupTODO4UpdatePGKey(BackupHandleScheduleInfo backupHandleScheduleInfo, String cellGroupID, ScheduleItemResponse item, ISignatureRepository signatureRepository) throws OkVerifySignFailedException, UnsupportedEncodingException, OkBusinessException, OkEncDecException;

    /**
     * Wrap handler, keyed by key version.
     */
    PostScheduleItemResponse handleBackupTODO4WrapPGKey(BackupHandleScheduleInfo backupHandleScheduleInfo, String pgKeyVer, ScheduleItemResponse item, ISignatureRepository signatureRepository) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException;

    /**
     * The non-backup handlers take an app ID and an IHandleScheduleItemRepository; only this one,
     * for backup wrapping, also takes a chip SN.
     */
    PostScheduleItemResponse handleTODO4BackUpWrapPGKey(String appID, String chipSN, ScheduleItemResponse scheduleItemResponse, ISignatureRepository signatureRepository, IHandleScheduleItemRepository handleScheduleItemRepository) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException;

    /**
     * Counterpart of handleBackupTODO4GetLastPGKey, addressed by app ID and key version.
     */
    PostScheduleItemResponse handleTODO4GetLastPGKey(String appID, String pgKeyVer, ScheduleItemResponse item, ISignatureRepository signatureRepository, IHandleScheduleItemRepository itemRepository) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException;

    /**
     * Counterpart of handleBackupTODO4UpdatePGKey, addressed by app ID and cell group ID.
     */
    PostScheduleItemResponse handleTODO4UpdatePGKey(String appID, String cellGroupID, ScheduleItemResponse scheduleItemResponse, ISignatureRepository signatureRepository, IHandleScheduleItemRepository handleScheduleItemRepository) throws OkVerifySignFailedException, UnsupportedEncodingException, OkBusinessException, OkEncDecException;

    /**
     * Counterpart of handleBackupTODO4WrapPGKey, addressed by app ID and key version.
     */
    PostScheduleItemResponse handleTODO4WrapPGKey(String appID, String pgKeyVer, ScheduleItemResponse item, ISignatureRepository signatureRepository, IHandleScheduleItemRepository handleScheduleItemRepository) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException;
}
