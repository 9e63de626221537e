/*
 * Declares certificate lookups: getCert and getCert4Soc by sn, signAlg and appId, a devCertMap
 * check, and a synchronous chip-certificate list query.
 */
package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertRequest;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertResponse;

import java.util.HashMap;
import java.util.List;

public interface ICertRepository {
    void checkCert(String appId, HashMap<String, String> devCertMap);
    /**
     * 本地获取证书
     */
    String getCert(String sn, String signAlg, String appId);

    /**
     * Takes the same parameters as getCert, for the Soc path.
     */
    String getCert4Soc(String sn, String signAlg, String appId);

    /**
     * 通过URL的方式向ckms请求芯片的证书信息芯片
     */
    List<ChipCertResponse> queryChipCertInfoSync(String appId, List<ChipCertRequest> certRequest);

}
