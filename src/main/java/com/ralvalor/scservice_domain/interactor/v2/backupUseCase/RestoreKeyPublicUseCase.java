/*
 * Restores protected backup keys for a card as one RxJava chain on the public-key path. The caller
 * first passes the card data, protect key and progress callback to restoreKey;
 * buildUseCaseObservable then validates those fields and returns either an error or the chain. On
 * subscription the chain checks cipher-suite support, queries the backup secret keys, builds a
 * restore request for the current device, uploads it and emits the upload's boolean result. Unlike
 * the private variant there is no type field, so the private key, its algorithm and the protect
 * key are always required.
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
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRestoreKeyPublic;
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

public class RestoreKeyPublicUseCase extends SupperBackupRestoreUseCase<Boolean> implements IRestoreKeyPublic {
    private IHandleBackupScheduleItemRepository handleBackupScheduleItemRepository;
    private IKeyRestoreRepsitory keyRestoreRepsitory;
    private CheckCardVerifyCodeResBean checkCardVerifyCodeResBean;
    /**
     * Progress callback from restoreKey; it is passed to the query, restore and upload steps and
     * receives the final 100 of 100.
     */
    private IUsecaseRestoreKeyCallBack restoreKeyCallBack;
    /**
     * Required to be non-empty by checkParamValid and passed to the repository query.
     */
    private String backupProtectKey;

    /**
     * The named executor and the post-execution thread go to the superclass, and the two
     * repositories are kept for the chain.
     */
    @Inject
    RestoreKeyPublicUseCase(@Named("thread_executor_soc") IThreadExecutor threadExecutor,
                            IPostExecutionThread postExecutionThread,
                            IHandleBackupScheduleItemRepository handleBackupScheduleItemRepository,
                            IKeyRestoreRepsitory keyRestoreRepsitory) {
        super(threadExecutor, postExecutionThread);
        this.handleBackupScheduleItemRepository = handleBackupScheduleItemRepository;
        this.keyRestoreRepsitory = keyRestoreRepsitory;
    }

    /**
     * Parameter checks happen at build time, so an invalid request returns an error Observable
     * without any repository access; the flatMap steps run only when subscribed.
     */
    @Override
    public Observable<Boolean> buildUseCaseObservable() {
        if(!checkParamValid(checkCardVerifyCodeResBean, backupProtectKey)){
            return ObservableLog.error(OkClientException.buildException(
                    "params_error", "传入参数错误"));
        }
        LogUtil.getUtils().d("queryBackupSecretKeyHandleScheduleItem");
        // A single placeholder item starts the chain and its value is never read.
        return Observable.just("")
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String s) {
                        // Supported suites are looked up by the BaKek serial number before any key
                        // data is queried.
                        HashMap<String, Integer> cipherSuits = keyRestoreRepsitory.getBackupAppSuit(checkCardVerifyCodeResBean.getBaKek().getSn());
                        return keyRestoreRepsitory.isSuitSupport(cipherSuits);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<ExtQueryBackupSecretKeyReponse>>() {
                    @Override
                    public Observable<ExtQueryBackupSecretKeyReponse> call(Boolean isSuitSupport) {
                        // When the suite is unsupported the chain ends with
                        // cipher_suit_not_support, so no query or upload happens.
                        if (!isSuitSupport) {
                            return ObservableLog.error(OkBusinessException.buildException(
                                    "cipher_suit_not_support",
                                    "该加密套件暂时不支持"));
                        }
                        try {
                            // Only OkBusinessException and UnsupportedEncodingException are caught
                            // here, matching what the public query method declares.
                            return keyRestoreRepsitory.queryBackupSecretKeyHandleScheduleItemPublic(checkCardVerifyCodeResBean, backupProtectKey,
                                    handleBackupScheduleItemRepository, restoreKeyCallBack);
                        } catch (OkBusinessException | UnsupportedEncodingException e) {
                            // The exception is printed and then wrapped as an error Observable so
                            // the subscriber's onError receives it.
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        }
                    }
                })
                .flatMap(new Func1<ExtQueryBackupSecretKeyReponse, Observable<RestoreKeyRequest>>() {
                    @Override
                    public Observable<RestoreKeyRequest> call(ExtQueryBackupSecretKeyReponse reponse) {
                        QueryBackupSecretKeyReponse queryBackupSecretKeyReponse = reponse.getQueryBackupSecretKeyReponse();
                        // When ObjectUtils.isListEmpty reports no secret keys, a new empty
                        // ArrayList is put in place before the request is built.
                        if (ObjectUtils.isListEmpty(queryBackupSecretKeyReponse.getSecretKeys())){
                            queryBackupSecretKeyReponse.setSecretKeys(new ArrayList<>());
                        }
                        RestoreKeyRequest restoreKeyRequest = null;
                        try {
                            // Uses the card data carried inside the response object rather than
                            // the field set by restoreKey.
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
                        // Blocking upload through the public-key method, addressed by the BaKek
                        // serial number and backup serial number.
                        boolean uploadSuccess = keyRestoreRepsitory.uploadRestoreKeyPublic(
                                checkCardVerifyCodeResBean.getBaKek().getSn(),
                                checkCardVerifyCodeResBean.getBaKek().getBackupSn(),
                                restoreKeyRequest, restoreKeyCallBack);
                        LogUtil.getUtils().d("restoryPublicUsecase -- last");
                        // Full progress is reported after the upload returns, whether it succeeded
                        // or not, and before the result is emitted.
                        restoreKeyCallBack.onOperProgress(100, 100);
                        return Observable.just(uploadSuccess);
                    }
                });
    }

    /**
     * Stores the arguments for the next build and returns this; a later call replaces them, and no
     * checks happen here.
     */
    @Override
    public IRestoreKeyPublic restoreKey(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean,
                                        String backupProtectKey,
                                        IUsecaseRestoreKeyCallBack restoreKeyCallBack) {
        this.backupProtectKey = backupProtectKey;
        this.checkCardVerifyCodeResBean = checkCardVerifyCodeResBean;
        this.restoreKeyCallBack = restoreKeyCallBack;
        return this;
    }

    /**
     * Example: a bean with a BaKek, a private key and an algorithm, but an empty backupProtectKey,
     * returns false. A null bean or BaKek also returns false.
     */
    private boolean checkParamValid(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean,
                                    String backupProtectKey){
        if (checkCardVerifyCodeResBean == null
                || checkCardVerifyCodeResBean.getBaKek() ==null){
            return false;
        }

        return !TextUtils.isEmpty(checkCardVerifyCodeResBean.getPriKey()) &&
                !TextUtils.isEmpty(checkCardVerifyCodeResBean.getPrAlg()) &&
                !TextUtils.isEmpty(backupProtectKey);
    }
}
