package com.ralvalor.scservice_domain.repository.v2.backup;

import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupInfoResult;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import java.util.List;

import rx.Observable;

/**
 * Cloud-side binding, checking, unbinding and KEK upload for a backup card; every call is
 * asynchronous.
 */
public interface IBackupRepsitory 
{
    /**
     *  绑定信息查询
     * @return 绑定信息
     */
    Observable<List<BackupInfoResult>> getBindInfo();

    /**
     *  备份卡校验
     * @param backupSn 备份卡号
     * @param appId app_id
     * @return 校验结果
     */
    Observable<BackupPubKey> checkBackupSn(String backupSn, String appId);

    /**
     *     备份卡解除绑定
     * @param backupSn    备份卡号
     * @param appId  appId
     * @param verifySign 签名信息  （备份卡：backupSn+appId）
     * @param verifyType 验证签名类型
     * @return 解绑结果 true or false
     */
    Observable<Boolean> unbindBackupSn(String backupSn, String appId, String verifySign, String verifyType);

    /**
     * 密钥备份---上传使用备份卡加密的KEK数据
     * @param signature
     * @return
     */
    Observable<Boolean> uploadBackupKek(Signature signature);

}
