/*
 * Restores protected backup keys for a card as one RxJava chain on the private-key path. The
 * caller first passes the verified card data, protect key, type and progress callback to
 * restoreKey, which stores them in fields and returns this; buildUseCaseObservable must come after
 * that, because it validates those fields and builds the chain from them. On subscription the
 * chain checks that the backup's cipher suites are supported, queries the backup secret keys,
 * turns them into a restore request for the current device, uploads that request and emits the
 * upload's boolean result. Checked exceptions from the repository are turned into error
 * Observables instead of being thrown.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.callback.IUsecaseRestoreKeyCallBack;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRestoreKeyPrivate;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.ExtQueryBackupSecretKeyReponse;
import com.ralvalor.scservice_domain.modules.v2.response.QueryBackupSecretKeyReponse;
import com.ralvalor.scservice_domain.repository.v2.backup.IHandleBackupScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;
import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.functions.Func1;

public class RestoreKeyPrivateUseCase extends SupperBackupRestoreUseCase<Boolean> implements IRestoreKeyPrivate {
    private IHandleBackupScheduleItemRepository handleBackupScheduleItemRepository;
    private IKeyRestoreRepsitory keyRestoreRepsitory;
    /**
     * Progress callback from restoreKey; every repository step receives it, and the last step
     * reports 100 of 100 on it.
     */
    private IUsecaseRestoreKeyCallBack restoreKeyCallBack;
    /**
     * Card data from restoreKey; its BaKek supplies the serial numbers used for the suite lookup
     * and the upload.
     */
    private CheckCardVerifyCodeResBean checkCardVerifyCodeResBean;
    private String backupProtectKey;
    /**
     * Selects the validation rule in checkParamValid: 0 and 1 are accepted, and any other value
     * makes the build fail with params_error.
     */
    private int type;

    @Inject
    RestoreKeyPrivateUseCase(@Named("thread_executor_soc") IThreadExecutor threadExecutor,
                             IPostExecutionThread postExecutionThread,
                             IHandleBackupScheduleItemRepository handleBackupScheduleItemRepository,
                             IKeyRestoreRepsitory keyRestoreRepsitory) {
        super(threadExecutor, postExecutionThread);
        this.handleBackupScheduleItemRepository = handleBackupScheduleItemRepository;
        this.keyRestoreRepsitory = keyRestoreRepsitory;
    }

    /**
     * Validation runs here, when the Observable is built, so bad input yields an error Observable
     * and no repository call is made. The other steps live inside flatMap calls and so run only on
     * subscription.
     */
    @Override
    public Observable<Boolean> buildUseCaseObservable() {
        if(!checkParamValid(checkCardVerifyCodeResBean, backupProtectKey, type)){
            return ObservableLog.error(OkClientException.buildException("params_error", "传入参数错误"));
        }
        LogUtil.getUtils().d("queryBackupSecretKeyHandleScheduleItem");
        // The single placeholder item only starts the chain; its value is ignored by the first
        // step.
        return Observable.just("")
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String s) {
                        // Supported suites are looked up by the BaKek serial number, and
                        // isSuitSupport turns that map into a one-value boolean Observable.
                        HashMap<String, Integer> cipherSuits = keyRestoreRepsitory.getBackupAppSuit(checkCardVerifyCodeResBean.getBaKek().getSn());
                        return keyRestoreRepsitory.isSuitSupport(cipherSuits);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<ExtQueryBackupSecretKeyReponse>>() {
                    @Override
                    public Observable<ExtQueryBackupSecretKeyReponse> call(Boolean isSuitSupport) {
                        // An unsupported suite ends the chain with cipher_suit_not_support, and
                        // none of the later steps run.
                        if (!isSuitSupport) {
                            return ObservableLog.error(OkBusinessException.buildException(
                                    "cipher_suit_not_support",
                                    "该加密套件暂时不支持"));
                        }
                        // The private variant passes the type and protect key on, together with
                        // the schedule-item repository and the callback.
                        try {
                            return keyRestoreRepsitory.queryBackupSecretKeyHandleScheduleItemPrivate(checkCardVerifyCodeResBean,backupProtectKey,type,
                                    handleBackupScheduleItemRepository, restoreKeyCallBack);
                        } catch (OkVerifySignFailedException | OkBusinessException | UnsupportedEncodingException | OkEncDecException e) {
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        }
                    }
                })
                .flatMap(new Func1<ExtQueryBackupSecretKeyReponse, Observable<RestoreKeyRequest>>() {
                    @Override
                    public Observable<RestoreKeyRequest> call(ExtQueryBackupSecretKeyReponse reponse) {
                        QueryBackupSecretKeyReponse queryBackupSecretKeyReponse = reponse.getQueryBackupSecretKeyReponse();
                        // When ObjectUtils.isListEmpty reports the key list empty, a fresh
                        // ArrayList replaces it before the restore request is built.
                        if (ObjectUtils.isListEmpty(queryBackupSecretKeyReponse.getSecretKeys())){
                            queryBackupSecretKeyReponse.setSecretKeys(new ArrayList<>());
                        }
                        RestoreKeyRequest restoreKeyRequest = null;
                        try {
                            // The card data used here comes from the response object, not from the
                            // field set by restoreKey.
                            restoreKeyRequest = keyRestoreRepsitory.restoreBackupKeyByCurrentDev(queryBackupSecretKeyReponse,
                                    reponse.getCheckCardVerifyCodeResBean(),
                                    restoreKeyCallBack);
                        } catch (OkVerifySignFailedException | OkEncDecException | OkBusinessException | UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        }
                        return Observable.just(restoreKeyRequest);
                    }
                })
                .flatMap(new Func1<RestoreKeyRequest, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(RestoreKeyRequest restoreKeyRequest) {
                        // The upload is a blocking call returning a boolean, addressed by the
                        // BaKek serial number and backup serial number.
                        boolean uploadSuccess = keyRestoreRepsitory.uploadRestoreKeyPrivate(
                                checkCardVerifyCodeResBean.getBaKek().getSn(),
                                checkCardVerifyCodeResBean.getBaKek().getBackupSn(),
                                restoreKeyRequest, restoreKeyCallBack);
                        // Full progress is reported once the upload call returns, whatever the
                        // value of uploadSuccess.
                        restoreKeyCallBack.onOperProgress(100, 100);
                        LogUtil.getUtils().d("RestoreKeyPrivateUseCase_onOperComplete");
                        return Observable.just(uploadSuccess);
                    }
                });
    }

    /**
     * Only stores the arguments; nothing is checked until buildUseCaseObservable runs. A second
     * call overwrites the previous request's values.
     */
    @Override
    public IRestoreKeyPrivate restoreKey(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean,
                                         String backupProtectKey,int type,
                                         IUsecaseRestoreKeyCallBack restoreKeyCallBack) {
        this.backupProtectKey = backupProtectKey;
        this.type = type;
        this.checkCardVerifyCodeResBean = checkCardVerifyCodeResBean;
        this.restoreKeyCallBack = restoreKeyCallBack;
        return this;
    }

    /**
     * Example: type 1 with a non-empty KEK-encrypted key passes even when backupProtectKey is
     * null, while type 0 with the same input fails for lack of a private key, algorithm or protect
     * key. A null bean or BaKek fails for any type.
     */
    private boolean checkParamValid(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean,
                                    String backupProtectKey,int type){
        if (checkCardVerifyCodeResBean == null
                || checkCardVerifyCodeResBean.getBaKek() ==null){
            return false;
        }
        if(type == 0){
            return !TextUtils.isEmpty(checkCardVerifyCodeResBean.getPriKey()) &&
                    !TextUtils.isEmpty(checkCardVerifyCodeResBean.getPrAlg()) &&
                    !TextUtils.isEmpty(backupProtectKey);
        } else if (type == 1){
            return !TextUtils.isEmpty(checkCardVerifyCodeResBean.getKekEncKey());
        }
        return false;
    }
}
