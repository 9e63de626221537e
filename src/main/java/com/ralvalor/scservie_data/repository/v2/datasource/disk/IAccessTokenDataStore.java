package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservice_domain.error.OkBusinessException;

import rx.Observable;

/**
 * Local store of the entity (cell group) IDs held per app, and of which one is current. Each
 * Observable method has a synchronous twin.
 */
public interface IAccessTokenDataStore {

    /**
     * 读取本地实体ID
     * @param appID
     * @return
     */
    Observable<String> getLocalCellGroupId(String appID);

    /**
     * 读取本地实体ID
     * @param appID
     * @return
     */
    String getLocalCellGroupIdSync(String appID) throws OkBusinessException;

    /**
     * 保存或更新实体 并设置当前实体
     * @param appID
     * @param cellGroupID
     * @return
     */
    Observable<Boolean> saveOrUpdateCellGroupID(String appID, String cellGroupID);

    /**
     * 保存或更新实体 并设置当前实体
     * @param appID
     * @param cellGroupID
     * @return
     */
    boolean saveOrUpdateCellGroupIDSync(String appID, String cellGroupID);

    /**
     * 删除实体 并设置其他实体为当前实体
     * @param appID
     * @param curCellGroupID
     */
    void deleteCellGroupIDByAppID(String appID, String curCellGroupID);

    /**
     * 删除应用
     * @param appID
     */
    void deleteAccessToken(String appID);
}
