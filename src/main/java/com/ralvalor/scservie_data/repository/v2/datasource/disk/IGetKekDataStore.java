/*
 * Declares local KEK lookups by chip SN or by KEK ID, each offered as an Observable or as a direct
 * value, plus saving and per-chip deletion.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservice_domain.modules.v2.http.Kek;

import rx.Observable;

public interface IGetKekDataStore {

    Observable<Kek> searchLocalKek(String chipSN);

    Kek searchLocalKek2(String chipSN);

    Observable<Kek> searchLocalKekByKekId(String kekId);

    Kek searchLocalKekByKekIdSync(String kekId);

    boolean saveKek2Local(Kek kek);

    /**
     * 删除密钥缓存
     * @param chipId
     * @param chipSN
     */
    void delLocalCache(String chipId, String chipSN);
}
