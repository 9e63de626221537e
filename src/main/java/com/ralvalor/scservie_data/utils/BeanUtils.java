/*
 * Copies fields between the network-layer models and the local database entities for cell groups,
 * sync keys, sync public keys, wrap keys and party-group keys, and builds WrapKeyInfo business
 * objects from either a stored DB_WrapKey or a network WrapKey. Each method creates a fresh target
 * object and fills it field by field; none of them touches the database itself. The
 * converHttpBean2DB overloads return null when a required input is missing, so callers must check
 * for null before saving.
 */
package com.ralvalor.scservie_data.utils;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.modules.v1.bussiness.WrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v1.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v1.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v1.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.dao.DB_CellGroup;
import com.ralvalor.scservie_data.dao.DB_PartyGroupKey;
import com.ralvalor.scservie_data.dao.DB_SyncKey;
import com.ralvalor.scservie_data.dao.DB_SyncPubKey;
import com.ralvalor.scservie_data.dao.DB_WrapKey;

/**
 * 不同模块的网络实体类 和数据库实体间的相互转化
 */
public class BeanUtils {

    /**
     * 把网络层的数据 装载进 数据库实体
     * @param group
     * @return
     */
    public static DB_CellGroup converHttpBean2DB(CellGroup group){
        // A null group yields null instead of an empty row.
        if (group == null)
            return null;
        DB_CellGroup db_cellGroup = new DB_CellGroup();
        db_cellGroup.setAppId(group.getAppID());
        // Creation time, update time and version come from the network object and are converted
        // with Long.valueOf into the numeric database columns.
        db_cellGroup.setCreateDate(Long.valueOf(group.getcT()));
        db_cellGroup.setCreatorChipId(group.getCreatorCID());
        // The stored device count is the number of chip infos, or 0 when ObjectUtils reports the
        // list as empty.
        db_cellGroup.setSyncDevicesCount((long) (ObjectUtils.isListEmpty(group.getChipInfos())?0:group.getChipInfos().size()));
        db_cellGroup.setCellgroupId(group.getCgID());
        db_cellGroup.setUpdateDate(Long.valueOf(group.getuT()));
        db_cellGroup.setCellgroupVersion(Long.valueOf(group.getCgVer()));
        db_cellGroup.setDefaultPartygroupId(group.getDefaultPgID());
        db_cellGroup.setAccessId(group.getAgID());
        return db_cellGroup;
    }

    /**
     * Rebuilds the business object from a stored wrap key; the stored chip id fills the chip id
     * field and the encrypted key is passed through unchanged.
     */
    public static WrapKeyInfo converDb2WrapKeyInfo(DB_WrapKey key) {
        WrapKeyInfo wrapKeyInfo = new WrapKeyInfo();
        wrapKeyInfo.setChipId(key.getChipId());
        wrapKeyInfo.setAppID(key.getAppId());
        wrapKeyInfo.setCellgroupId(key.getCellGroupID());
        wrapKeyInfo.setcT(key.getCreateTime());
        wrapKeyInfo.setuT(key.getUpdateTime());
        wrapKeyInfo.setEncWrapKey(key.getEncWrapKey());
        wrapKeyInfo.setHashAlg(key.getHashAlg());
        wrapKeyInfo.setWkAlg(key.getAlg());
        // The numeric version is turned into text by string concatenation, so version 3 becomes
        // "3".
        wrapKeyInfo.setWkVer(key.getVersion() + "");
        wrapKeyInfo.setWkHash(key.getHash());
        return wrapKeyInfo;
    }

    /**
     * Gives the same result shape as the database variant, but taken from a network WrapKey whose
     * creator chip id becomes the chip id; the encrypted wrap key is supplied by the caller rather
     * than read from the key.
     */
    public static WrapKeyInfo converDb2WrapKeyInfo(WrapKey key, String encWk) {
        WrapKeyInfo wrapKeyInfo = new WrapKeyInfo();
        wrapKeyInfo.setChipId(key.getCreatorCID());
        wrapKeyInfo.setAppID(key.getAppID());
        wrapKeyInfo.setCellgroupId(key.getCgID());
        wrapKeyInfo.setcT(Long.valueOf(key.getcT()));
        wrapKeyInfo.setuT(Long.valueOf(key.getuT()));
        wrapKeyInfo.setEncWrapKey(encWk);
        wrapKeyInfo.setHashAlg(key.getHashAlg());
        wrapKeyInfo.setWkAlg(key.getWkAlg());
        wrapKeyInfo.setWkVer(key.getWkVer());
        wrapKeyInfo.setWkHash(key.getWkHash());
        return wrapKeyInfo;
    }

    /**
     * 把网络层的数据装载 数据库的同步密钥实体
     * @param key
     * @param pubKey
     * @return
     */
    public static DB_SyncKey converHttpBean2DB(SkPriKey key, SkPubKey pubKey) {
        // Both the private and public parts are needed; if either is null the whole row is
        // dropped.
        if (key == null || pubKey == null)
            return null;
        DB_SyncKey db_syncKey = new DB_SyncKey();
        // Id, algorithm, app, cell group and chip come from the public part; only identity and the
        // encrypted private key with its algorithm come from the private part.
        db_syncKey.setSyncPub(pubKey.getSkPub());
        db_syncKey.setSynckeyId(pubKey.getSkID());
        if (key != null){
            db_syncKey.setIdentity(key.getIdentity());
            db_syncKey.setEncSyncPriAlg(key.getEncAlg());
            db_syncKey.setEncSyncPri(key.getEncSyncPri());
        }
        db_syncKey.setAppID(pubKey.getAppID());
        db_syncKey.setCellGroupID(pubKey.getCgID());
        db_syncKey.setChipid(pubKey.getcID());
        db_syncKey.setSynckeyAlg(pubKey.getSkAlg());
        return db_syncKey;
    }

    public static DB_SyncPubKey converHttpBean2DB(SkPubKey key){
        if (key == null)
            return null;
        DB_SyncPubKey db_syncPubKey = new DB_SyncPubKey();
        // Maps the public part alone into its own row, using the same skID, app, cell group and
        // chip fields as the sync key row.
        db_syncPubKey.setSkid(key.getSkID());
        db_syncPubKey.setAppId(key.getAppID());
        db_syncPubKey.setCellGroupID(key.getCgID());
        db_syncPubKey.setPubKey(key.getSkPub());
        db_syncPubKey.setSkAlg(key.getSkAlg());
        db_syncPubKey.setChipId(key.getcID());
        return db_syncPubKey;
    }

    /**
     * 将网络实例转换成 数据库实例
     * @param key
     * @param encWk        加密后的封装密钥
     * @param encKeyId     加密所用密钥的标识
     * @param encKeyIdAlg  加密所用密钥的算法
     * @return
     */
    public static DB_WrapKey converHttpBean2DB(WrapKey key, String encWk, String encKeyId, String encKeyIdAlg) {
        // Null is returned when the key is null or any of the three strings is null or empty,
        // since TextUtils.isEmpty treats both alike.
        if (key == null || TextUtils.isEmpty(encWk) || TextUtils.isEmpty(encKeyId) || TextUtils.isEmpty(encKeyIdAlg))
            return null;
        DB_WrapKey db_wrapKey = new DB_WrapKey();
        db_wrapKey.setVersion(Long.valueOf(key.getWkVer()));
        db_wrapKey.setHashAlg(key.getHashAlg());
        db_wrapKey.setHash(key.getWkHash()); // 直接使用网络实例中的hash 不在本地计算
        db_wrapKey.setCellGroupID(key.getCgID());
        db_wrapKey.setEncKeyId(encKeyId);
        // Both timestamps are taken from the local clock at conversion time, not from the server's
        // cT and uT, and come from two separate calls, so they can differ slightly.
        db_wrapKey.setUpdateTime(System.currentTimeMillis());
        db_wrapKey.setAlg(key.getWkAlg());
        db_wrapKey.setAppId(key.getAppID());
        db_wrapKey.setChipId(key.getCreatorCID());
        db_wrapKey.setEncKeyIdAlg(encKeyIdAlg);
        db_wrapKey.setCreateTime(System.currentTimeMillis());
        db_wrapKey.setEncWrapKey(encWk);
        return db_wrapKey;
    }

    /**
     * 将 分区密钥 转换到 数据库 实体
     * @param key  网络实例
     * @param syncedWrapKey  同步密钥信息
     * @param wrapedPgKey  封装后的分区密钥
     * @return
     */
    public static DB_PartyGroupKey converHttpBean2DB(PartyGroupKey key, SyncedWrapKey syncedWrapKey, WrapedPgKey wrapedPgKey) {
        // All three parts are required; a single null input drops the whole row.
        if (key == null || syncedWrapKey == null || wrapedPgKey == null)
            return null;

        DB_PartyGroupKey db_partyGroupKey = new DB_PartyGroupKey();

        db_partyGroupKey.setAppId(key.getAppID());
        db_partyGroupKey.setPgKeyAlg(key.getPgkAlg());
        db_partyGroupKey.setKeyVersion(Long.valueOf(key.getPgkVer()));
        db_partyGroupKey.setChipId(key.getCreatorCID());
        db_partyGroupKey.setPartyGroupId(key.getPgID());
        db_partyGroupKey.setSyncKeyAlg(syncedWrapKey.getSkAlg());

        // Sync key id and algorithm come from the synced wrap key, key identity, version and hash
        // from the party-group key, and the wrapped key with its algorithm and version from
        // wrapedPgKey.
        db_partyGroupKey.setSyncKeyId(syncedWrapKey.getSkID());  //此处封装同步密钥id
        // Every row built here gets type 1.
        db_partyGroupKey.setType(1);

        db_partyGroupKey.setWrapedKeyAlg(wrapedPgKey.getWkAlg());
        db_partyGroupKey.setWrapedKeyVersion(wrapedPgKey.getWkVer());
        db_partyGroupKey.setWrapedPGKey(wrapedPgKey.getWrapedPgKey());

        db_partyGroupKey.setHash(key.getPgKeyHash());
        db_partyGroupKey.setHashAlg(key.getHashAlg());
        return db_partyGroupKey;
    }
}
