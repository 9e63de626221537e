package com.ralvalor.scservice_domain.repository.v1;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtSyncKey;
import com.ralvalor.scservice_domain.modules.v1.bussiness.PlainSyncKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v1.request.CreateCellGroupRequest;

import rx.Observable;

/**
 * @brief 同步密钥-领域层接口
 */

public interface ISyncKeyRepository {
    // 生成同步密钥
    Observable<CreateCellGroupRequest> genSyncKey(final String appId, final String cellGroupId,
                                                  final String defaultPgId,
                                                  final ISignatureRepository iSignatureRepository);

    // 创建同步密钥
    Observable<ExtSyncKey> createSyncKey(final String appId, final String cellGroupId,
                                         final ISignatureRepository iSignatureRepository);

    // 获取当前用户的同步密钥信息
    Observable<SyncKeys> getCurrentDevSyncPriKey(String appId);

    // 获取同步密钥的明文信息
    PlainSyncKeyInfo getSyncPubAndPri(final String appId) throws OkBusinessException, OkVerifySignFailedException;

    // 同步获取当前用户的同步密钥信息
    SyncKeys getCurrentDevSyncPriKeySync(String appId) throws OkBusinessException, OkVerifySignFailedException;
}
