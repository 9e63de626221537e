package com.ralvalor.scservice_domain.repository.v2.backup;

import com.ralvalor.scservice_domain.callback.IUsecaseRestoreKeyCallBack;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.modules.v2.http.BackupKek;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreKeyRequest;

import rx.Observable;

/**
 * uploadRestoreKey reports its outcome as the int codes listed in its comment and declares no
 * exception; only isBackupKekStrValidForCurrentChip throws.
 */
public interface IRestoreKeySdkRepository {
    /**
     * 解析备份卡上传的信息中的KEK
     * @param pubKeyEncStr
     * @return 返回解析的结果，如果返回null，说明解析失败
     */
    Observable<BackupKek> getBackupKeyFromPubKeyEncStr(String pubKeyEncStr);

    /**
     * 判断当前Kek信息是否多当前chip有效
     * @param backupKek
     * @return
     */
    boolean isBackupKekStrValidForCurrentChip(BackupKek backupKek) throws OkBusinessException;

    /**
     * 成功，
     * 1，参数错误
     * 2，解析参数失败
     * 3，使用私钥解密数据失败
     * 4，使用KEK加密新的wrapkey失败
     * 5，其他错误
     * @param backupSn
     * @param requestData
     * @return
     */
    int uploadRestoreKey(String chipSn, String backupSn, String appId, RestoreKeyRequest requestData,IUsecaseRestoreKeyCallBack callBack);
}
