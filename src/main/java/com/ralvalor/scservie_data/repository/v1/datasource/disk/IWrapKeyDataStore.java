/*
 * Declares synchronous storage of DB_WrapKey records per party group and user. Save reports
 * success as a boolean, and keys are read back as the newest or by version.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservie_data.dao.DB_WrapKey;

import java.util.List;

public interface IWrapKeyDataStore {

    /**
     * 保存派生密钥
     */
    boolean save(DB_WrapKey wrapKey);

    void delete(DB_WrapKey wrapKey);

    void delete(String partyGroupId, String userId, String keyId);

    void delete(String partyGroupKeyId);

    byte[] genWrapKey();

    /**
     * This overload receives the party group and user ids together with the list; the
     * single-record overload receives no ids.
     */
    void updateAfterDel(List<DB_WrapKey> dbWrapKeyList, String partyGroupId, String userId);

    void updateAfterDel(DB_WrapKey dbWrapKey);

    DB_WrapKey getNewestWrapKey(String partyGroupId, String userId);

    DB_WrapKey getWrapKeyByVer(String partyGroupId, String userId, String keyVer);
}
