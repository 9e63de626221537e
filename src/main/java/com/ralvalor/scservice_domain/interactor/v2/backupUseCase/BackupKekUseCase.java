/*
 * Backs up the app's kek to a backup card: it checks the card's sn and code, fetches the kek,
 * encrypts it under the card's public key, signs the resulting record and uploads it. Callers set
 * the sn and code with backupKek, then run the use case. The whole chain lives inside one flatMap
 * over the checkBackupSn result. Every failing step returns a backup_kek_fail business error
 * instead of throwing, and success emits 0.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IBackupKek;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.BackupKek;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IBackupRepsitory;
import com.ralvalor.scservice_domain.repository.v2.backup.IGetAppIdForBackupRepsitory;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import it.sauronsoftware.base64.Base64;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class BackupKekUseCase extends SupperBackupRestoreUseCase<Integer> implements IBackupKek {

    private IBackupRepsitory backupRepsitory;

    private IGetKekRepository getKekRepository;

    private IGetAppIdForBackupRepsitory getAppIdForBackupRepsitory;

    private IKEKEncDecRepository kekEncDecRepository;

    private ISignatureRepository signatureRepository;


    /**
     * Set by backupKek and read when the observable is built; backupSn is also copied into the
     * uploaded record.
     */
    private String backupSn;
    private String backupCode;

    @Inject
    public BackupKekUseCase(IThreadExecutor executor,
                            IPostExecutionThread thread,
                            IBackupRepsitory backupRepsitory,
                            IGetKekRepository getKekRepository,
                            IGetAppIdForBackupRepsitory getAppIdForBackupRepsitory,
                            IKEKEncDecRepository kekEncDecRepository,
                            ISignatureRepository signatureRepository) {
        super(executor, thread);
        this.backupRepsitory = backupRepsitory;
        this.getKekRepository = getKekRepository;
        this.getAppIdForBackupRepsitory = getAppIdForBackupRepsitory;
        this.kekEncDecRepository = kekEncDecRepository;
        this.signatureRepository = signatureRepository;
    }

    @Override
    public Observable<Integer> buildUseCaseObservable() {
        // backupSn and backupCode must already be set. Without a call to backupKek, both are null
        // when passed here.
        return backupRepsitory.checkBackupSn(backupSn, backupCode)
                .flatMap(new Func1<BackupPubKey, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(BackupPubKey backupPubKey) {
                        if (backupPubKey == null) {
                            return ObservableLog.error(OkBusinessException.buildException("backup_kek_fail",
                                    "备份KEK失败.验证备份卡的sn和校验码失败"));
                        }

                        //获取 kek
                        Kek kek;
                        try {
                            // getAppId reads from the repository on every call, here and again for
                            // encryption and signing, rather than caching the value.
                            kek = getKekRepository.getKekRepositorySoc(getAppId());
                        } catch (OkException e) {
                            e.printStackTrace();
                            return ObservableLog.error(OkBusinessException.buildException("backup_kek_fail",
                                    "备份KEK失败.获取kek失败"));
                        }

                        // Both a null kek and an empty encKEK string stop the chain, since there
                        // would be nothing to encrypt.
                        if (kek == null || TextUtils.isEmpty(kek.getEncKEK())) {
                            Log.v("BackuKekUseCase", "kek == null");
                            return ObservableLog.error(OkBusinessException.buildException("backup_kek_fail",
                                    "备份KEK失败.获取kek失败"));
                        }

                        // Both the stored kek and the card's public key arrive as Base64 text;
                        // they are decoded to raw bytes for the encryption call.
                        byte[] kekData = Base64.decode(kek.getEncKEK().getBytes());
                        byte[] pubkey = Base64.decode(backupPubKey.getPubKey().getBytes());

                        //获取同步密钥类型
                        String syncKeyType = CipherSuitSuper.getSyncKeyType(backupPubKey.getBaAlg());

                        // getSyncKeyType maps the card's baAlg to a sync key type. An empty result
                        // means there is no match, and the chain fails before any encryption is
                        // attempted.
                        if (TextUtils.isEmpty(syncKeyType)) {
                            return ObservableLog.error(OkBusinessException.buildException("backup_kek_fail",
                                    "备份KEK失败.不能匹配的算法"));
                        }

                        //公钥加密kek
                        KEKResultBean keyEncByPubKey = kekEncDecRepository.encKEKByPubKey(getAppId(), kekData, pubkey, syncKeyType);

                        // ret is the encryption status: 0 continues, and any other value, such as
                        // -1, fails the backup. value is only read after this check.
                        if (keyEncByPubKey.ret != 0) {
                            return ObservableLog.error(OkBusinessException.buildException("backup_kek_fail",
                                    "备份KEK失败.备份公钥加密KEK失败"));
                        }

                        // The record copies the kek's id, algorithm, ciD, sn, hash, hashAlg and ct
                        // unchanged. It replaces encKEK with the card-encrypted bytes and records
                        // the card's sn and baAlg.
                        BackupKek backKek = new BackupKek();
                        backKek.setKekID(kek.getKekID());
                        backKek.setBackupSn(backupSn);
                        backKek.setBackupKeyAlg(backupPubKey.getBaAlg());

                        // value is cast to byte[] and re-encoded as Base64 text, mirroring the
                        // decoding done on the way in.
                        backKek.setEncKEK(new String(Base64.encode((byte[]) keyEncByPubKey.value)));

                        backKek.setKekAlg(kek.getEncAlg());
                        backKek.setCiD(kek.getCiD());
                        backKek.setSn(kek.getSn());
                        backKek.setHash(kek.getHash());
                        backKek.setHashAlg(kek.getHashAlg());
                        backKek.setCt(kek.getCt());

                        Signature signature;
                        // Any exception from signing, not just OkException, is turned into a
                        // business error.
                        try {
                            signature = signatureRepository.getSignatureBySafekeyNotForCiphersuit(getAppId(), backKek);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return ObservableLog.error(OkBusinessException.buildException("backup_kek_fail",
                                    "备份KEK失败.签名失败"));
                        }

                        // Whatever the upload emits is mapped to 0, so subscribers see 0 for each
                        // successful upload emission.
                        return backupRepsitory.uploadBackupKek(signature)
                                .map(new Func1<Object, Integer>() {
                                    @Override
                                    public Integer call(Object o) {
                                        return 0;
                                    }
                                });
                    }
                });
    }

    @Override
    public IBackupKek backupKek(String sn, String backupCode) {
        this.backupSn = sn;
        this.backupCode = backupCode;
        return this;
    }


    private String getAppId() {
        return getAppIdForBackupRepsitory.getAppId();
    }

}
