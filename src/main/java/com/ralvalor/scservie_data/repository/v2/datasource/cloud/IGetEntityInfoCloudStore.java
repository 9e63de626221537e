/*
 * Declares reads of entity information: a reactive form, a direct-return form, and a batch lookup
 * of device info by entity ids.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.response.GetEntityInfoResponse;
import com.ralvalor.scservice_domain.modules.v2.response.SDevInfoV2;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public interface IGetEntityInfoCloudStore {
    Observable<GetEntityInfoResponse> getEntityInfoCloudStore(String sId,String egId,String spgId);

    /**
     * Direct-return twin of getEntityInfoCloudStore, taking the same three string arguments.
     */
    GetEntityInfoResponse getEntityInfoCloudStore2(String sId,String egId,String spgId);

    Observable<HashMap<String,List<SDevInfoV2>>> getInfoByEntity(String sId, List<String> entityIds);
}
