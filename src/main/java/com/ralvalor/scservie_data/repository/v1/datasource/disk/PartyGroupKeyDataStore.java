/*
 * Looks up, rewraps, stores and deletes party group keys for an app, keeping them in a local DAO
 * table keyed by app, chip and group. Lookups try the local table first, then ask the cloud store
 * for a wrapped key, whose signed key record is opened through the signature repository. When the
 * cloud has no wrapped key, it fetches unwrapped synced keys for every group of the app and
 * decrypts each with this device's sync private key. It then encrypts each key under the newest
 * wrap key, uploads all rewrapped keys in one call and picks the wanted version from the result.
 * Every key served from a cloud or rewrap path goes through toPGKeyObservable, which turns it into
 * a table row and may store it.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtWrapedPgKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v1.bussiness.WrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;
import com.ralvalor.scservice_domain.modules.v1.response.GetPartyGroupKeyResponse;
import com.ralvalor.scservice_domain.modules.v1.response.UnWrapExtPGKeyRespone;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IWrapKeyRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.RandomUtil;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_PartyGroupKey;
import com.ralvalor.scservie_data.dao.PartyGroupKeyDao;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.persistent.DbUtil;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupKeyCloudStore;
import com.ralvalor.scservie_data.utils.KeyUpdateConfigUtils;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;

/**
 * Holds only the collaborators it needs for its whole life; the cloud store and the signature,
 * sync key, wrap key and crypto repositories used by lookups are passed into each call instead.
 */
public class PartyGroupKeyDataStore implements IPartyGroupKeyDataStore {

    /**
     * Source of the DAO session; every read and write below opens the party group key DAO through
     * it.
     */
    private final DbUtil dbUtil;
    /**
     * Supplies the chip id stamped on each row built from a cloud or rewrapped key.
     */
    private final IAppAuthCache appAuthCache;
    /**
     * Gives the locally stored cell group id used when asking the cloud for the newest key.
     */
    private final IAccessTokenDataStore accessTokenDataStore;
    /**
     * Used as the fallback lookup for the cell group id, and to fetch unwrapped keys and upload
     * rewrapped ones.
     */
    private final ICellGroupCloudStore cellGroupCloudStore;
    /**
     * Only used to record when the newest key was last requested from the cloud.
     */
    private final Context context;

    @Inject
    public PartyGroupKeyDataStore(IAppAuthCache iAppAuthCache, DbUtil dbUtil, IAccessTokenDataStore iAccessTokenDataStore,
                                  ICellGroupCloudStore cellGroupCloudStore, @Scoped("application") Context context) {
        this.appAuthCache = iAppAuthCache;
        this.dbUtil = dbUtil;
        this.accessTokenDataStore = iAccessTokenDataStore;
        this.cellGroupCloudStore = cellGroupCloudStore;
        this.context = context;
    }

    @Override
    public byte[] genPartyGroupKey() {
        // A fresh 16-byte random key; nothing is stored or wrapped here.
        return RandomUtil.getRandomByteArray(16);
    }

    @Override
    public Observable<DB_PartyGroupKey> getPartyGroupKey(String partyGroupId, String appId, String keyVer) {
        return null;
    }

    /**
     * Returns the stored row for the exact version when one exists, with no chip filter; otherwise
     * asks the cloud for that version under cell group cgId. Unlike getNewestPartyGroupKey,
     * signature and business failures on the cloud path are thrown rather than emitted as
     * Observable errors.
     */
    @Override
    public Observable<DB_PartyGroupKey> getPartyGroupKey(String appId, String partyGroupId, String keyVersion, String cgId,
                                                         IPartyGroupKeyCloudStore partyGroupKeyCloudStore,
                                                         ISignatureRepository signatureRepository,
                                                         ISyncKeyRepository syncKeyRepository,
                                                         IWrapKeyRepository wrapKeyRepository, IDataEncDecRepository dataEncDecRepository) throws OkBusinessException,
            OkVerifySignFailedException {

        //先在本地查找指定版本的党群密钥
        DB_PartyGroupKey db_partyGroupKey = getPartyGroupKeyByVer_local(appId,partyGroupId,keyVersion);
        if(db_partyGroupKey!=null){
            return Observable.just(db_partyGroupKey);
        }

        //本地查询不到则在云端查找对应的党群密钥
        GetPartyGroupKeyResponse partyGroupResponse = partyGroupKeyCloudStore.
                getPartyGroupKeySync(appId, partyGroupId, cgId, keyVersion);
        List<GetPartyGroupKeyResponse.WrapedPgkeysInfos> wrapedPgKeys = partyGroupResponse.getWrapedPgkeys();
        //如果响应结果为空,获取未包装的密钥并重新包装
        if (ObjectUtils.isListEmpty(wrapedPgKeys)) {
            // An empty cloud answer falls back to rewrapping synced keys, which also uploads the
            // rewrapped keys of every group of the app.
            return getPGKey4VerObservableByUnWrap(appId, partyGroupId, keyVersion, signatureRepository, syncKeyRepository, wrapKeyRepository, dataEncDecRepository);
        } else {
            // Only the first wrapped entry is used, and its signed key record must pass the
            // signature check before the key can be stored.
            GetPartyGroupKeyResponse.WrapedPgkeysInfos wrapedPgkeysInfo = wrapedPgKeys.get(0);
            WrapedPgKey wrapedPgKey = wrapedPgkeysInfo.getWrapedPgKey();
            PartyGroupKey partyGroupKey = signatureRepository.getDataFromSignature(wrapedPgkeysInfo.getPartyGroupKey(), PartyGroupKey.class, appId,false);
            return toPGKeyObservable(appId, partyGroupId, partyGroupKey, wrapedPgKey);
        }
    }

    /**
     * Picks the entry whose version string equals pgKeyVer exactly from the rewrapped keys of
     * pgId, so a version of 05 does not match 5. An empty list for the group and a missing version
     * both end as a db_query_empty error.
     */
    private Observable<DB_PartyGroupKey> getPGKey4VerObservableByUnWrap(String appId,String pgId,String pgKeyVer,ISignatureRepository signatureRepository,
                                                                        ISyncKeyRepository syncKeyRepository,
                                                                        IWrapKeyRepository wrapKeyRepository, IDataEncDecRepository dataEncDecRepository){
        PartyGroupKey partyGroupKey = null;
        WrapedPgKey wrapedPgKey = null;
        // The map covers all groups of the app; only the list for pgId is read here.
        List<ExtWrapedPgKeyInfo> unWrapPGKeyList = getWrapPartyGroupKeyByUnWrap(appId, signatureRepository, syncKeyRepository, wrapKeyRepository, dataEncDecRepository).get(pgId);
        //查出来的undecpgk集合为空,则返回错误,未从云端获取到最新的kv
        if (ObjectUtils.isListEmpty(unWrapPGKeyList)) {
            return Observable.error(OkBusinessException.buildException("db_query_empty", "查询结果为空"));
        }else{
            for(ExtWrapedPgKeyInfo extWrapedPgKeyInfo : unWrapPGKeyList){
                if(pgKeyVer.equals(extWrapedPgKeyInfo.getPartyGroupKey().getPgkVer())){
                    partyGroupKey = extWrapedPgKeyInfo.getPartyGroupKey();
                    wrapedPgKey = extWrapedPgKeyInfo.getWrapedPgkey();
                    // The first match wins if the list holds the same version twice.
                    break;
                }
            }
            if(partyGroupKey!=null && wrapedPgKey!=null){
                return toPGKeyObservable(appId, pgId, partyGroupKey, wrapedPgKey);
            }else{
                return Observable.error(OkBusinessException.buildException("db_query_empty", "查询结果为空"));
            }
        }

    }

    /**
     * Builds an unsaved row from the key record and its wrapped form. It returns null when the app
     * id or group id is null or empty, or when either object is null, and callers turn that into a
     * db_query_empty error.
     */
    private DB_PartyGroupKey converPartyGroupResponse2DB(String appId, String partyGroupId,
                                                         WrapedPgKey wrapedPgKey, PartyGroupKey partyGroupKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(partyGroupId) || wrapedPgKey == null || partyGroupKey == null) {
            return null;
        }

        DB_PartyGroupKey db_partyGroupKey = new DB_PartyGroupKey();
        db_partyGroupKey.setAppId(appId);
        // The chip comes from the auth cache, not from the inputs, so the row belongs to the chip
        // currently cached.
        db_partyGroupKey.setChipId(appAuthCache.getChipId());
        db_partyGroupKey.setPartyGroupId(partyGroupId);
        // The version string is parsed as a long, so a non-numeric version throws
        // NumberFormatException here.
        db_partyGroupKey.setKeyVersion(Long.valueOf(partyGroupKey.getPgkVer()));
        db_partyGroupKey.setPgKeyAlg(partyGroupKey.getPgkAlg());
        db_partyGroupKey.setHash(partyGroupKey.getPgKeyHash());
        db_partyGroupKey.setHashAlg(partyGroupKey.getHashAlg());
        db_partyGroupKey.setWrapedPGKey(wrapedPgKey.getWrapedPgKey());
        db_partyGroupKey.setWrapedKeyVersion(wrapedPgKey.getWkVer());
        db_partyGroupKey.setWrapedKeyAlg(wrapedPgKey.getWkAlg());

        return db_partyGroupKey;
    }

    /**
     * Returns the first row that matches app, group and version across all chips, or null when
     * none does.
     */
    private DB_PartyGroupKey getPartyGroupKeyByVer_local(String appId,String partyGroupId ,String keyVer){
        List<DB_PartyGroupKey> list = dbUtil.getDaoSession().getPartyGroupKeyDao().queryBuilder()
                .where(PartyGroupKeyDao.Properties.AppId.eq(appId), PartyGroupKeyDao.Properties.PartyGroupId.eq(partyGroupId),
                        PartyGroupKeyDao.Properties.KeyVersion.eq(keyVer))
                .list();
        if (ObjectUtils.isListEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public Observable<DB_PartyGroupKey> getNewestPartyGroupKey(String appId, String partyGroupId,
                                                               IPartyGroupKeyCloudStore partyGroupKeyCloudStore,
                                                               ISignatureRepository signatureRepository,
                                                               ISyncKeyRepository syncKeyRepository,
                                                               IWrapKeyRepository wrapKeyRepository, IDataEncDecRepository dataEncDecRepository) {

        //是否需要查询云端最新的密钥
        if(!isNeedUpdateKey(appId)){
            // Gets the newest local row for the app and group on any chip; an empty table falls
            // through to the cloud path.
            List<DB_PartyGroupKey> partyGroupKeys = getNewestPartyGroupKeysFromLocalDB(appId, partyGroupId);
            if(!ObjectUtils.isListEmpty(partyGroupKeys)){
                return Observable.just(partyGroupKeys.get(0));
            }

        }

        // Checked business and signature failures below are emitted as Observable errors instead
        // of being thrown.
        try {
            // The request time is recorded before the network calls, so it is saved even when they
            // fail.
            saveUpdateKeyTime(appId);
            String localCGId = accessTokenDataStore.getLocalCellGroupIdSync(appId);
            // Prefers the cell group id stored locally; a null or empty value triggers a cloud
            // lookup.
            String cgId = localCGId == null || localCGId.isEmpty() || localCGId.length() == 0 ? cellGroupCloudStore.queryCellGroupIdSync(appId) : localCGId;
            GetPartyGroupKeyResponse getPartyGroupKeyResponse = partyGroupKeyCloudStore.getPartyGroupKeySync(appId, partyGroupId, cgId, "-2");
            if (getPartyGroupKeyResponse == null || ObjectUtils.isListEmpty(getPartyGroupKeyResponse.getWrapedPgkeys())) {
                //尝试使用同步/未同步 PartyGroupKey获取到最新的kv
                return getNewPGKeyByUnWrapObservable(appId, partyGroupId, signatureRepository, syncKeyRepository, wrapKeyRepository, dataEncDecRepository);
            }
            // A non-empty response is served from its first wrapped entry.
            return getPGKeyByWrapObservable(appId, partyGroupId, signatureRepository, getPartyGroupKeyResponse);
        } catch (OkBusinessException e) {
            e.printStackTrace();
            return Observable.error(e);
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
            return Observable.error(e);
        }
    }

    /**
     * 查询本地最新版本的密钥
     * @param appId
     * @param partyGroupId
     */
    private List<DB_PartyGroupKey> getNewestPartyGroupKeysFromLocalDB(String appId, String partyGroupId){
        // Ordered by version descending, so index 0 is the highest version for the app and group
        // across all chips.
        return dbUtil.getDaoSession().getPartyGroupKeyDao().queryBuilder()
                .where(PartyGroupKeyDao.Properties.AppId.eq(appId), PartyGroupKeyDao.Properties.PartyGroupId.eq(partyGroupId))
                .orderDesc(PartyGroupKeyDao.Properties.KeyVersion).list();
    }

    /**
     * 保存最新查询时间
     *
     * @param appId
     */
    private void saveUpdateKeyTime(String appId) {
        // Stores the current wall-clock time in milliseconds, per app id.
        KeyUpdateConfigUtils.saveUpdateKeyTime(context, appId, System.currentTimeMillis());
    }

    /**
     * 使用 SyncPartyGroupKey或UnWrapedPartyGroupKey 转换 pgk 和 wrapedPGKey 对象
     *
     * @param appId
     * @param partyGroupId
     * @param signatureRepository
     * @param syncKeyRepository
     * @param wrapKeyRepository
     * @param dataEncDecRepository
     * @return
     */
    private Observable<DB_PartyGroupKey> getNewPGKeyByUnWrapObservable(String appId, String partyGroupId, ISignatureRepository signatureRepository,
                                                                       ISyncKeyRepository syncKeyRepository,
                                                                       IWrapKeyRepository wrapKeyRepository, IDataEncDecRepository dataEncDecRepository){
        // Uses the same rewrap path as the fixed-version lookup, but here the highest version in
        // the group is chosen.
        List<ExtWrapedPgKeyInfo> unWrapPGKeyList = getWrapPartyGroupKeyByUnWrap(appId, signatureRepository, syncKeyRepository, wrapKeyRepository, dataEncDecRepository).get(partyGroupId);
        //查出来的undecpgk集合为空,则返回错误,未从云端获取到最新的kv
        if (ObjectUtils.isListEmpty(unWrapPGKeyList)) {
            return Observable.error(OkBusinessException.buildException("db_query_empty", "查询结果为空"));
        }
        PartyGroupKey partyGroupKey = unWrapPGKeyList.get(0).getPartyGroupKey();
        WrapedPgKey wrapedPgKey = unWrapPGKeyList.get(0).getWrapedPgkey();
        // Compares versions as integers, not strings. For 3, 10 and 7 the loop starts with 3,
        // replaces it with 10, then keeps 10, where a string compare would rank 7 above 10. Only a
        // strictly greater version replaces the pick, so on a tie the earlier entry stays; a
        // non-numeric version throws NumberFormatException.
        for (int j = 1; j < unWrapPGKeyList.size(); j++) {
            if (Integer.valueOf(unWrapPGKeyList.get(j).getPartyGroupKey().getPgkVer()) > Integer.valueOf(partyGroupKey.getPgkVer())) {
                partyGroupKey = unWrapPGKeyList.get(j).getPartyGroupKey();
                wrapedPgKey = unWrapPGKeyList.get(j).getWrapedPgkey();
            }
        }
        return toPGKeyObservable(appId, partyGroupId, partyGroupKey, wrapedPgKey);
    }

    /**
     * 使用 WrapPartyGroupKey 转换 pgk 和 wrapedPGKey 对象
     *
     * @param appId
     * @param partyGroupId
     * @param signatureRepository
     * @param getPartyGroupKeyResponse
     * @return
     * @throws OkVerifySignFailedException
     */
    private Observable<DB_PartyGroupKey> getPGKeyByWrapObservable(String appId, String partyGroupId, ISignatureRepository signatureRepository,
                                                                  GetPartyGroupKeyResponse getPartyGroupKeyResponse) throws OkVerifySignFailedException {
        List<GetPartyGroupKeyResponse.WrapedPgkeysInfos> wrapedPgkeys = getPartyGroupKeyResponse.getWrapedPgkeys();
        // Only reached with a non-empty list from getNewestPartyGroupKey, but still guards its own
        // input.
        if (ObjectUtils.isListEmpty(wrapedPgkeys)) {
            return Observable.error(OkBusinessException.buildException("db_query_empty", "查询结果为空"));
        }
        GetPartyGroupKeyResponse.WrapedPgkeysInfos infos = wrapedPgkeys.get(0);
        // A failed signature check on the first entry throws OkVerifySignFailedException back to
        // the caller.
        return toPGKeyObservable(appId, partyGroupId, signatureRepository.getDataFromSignature(infos.getPartyGroupKey(), PartyGroupKey.class, appId,false), infos.getWrapedPgKey());
    }

    /**
     * Single exit for cloud and rewrapped keys: converts the key, stores it only under the rule
     * below, and emits the converted row.
     */
    private Observable<DB_PartyGroupKey> toPGKeyObservable(String appId, String partyGroupId, PartyGroupKey partyGroupKey, WrapedPgKey wrapedPgKey) {
        DB_PartyGroupKey db_partyGroupKey = converPartyGroupResponse2DB(appId, partyGroupId, wrapedPgKey, partyGroupKey);
        if (db_partyGroupKey == null) {
            return Observable.error(OkBusinessException.buildException("db_query_empty", "查询结果为空"));
        }
        // Every key returned from here is saved first, replacing the stored row for the same app,
        // chip and group, unless a stored row for them already holds a newer version.
        List<DB_PartyGroupKey> newerKeys = dbUtil.getDaoSession().getPartyGroupKeyDao().queryBuilder()
                .where(PartyGroupKeyDao.Properties.AppId.eq(appId), PartyGroupKeyDao.Properties.ChipId.eq(db_partyGroupKey.getChipId()),
                        PartyGroupKeyDao.Properties.PartyGroupId.eq(partyGroupId),
                        PartyGroupKeyDao.Properties.KeyVersion.gt(db_partyGroupKey.getKeyVersion())).list();
        if (ObjectUtils.isListEmpty(newerKeys)) {
            saveOrReplace( db_partyGroupKey);
        }
        // The converted row is emitted even when it was not stored because a newer version exists.
        return Observable.just(db_partyGroupKey);
    }

    /**
     * Emits the first row for the app and chip with no ordering applied, so with several groups or
     * versions the row chosen is whichever the query returns first. An empty result is a
     * db_query_empty error.
     */
    @Override
    public Observable<DB_PartyGroupKey> getCurrentPartyGroupKey(String appId, String chipId) {
        List<DB_PartyGroupKey> db_partyGroupKeyList = dbUtil.getDaoSession().getPartyGroupKeyDao().queryBuilder()
                .where(PartyGroupKeyDao.Properties.AppId.eq(appId),PartyGroupKeyDao.Properties.ChipId.eq(chipId)).list();
        if(ObjectUtils.isListEmpty(db_partyGroupKeyList)){
            return Observable.error(OkBusinessException.buildException("db_query_empty", "查询结果为空"));
        }
        return Observable.just(db_partyGroupKeyList.get(0));
    }

    @Override
    public void save(DB_PartyGroupKey partyGroupKey) {
        // A plain insert: unlike saveOrReplace, it leaves any existing row for the same app, chip
        // and group in place.
        dbUtil.getDaoSession().getPartyGroupKeyDao().insert(partyGroupKey);
    }

    @Override
    public void saveList(List<DB_PartyGroupKey> partyGroupKeys) {
        if(!ObjectUtils.isListEmpty(partyGroupKeys)){
            // Writes the whole list in one transaction, replacing rows that have the same primary
            // key; a null or empty list writes nothing.
            dbUtil.getDaoSession().getPartyGroupKeyDao().insertOrReplaceInTx(partyGroupKeys);
        }
    }

    /**
     * The query, delete and insert below run as separate steps, not in one transaction.
     */
    @Override
    public void saveOrReplace(DB_PartyGroupKey partyGroupKey) {
        PartyGroupKeyDao partyGroupKeyDao = dbUtil.getDaoSession().getPartyGroupKeyDao();
        List<DB_PartyGroupKey> list = partyGroupKeyDao.queryBuilder().where(PartyGroupKeyDao.Properties.AppId.eq(partyGroupKey.getAppId()),
                PartyGroupKeyDao.Properties.ChipId.eq(partyGroupKey.getChipId()),
                PartyGroupKeyDao.Properties.PartyGroupId.eq(partyGroupKey.getPartyGroupId())).build().list();

        if (!ObjectUtils.isListEmpty(list)) {
            // Only the first matching row is deleted, so when several exist the others remain
            // beside the new one.
            partyGroupKeyDao.delete(list.get(0));
        }

        partyGroupKeyDao.insert(partyGroupKey);
    }

    /**
     * Removes every row that shares the given key's app, chip and group, whatever its version, in
     * one transaction.
     */
    @Override
    public void delete(DB_PartyGroupKey partyGroupKey) {
        PartyGroupKeyDao partyGroupKeyDao = dbUtil.getDaoSession().getPartyGroupKeyDao();

        List<DB_PartyGroupKey> list = partyGroupKeyDao.queryBuilder().where(PartyGroupKeyDao.Properties.AppId.eq(partyGroupKey.getAppId()),
                PartyGroupKeyDao.Properties.ChipId.eq(partyGroupKey.getChipId()),
                PartyGroupKeyDao.Properties.PartyGroupId.eq(partyGroupKey.getPartyGroupId())).list();

        if (!ObjectUtils.isListEmpty(list)) {
            partyGroupKeyDao.deleteInTx(list);
        }
    }

    @Override
    public void delete(String partyGroupId, String appId, String chipId) {
        PartyGroupKeyDao partyGroupKeyDao = dbUtil.getDaoSession().getPartyGroupKeyDao();

        // Matches on app, chip and group, so only rows of the given chip are removed.
        List<DB_PartyGroupKey> list = partyGroupKeyDao.queryBuilder().where(PartyGroupKeyDao.Properties.AppId.eq(appId),
                PartyGroupKeyDao.Properties.ChipId.eq(chipId),
                PartyGroupKeyDao.Properties.PartyGroupId.eq(partyGroupId)).list();

        if (!ObjectUtils.isListEmpty(list)) {
            partyGroupKeyDao.deleteInTx(list);
        }

    }

    /**
     * Removes all rows of the app across every chip and group.
     */
    @Override
    public void delete(String appId) {
        PartyGroupKeyDao partyGroupKeyDao = dbUtil.getDaoSession().getPartyGroupKeyDao();
        List<DB_PartyGroupKey> list = partyGroupKeyDao.queryBuilder()
                .where(PartyGroupKeyDao.Properties.AppId.eq(appId)).list();

        if (!ObjectUtils.isListEmpty(list)) {
            partyGroupKeyDao.deleteInTx(list);
        }
    }

    /**
     * Fetches unwrapped keys grouped by party group id, rewraps each group's keys and returns the
     * rewrapped ones keyed the same way. A null or empty cloud answer returns an empty map and
     * uploads nothing.
     */
    private HashMap<String, List<ExtWrapedPgKeyInfo>> getWrapPartyGroupKeyByUnWrap(String appId, ISignatureRepository signatureRepository,
                                                                                    ISyncKeyRepository syncKeyRepository,
                                                                                    IWrapKeyRepository wrapKeyRepository,
                                                                                    IDataEncDecRepository dataEncDecRepository) {
        HashMap<String, List<ExtWrapedPgKeyInfo>> pgkeyHashMap = new HashMap<>();

        // 获取pgkeys
        HashMap<String, List<UnWrapExtPGKeyRespone>> responseHashMap = cellGroupCloudStore.getUnWrapedPGKeySync(appId);
        if (responseHashMap == null || responseHashMap.isEmpty()) {
            return pgkeyHashMap;
        }
        // 同步到服务器的wrapedpgkeys
        List<WrapedPgKey> toSyncWrapedPGKeys = new ArrayList<>();

        Set<String> keys = responseHashMap.keySet();
        for (String key : keys) {
            List<UnWrapExtPGKeyRespone> unwrapedExtPgKeys = responseHashMap.get(key);

            // A signature, crypto or business failure drops this whole group from both the result
            // and the upload, while the other groups still go through.
            try {
                List<ExtWrapedPgKeyInfo> wrapedPGKeys = getWrapedPGKeyFromSyncPGKey(unwrapedExtPgKeys, appId, signatureRepository, syncKeyRepository, wrapKeyRepository, dataEncDecRepository);
                if (!ObjectUtils.isListEmpty(wrapedPGKeys)) {
                    pgkeyHashMap.put(key, wrapedPGKeys);
                    for (ExtWrapedPgKeyInfo wrapedPGKey : wrapedPGKeys) {
                        toSyncWrapedPGKeys.add(wrapedPGKey.getWrapedPgkey());
                    }
                }
            } catch (OkVerifySignFailedException e) {
                e.printStackTrace();
            } catch (OkEncDecException e) {
                e.printStackTrace();
            } catch (OkBusinessException e) {
                e.printStackTrace();
            }
        }
        // 上传到服务器
        if (!ObjectUtils.isListEmpty(toSyncWrapedPGKeys)) {
            // The rewrapped keys of all groups go up in one call, before the map is returned to
            // the caller.
            cellGroupCloudStore.saveWrapedPGKey2SevSync(appId, toSyncWrapedPGKeys);
        }
        return pgkeyHashMap;
    }

    /**
     * Turns each unwrapped entry into a key record plus a freshly wrapped key, in input order.
     * Exceptions from the signature check, a missing sync or wrap key, or the crypto steps abort
     * the whole list; an UnsupportedEncodingException skips only the current entry.
     */
    private List<ExtWrapedPgKeyInfo> getWrapedPGKeyFromSyncPGKey(List<UnWrapExtPGKeyRespone> unWrapedPGKeys, String appId, ISignatureRepository signatureRepository, ISyncKeyRepository syncKeyRepository, IWrapKeyRepository wrapKeyRepository, IDataEncDecRepository dataEncDecRepository) throws OkVerifySignFailedException, OkEncDecException, OkBusinessException {
        List<ExtWrapedPgKeyInfo> wrapedPGKeys = new ArrayList<>();

        for (UnWrapExtPGKeyRespone unwrapedExtPgKey : unWrapedPGKeys) {
            PartyGroupKey partyGroupKey = signatureRepository.getDataFromSignature(unwrapedExtPgKey.getPartyGroupKey(), PartyGroupKey.class, appId,false);
            SyncedPgKey syncedPgKey = unwrapedExtPgKey.getSyncedPgKey();

            // 获取当前设备的同步密钥
            SyncKeys syncKeys = syncKeyRepository.getCurrentDevSyncPriKeySync(appId);
            // A missing sync private key, or a missing encrypted key or algorithm, stops every
            // entry, since all of them need the same device key.
            if (syncKeys == null || TextUtils.isEmpty(syncKeys.getEncSyncPri()) || TextUtils.isEmpty(syncKeys.getKeyAlg())) {
                throw OkEncDecException.buildException("sync_prikey_null_ERROR", OkEncDecException.BErrorDef.SYNC_PRI_NULL_MSG);
            }
            try {
                // The wrap key is looked up per entry, by that entry's cell group id.
                WrapKeyInfo newestWrapKey = wrapKeyRepository.getNewestWrapKeySync(appId, syncedPgKey.getCgID());
                if (newestWrapKey == null) {
                    throw OkEncDecException.buildException("wrapkey_null_ERROR", OkEncDecException.BErrorDef.WRAPKEY_NULL_MSG);
                }
                // The stored sync private key is itself encrypted; it is Base64-decoded and
                // decrypted before use.
                byte[] syncPriKey = dataEncDecRepository.decSyncKeyPriKey(Base64.decode(syncKeys.getEncSyncPri().getBytes()));

                //解密syncPgkeyInfo
                byte[] decData = dataEncDecRepository.syncKeyDecData(syncPriKey, Base64.decode(syncedPgKey.getSyncedPgKey().getBytes()), syncKeys.getKeyAlg());

                // The wrap key is encrypted under the same sync key and algorithm as the synced
                // key, so one decrypted private key opens both.
                byte[] wrapKey = dataEncDecRepository.syncKeyDecData(syncPriKey, Base64.decode(newestWrapKey.getEncWrapKey().getBytes("UTF-8")), syncKeys.getKeyAlg());
                //使用 wrapKey 加密党群密钥
                byte[] encPGKey = dataEncDecRepository.wrapKeyEncPGKey(wrapKey, decData, newestWrapKey.getWkAlg());

                // Group id and key version and algorithm come from the signed record, the cell
                // group comes from the synced entry, and the wrap key version and algorithm come
                // from the newest wrap key; the ver field is set to 1.0.
                WrapedPgKey wrapedPgKey = new WrapedPgKey();
                wrapedPgKey.setVer("1.0");
                wrapedPgKey.setPgID(partyGroupKey.getPgID());
                wrapedPgKey.setCgID(syncedPgKey.getCgID());
                wrapedPgKey.setWkVer(String.valueOf(newestWrapKey.getWkVer()));
                wrapedPgKey.setWkAlg(newestWrapKey.getWkAlg());
                wrapedPgKey.setPgkVer(partyGroupKey.getPgkVer());
                wrapedPgKey.setPgkAlg(partyGroupKey.getPgkAlg());
                // The encrypted key is stored as Base64 text.
                wrapedPgKey.setWrapedPgKey(new String(Base64.encode(encPGKey), "UTF-8"));

                ExtWrapedPgKeyInfo wrapedPgKeyInfo = new ExtWrapedPgKeyInfo();
                wrapedPgKeyInfo.setWrapedPgkey(wrapedPgKey);
                wrapedPgKeyInfo.setPartyGroupKey(partyGroupKey);
                wrapedPGKeys.add(wrapedPgKeyInfo);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return wrapedPGKeys;
    }

    /**
     * 判断是否需要从云端拉取最新的密钥信息
     * @param appId
     * @return
     */
    private boolean isNeedUpdateKey(String appId){
        // As written this reports that no refresh is due, so getNewestPartyGroupKey returns the
        // newest local row whenever the table has one and only goes to the cloud when it has none.
        return false;
    }
}
