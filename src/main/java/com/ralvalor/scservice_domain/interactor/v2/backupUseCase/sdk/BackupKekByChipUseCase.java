/*
 * Backs up the caller's KEK for a chip named by serial number. backupKekByChip stores appId and
 * the serial, and then buildObservable does three synchronous steps while it builds the
 * observable: it reads the KEK, looks up the target chip's certificates and builds a signature
 * bean. Only the upload is part of the returned stream, and its flag is mapped to an integer code.
 * executeOnMainThreadCallback runs the stream on the executor and delivers results on the
 * main-thread scheduler.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase.sdk;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.VerifyScsUseCase;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.sdk.IBackupKekByChip;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IBackupSdkRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Backs the calling app's KEK up to another chip: the KEK is encrypted to the encryption
 * certificate of the backup chip, signed and uploaded to the server.
 */
public class BackupKekByChipUseCase extends VerifyScsUseCase<Integer> implements IBackupKekByChip {
    private IBackupSdkRepository backupSdkRepository;
    private IGetKekRepository getKekRepository;
    /**
     * Serial of the target chip; it is passed twice to queryChipCertInfo and also to
     * createBackupKekBean and the upload.
     */
    private String backupSn;

    @Inject
    public BackupKekByChipUseCase(IThreadExecutor executor,
                                  IPostExecutionThread thread,
                                  IVerifyPkgSignRepository verifyPkgSignRepository,
                                  ITicketChallengeRepository ticketChallengeRepository,
                                  IBackupSdkRepository backupSdkRepository,
                                  IGetKekRepository getKekRepository) {
        super(executor, thread, verifyPkgSignRepository, ticketChallengeRepository);
        this.backupSdkRepository = backupSdkRepository;
        this.getKekRepository = getKekRepository;
    }

    @Override
    public IBackupKekByChip backupKekByChip(String appId, String sn) {
        this.appId = appId;
        this.backupSn = sn;
        return this;
    }

    @Override
    public Observable<Integer> buildObservable() {
        // A null or empty serial fails before any repository is touched.
        if (TextUtils.isEmpty(backupSn)) {
            return ObservableLog.error(OkClientException.buildParamErroException("备份卡sn为空"));
        }
        Kek kek;
        try {
            // Any OkException from this lookup becomes the same backup_kek_fail error that a
            // missing KEK produces, so callers cannot tell the two cases apart.
            kek = getKekRepository.getKekRepositorySoc(appId);
        } catch (OkException e) {
            return ObservableLog.error(OkBusinessException.buildException("backup_kek_fail", "备份KEK失败.获取kek失败"));
        }
        // A KEK with no encrypted value is treated like a failed lookup.
        if (kek == null || TextUtils.isEmpty(kek.getEncKEK())) {
            return ObservableLog.error(OkBusinessException.buildException("backup_kek_fail", "备份KEK失败.获取kek失败"));
        }
        Signature signature;
        try {
            // The returned map is keyed by certificate type, and only the encryption entry is
            // used; if that entry is absent, SparseArray.get yields null and that null is passed
            // on.
            SparseArray<String> certs = backupSdkRepository.queryChipCertInfo(appId, backupSn, backupSn);
            signature = backupSdkRepository.createBackupKekBean(appId, kek,
                    certs.get(IBackupSdkRepository.request_cert_type_enc), kek.getSn(), backupSn);
        } catch (OkBusinessException e) {
            return ObservableLog.error(e);
        }
        return backupSdkRepository.uploadBackupKek(appId, backupSn, signature)
                .map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean uploaded) {
                        // Maps the upload flag to a code: true gives 0, and false gives the
                        // inherited ERROR_GET_BACKUP_PUBKEY.
                        return uploaded ? 0 : ERROR_GET_BACKUP_PUBKEY;
                    }
                });
    }

    @Override
    public void executeOnMainThreadCallback(Subscriber<Integer> useCaseSubscriber) {
        // subscribeOn affects only the subscription to the returned stream, so whatever
        // buildUseCaseObservable does before returning runs on the calling thread. The
        // subscription is kept in the inherited field so it can be unsubscribed.
        this.subscription = buildUseCaseObservable().subscribeOn(Schedulers.from(executor))
                .observeOn(mainThread.getScheduler()).subscribe(useCaseSubscriber);
    }
}
