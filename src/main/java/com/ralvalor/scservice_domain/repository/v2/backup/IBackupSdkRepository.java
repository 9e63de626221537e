/*
 * Contract for chip-certificate queries and backup KEK handling. Certificates come back either
 * synchronously, as a SparseArray keyed by int, or as an RxJava stream of ChipCertResponse.
 * createBackupKekBean packages a Kek into a Signature, and that Signature type is what
 * uploadBackupKek takes. Backup state is checked by chip and appId, either as a stream or as a
 * plain boolean.
 */
package com.ralvalor.scservice_domain.repository.v2.backup;

import android.util.SparseArray;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckChipBackupResult;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertRequest;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertResponse;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import java.util.List;

import rx.Observable;

public interface IBackupSdkRepository {
    /**
     * These interface constants are implicitly public static final, and the two request types get
     * distinct values, 1 and 2.
     */
    int request_cert_type_enc = 1;
    int request_cert_type_sign = 2;

    /**
     * This synchronous overload declares the checked OkBusinessException, so callers must catch or
     * rethrow it. The Observable overload below does not.
     */
    SparseArray<String> queryChipCertInfo(String appId, String chipSn, String certId) throws OkBusinessException;

    /**
     * 查询芯片证书和公钥
     * @param chipSn
     * @param requestCerts
     * @return
     */
    Observable<List<ChipCertResponse>> queryChipCertInfo(final String chipSn, List<ChipCertRequest> requestCerts);
    Signature createBackupKekBean(String backupSn, Kek kek, String chipSn, String appId, String appLongSn) throws OkBusinessException;

    /**
     * 上传Kek到备份服务器
     * @param chipSn
     * @param appId
     * @param signature
     * @return
     */
    Observable<Boolean> uploadBackupKek(String chipSn, String appId, Signature signature);
    Observable<CheckChipBackupResult> checkCurrentDevBackupByChip(String chipSn, String appId);
    /**
     * 是不是与当前设备备份卡相同
     * @param mChipSn  芯片备份号
     * @param appId   appId
     * @param mBackupSn 备份卡号
     * @return true 相同  false  不相同
     */
    boolean isBackupCardCurrentDev(String mChipSn, String appId, String mBackupSn);

}
