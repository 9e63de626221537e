package com.ralvalor.scservice_domain.repository.v1;

/**
 * @brief 证书
 */

public interface ICertRepository {
    /**
     * 获取证书信息
     * @param sn 证书id
     * @param certAlg 证书算法
     * @param appId
     * @return
     */
   String getCert(String sn, String certAlg, String appId);
}
