/*
 * Looks up certificates by device serial numbers and chip requests, in a reactive form and in
 * several direct-return forms. The 4Soc variant takes the same inputs as getCertBySNsSync.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertRequest;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface ICertCloudStore {
    Observable<Map<String,String>> getCertBySNs(String sid , Map<String,String> devSNs);

    Map<String,String> getCertBySNsSync(String sid , Map<String,String> devSNs);

    Map<String,String> getCertBySNsSync4Soc(String sid , Map<String,String> devSNs);

    /**
     * Direct-return batch query taking an id and a list of chip certificate requests.
     */
    List<ChipCertResponse> queryChipCertInfoSync(String id, List<ChipCertRequest> requests);
}
