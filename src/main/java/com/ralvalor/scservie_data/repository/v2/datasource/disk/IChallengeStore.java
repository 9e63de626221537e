/*
 * Declares storage for DB_Challenge records, each addressed by app ID, chip SN and cell group ID,
 * along with a call that deletes them all.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.dao.v2.DB_Challenge;

public interface IChallengeStore {
    public void saveChallengeStore(DB_Challenge challenge);

    public void delChallengeStoreByAppId(String appId, String chipSn, String cellGroupId);

    public DB_Challenge getChallengeStoreByAppId(String appId, String chipSn, String cellGroupId);

    public void delAllChallenge();
}
