/*
 * Declares how a cipher-suite name is set and read back for each appId.
 */
package com.ralvalor.scservice_domain.repository.v1;

/**
 * @brief 根据appId获取当前密码套的相关信息
 */

public interface ICipherSuitRepository {
    int setCipherCuit(String appId, String algName);
    String getCipherCuitByAppId(String appId);
}
