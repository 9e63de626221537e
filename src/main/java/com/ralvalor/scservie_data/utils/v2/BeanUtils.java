/*
 * Converts key-management data between cloud response beans, local database entities and the
 * WrapKeyInfo business object, covering party group keys, cell groups, sync keys, sync public keys
 * and wrap keys. Each converter builds a new target object and copies fields one by one. Numeric
 * strings such as versions and timestamps are parsed into Long where the target stores numbers.
 * Some overloads return null when a required argument is null or empty, while others read their
 * arguments without a check. The methods share no state.
 */
package com.ralvalor.scservie_data.utils.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.modules.v2.bussiness.WrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapedPgKey;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_CellGroup;
import com.ralvalor.scservie_data.dao.DB_SyncPubKey;
import com.ralvalor.scservie_data.dao.v2.DB_PartyGroupKey;
import com.ralvalor.scservie_data.dao.v2.DB_SyncKey;
import com.ralvalor.scservie_data.dao.v2.DB_WrapKey;

public class BeanUtils {
    /**
     * 转换关系
     *
     * @param partyGroupKey    云端的pg私钥
     * @param wrapedPgKey      pg私钥
     * @param mAuthCache       提供本机芯片信息
     * @return 本地的PartyGroupKey，参数为空时返回null
     */
    public static DB_PartyGroupKey converHttpBean2DB(PartyGroupKey partyGroupKey,
                                                        WrapedPgKey wrapedPgKey, IAppAuthCache mAuthCache) {
        //转换关系
        if (partyGroupKey == null || wrapedPgKey == null) {
            return null;
        }
        DB_PartyGroupKey db_partyGroupKey = new DB_PartyGroupKey();
        //云端拿来的pg私钥
        db_partyGroupKey.setAppId(partyGroupKey.getAppID());
        db_partyGroupKey.setCgId(partyGroupKey.getCreatorCgID());
        // Chip id and SN are read from the local auth cache, not from the cloud bean, so the
        // stored row records this device's chip while cgId holds the key's creator cg id.
        db_partyGroupKey.setChipId(mAuthCache.getChipId());
        db_partyGroupKey.setChipSn(mAuthCache.getChipSN4Identity());
        db_partyGroupKey.setPartyGroupId(partyGroupKey.getPgID());
        //云端拿来的参数
        db_partyGroupKey.setKeyVersion(Long.valueOf(partyGroupKey.getPgkVer()));
        db_partyGroupKey.setPgKeyAlg(partyGroupKey.getPgkAlg());
        db_partyGroupKey.setHash(partyGroupKey.getPgKeyHash());
        db_partyGroupKey.setHashAlg(partyGroupKey.getHashAlg());
        // The wrapped key bytes and their wrap version and alg come from wrapedPgKey, while every
        // other pg key field comes from partyGroupKey.
        db_partyGroupKey.setWrapedPGKey(wrapedPgKey.getWrapedPgKey());
        db_partyGroupKey.setWrapedKeyVersion(wrapedPgKey.getWkVer());
        db_partyGroupKey.setWrapedKeyAlg(wrapedPgKey.getWkAlg());

        //标记表示怎么获得的PG私钥
        // 0 推的 1 自己生成的
        db_partyGroupKey.setType(0);

        return db_partyGroupKey;
    }

    /**
     * 转换关系
     *
     * @param partyGroupKey     本地生成的PG
     * @param syncedWrapKey     同步密钥信息
     * @param wrapedPgKey       wrap后的pg私钥
     * @return 本地的PartyGroupKey，参数为空时返回null
     */
    public static DB_PartyGroupKey converHttpBean2DB(PartyGroupKey partyGroupKey,
                                                    SyncedWrapKey syncedWrapKey,
                                                    WrapedPgKey wrapedPgKey) {
        //转换关系
        if (partyGroupKey == null || syncedWrapKey == null || wrapedPgKey == null) {
            return null;
        }
        DB_PartyGroupKey db_partyGroupKey = new DB_PartyGroupKey();
        //本地的pg私钥
        db_partyGroupKey.setAppId(partyGroupKey.getAppID());
        db_partyGroupKey.setPgKeyAlg(partyGroupKey.getPgkAlg());
        // In this overload chip SN and chip id come from the PartyGroupKey itself (getSn and
        // getCreatorCID), so no auth cache is needed; the stored chip is the key's creator.
        db_partyGroupKey.setChipSn(partyGroupKey.getSn());
        db_partyGroupKey.setKeyVersion(Long.valueOf(partyGroupKey.getPgkVer()));
        db_partyGroupKey.setChipId(partyGroupKey.getCreatorCID());
        db_partyGroupKey.setPartyGroupId(partyGroupKey.getPgID());

        //同步密钥参数
        db_partyGroupKey.setSyncKeyAlg(syncedWrapKey.getSkAlg());
        db_partyGroupKey.setSyncKeyId(syncedWrapKey.getSkID());

        //标记表示怎么获得的PG私钥
        // 0 推的 1 自己生成的
        db_partyGroupKey.setType(1);

        //wrap后的pg私钥参数
        db_partyGroupKey.setWrapedKeyAlg(wrapedPgKey.getWkAlg());
        db_partyGroupKey.setWrapedKeyVersion(wrapedPgKey.getWkVer());
        db_partyGroupKey.setWrapedPGKey(wrapedPgKey.getWrapedPgKey());

        //本地的hash
        db_partyGroupKey.setHash(partyGroupKey.getPgKeyHash());
        db_partyGroupKey.setHashAlg(partyGroupKey.getHashAlg());

        return db_partyGroupKey;
    }

    /**
     * 将云端的CellGroupBean转成本地的CellGroup
     *
     * @param cellgroup 云端的CellCellgroupBean
     * @return 本地的CellGroup
     */
    public static DB_CellGroup converHttpBean2DB(CellGroup cellgroup) {
        if (cellgroup == null) {
            return null;
        }
        DB_CellGroup db_cellGroup = new DB_CellGroup();
        db_cellGroup.setAppId(cellgroup.getAppID());
        // ct, ut and cgVer are decimal strings parsed with Long.valueOf; a null or non-numeric
        // value throws NumberFormatException.
        db_cellGroup.setCreateDate(Long.valueOf(cellgroup.getCt()));
        db_cellGroup.setCreatorChipId(cellgroup.getCreatorCID());
        // The device count is the number of chip infos. When ObjectUtils.isListEmpty reports the
        // list as empty the count is 0 and size() is not called, so a cell group with no chip
        // infos stores 0.
        db_cellGroup.setSyncDevicesCount(Long.valueOf(ObjectUtils.isListEmpty(cellgroup.getChipInfos()) ? 0 : cellgroup.getChipInfos().size()));
        db_cellGroup.setCellgroupId(cellgroup.getCgID());
        db_cellGroup.setUpdateDate(Long.valueOf(cellgroup.getUt()));
        db_cellGroup.setCellgroupVersion(Long.valueOf(cellgroup.getCgVer()));
        db_cellGroup.setAccessId(cellgroup.getAgID());
        return db_cellGroup;
    }

    /**
     * Combines a sync private key and a sync public key into one DB_SyncKey and returns null when
     * either is missing. Seven fields come from the public key bean and three come from the
     * private key bean: the identity (its kek id), the encrypted private key and that key's alg.
     * The ids of the two beans are not compared.
     */
    public static DB_SyncKey converHttpBean2DB(
            SkPriKey skPriKey, SkPubKey skPubKey) {

        if (skPriKey == null || skPubKey == null) {
            return null;
        }
        DB_SyncKey dbSyncKey = new DB_SyncKey();
        dbSyncKey.setSyncPub(skPubKey.getSkPub());
        dbSyncKey.setSynckeyId(skPubKey.getSkID());
        dbSyncKey.setChipSn(skPubKey.getSn()); // 设备sn
        dbSyncKey.setIdentity(skPriKey.getKekID());
        dbSyncKey.setEncSyncPriAlg(skPriKey.getEncAlg());
        dbSyncKey.setEncSyncPri(skPriKey.getEncSyncPri());
        dbSyncKey.setAppID(skPubKey.getAppID());
        dbSyncKey.setCellGroupID(skPubKey.getCgID());
        dbSyncKey.setChipid(skPubKey.getCiD());
        dbSyncKey.setSynckeyAlg(skPubKey.getSkAlg());
        return dbSyncKey;
    }

    /**
     * 将云端的SkPubKey的Bean转成本地的SkPubKey的Bean
     *
     * @param skPubKey 云端的SkPubKey的Bean
     * @return 本地的SkPubKey的Bean
     */
    public static DB_SyncPubKey converHttpBean2DB(SkPubKey skPubKey) {
        if (skPubKey == null) {
            return null;
        }
        // Copies six fields; the SN on SkPubKey is not carried over, unlike in the DB_SyncKey
        // conversion.
        DB_SyncPubKey db_skprikey = new DB_SyncPubKey();
        db_skprikey.setSkid(skPubKey.getSkID());
        db_skprikey.setAppId(skPubKey.getAppID());
        db_skprikey.setCellGroupID(skPubKey.getCgID());
        db_skprikey.setPubKey(skPubKey.getSkPub());
        db_skprikey.setSkAlg(skPubKey.getSkAlg());
        db_skprikey.setChipId(skPubKey.getCiD());
        return db_skprikey;
    }

    /**
     * 将云端的WrapKeyBean转成本地的WrapKeyBean
     * 同步密钥信息由外部传入
     *
     * @param wrapKey 云端的WrapKeyBean
     * @return 本地的WrapKeyBean
     */
    public static DB_WrapKey converHttpBean2DB(WrapKey wrapKey, String encwrapKey,
                                                              String keyId, String keyAlg, KekWrapKey kekWrapKey){
        // Only wrapKey, keyId and keyAlg are guarded. An empty encwrapKey only skips
        // setSyncedWrapKey, and kekWrapKey is read without a check below, so it has to be
        // non-null.
        if (wrapKey == null || TextUtils.isEmpty(keyId) || TextUtils.isEmpty(keyAlg)) {
            return null;
        }
        DB_WrapKey db_wrapKey = new DB_WrapKey();
        db_wrapKey.setVersion(Long.valueOf(wrapKey.getWkVer()));
        db_wrapKey.setHashAlg(wrapKey.getHashAlg());
        db_wrapKey.setHash(wrapKey.getWkHash());
        db_wrapKey.setCellGroupID(wrapKey.getCgID());
        db_wrapKey.setSyncKeyId(keyId);
        db_wrapKey.setUpdateTime(System.currentTimeMillis()); //记录本地更新时间
        db_wrapKey.setAlg(wrapKey.getWkAlg());
        db_wrapKey.setAppId(wrapKey.getAppID());
        db_wrapKey.setChipId(wrapKey.getCreatorCID());
        db_wrapKey.setSyncKeyAlg(keyAlg);
        // The create time is the cloud ct string parsed to Long, while the update time above is
        // the local clock at conversion.
        db_wrapKey.setCreateTime(Long.valueOf(wrapKey.getCt()));
        if (!TextUtils.isEmpty(encwrapKey)) { //wrapkey不一定都是经过同步密钥wrap上传
            db_wrapKey.setSyncedWrapKey(encwrapKey);
        }
        db_wrapKey.setChipSn(wrapKey.getSn());

        db_wrapKey.setKekID(kekWrapKey.getKekID());
        db_wrapKey.setKekWrapKey(kekWrapKey.getKekWrapKey());
        db_wrapKey.setKekAlg(kekWrapKey.getKekAlg());

        return db_wrapKey;
    }

    /**
     * Builds a WrapKeyInfo straight from cloud beans without a database row. Update time is fixed
     * at 0 and wkVer stays a string. encWrapKey and kekWrapKey are optional and skipped when null,
     * but wrapKey is read without a check.
     */
    public static WrapKeyInfo converDb2WrapKeyInfo(WrapKey wrapKey, String encWrapKey, KekWrapKey kekWrapKey){
        WrapKeyInfo wrapKeyInfo = new WrapKeyInfo();
        wrapKeyInfo.setChipId(wrapKey.getCreatorCID());
        wrapKeyInfo.setAppID(wrapKey.getAppID());
        wrapKeyInfo.setCellgroupId(wrapKey.getCgID());
        wrapKeyInfo.setcT(Long.valueOf(wrapKey.getCt()));
        wrapKeyInfo.setuT(0L);
        wrapKeyInfo.setHashAlg(wrapKey.getHashAlg());
        wrapKeyInfo.setWkAlg(wrapKey.getWkAlg());
        wrapKeyInfo.setWkVer(wrapKey.getWkVer());
        wrapKeyInfo.setWkHash(wrapKey.getWkHash());
        wrapKeyInfo.setChipSn(wrapKey.getSn());

        if(encWrapKey!=null)
            wrapKeyInfo.setEncWrapKey(encWrapKey);
        if(kekWrapKey!=null) {
            wrapKeyInfo.setKekID(kekWrapKey.getKekID());
            wrapKeyInfo.setKekAlg(kekWrapKey.getKekAlg());
            wrapKeyInfo.setKekWrapKey(kekWrapKey.getKekWrapKey());
        }
        return wrapKeyInfo;
    }

    /**
     * Copies a stored wrap key row back into a WrapKeyInfo, carrying over the stored create and
     * update times and the synced and kek fields as they are.
     */
    public static WrapKeyInfo converDb2WrapKeyInfo(DB_WrapKey db_WrapKey){

        WrapKeyInfo wrapKeyInfo = new WrapKeyInfo();

        wrapKeyInfo.setChipId(db_WrapKey.getChipId());
        wrapKeyInfo.setAppID(db_WrapKey.getAppId());
        wrapKeyInfo.setCellgroupId(db_WrapKey.getCellGroupID());
        wrapKeyInfo.setcT(db_WrapKey.getCreateTime());
        wrapKeyInfo.setuT(db_WrapKey.getUpdateTime());
        wrapKeyInfo.setEncWrapKey(db_WrapKey.getSyncedWrapKey());
        wrapKeyInfo.setHashAlg(db_WrapKey.getHashAlg());
        wrapKeyInfo.setWkAlg(db_WrapKey.getAlg());
        // The numeric version is turned back into a string by concatenation, so 5L becomes "5",
        // matching the string form used by the cloud bean.
        wrapKeyInfo.setWkVer(db_WrapKey.getVersion()+"");
        wrapKeyInfo.setWkHash(db_WrapKey.getHash());
        wrapKeyInfo.setChipSn(db_WrapKey.getChipSn());

        wrapKeyInfo.setKekID(db_WrapKey.getKekID());
        wrapKeyInfo.setKekAlg(db_WrapKey.getKekAlg());
        wrapKeyInfo.setKekWrapKey(db_WrapKey.getKekWrapKey());
        wrapKeyInfo.setKekAlg(db_WrapKey.getKekAlg());

        return wrapKeyInfo;
    }



    /**
     * 将WrapKey及相关参数转成本地的WrapKeyBean
     *
     * @param wrapKey 云端的WrapKeyBean
     * @return 本地的WrapKeyBean
     */
    public static DB_WrapKey convert2DBBean(String appId, String chipId, String chipSn, WrapKey wrapKey,
                                            SyncedWrapKey syncedWrapKey, KekWrapKey kekWrapKey) {
        // Unlike converHttpBean2DB, app id, chip id and chip SN come from the caller rather than
        // from wrapKey, and there is no null guard on wrapKey.
        DB_WrapKey db_wrapKey = new DB_WrapKey();
        db_wrapKey.setAlg(wrapKey.getWkAlg());
        db_wrapKey.setAppId(appId);
        db_wrapKey.setCellGroupID(wrapKey.getCgID());
        //wrapkey的拥有者设备
        db_wrapKey.setChipId(chipId);
        db_wrapKey.setCreateTime(Long.valueOf(wrapKey.getCt()));
        // Stores 0 as the update time, where converHttpBean2DB stores the current time.
        db_wrapKey.setUpdateTime(Long.valueOf("0"));
        db_wrapKey.setHash(wrapKey.getWkHash());
        db_wrapKey.setHashAlg(wrapKey.getHashAlg());
        db_wrapKey.setVersion(Long.valueOf(wrapKey.getWkVer()));
        //这里chip sn有可能为null
        db_wrapKey.setChipSn(chipSn);

        // The sync and kek fields are filled only when their beans are non-null and are left unset
        // otherwise, so a row can carry either, both or neither.
        if(syncedWrapKey!=null){
            db_wrapKey.setSyncKeyId(syncedWrapKey.getSkID());
            db_wrapKey.setSyncKeyAlg(syncedWrapKey.getSkAlg());
            db_wrapKey.setSyncedWrapKey(syncedWrapKey.getSyncedWrapKey());
        }

        if(kekWrapKey!=null){
            db_wrapKey.setKekID(kekWrapKey.getKekID());
            db_wrapKey.setKekAlg(kekWrapKey.getKekAlg());
            db_wrapKey.setKekWrapKey(kekWrapKey.getKekWrapKey());
        }
        return db_wrapKey;
    }

    /**
     * 将字符串版本加1
     *
     * @param version (例如：1001)
     * @return (例如：1002)
     */
    public static String versionAddOne(String version) {
        // Parses as a decimal long and adds one. Null or non-numeric input throws
        // NumberFormatException, and "9223372036854775807" wraps to the minimum long value.
        return String.valueOf((Long.parseLong(version) + 1L));
    }
}
