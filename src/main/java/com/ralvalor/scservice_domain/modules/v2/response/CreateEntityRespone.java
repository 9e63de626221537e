/*
 * Mutable Serializable result of creating a business entity, gathering its id, its key cell group,
 * device-wrapped key data, the asymmetric sync key pair and two wrapped storage keys. Callers fill
 * it through setters, and nothing here checks that the parts agree or are non-null.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapKey;

import java.io.Serializable;

public class CreateEntityRespone implements Serializable {

    private String appID;//id
    private CellGroup cellGroup;//业务实体密钥单元组信息
    private WrapKey wrapKey;//国密2封装的设备密钥数据
    private SkPriKey skPriKey;//业务实体同步密钥包的非对称同步私密密钥
    private SkPubKey skPubKey;//业务实体同步密钥包的非对称同步公开密钥
    private KekWrapKey kekWrapKey;//使用设备密钥来封装独立安全存储密钥数据
    /**
     * Typed from the v1 http package, while the other key fields use v2 types.
     */
    private SyncedWrapKey syncedWrapKey;//使用设备密钥来封装同步安全存储密钥的数据
    /**
     * Starts false, so a response built without calling setCreateSuccess(true) reports failure.
     */
    private boolean isCreateSuccess=false;//业务实体创建是否成功

    public KekWrapKey getKekWrapKey() {
        return kekWrapKey;
    }

    /**
     * Like every setter here, stores the reference it is given, so later changes to that object
     * show through this response.
     */
    public void setKekWrapKey(KekWrapKey kekWrapKey) {
        this.kekWrapKey = kekWrapKey;
    }

    public SyncedWrapKey getSyncedWrapKey() {
        return syncedWrapKey;
    }

    public void setSyncedWrapKey(SyncedWrapKey syncedWrapKey) {
        this.syncedWrapKey = syncedWrapKey;
    }

    /**
     * Boolean accessor named isCreateSuccess, which gives the JavaBeans property name
     * createSuccess rather than isCreateSuccess.
     */
    public boolean isCreateSuccess() {
        return isCreateSuccess;
    }

    public void setCreateSuccess(boolean createSuccess) {
        isCreateSuccess = createSuccess;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public CellGroup getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(CellGroup cellGroup) {
        this.cellGroup = cellGroup;
    }

    public WrapKey getWrapKey() {
        return wrapKey;
    }

    public void setWrapKey(WrapKey wrapKey) {
        this.wrapKey = wrapKey;
    }

    public SkPubKey getSkPubKey() {
        return skPubKey;
    }

    public void setSkPubKey(SkPubKey skPubKey) {
        this.skPubKey = skPubKey;
    }

    public SkPriKey getSkPriKey() {
        return skPriKey;
    }

    public void setSkPriKey(SkPriKey skPriKey) {
        this.skPriKey = skPriKey;
    }

}
