package com.ralvalor.scservice_domain.repository.v1;

/**
 * @brief 证书
 */

public interface ICertRepository {
    /**
     * 获取证书信息
     * @param appId
     * @param cert2BeAcquired 证书id
     * @param callbackPkg 回调
     * @return
     */
   String getCert(String appId, String cert2BeAcquired, String callbackPkg);
}
