package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import java.util.Map;

import rx.Observable;

/**
 * Server-side certificate lookup, keyed by device id.
 */
public interface ICertCloudStore {
    /**
     * 从服务器获取当前深度的证书。
     * @param devId 发起设备Id。
     * @param sns 待获取证书的 <设备id，证书序列号> 字典
     * @return key:设备id，value:证书
     */
    Observable<Map<String, String>> getCertBySNs(String devId, Map<String, String> sns);

    /**
     * This is the blocking form of getCertBySNs. It takes the same map shape and returns the same
     * map shape.
     */
    Map<String, String> getCertBySNsSync(String devId, Map<String, String> sns);
}
