package com.ralvalor.scservice_domain.repository.v1;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtCellGroupInfo;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtSyncWrapKeys;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtWrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.bussiness.WrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v1.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v1.request.CreateCellGroupRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;

import rx.Observable;

/**
 * @brief 包密钥(wrapKey)-领域层接口
 */

public interface IWrapKeyRepository {

    /**
     * 获取当前最新的wrapKey
     * @param appId
     * @param cellGroupId
     * @return
     */
    Observable<byte[]> getNewestWrapKey(final String appId, final String cellGroupId) throws OkBusinessException;

    /**
     * 为创建组网过程获取wrapKey
     * @param request
     * @return
     */
    Observable<CreateCellGroupRequest> genWrapKeyForCreateCellGroup(final String appId, final CreateCellGroupRequest request);

    // 为现有设备创建新的wrap key
    ExtSyncWrapKeys createNewWrapkey4Devs(String appId, CellGroup cellGroup, ExtCellGroupInfo bean);

    // 同步包密钥
    Observable<List<SyncedWrapKey>> syncedWrapKeyForSingelDev(String appId, List<ExtWrapKeyInfo> extSyncWrapKeyInfoList, SkPubKey skPubKey);

    /**
     * 获取当前最新的wrapKey
     * @param appId
     * @param cellGroupId
     * @return
     */
    WrapKeyInfo getNewestWrapKeySync(final String appId, final String cellGroupId)
            throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException;
}
