/*
 * Restores keys to the current chip from a backup record string. restoreKeyByChip stores the
 * record and a progress callback. buildObservable parses the record, checks that it targets this
 * chip, blocks on the backed-up key query, rebuilds the keys for this device and uploads them,
 * then emits the upload's return code. All steps after parsing run inside one flatMap, and start,
 * progress and completion are reported through the callback.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase.sdk;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.callback.IUsecaseRestoreKeyCallBack;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.VerifyScsUseCase;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.sdk.IRestoreKeyByChip;
import com.ralvalor.scservice_domain.modules.v2.http.BackupKek;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.ExtQueryBackupSecretKeyReponse;
import com.ralvalor.scservice_domain.modules.v2.response.QueryBackupSecretKeyReponse;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IHandleBackupScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;
import com.ralvalor.scservice_domain.repository.v2.backup.IRestoreKeySdkRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Restores to this chip the keys backed up to it by another chip: node is the backup record
 * (the KEK encrypted to this chip), the keys are fetched, re-encrypted and uploaded.
 */
public class RestoreKeyByChipUseCase extends VerifyScsUseCase<Integer> implements IRestoreKeyByChip {
    private IRestoreKeySdkRepository restoreKeySdkRepository;
    private IKeyRestoreRepsitory keyRestoreRepsitory;
    private IHandleBackupScheduleItemRepository handleBackupScheduleItemRepository;
    private IGetKekRepository getKekRepository;
    /**
     * The backup record string that getBackupKeyFromPubKeyEncStr parses; it must be non-empty.
     */
    private String node;
    /**
     * Receives start, progress and completion events. It is required, because a null callback
     * fails the parameter check.
     */
    private IUsecaseRestoreKeyCallBack restoreKeyCallBack;

    @Inject
    public RestoreKeyByChipUseCase(IThreadExecutor executor,
                                   IPostExecutionThread thread,
                                   IVerifyPkgSignRepository verifyPkgSignRepository,
                                   ITicketChallengeRepository ticketChallengeRepository,
                                   IRestoreKeySdkRepository restoreKeySdkRepository,
                                   IKeyRestoreRepsitory keyRestoreRepsitory,
                                   IHandleBackupScheduleItemRepository handleBackupScheduleItemRepository,
                                   IGetKekRepository getKekRepository) {
        super(executor, thread, verifyPkgSignRepository, ticketChallengeRepository);
        this.restoreKeySdkRepository = restoreKeySdkRepository;
        this.keyRestoreRepsitory = keyRestoreRepsitory;
        this.handleBackupScheduleItemRepository = handleBackupScheduleItemRepository;
        this.getKekRepository = getKekRepository;
    }

    @Override
    public IRestoreKeyByChip restoreKeyByChip(String node, IUsecaseRestoreKeyCallBack restoreKeyCallBack) {
        this.node = node;
        this.restoreKeyCallBack = restoreKeyCallBack;
        return this;
    }

    @Override
    public Observable<Integer> buildObservable() {
        // Both inputs are checked here because the callback is invoked unconditionally further
        // down.
        if (TextUtils.isEmpty(node) || restoreKeyCallBack == null) {
            return ObservableLog.error(OkClientException.buildParamErroException("参数为空"));
        }
        // Fires while the observable is being built, before any subscription, so the caller sees a
        // start even if the stream is never subscribed.
        restoreKeyCallBack.onOperStart();
        return restoreKeySdkRepository.getBackupKeyFromPubKeyEncStr(node)
                .flatMap(new Func1<BackupKek, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(BackupKek backupKek) {
                        try {
                            // Rejects a record meant for another chip before any key is queried.
                            if (!restoreKeySdkRepository.isBackupKekStrValidForCurrentChip(backupKek)) {
                                return ObservableLog.error(OkBusinessException.buildException("backup_sn_invalid",
                                        "备份数据不属于当前芯片"));
                            }
                            ExtQueryBackupSecretKeyReponse ext = keyRestoreRepsitory
                                    .queryBackupSecretKeyHandleScheduleItemForChipBackup(backupKek,
                                            handleBackupScheduleItemRepository, restoreKeyCallBack)
                                    .toBlocking().first();
                            QueryBackupSecretKeyReponse reponse = ext.getQueryBackupSecretKeyReponse();
                            // A null or empty key list is replaced by an empty list, so the
                            // restore and upload steps still run, with no keys.
                            if (ObjectUtils.isListEmpty(reponse.getSecretKeys())) {
                                reponse.setSecretKeys(new ArrayList<>());
                            }
                            RestoreKeyRequest request = keyRestoreRepsitory.restoreBackupKeyByCurrentDev(reponse,
                                    ext.getCheckCardVerifyCodeResBean(), restoreKeyCallBack);
                            // The serial is split on '#', and part 1 is passed before part 0:
                            // "A#B" gives backupSn[1]="B" and backupSn[0]="A". A value without '#'
                            // throws ArrayIndexOutOfBoundsException, which is not caught here and
                            // reaches subscribers as an error.
                            String[] backupSn = backupKek.getBackupSn().split("#");
                            int ret = restoreKeySdkRepository.uploadRestoreKey(backupSn[1], backupSn[0], appId,
                                    request, restoreKeyCallBack);
                            // Progress is reported as 100 of 100 only after the upload returns,
                            // whatever code ret holds.
                            restoreKeyCallBack.onOperProgress(100, 100);
                            // Completion carries ret and an empty message whatever ret's value is,
                            // and the same ret is then emitted downstream.
                            restoreKeyCallBack.onOperComplete(ret, "");
                            return Observable.just(ret);
                        } catch (OkBusinessException | OkVerifySignFailedException | OkEncDecException
                                | UnsupportedEncodingException e) {
                            return ObservableLog.error(e);
                        }
                    }
                });
    }

    @Override
    public void executeOnMainThreadCallback(Subscriber<Integer> useCaseSubscriber) {
        // subscribeOn moves only the subscription to the executor; whatever buildUseCaseObservable
        // does before returning runs on the calling thread, and results arrive on the main thread.
        this.subscription = buildUseCaseObservable().subscribeOn(Schedulers.from(executor))
                .observeOn(mainThread.getScheduler()).subscribe(useCaseSubscriber);
    }
}
