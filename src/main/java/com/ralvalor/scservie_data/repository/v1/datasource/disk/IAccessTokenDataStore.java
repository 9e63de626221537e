package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservice_domain.error.OkBusinessException;

import rx.Observable;

/**
 * Cell group IDs stored per app and per current chip. In the disk implementation, an absent ID
 * reads back as "" rather than null.
 */
public interface IAccessTokenDataStore {

    /**
     * 读取信息，获取当前应用在本地保存的门禁集ID
     *
     * @param appId 传入的appId
     * @return 返回的门禁集ID
     */
    Observable<String> getLocalCellGroupId(String appId);

    /**
     * 同步读取信息，获取当前应用在本地保存的门禁集ID
     * @param appId 传入的appId
     * @return 返回的门禁集ID
     * @throws OkBusinessException 业务异常
     */
    String getLocalCellGroupIdSync(String appId) throws OkBusinessException;

    /**
     * 更新近密资源方SID
     */
    Observable<Boolean> saveOrUpdateCellGroupID(String appId, String cellGroupID);

    /**
     * 同步更新近密资源方SID
     */
    boolean saveOrUpdateCellGroupIDSync(String appId, String cellGroupID);


    /**
     * 删除本地的accesstoken
     *
     * @param appId
     */
    void deleteAccessToken(String appId);

    /**
     * 根据appId从数据库删除缓存的cellgroupID
     */
    void deleteCellGroupIDByAppID(String appId);
}
