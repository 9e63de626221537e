/*
 * Turns a Base64 backup-recovery string into a verified BackupKek: it decodes the bytes, chooses a
 * SuperKeyRecoverBean parser for the format, parses the framed fields, reads the decrypted bytes
 * as a JSON Signature and checks that signature with the configured socAPPID. Failures in that
 * chain come back as error Observables, while isBackupKekStrValidForCurrentChip throws instead.
 * That method checks the parsed serial against the chip serial held in IAppAuthCache.
 * uploadRestoreKey reports progress and then passes the request to the cloud store.
 */
package com.ralvalor.scservie_data.repository.v2.backup;

import android.util.Base64;
import android.util.Pair;

import com.google.gson.Gson;
import com.ralvalor.scservice_domain.callback.IUsecaseRestoreKeyCallBack;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.http.BackupKek;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreKeyRequest;
import com.ralvalor.scservice_domain.repository.v2.backup.IRestoreKeySdkRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IRestoreKeySdkCloudStore;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;

import javax.inject.Inject;

import rx.Observable;

public class RestoreKeySdkRepositoryImp implements IRestoreKeySdkRepository {
    /**
     * Denominator for the progress callback; uploadRestoreKey reports 95 against this total of
     * 100.
     */
    private final int progress_total = 100;
    private final int progress_first_percent = 45;
    private final int progress_first_time = 5;
    private final int progress_first_step = 9;
    private final int progress_second_percent = 45;
    private final int progress_third_percent = 10;

    private IRestoreKeySdkCloudStore restoreKeySdkCloudStore;
    private SignatureImp signatureImp;
    private IAppAuthCache appAuthCache;
    private IConfigCache configCache;

    @Inject
    public RestoreKeySdkRepositoryImp(IRestoreKeySdkCloudStore restoreKeySdkCloudStore, SignatureImp signatureImp
            , IAppAuthCache appAuthCache, IConfigCache configCache
    ) {
        this.restoreKeySdkCloudStore = restoreKeySdkCloudStore;
        this.signatureImp = signatureImp;
        this.appAuthCache = appAuthCache;
        this.configCache = configCache;
    }

    @Override
    public Observable<BackupKek> getBackupKeyFromPubKeyEncStr(String pubKeyEncStr) {
        // Malformed Base64 makes Android's decoder throw IllegalArgumentException here,
        // synchronously, instead of yielding an error Observable.
        byte[] pubKeyEncBytes = Base64.decode(pubKeyEncStr, Base64.NO_WRAP);
        Pair<Boolean, SuperKeyRecoverBean> keyRecoverPair = canHandle(pubKeyEncBytes);
        if (!keyRecoverPair.first) {
            return ObservableLog.error(OkBusinessException.buildException("not_support_backup_version", "不支持此版本的结构体"));
        }
        SuperKeyRecoverBean superKeyRecoverBean = keyRecoverPair.second;
        // parse fills version, encKey and encData on the chosen bean, and getDecData depends on
        // those fields, so this check has to come first.
        boolean parseSuc = superKeyRecoverBean.parse(pubKeyEncBytes);
        if (!parseSuc) {
            return ObservableLog.error(OkBusinessException.buildException("parse_fail", "解析备份恢复结构体失败"));
        }

        byte[] decDataByte = superKeyRecoverBean.getDecData();
        // The decrypted bytes are turned into text with the platform default charset, which is
        // UTF-8 on Android, before being read as JSON.
        String decDataStr = new String(decDataByte);
        Gson gson = new Gson();
        Signature signature = gson.fromJson(decDataStr, Signature.class);
        try {
            // Only OkVerifySignFailedException is caught, so a failed check falls through to the
            // signature_failed_code error, while any other runtime exception from verification
            // propagates to the caller.
            BackupKek backupKek = signatureImp.getDataFromSignature4SocBySafekeyNotForCiphersuit(signature, BackupKek.class, configCache.get().get("socAPPID"));
            return Observable.just(backupKek);
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
        }
        return ObservableLog.error(OkBusinessException.buildException("signature_failed_code", "签名失败"));
    }

    /**
     * 报告进度后上传恢复密钥，此接口不调用scservice
     */
    @Override
    public int uploadRestoreKey(String currentSeid, String backupSn, String appId, RestoreKeyRequest restoreKeyRequest, IUsecaseRestoreKeyCallBack callBack) {
        // Progress is reported as 95/100 before the upload starts, and the method returns 0
        // whatever the cloud store does.
        callBack.onOperProgress(95, progress_total);
        restoreKeySdkCloudStore.upLoadRestoreKey(currentSeid, backupSn, appId, restoreKeyRequest);
        return 0;
    }

    /**
     * Only KeyRecoverV0 is tried; if it rejects the bytes, the pair is (false, null) and the
     * caller returns not_support_backup_version without ever reading the null bean.
     */
    private Pair<Boolean, SuperKeyRecoverBean> canHandle(byte[] pubKeyEncBytes) {

        KeyRecoverV0 keyRecoverV0 = new KeyRecoverV0();
        boolean ifCouldHandle = keyRecoverV0.canHandle(pubKeyEncBytes);
        if (ifCouldHandle) {
            return Pair.create(true, keyRecoverV0);
        }
        return Pair.create(false, null);
    }

    @Override
    public boolean isBackupKekStrValidForCurrentChip(BackupKek backupKek) throws OkBusinessException {
        // A null backup serial throws NullPointerException here.
        String backupSN = backupKek.getBackupSn();
        // Worked example: "a#CHIP1#b" splits into ["a","CHIP1","b"], and index 1 ("CHIP1") is
        // compared with the cached chip serial; "abc" or "a#" splits to a single element because
        // split drops trailing empty strings, so it throws backup_sn_invalid.
        String[] backupSnElementArray = backupSN.split("#");
        if (backupSnElementArray.length < 2) {
            throw OkBusinessException.buildException("backup_sn_invalid", "备份恢复数据中备份卡id字段非法");
        }

        return appAuthCache.getChipSN4Identity().equals(backupSnElementArray[1]);
    }
}
